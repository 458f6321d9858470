/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a font on a texture; no glyphs are rendered. */
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Font {
	public Font(final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
	}
}
