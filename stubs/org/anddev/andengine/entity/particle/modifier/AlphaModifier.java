/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): an alpha change over a span of life. */
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier implements IParticleModifier {
	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
	}
}
