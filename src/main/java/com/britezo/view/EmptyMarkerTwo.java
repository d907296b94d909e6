/*
 * Marker interface with no members; implementing it adds no methods.
 */
package com.britezo.view;

public interface EmptyMarkerTwo {
}
