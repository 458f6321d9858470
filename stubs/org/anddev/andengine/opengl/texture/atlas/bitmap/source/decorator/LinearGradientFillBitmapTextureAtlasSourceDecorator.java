/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a gradient over another source, with that source's size; nothing is painted. */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;

public class LinearGradientFillBitmapTextureAtlasSourceDecorator implements IBitmapTextureAtlasSource {
	public enum LinearGradientDirection {
		TOP_TO_BOTTOM
	}

	private final IBitmapTextureAtlasSource mSource;

	public LinearGradientFillBitmapTextureAtlasSourceDecorator(final IBitmapTextureAtlasSource pSource, final RectangleBitmapTextureAtlasSourceDecoratorShape pShape, final int pFromColor, final int pToColor, final LinearGradientDirection pDirection) {
		this(pSource, pShape, new int[] { pFromColor, pToColor }, null, pDirection);
	}

	public LinearGradientFillBitmapTextureAtlasSourceDecorator(final IBitmapTextureAtlasSource pSource, final RectangleBitmapTextureAtlasSourceDecoratorShape pShape, final int[] pColors, final float[] pPositions, final LinearGradientDirection pDirection) {
		this.mSource = pSource;
	}

	public int getWidth() {
		return this.mSource.getWidth();
	}

	public int getHeight() {
		return this.mSource.getHeight();
	}
}
