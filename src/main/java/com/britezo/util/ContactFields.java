/*
 * Holds the name, phone and email text for one contact and keeps the AsrManager passed at
 * construction in owner. Each value starts as an empty string, so a read before any set returns ""
 * rather than null.
 */
package com.britezo.util;

public final class ContactFields
{
  final AsrManager owner;
  private String nameValue;
  private String phoneValue;
  private String emailValue;

  public ContactFields(AsrManager paramAsrManager)
  {
    this.owner = paramAsrManager;
    this.nameValue = "";
    this.phoneValue = "";
    this.emailValue = "";
  }

  public final String getNameValue()
  {
    return this.nameValue;
  }

  public final void setNameValue(String paramString)
  {
    this.nameValue = paramString;
  }

  public final String getPhoneValue()
  {
    return this.phoneValue;
  }

  public final void setPhoneValue(String paramString)
  {
    this.phoneValue = paramString;
  }

  public final String getEmailValue()
  {
    return this.emailValue;
  }

  public final void setEmailValue(String paramString)
  {
    this.emailValue = paramString;
  }
}
