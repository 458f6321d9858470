/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a particle colour that can be changed later. */
package org.anddev.andengine.entity.particle.initializer;

public class ColorInitializer implements IParticleInitializer {
	private volatile float mRed, mGreen, mBlue;

	public ColorInitializer(final float pRed, final float pGreen, final float pBlue) {
		this.SetInitializer(pRed, pGreen, pBlue);
	}

	public void SetInitializer(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
