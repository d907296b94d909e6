/*
 * Declares no members, so it can only be used as a type.
 */
package com.britezo.view;

public interface SettingsMarkerB
{
}
