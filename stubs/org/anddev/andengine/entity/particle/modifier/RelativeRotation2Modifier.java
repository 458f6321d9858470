/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a rotation change over a span of life. */
package org.anddev.andengine.entity.particle.modifier;

public class RelativeRotation2Modifier implements IParticleModifier {
	public RelativeRotation2Modifier(final float pFromRotation, final float pToRotation, final float pFromTime, final float pToTime) {
	}
}
