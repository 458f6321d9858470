/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a scale applied from the corner, which can be changed later. */
package org.anddev.andengine.entity.particle.initializer;

public class ScaleNoCenterInitializer implements IParticleInitializer {
	private volatile float mScale;

	public ScaleNoCenterInitializer(final float pScale) {
		this.SetScale(pScale);
	}

	public void SetScale(final float pScale) {
		this.mScale = pScale;
	}
}
