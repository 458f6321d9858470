/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a source of pixels with a size. */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getWidth();

	int getHeight();
}
