/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a start rotation, fixed or in a range. */
package org.anddev.andengine.entity.particle.initializer;

public class RotationInitializer implements IParticleInitializer {
	public RotationInitializer(final float pRotation) {
		this(pRotation, pRotation);
	}

	public RotationInitializer(final float pMinRotation, final float pMaxRotation) {
	}
}
