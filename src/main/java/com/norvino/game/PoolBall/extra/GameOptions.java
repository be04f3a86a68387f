package com.norvino.game.PoolBall.extra;

import android.content.SharedPreferences;

import com.norvino.game.PoolBall.GameActivity;

/**
 * This class/model is for Game options data.
 *
 */
public class GameOptions {

	/**
	 * All options are kept in one private preferences file under this name.
	 */
	private static final String GAME_PREFS = "GAME_SNOOKER_PREFS";
	public SharedPreferences gamePrefs;
	public SharedPreferences.Editor editor;
	
	public boolean getSoundPrefs(){
		return gamePrefs.getBoolean("sound",true);
	}

	public boolean getMusicPrefs(){
		return gamePrefs.getBoolean("music",true);
	}
	
	public void setSoundPrefs(boolean isSoundEnabled){
		editor.putBoolean("sound", isSoundEnabled);
		editor.commit();
	}

	public void setMusicPrefs(boolean isMusicEnabled){
		editor.putBoolean("music", isMusicEnabled);
		editor.commit();
	}
	
	public long getHighScorePrefs(){
		return gamePrefs.getLong("high_score", 0);
	}

	public void setHighScorePrefs(long val){
		editor.putLong("high_score", val);
		editor.commit();
	}
	private static final GameOptions INSTANCE = new GameOptions();

	public GameOptions() {
	}

	/**
	 * This returns singleton instance of GameData
	 */
	public static GameOptions getInstance() {
		return INSTANCE;
	}

	/**
	 * This initializes the preference class when the parent activity is
	 * created, this method should be called during onCreate of parent activity.
	 * If neither sound nor music is stored yet, both are enabled and saved.
	 */
	public void initGameData(GameActivity context) {
		gamePrefs = context.getSharedPreferences(GAME_PREFS, 0);
		editor = gamePrefs.edit();
		// Defaults are written only when neither key exists; if one key is present, the other
		// falls back to true when read.
		if (!gamePrefs.contains("sound") 
				&& !gamePrefs.contains("music")){
			
			editor.putBoolean("sound", true);
			editor.putBoolean("music", true);
			editor.commit();
		}
	}
}
