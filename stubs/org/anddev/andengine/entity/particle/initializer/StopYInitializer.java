/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): the height where a particle stops. */
package org.anddev.andengine.entity.particle.initializer;

public class StopYInitializer implements IParticleInitializer {
	public StopYInitializer(final float pStopY) {
	}
}
