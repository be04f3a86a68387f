/*
 * Loads and frees the game's textures, font and audio for each screen, and keeps the results in
 * public fields that the rest of the program reads directly. A single shared instance is filled in
 * by prepareManager with the engine, activity, camera and vertex buffer manager, and every loader
 * depends on those values, so prepareManager has to run before any load call. Each scene's loader
 * points the asset factory at that scene's folder, creates regions on one or more texture atlases,
 * then builds and loads them. The matching unload methods release the atlases, and the game-scene
 * unloader also stops and frees the sounds and music that loadAudios created.
 */
package com.norvino.game.PoolBall.manager;

import android.graphics.Color;

import com.norvino.game.PoolBall.GameActivity;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Holds all loaded assets as mutable public state, so any scene can read a region or sound
 * straight from the shared instance once the matching loader has run.
 */
public class ResourceManager {
	/**
	 * Created eagerly when the class initialises, so getInstance never returns null. Its engine
	 * and activity fields stay null until prepareManager sets them.
	 */
	private static final ResourceManager INSTANCE = new ResourceManager();
	// ====================================================
	// VALUES
	// ====================================================
	public Engine engine;
	/**
	 * Supplies the texture manager, font manager and asset access that every loader uses, so a
	 * load call before prepareManager throws a NullPointerException here.
	 */
	public GameActivity gameActivity;
	public BoundCamera camera;
	public VertexBufferObjectManager vertexBufferObjectManager;
	/**
	 * Built from fontTexture by loadFontResources, and usable only after that method's load call
	 * has uploaded it.
	 */
	public Font font;
	public ITexture fontTexture;
	/**
	 * Passed to FontFactory as the glyph size for the single font this class creates.
	 */
	public static final float fontSize = 55;
	// splash variables
	private BitmapTextureAtlas splashSceneTextureAtlas;
	/**
	 * Placed at 0,0 on a plain atlas rather than a buildable one, so it needs no packing step.
	 */
	public ITextureRegion splashRegion;

	// menu variables
	private BuildableBitmapTextureAtlas menuSceneTextureAtlas;
	public ITextureRegion backgroundMenuSceneRegion;
	/**
	 * All four buttons share menuSceneTextureAtlas with the background and the menu dialog images.
	 */
	public ITextureRegion playMenuRegion, quitMenuRegion, helpMenuRegion, settingsMenuRegion;
	// result variables
	public ITextureRegion backgroundResultSceneRegion, backgroundResultSceneRegion2;
	public ITextureRegion retryRegion;
	private BuildableBitmapTextureAtlas resultSceneTextureAtlas;
	// settings variables
	private BuildableBitmapTextureAtlas settingsSceneTextureAtlas;
	/**
	 * These regions and the two tiled icons below are all packed into settingsSceneTextureAtlas.
	 */
	public ITextureRegion backgroundSettingsSceneRegion, backButtonSettingsSceneRegion, soundTextRegion,
			musicTextRegion;
	/**
	 * Each icon image is cut into two tiles side by side (2 columns, 1 row).
	 */
	public ITiledTextureRegion musicIconRegion, soundIconRegion;

	// help variables
	private BuildableBitmapTextureAtlas helpSceneTextureAtlas;
	public ITextureRegion backgroundHelpSceneRegion;

