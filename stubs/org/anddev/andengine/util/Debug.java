/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): log output only. */
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	public static void d(final String pMessage) {
		Log.d("AndEngine", pMessage);
	}

	public static void e(final String pMessage) {
		Log.e("AndEngine", pMessage);
	}
}
