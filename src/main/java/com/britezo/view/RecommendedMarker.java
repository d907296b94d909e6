/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package com.britezo.view;

public interface RecommendedMarker {
}
