/*
 * Shared holder for game audio. musicList and musicState are parallel by index (0 gallery, 1
 * menu), where -1 means never played and the STATE constants mark paused or playing. pauseAllMusic
 * pauses only playing tracks and marks them paused, and resumeMusic reads the current scene type
 * to pick which track to resume or play from the start. The arrays copy ResourceManager's fields
 * when INSTANCE is made at class load, so those resources must be loaded before SoundHandler is
 * first used, or the entries are null.
 */
package com.norvino.game.PoolBall.extra;

import com.norvino.game.PoolBall.manager.ResourceManager;
import com.norvino.game.PoolBall.manager.SceneManager;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;

public class SoundHandler {
	
	/**
	 * Instance fields, so callers read them through getInstance(), as MenuSprite does.
	 */
	public final int STATE_PAUSED = 0;
	public final int STATE_PLAYED = 1;
	public final int STATE_RESUMED = 2;

	private final Music []musicList;
	private Integer[] musicState;
	private final Sound [] soundList;

	private static final SoundHandler INSTANCE=new SoundHandler();

	public SoundHandler(){	
		musicList = new Music[]{ResourceManager.getInstance().galleryMusic,
								ResourceManager.getInstance().menuMusic};
		
		// Five slots for two tracks: index 2 is the result state, reached only through its getter
		// and setter.
		musicState = new Integer[]{-1,-1,-1,-1,-1};
		
		soundList = new Sound[]{ResourceManager.getInstance().cueHitSound,
				ResourceManager.getInstance().ballHitSound,
				ResourceManager.getInstance().pocketHitSound};

	}
	
	public int getGalleryMusicState() {
		return musicState[0];
	}
	
	public int getMenuMusicState() {
		return musicState[1];
	}
	
	public int getResultMusicState() {
		return musicState[2];
	}

	public void setGalleryMusicState(int galleryMusicState) {
		musicState[0] = galleryMusicState;
	}
	
	public void setMenuMusicState(int menuMusicState) {
		musicState[1] = menuMusicState;
	}
	
	public void setResultMusicState(int resultMusicState) {
		musicState[2] = resultMusicState;
	}
	
	public void pauseAllSound(){		
		if(ResourceManager.getInstance() != null && ResourceManager.getInstance().engine != null && ResourceManager.getInstance().engine.isRunning())
		{
			ResourceManager.getInstance().engine.getSoundManager().onPause();
		}
	}
	
	public void resumeAllSound(){
		
		// Unlike pauseAllSound, nothing is checked here, so the engine must already be set.
		ResourceManager.getInstance().engine.getSoundManager().onResume();
	}

	public void stopAllSound(){

		for(int i=0; i<soundList.length ; i++)
		{
			if(soundList[i] != null && soundList[i].isLoaded())
				soundList[i].stop();
		}

	}
	
	public void releaseAllSound(){
		
		stopAllSound();
		
		for(int i=0; i<soundList.length ; i++)
		{
			if(soundList[i] != null && soundList[i].isLoaded())
			{
				soundList[i].release();
			}
		}
		
	}

	public void pauseAllMusic(){

		for(int i=0; i<musicList.length; i++)
		{
			// Loops over musicList.length, so only slots 0 and 1 are paused; tracks at -1 or
			// STATE_PLAYED are left as they are.
			if(musicState[i] == STATE_RESUMED)
			{
				if(musicList[i] != null)
					musicList[i].pause();					
				musicState[i] = STATE_PAUSED;		
			}		
		}
	}

	public void resumeMusic(){

		switch(SceneManager.getInstance().getCurrentSceneType()){
		case SCENE_MENU:
		case SCENE_SETTING:
		case SCENE_HELP:
			// Menu, settings and help share menu music, which starts only while the current scene
			// has no child scene.
			if(!SceneManager.getInstance().getCurrentScene().hasChildScene())
			{
				if(getMenuMusicState() == STATE_PAUSED)
					ResourceManager.getInstance().menuMusic.resume();
				else
					ResourceManager.getInstance().menuMusic.play();
				
				setMenuMusicState(STATE_RESUMED);
			}
			
			break;

		case SCENE_GAME:
			// Gallery music starts when the game scene has no child scene, or its child scene
			// holds more than three children.
			if(!SceneManager.getInstance().getCurrentScene().hasChildScene() || (SceneManager.getInstance().getCurrentScene().getChildScene().getChildCount() > 3))
			{
				if(getGalleryMusicState() == STATE_PAUSED)
					ResourceManager.getInstance().galleryMusic.resume();
				else
					ResourceManager.getInstance().galleryMusic.play();
				
				setGalleryMusicState(STATE_RESUMED);
			}

			break;
			
		default:
			break;
		}

	}
	
	public void playBtnClickSound(){
		ResourceManager.getInstance().btnClickSound.play();
	}
	
	public static SoundHandler getInstance(){
		
		return INSTANCE;	
	}
	

}
