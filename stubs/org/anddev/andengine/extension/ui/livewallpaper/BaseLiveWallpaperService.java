/* Stand-in for the AndEngine GLES1 fork's live wallpaper base (served by no registry): it loads the game engine, resources and scene when the host creates the service, and hands the host's wallpaper calls on. Nothing is drawn. */
package org.anddev.andengine.extension.ui.livewallpaper;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import org.anddev.andengine.entity.scene.Scene;

public abstract class BaseLiveWallpaperService extends WallpaperService {
	protected org.anddev.andengine.engine.Engine mEngine;

	public abstract org.anddev.andengine.engine.Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public abstract void onUnloadResources();

	public abstract void onPauseGame();

	public abstract void onResumeGame();

	public abstract void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset);

	protected abstract void onTap(int pX, int pY);

	/** The wallpaper's surface has a new size. */
	public abstract void onSurfaceChanged(int pWidth, int pHeight);

	public org.anddev.andengine.engine.Engine getEngine() {
		return this.mEngine;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = this.onLoadEngine();
		this.onLoadResources();
		this.mEngine.setScene(this.onLoadScene());
		this.onLoadComplete();
	}

	@Override
	public void onDestroy() {
		this.onUnloadResources();
		super.onDestroy();
	}

	public void onPause() {
		this.onPauseGame();
	}

	public void onResume() {
		this.onResumeGame();
	}

	public void onTouchEvent(final MotionEvent pMotionEvent) {
		this.mEngine.onTouch(pMotionEvent);
	}

	@Override
	public Engine onCreateEngine() {
		return new BaseWallpaperEngine();
	}

	protected class BaseWallpaperEngine extends Engine {
		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			if (pVisible) {
				BaseLiveWallpaperService.this.onResume();
			} else {
				BaseLiveWallpaperService.this.onPause();
			}
		}

		@Override
		public void onSurfaceChanged(final SurfaceHolder pHolder, final int pFormat, final int pWidth, final int pHeight) {
			BaseLiveWallpaperService.this.onSurfaceChanged(pWidth, pHeight);
		}

		@Override
		public void onOffsetsChanged(final float pXOffset, final float pYOffset, final float pXOffsetStep, final float pYOffsetStep, final int pXPixelOffset, final int pYPixelOffset) {
			BaseLiveWallpaperService.this.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
		}

		@Override
		public void onTouchEvent(final MotionEvent pMotionEvent) {
			BaseLiveWallpaperService.this.onTouchEvent(pMotionEvent);
		}

		@Override
		public Bundle onCommand(final String pAction, final int pX, final int pY, final int pZ, final Bundle pExtras, final boolean pResultRequested) {
			if (WallpaperManager.COMMAND_TAP.equals(pAction)) {
				BaseLiveWallpaperService.this.onTap(pX, pY);
			}
			return null;
		}
	}
}
