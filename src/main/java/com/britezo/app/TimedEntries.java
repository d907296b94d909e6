package com.britezo.app;

import java.util.ArrayList;

public final class TimedEntries {
	public String name;
	public long index;
	/**
	 * entries starts null and holds untyped elements (LabelSet). index, the page number, defaults to 0.
	 */
	public ArrayList entries = null;
}
