/*
 * Marker interface with no members, so it asks implementers for nothing.
 */
package com.britezo.view;

public interface EmptyMarker {
}
