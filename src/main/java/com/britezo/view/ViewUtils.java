/*
 * Declares an empty public final class with no fields or methods.
 */
package com.britezo.view;

public final class ViewUtils {
}
