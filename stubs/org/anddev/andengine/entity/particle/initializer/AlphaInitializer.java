/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a start alpha range. */
package org.anddev.andengine.entity.particle.initializer;

public class AlphaInitializer implements IParticleInitializer {
	public AlphaInitializer(final float pMinAlpha, final float pMaxAlpha) {
	}
}
