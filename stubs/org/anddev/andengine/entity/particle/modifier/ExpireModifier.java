/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a particle life time, fixed or in a range. */
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {
	public ExpireModifier(final float pLifeTime) {
		this(pLifeTime, pLifeTime);
	}

	public ExpireModifier(final float pMinLifeTime, final float pMaxLifeTime) {
	}
}
