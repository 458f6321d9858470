/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a relative rotation range. */
package org.anddev.andengine.entity.particle.initializer;

public class RelativeRotationInitializer implements IParticleInitializer {
	public RelativeRotationInitializer(final float pMinRotation, final float pMaxRotation) {
	}
}
