package com.norvino.game.PoolBall.base;

import com.norvino.game.PoolBall.GameActivity;
import com.norvino.game.PoolBall.manager.ResourceManager;
import com.norvino.game.PoolBall.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/*    All other scenes will extend the base scene, providing various methods that each scene inherits, these are the main functions of a scene to control, createscene, backkeypressed and dispose.  */

public abstract class BaseScene extends Scene
{
    /**
     * These fields are set before the constructor body, so createScene can use them.
     */
    protected ResourceManager resourceManager = ResourceManager.getInstance();
    protected Engine engine = resourceManager.engine;
    protected BoundCamera camera = resourceManager.camera;
    protected GameActivity gameActivity = resourceManager.gameActivity;
    protected VertexBufferObjectManager vertexBufferObjectManager = resourceManager.vertexBufferObjectManager;
    
    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------
    
    public BaseScene()
    {
        // createScene runs from the base constructor, before subclass field initialisers, so it
        // must not rely on subclass fields.
        this.createScene();
    }
    
    //---------------------------------------------
    // ABSTRACT METHODS
    //---------------------------------------------
    
    public abstract void createScene();
    
    public abstract void onBackKeyPressed();
    
    public abstract SceneManager.SceneType getSceneType();
    
    public abstract void disposeScene();
}
