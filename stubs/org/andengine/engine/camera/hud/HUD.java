/* Stand-in for AndEngine's HUD: a camera scene shown over the game. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
}
