/*
 * Declares a final class whose only member is a private static field of its own type, set to null.
 */
package com.britezo;

public final class InstanceHolder {
	private static InstanceHolder instance = null;
}
