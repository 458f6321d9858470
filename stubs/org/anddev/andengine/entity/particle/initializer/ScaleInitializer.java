/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a scale range. */
package org.anddev.andengine.entity.particle.initializer;

public class ScaleInitializer implements IParticleInitializer {
	public ScaleInitializer(final float pMinScale, final float pMaxScale) {
	}
}