	// gamescene variables
	private BuildableBitmapTextureAtlas gameSceneAtlas1, gameSceneAtlas2, gameSceneAtlas3;
	private BuildableBitmapTextureAtlas ballAtlas1, ballAtlas2, ballAtlas3;
	public ITextureRegion upperLeftBorderRegion, upperRightBorderRegion, downRightBorderRegion, downLeftBorderRegion,
			leftBorderRegion, rightBorderRegion, boardRegion, ball_region_shadow, backShadowRegion;
	/**
	 * Sized 17 so that ball numbers 1 to 16 can be used directly as indexes. Index 0 is never
	 * filled and stays null.
	 */
	public ITiledTextureRegion[] BALLS_REGION;
	public ITextureRegion rotationClockRegion, rotationAnticlockRegion, meterRegion, meterIndicatorRegion,
			holeRegion, aimBallRegion, goBtnRegion, aimCueRegion;
	public ITextureRegion gameBackRegion, pauseRegion, resumeRegion, computerTurnRegion, playerTurnRegion,
			pointerRegion, scoreBarPlayerRegion, scoreBarComputerRegion;
	/**
	 * Cut into 4 tiles stacked vertically (1 column, 4 rows).
	 */
	public ITiledTextureRegion cueRegion;
	// game selectionScene
	public ITextureRegion gameSelectionBGRegion, fixedTimePlayBtnRegion, fixedStrokePlayBtnRegion, levelBGRegion,
			easyBtnRegion, mediumBtnRegion, hardBtnRegion;
	// dialog
	public ITextureRegion game_dialogPositiveBtnRegion, game_dialogNegativeBtnRegion, game_confirmDialogBGRegion,
			menu_dialogPositiveBtnRegion, menu_dialogNegativeBtnRegion, menu_confirmDialogBGRegion;

	/**
	 * Both tracks are set to loop by loadAudios. galleryMusic is also set to half volume.
	 */
	public Music galleryMusic, menuMusic;
	/**
	 * Remain null if loadAudios hits an IOException before reaching them.
	 */
	public Sound cueHitSound, ballHitSound, pocketHitSound, btnClickSound;

