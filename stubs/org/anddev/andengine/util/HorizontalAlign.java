/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): text alignment. */
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT
}
