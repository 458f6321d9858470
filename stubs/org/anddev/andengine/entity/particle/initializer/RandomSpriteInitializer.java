/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): picks a random tile for a particle. */
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class RandomSpriteInitializer implements IParticleInitializer {
	public RandomSpriteInitializer(final int pTileColumns, final int pTileRows, final TiledTextureRegion pTiledTextureRegion) {
	}
}
