/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): queues fonts; the engine update thread marks them loaded. */
package org.anddev.andengine.opengl.font;

import java.util.HashSet;

public class FontManager {
	private final HashSet<Font> mFontsToBeLoaded = new HashSet<Font>();

	public synchronized void loadFont(final Font pFont) {
		this.mFontsToBeLoaded.add(pFont);
	}

	public synchronized void updateFonts() {
		this.mFontsToBeLoaded.clear();
	}
}
