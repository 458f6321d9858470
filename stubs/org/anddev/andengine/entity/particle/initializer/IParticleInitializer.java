/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): what sets up a new particle. */
package org.anddev.andengine.entity.particle.initializer;

public interface IParticleInitializer {
}
