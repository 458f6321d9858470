/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): keeps its emitter, initializers, modifiers, rates and spawn flag; no particle physics. A system with OneTimeEmitt = 1 emits once whenever EmittEnd is 0, and the engine ends that emission. */
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ParticleSystem extends Entity {
	public volatile int OneTimeEmitt;
	public volatile int EmittEnd;
	public volatile long EmittEndTime;
	public volatile float mRateMinimum;
	public volatile float mRateMaximum;

	private final BaseParticleEmitter mParticleEmitter;
	private final TextureRegion mTextureRegion;
	private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
	private volatile boolean mParticlesSpawnEnabled = true;

	/**
	 * pParticlesMaximum is ignored, and no particles are ever spawned or updated. AndEngine's
	 * ParticleSystem caps its live particles at that maximum and spawns at the given rates on each
	 * update.
	 */
	public ParticleSystem(final BaseParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final TextureRegion pTextureRegion) {
		super(0, 0);
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mTextureRegion = pTextureRegion;
	}

	/**
	 * The tile column and row counts are dropped here.
	 */
	public ParticleSystem(final BaseParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final TiledTextureRegion pTiledTextureRegion, final int pTileColumns, final int pTileRows) {
		this(pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum, pTiledTextureRegion);
	}

	public BaseParticleEmitter getParticleEmitter() {
		return this.mParticleEmitter;
	}

	public TiledTextureRegion getTiledTextures() {
		return (TiledTextureRegion) this.mTextureRegion;
	}

	public synchronized void addParticleInitializer(final IParticleInitializer pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public synchronized void removeAllParticleInitializer() {
		this.mParticleInitializers.clear();
	}

	public synchronized int getParticleInitializerCount() {
		return this.mParticleInitializers.size();
	}

	public synchronized void addParticleModifier(final IParticleModifier pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	public synchronized void removeAllParticleModifier() {
		this.mParticleModifiers.clear();
	}

	public synchronized int getParticleModifierCount() {
		return this.mParticleModifiers.size();
	}

	/** Drops the live particles; this stand-in keeps none. */
	public void reset() {
	}

	public boolean isParticlesSpawnEnabled() {
		return this.mParticlesSpawnEnabled;
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}
}
