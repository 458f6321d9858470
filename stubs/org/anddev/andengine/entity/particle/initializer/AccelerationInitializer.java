/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a particle acceleration range. */
package org.anddev.andengine.entity.particle.initializer;

public class AccelerationInitializer implements IParticleInitializer {
	public AccelerationInitializer(final float pMinAccelerationX, final float pMaxAccelerationX, final float pMinAccelerationY, final float pMaxAccelerationY) {
	}
}
