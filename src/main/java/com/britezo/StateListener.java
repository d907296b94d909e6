/*
 * Callback contract with four lifecycle-style hooks: start, stop, pause and resume.
 */
package com.britezo;

public interface StateListener {
	void onStart();
	void onStop();
	
	void onPause();
	
	void onResume();
}
