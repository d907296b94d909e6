/*
 * Single-method callback that receives two int values.
 */
package com.britezo.view;

public interface TwoIntCallback {
	
	void apply(int i, int j);
}
