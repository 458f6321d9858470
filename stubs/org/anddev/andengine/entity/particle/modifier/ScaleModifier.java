/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a scale change over a span of life. */
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier implements IParticleModifier {
	public ScaleModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
	}
}
