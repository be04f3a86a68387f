/* Stand-in for AndEngine's EngineOptions: what the engine is made with. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
	private final Camera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();
	private final RenderOptions mRenderOptions = new RenderOptions();

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		// Only the camera is kept; AndEngine keeps the other three too.
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public AudioOptions getAudioOptions() {
		return this.mAudioOptions;
	}

	public RenderOptions getRenderOptions() {
		return this.mRenderOptions;
	}

	public static class AudioOptions {
		/* Music and sound are always at hand here, so these only keep the call chain. */
		public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
			return this;
		}

		public AudioOptions setNeedsSound(final boolean pNeedsSound) {
			return this;
		}
	}

	public static class RenderOptions {
		/* Nothing is drawn, so dithering has no effect. */
		public RenderOptions setDithering(final boolean pDithering) {
			return this;
		}
	}
}
