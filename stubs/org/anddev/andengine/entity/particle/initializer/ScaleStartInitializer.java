/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a start scale range. */
package org.anddev.andengine.entity.particle.initializer;

public class ScaleStartInitializer implements IParticleInitializer {
	public ScaleStartInitializer(final float pMinScale, final float pMaxScale) {
	}
}
