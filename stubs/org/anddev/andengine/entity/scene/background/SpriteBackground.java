/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a sprite drawn behind the scene, multiplied by its colour. */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground extends ColorBackground {
	public SpriteBackground(final Sprite pSprite) {
	}
}
