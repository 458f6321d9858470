/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): GL state helper; nothing is drawn here. */
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {
	public static void enableDither(final GL10 pGL) {
	}
}
