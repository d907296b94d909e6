package com.britezo.app;

import java.util.ArrayList;

public final class TimedEntries {
	public String name;
	public long timestamp;
	/**
	 * entries starts null and holds untyped elements. timestamp defaults to 0.
	 */
	public ArrayList entries = null;
}
