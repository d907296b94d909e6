/*
 * Declares no methods, so it only serves as a type to implement or refer to.
 */
package com.britezo.tts;

public interface NetPlaybackCallback {
}
