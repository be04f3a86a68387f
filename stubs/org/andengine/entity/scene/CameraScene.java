/* Stand-in for AndEngine's CameraScene: a scene laid over the camera's view. */
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene() {
	}

	public CameraScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}
}
