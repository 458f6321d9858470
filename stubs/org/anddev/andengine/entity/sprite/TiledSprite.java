/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a sprite showing one tile of its region. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TiledSprite extends Sprite {
	private volatile int mTileIndex;

	public TiledSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public int getCurrentTileIndex() {
		return this.mTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.mTileIndex = pTileIndex;
	}
}
