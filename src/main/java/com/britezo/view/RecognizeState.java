package com.britezo.view;

/**
 * The main screen's holder of the recognition state; it is set up with the screen.
 */
public interface RecognizeState {
}
