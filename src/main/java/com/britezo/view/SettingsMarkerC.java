/*
 * Memberless interface; implementing it adds a type but no behavior.
 */
package com.britezo.view;

public interface SettingsMarkerC
{
}
