/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): queues textures; the engine update thread marks them loaded. */
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	private final HashSet<BitmapTextureAtlas> mTexturesToBeLoaded = new HashSet<BitmapTextureAtlas>();

	public synchronized void loadTexture(final BitmapTextureAtlas pTexture) {
		this.mTexturesToBeLoaded.add(pTexture);
	}

	/** How many queued textures are not loaded yet. */
	public synchronized int GetLoadedNeedSize() {
		return this.mTexturesToBeLoaded.size();
	}

	public synchronized void updateTextures() {
		this.mTexturesToBeLoaded.clear();
	}
}
