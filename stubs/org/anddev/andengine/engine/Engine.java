/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): the game engine keeps the camera and the scene, and its update thread stands in for the GL thread. */
package org.anddev.andengine.engine;

import android.os.SystemClock;
import android.view.MotionEvent;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long UPDATE_INTERVAL_MILLISECONDS = 16;

	private final Camera mCamera;
	private volatile Scene mScene;
	private volatile MotionEvent mLastTouchEvent;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final Thread mUpdateThread = new Thread("UpdateThread") {
		@Override
		public void run() {
			try {
				while (!this.isInterrupted()) {
					Engine.this.onUpdate();
					Thread.sleep(UPDATE_INTERVAL_MILLISECONDS);
				}
			} catch (final InterruptedException e) {
				// interruptUpdateThread() ends the engine.
			}
		}
	};

	public Engine(final Camera pCamera) {
		this.mCamera = pCamera;
		this.mUpdateThread.start();
	}

	/** Loads what was queued, and ends the one-time emission of each spawning system that has emitted. */
	private void onUpdate() {
		this.mTextureManager.updateTextures();
		this.mFontManager.updateFonts();
		final Scene scene = this.mScene;
		if (scene == null) {
			return;
		}
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChild(i) instanceof ParticleSystem) {
				final ParticleSystem particleSystem = (ParticleSystem) scene.getChild(i);
				if (particleSystem.OneTimeEmitt == 1 && particleSystem.EmittEnd == 0 && particleSystem.isParticlesSpawnEnabled()) {
					particleSystem.EmittEndTime = SystemClock.elapsedRealtime();
					particleSystem.EmittEnd = 1;
				}
			}
		}
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public boolean onTouch(final MotionEvent pMotionEvent) {
		this.mLastTouchEvent = pMotionEvent;
		return true;
	}

	public MotionEvent getLastTouchEvent() {
		return this.mLastTouchEvent;
	}

	public boolean isRunning() {
		return this.mUpdateThread.isAlive();
	}

	public void interruptUpdateThread() {
		this.mUpdateThread.interrupt();
	}
}
