/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): the rectangle shape of a decorator. */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.shape;

public class RectangleBitmapTextureAtlasSourceDecoratorShape {
}
