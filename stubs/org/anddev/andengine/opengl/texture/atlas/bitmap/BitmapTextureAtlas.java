/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a texture atlas; nothing is uploaded. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}
}
