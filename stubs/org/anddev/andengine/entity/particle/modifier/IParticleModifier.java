/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): what changes a particle over its life. */
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleModifier {
}
