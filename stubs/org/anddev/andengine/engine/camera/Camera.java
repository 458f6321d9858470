/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): keeps the visible rectangle and its centre. */
package org.anddev.andengine.engine.camera;

public class Camera {
	private float mMinX, mMaxX, mMinY, mMaxY;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.set(pX, pY, pX + pWidth, pY + pHeight);
	}

	public synchronized void set(final float pMinX, final float pMinY, final float pMaxX, final float pMaxY) {
		this.mMinX = pMinX;
		this.mMinY = pMinY;
		this.mMaxX = pMaxX;
		this.mMaxY = pMaxY;
	}

	public synchronized float getCenterX() {
		return (this.mMinX + this.mMaxX) / 2;
	}

	public synchronized float getCenterY() {
		return (this.mMinY + this.mMaxY) / 2;
	}

	public synchronized float getWidth() {
		return this.mMaxX - this.mMinX;
	}

	public synchronized float getHeight() {
		return this.mMaxY - this.mMinY;
	}

	public synchronized void setCenter(final float pCenterX, final float pCenterY) {
		final float dX = pCenterX - this.getCenterX();
		final float dY = pCenterY - this.getCenterY();
		this.set(this.mMinX + dX, this.mMinY + dY, this.mMaxX + dX, this.mMaxY + dY);
	}
}
