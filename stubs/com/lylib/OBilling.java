// Stand-in for the second billing SDK: init and startBilling do nothing here.
package com.lylib;

import android.app.Activity;

public class OBilling {
	public static void init(Activity activity) {
	}

	public static void startBilling(Activity activity) {
	}
}
