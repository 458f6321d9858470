/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): an emitter keeps its centre. */
package org.anddev.andengine.entity.particle.emitter;

public class BaseParticleEmitter {
	private volatile float mCenterX, mCenterY;

	public BaseParticleEmitter(final float pCenterX, final float pCenterY) {
		this.setCenter(pCenterX, pCenterY);
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenterX(final float pCenterX) {
		this.mCenterX = pCenterX;
	}

	public void setCenterY(final float pCenterY) {
		this.mCenterY = pCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}
}
