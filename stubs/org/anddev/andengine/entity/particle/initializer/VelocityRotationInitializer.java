/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a velocity range that also turns the particle along it. */
package org.anddev.andengine.entity.particle.initializer;

public class VelocityRotationInitializer implements IParticleInitializer {
	public VelocityRotationInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
	}
}
