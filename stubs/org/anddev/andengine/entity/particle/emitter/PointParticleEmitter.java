/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): emits from one point. */
package org.anddev.andengine.entity.particle.emitter;

public class PointParticleEmitter extends BaseParticleEmitter {
	public PointParticleEmitter(final float pCenterX, final float pCenterY) {
		super(pCenterX, pCenterY);
	}
}