	// ====================================================
	// LOAD RESOURCES FUNCTIONS
	// ====================================================
	public void loadSplashSceneResources() {
		// The asset base path is global to the factory, so it must be set right before
		// createFromAsset. Any later loader that sets its own path changes where the next region
		// is read from.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/splash/");
		// Uses a fixed-layout atlas: the region's position is given by hand below instead of being
		// packed by a builder.
		splashSceneTextureAtlas = new BitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		splashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.splashSceneTextureAtlas,
				gameActivity, "splash.png", 0, 0);
		// Uploads the atlas to the GPU. Until this call the splash region has no texture data to
		// draw.
		splashSceneTextureAtlas.load();
	}

	public void loadFontResources() {
		// Sets FontFactory's own base path, which is separate from the texture region factory's
		// path.
		FontFactory.setAssetBasePath("font/");
		// A 256x256 atlas holds the glyphs that the font renders into it. Kept in a field so the
		// texture stays reachable together with the font.
		this.fontTexture = new BitmapTextureAtlas(gameActivity.getTextureManager(), 256, 256,
				TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		// Creates an antialiased white font at fontSize from the asset folder set above, drawing
		// onto fontTexture.
		this.font = FontFactory.createFromAsset(gameActivity.getFontManager(), fontTexture, gameActivity.getAssets(),
				"NRKIS.TTF", fontSize, true, Color.WHITE);

		this.font.load();
	}

	public void loadMenuSceneResources() {
		// Loads only graphics; menu music comes from loadAudios.
		loadMenuSceneGraphics();
	}

	public void loadGameSceneResources() {
		// Loads the board, border, ball, HUD and selection graphics. Sounds and music used in the
		// game come from loadAudios.
		loadGameSceneGraphics();
		loadGameSceneAudio();
	}

	public void loadResultSceneResources() {
		// A buildable atlas takes regions without positions and places them during build().
		// Everything must fit in 1024x1024 or the build throws.
		resultSceneTextureAtlas = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/result_scene/");
		backgroundResultSceneRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(resultSceneTextureAtlas,
				gameActivity, "back.png");
		backgroundResultSceneRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(resultSceneTextureAtlas,
				gameActivity, "back2.png");
		retryRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(resultSceneTextureAtlas, gameActivity,
				"retry_button.png");

		// build must come before load, because load uploads whatever layout the build produced.
		try {
			// Packs the three result images using the Black Pawn algorithm.
			this.resultSceneTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.resultSceneTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			// On a build failure the load call above is skipped, so the atlas is never uploaded
			// and the result regions cannot be drawn.
			Debug.e(e);
		}
	}

	// ====================================================
	// LOAD IMAGES FUNCTIONS
	// ====================================================
	private void loadMenuSceneGraphics() {
		// Seven images share this 1024x1024 atlas, so together they must fit after packing.
		menuSceneTextureAtlas = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu_scene/");
		backgroundMenuSceneRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneTextureAtlas,
				gameActivity, "menu_back.png");
		playMenuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneTextureAtlas, gameActivity,
				"play_button.png");
		helpMenuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneTextureAtlas, gameActivity,
				"help_button.png");
		settingsMenuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneTextureAtlas, gameActivity,
				"settings_button.png");
		quitMenuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneTextureAtlas, gameActivity,
				"quit_button.png");
		// dialogs
		this.menu_confirmDialogBGRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuSceneTextureAtlas, gameActivity, "confirm_dialog_BG.png");
		// The menu and game dialogs both use the file name dialog_positive_btn.png, but each is
		// read from the base path in effect at the time, so they can be different images.
		this.menu_dialogPositiveBtnRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuSceneTextureAtlas, gameActivity, "dialog_positive_btn.png");
		this.menu_dialogNegativeBtnRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuSceneTextureAtlas, gameActivity, "dialog_negative_btn.png");

		// If packing fails, the error is logged and the atlas stays unloaded.
		try {
			this.menuSceneTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.menuSceneTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * Follows the same create, add regions, build, load order as the other buildable-atlas
	 * loaders, and sets its own base path first so earlier loaders do not affect it.
	 */
	public void loadSettingsSceneResources() {
		settingsSceneTextureAtlas = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/settings_scene/");
		backgroundSettingsSceneRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(settingsSceneTextureAtlas,
				gameActivity, "settings_back.png");
		backButtonSettingsSceneRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(settingsSceneTextureAtlas,
				gameActivity, "back_button.png");
		soundTextRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(settingsSceneTextureAtlas, gameActivity,
				"sound_text.png");
		musicTextRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(settingsSceneTextureAtlas, gameActivity,
				"music_text.png");
		// createTiledFromAsset splits the image into equal tiles, here 2 columns by 1 row.
		musicIconRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(settingsSceneTextureAtlas,
				gameActivity, "music.png", 2, 1);
		soundIconRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(settingsSceneTextureAtlas,
				gameActivity, "sound.png", 2, 1);

		try {
			this.settingsSceneTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.settingsSceneTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * Loads only the background image, in its own atlas, so unloadHelpSceneResources can free it
	 * on its own.
	 */
	public void loadHelpSceneResources() {
		helpSceneTextureAtlas = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/help_scene/");
		backgroundHelpSceneRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(helpSceneTextureAtlas,
				gameActivity, "help_back.png");
		// A build exception skips load and is passed to Debug.e.
		try {
			this.helpSceneTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.helpSceneTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * Splits the game graphics over six 1024x1024 atlases. The board and HUD pieces go in
	 * gameSceneAtlas1, the borders, holes, selection, level, dialog and turn images in
	 * gameSceneAtlas2, the back shadow alone in gameSceneAtlas3, and every ball image in
	 * ballAtlas1.
	 */
	private void loadGameSceneGraphics() {
		// Set before any createFromAsset below, so all the file names in this method are resolved
		// under the game scene folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game_scene/");
		gameSceneAtlas1 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gameSceneAtlas2 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ballAtlas1 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ballAtlas2 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ballAtlas3 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gameSceneAtlas3 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Regions are only queued on their atlas here. They get positions when build runs at the
		// end of the method.
		aimBallRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas1, gameActivity,
				"aim_ball.png");
		aimCueRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas1, gameActivity,
				"aim_cue.png");
		boardRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas1, gameActivity,
				"board.png");
		// The cue strip is cut into 4 tiles stacked vertically.
		cueRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas1, gameActivity, "cue.png",
				1, 4);
		downLeftBorderRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"DL_border.png");
		downRightBorderRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"DR_border.png");
		gameBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas1, gameActivity,
				"game_back.png");
		goBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas1, gameActivity, "go_btn.png");
		holeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity, "hole.png");
		leftBorderRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"L_border.png");
		meterRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas1, gameActivity, "meter.png");
		meterIndicatorRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas1, gameActivity,
				"meter_indicator.png");
		rightBorderRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"R_border.png");
		rotationAnticlockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas1, gameActivity,
				"rotation_anticlock.png");
		rotationClockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas1, gameActivity,
				"rotation_clock.png");
		upperLeftBorderRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"UL_border.png");
		upperRightBorderRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"UR_border.png");
		ball_region_shadow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"ball_shadow.png");
		// The only region placed in gameSceneAtlas3.
		backShadowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas3, gameActivity,
				"back_shadow.png");
		BALLS_REGION = new ITiledTextureRegion[17];
		// Runs for i = 1..16, for example reading ball_1.png into BALLS_REGION[1] and ball_16.png
		// into BALLS_REGION[16]. All sixteen go into ballAtlas1, so their packed size must fit in
		// 1024x1024.
		for (int i = 1; i <= 16; i++) {
			String filePath = "ball_" + i + ".png";
			// Each ball image is cut into 6 columns by 3 rows, which gives 18 tiles per ball.
			BALLS_REGION[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ballAtlas1, gameActivity,
					filePath, 6, 3);
		}
		gameSelectionBGRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"game_selection_bg.png");
		fixedTimePlayBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"fixed_time_btn.png");
		fixedStrokePlayBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"fixed_stroke_btn.png");

		levelBGRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"level_BG.png");
		easyBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"level_easy_btn.png");
		mediumBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"level_medium_btn.png");
		hardBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"level_hard_btn.png");

		// Game dialog regions are read from the game scene folder, so they are separate from the
		// menu dialog regions even where the file names match.
		this.game_confirmDialogBGRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas2, gameActivity, "confirm_dialog_BG_game.png");
		this.game_dialogPositiveBtnRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas2, gameActivity, "dialog_positive_btn.png");
		this.game_dialogNegativeBtnRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas2, gameActivity, "dialog_negative_btn.png");

		pauseRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity, "pause.png");
		resumeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"continue_button.png");
		computerTurnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"computer_turn.png");
		playerTurnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"player_turn.png");
		pointerRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"pointer.png");
		scoreBarPlayerRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"score_bar_player.png");
		scoreBarComputerRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity,
				"score_bar_computer.png");

		// All six builds and loads share one try block. If any build throws, the remaining builds
		// and every load are skipped, so none of the game atlases get uploaded.
		try {
			this.gameSceneAtlas1
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.gameSceneAtlas2
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.gameSceneAtlas3
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.ballAtlas1
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.ballAtlas2
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.ballAtlas3
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));

			// Loads run only after every build has succeeded, so each atlas is uploaded with its
			// final layout.
			this.gameSceneAtlas1.load();
			this.gameSceneAtlas2.load();
			this.gameSceneAtlas3.load();
			this.ballAtlas1.load();
			this.ballAtlas2.load();
			this.ballAtlas3.load();
		} catch (final TextureAtlasBuilderException e) {
			// Unlike the other loaders, this one reports the failure with printStackTrace instead
			// of Debug.e.
			e.printStackTrace();
		}
	}

	// ====================================================
	// LOAD AUDIOS FUNCTIONS
	// ====================================================
	private void loadGameSceneAudio() {

	}

	/**
	 * Needs engine to be set through prepareManager, because both factories register their objects
	 * with the engine's music and sound managers.
	 */
	public void loadAudios() {
		// Sound and music factories each keep their own base path, so both are pointed at the same
		// audio folder.
		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");

		// Music and sound are loaded in separate try blocks, so a missing music file does not stop
		// the sound effects from loading. Inside a block, a failure leaves every later field in
		// that block null.
		try {
			this.galleryMusic = MusicFactory.createMusicFromAsset(this.engine.getMusicManager(), gameActivity,
					"background_music.ogg");
			this.menuMusic = MusicFactory.createMusicFromAsset(this.engine.getMusicManager(), gameActivity,
					"menu_music.ogg");
			// Only galleryMusic is turned down, to 0.5. menuMusic keeps the default volume.
			this.galleryMusic.setVolume(0.5f);
			this.galleryMusic.setLooping(true);
			this.menuMusic.setLooping(true);
		} catch (final IOException e) {
			e.printStackTrace();
		}

		// If cue_hit.ogg fails to load, ballHitSound, pocketHitSound and btnClickSound are all
		// left null.
		try {
			this.cueHitSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), gameActivity,
					"cue_hit.ogg");
			this.ballHitSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), gameActivity,
					"ball_hit.ogg");
			this.pocketHitSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), gameActivity,
					"pocket_hit.ogg");
			// Set right after creation, so every play of the pocket sound uses the reduced 0.12
			// volume.
			this.pocketHitSound.setVolume(0.12f);
			this.btnClickSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), gameActivity,
					"btn_click.ogg");
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	// ====================================================
	// UNLOAD RESOURCE FUNCTIONS
	// ====================================================
	public void unloadSplashSceneResources() {
		// The region is cleared after the atlas is unloaded, so later code that reads splashRegion
		// sees null rather than a region without texture data.
		this.splashSceneTextureAtlas.unload();
		this.splashRegion = null;

	}

	/**
	 * Frees the menu atlas. Of its region fields, only backgroundMenuSceneRegion and
	 * playMenuRegion are set to null.
	 */
	public void unloadMenuSceneResources() {
		this.menuSceneTextureAtlas.unload();
		this.backgroundMenuSceneRegion = null;
		this.playMenuRegion = null;
	}

	public void unloadScoreSceneResources() {

	}

	public void unloadSettingsSceneResources() {
		// Only the atlas is unloaded. The settings region fields keep their references.
		this.settingsSceneTextureAtlas.unload();
	}

	public void unloadModeSceneResources() {

	}

	public void unloadHelpSceneResources() {
		this.helpSceneTextureAtlas.unload();
	}

	/**
	 * Requires that loadGameSceneResources and loadAudios have both run and succeeded. Any atlas
	 * or audio field that is still null makes this method throw partway through.
	 */
	public void unloadGameSceneResources() {
		this.gameSceneAtlas1.unload();
		this.gameSceneAtlas2.unload();
		this.gameSceneAtlas3.unload();
		this.ballAtlas1.unload();
		this.ballAtlas2.unload();
		this.ballAtlas3.unload();
		// Every sound and track is stopped first, then released, then removed from its manager, so
		// nothing is still playing when its resources are freed.
		this.galleryMusic.stop();
		this.menuMusic.stop();
		this.cueHitSound.stop();
		this.ballHitSound.stop();
		this.pocketHitSound.stop();
		this.btnClickSound.stop();
		// Releasing frees the underlying audio resources. The objects are then taken off the
		// engine's managers below.
		this.galleryMusic.release();
		this.menuMusic.release();
		this.cueHitSound.release();
		this.ballHitSound.release();
		this.pocketHitSound.release();
		this.btnClickSound.release();
		// Takes the released objects off the engine's managers. The fields still point at them, so
		// loadAudios must run again before they are used.
		this.engine.getMusicManager().remove(this.galleryMusic);
		this.engine.getMusicManager().remove(this.menuMusic);
		this.engine.getSoundManager().remove(this.cueHitSound);
		this.engine.getSoundManager().remove(this.ballHitSound);
		this.engine.getSoundManager().remove(this.pocketHitSound);
		this.engine.getSoundManager().remove(this.btnClickSound);
	}

	public void unloadResultSceneResources() {
		// Frees only the result atlas. Its region fields stay assigned.
		this.resultSceneTextureAtlas.unload();
	}

	/**
	 * Stores the engine objects on the shared instance. It must be called before any loader,
	 * because every loader reads gameActivity and loadAudios reads engine.
	 */
	public static void prepareManager(Engine engine, GameActivity activity, BoundCamera camera,
			VertexBufferObjectManager vertexBufferObjectManager) {
		getInstance().engine = engine;
		getInstance().camera = camera;
		getInstance().gameActivity = activity;
		getInstance().vertexBufferObjectManager = vertexBufferObjectManager;
	}

	/**
	 * Always returns the same eagerly created instance, whether or not prepareManager has run.
	 */
	public static ResourceManager getInstance() {
		return INSTANCE;
	}

	
}
