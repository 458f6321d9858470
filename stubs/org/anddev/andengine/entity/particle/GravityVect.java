/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): a gravity vector type. */
package org.anddev.andengine.entity.particle;

public class GravityVect {
}
