/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a background that keeps its colour. */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
	private volatile float mRed, mGreen, mBlue;

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}
}
