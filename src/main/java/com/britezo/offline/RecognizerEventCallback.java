/*
 * Callback type that adds no members to RecognizerCallback.
 */
package com.britezo.offline;

public interface RecognizerEventCallback extends RecognizerCallback {
}
