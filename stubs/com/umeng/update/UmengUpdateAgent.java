// Stand-in for the Umeng update SDK's UmengUpdateAgent. There is no update server, so no update is
// ever found and nothing is shown.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
