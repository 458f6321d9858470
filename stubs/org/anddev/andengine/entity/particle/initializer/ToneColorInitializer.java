/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a grey tone range. */
package org.anddev.andengine.entity.particle.initializer;

public class ToneColorInitializer implements IParticleInitializer {
	public ToneColorInitializer(final float pMinTone, final float pMaxTone) {
	}
}
