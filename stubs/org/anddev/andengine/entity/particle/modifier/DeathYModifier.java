/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): the height where a particle dies. */
package org.anddev.andengine.entity.particle.modifier;

public class DeathYModifier implements IParticleModifier {
	public DeathYModifier(final float pDeathY) {
	}
}
