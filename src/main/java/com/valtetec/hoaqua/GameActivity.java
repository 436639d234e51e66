/*
 * Runs the game's single Android screen: it owns the GL surface and draws whichever scene is
 * current on the render thread, while UI-thread input (handler messages, buttons, keys, touches
 * and lifecycle calls) changes which scene that is. The render thread reads currentState without a
 * lock, and writers change it under stateLock. Scene changes go through setCurrentState, which
 * posts an overlay message that onGameMessage turns into view visibility and ad calls. A finished
 * run arrives as a message code; finishStage stores any new best and shows the result scene, and
 * showStateScreen can start that mode again from there. onCreate must build the display sizes, the
 * game world and every scene before the surface exists, and onSurfaceCreated reloads textures
 * through a loading scene.
 */
package com.valtetec.hoaqua;

import android.app.Dialog;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvovan.AbstractGameActivity;
import com.lanvovan.Controller;
import com.lanvovan.DisplayState;
import com.lanvovan.GameScene;
import com.lanvovan.OnToggleListener;
import com.lanvovan.PreferenceUtil;
import com.lanvovan.ToggleClickListener;
import com.lanvovan.graphics.MatrixPool;
import com.lanvovan.render.GlRenderer;
import com.valtetec.a.AdManager;
import com.valtetec.hoaqua.sprites.MenuBackground;
import com.valtetec.hoaqua.sprites.PlayerActor;
import com.valtetec.hoaqua.sprites.ResultLayer;
import com.valtetec.hoaqua.sprites.ScoreChain;
import com.valtetec.hoaqua.sprites.SpriteTable;
import com.valtetec.hoaqua.sprites.SubScreen;
import com.valtetec.hoaqua.sprites.TransitionListener;
import com.valtetec.hoaqua.sprites.TreeLayer;

import org.engine.core.EngineSetup;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameActivity extends AbstractGameActivity implements GLSurfaceView.Renderer, View.OnClickListener,
        View.OnTouchListener, OnToggleListener, TransitionListener {
    /**
     * Static, so every instance of this activity shares one controller. refreshSound replaces it
     * and also copies it into the game world.
     */
    private static Controller soundPlayer = null;

    /**
     * Written only by updateTimestamp, from the result scene's timestamp.
     */
    private volatile long lastTimestamp;

    private View optionView;

    private View pauseView;
    /**
     * taskState and pipelineState each hold one of two scene classes. initStates picks the class
     * from stored progress, and showStateScreen upgrades it once the threshold is reached.
     */
    private ConveyorScreen pipelineState;
    private TreeLayer modeSelectState;
    private FruitScene taskState;
    private CountdownScreen zenState;
    /**
     * The fallback scene: setCurrentState(null) and every dead end in findMainScene resolve to it.
     */
    protected ScoreChain menuState;
    protected PlayScene classState;
    /**
     * Result scene, filled in by finishStage. Its selected mode drives the replay for messages 66
     * and 67.
     */
    protected PlayerActor resultState;
    /**
     * Entered from onSurfaceCreated to reload textures before moving on to its next scene.
     */
    private MenuBackground loadingState;
    /**
     * Pause scene. Its next scene is the frozen play scene that resume, retry and menu act on.
     */
    private ResultLayer pauseState;
    private View shakeButton;
    private View musicButton;
    protected GameManager gameWorld = null;
    protected GLSurfaceView glView = null;
    public GlRenderer glRenderer = null;
    /**
     * Volatile because onDrawFrame reads it on the render thread while UI-thread code replaces it.
     */
    protected volatile GameScene currentState = null;
    private Object stateLock = new Object();
    /**
     * Last touch point in world units, with the origin at the centre and y pointing up. Move
     * deltas are measured from it.
     */
    float touchX = 0;
    float touchY = 0;
    long frameTime2 = 0;
    private float halfHeight = 0;
    private float halfWidth = 0;
    /**
     * Swipe state carried between move events. angleThreshold is a 60 degree change of direction.
     */
    protected boolean arcActive = false;
    protected double lastAngle = 0;
    protected double angleThreshold = Math.PI / 3;
    public boolean paused = false;
    public boolean finished = false;
    /**
     * Screen pixels per world unit. onCreate sets both to the same value, and onSurfaceChanged
     * sets each from the real surface size.
     */
    private float scaleX = 1;
    private float scaleY = 1;

    public static int getZero() {
        return 0;
    }

    public static void emptyHook() {
    }

    @Override
    protected final boolean onGameMessage(Message msg) {
        // Codes 0 to 5 come from postOverlayMessage and set the overlay views for the scene just
        // shown; 35, 131, 140 and 153 end a run in one mode and map to 81, 82, 79 and 83.
        switch (msg.what) {
        case 0: {
            optionView.setVisibility(View.VISIBLE);
            shakeButton.setVisibility(View.VISIBLE);
            musicButton.setVisibility(View.VISIBLE);
            AdManager.tryShowInterstitial();
            break;
        }
        case 1: {
            optionView.setVisibility(View.VISIBLE);
            shakeButton.setVisibility(View.INVISIBLE);
            musicButton.setVisibility(View.INVISIBLE);
            AdManager.tryShowInterstitial();
            break;
        }
        case 2: {
            optionView.setVisibility(View.GONE);
            AdManager.tryShowInterstitial();
            break;
        }
        case 3: {
            optionView.setVisibility(View.GONE);
            AdManager.loadInterstitial();
            break;
        }
        case 4: {
            optionView.setVisibility(View.GONE);
            // Layer 77 overlay: sound stops and the pause buttons appear while play is suspended.
            GameActivity.soundPlayer.stop();
            pauseView.setVisibility(View.VISIBLE);
            AdManager.onGameEvent();
            AdManager.tryShowInterstitial();
            break;
        }
        case 5: {
            optionView.setVisibility(View.GONE);
            hidePauseView();
            AdManager.tryShowInterstitial();
            break;
        }
        case 8: {
            pauseGame();
            break;
        }
        case 11: {
            // Render only on request, so frames stop until something switches back to continuous
            // mode.
            this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            break;
        }
        case 17: {
            setCurrentState(modeSelectState);
            break;
        }
        case 18: {
            setCurrentState(modeSelectState);
            break;
        }
        case 19: {
            setCurrentState(modeSelectState);
            break;
        }
        case 35: {
            // Music stops before the run's result is recorded and the result scene replaces the
            // play scene.
            soundPlayer.stopMusic();
            finishStage(81);
            break;
        }
        case 40: {
            // A shake of 0 ends any screen shake started by message 42.
            glRenderer.setShake(0);
            soundPlayer.playEffect(16);
            break;
        }
        case 42: {
            glRenderer.setShake(0x3c);
            // Vibration for 580 ms happens only when the Shake preference is on; the renderer
            // shake is applied either way.
            if (PreferenceUtil.getBoolean(GameActivity.this, "Shake")) {
                Vibrator Vi = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                Vi.vibrate(580);
            }
            break;
        }
        case 66: {
            // The mode recorded by finishStage through setSelected, so this restarts the run that
            // just ended.
            this.showStateScreen(resultState.getSelected());
            break;
        }
        case 67: {
            this.showStateScreen(resultState.getSelected());
            break;
        }
        case 68: {
            setCurrentState(modeSelectState);
            break;
        }
        case 79: {
            showStateScreen(79);
            break;
        }
        case 81: {
            showStateScreen(81);
            break;
        }
        case 82: {
            showStateScreen(82);
            break;
        }
        case 83: {
            showStateScreen(83);
            break;
        }
        case 131: {
            soundPlayer.stopMusic();
            finishStage(82);
            break;
        }
        case 140: {
            soundPlayer.stopMusic();
            finishStage(79);
            break;
        }
        case 153: {
            soundPlayer.stopMusic();
            finishStage(83);
            break;
        }
        default:
            break;
        }
        return false;
    }

    /**
     * Only layers 80, 84 and 85 are restarted and unfrozen. Any other scene is left as it is, so a
     * play scene frozen behind the pause scene stays frozen on resume.
     */
    private static void prepareState(GameScene state) {
        int layer = state.layer;
        if (layer == 80 || layer == 84 || layer == 85) {
            state.restart();
            state.unfreeze();
        }
    }

    /**
     * The target becomes the larger of the live score and the stored best. For example, a stored
     * 120 and a score of 90 give a target of 120, while a score of 150 gives 150.
     */
    private void syncScore(BaseGameScene scene, String key) {
        int score = PreferenceUtil.getInt(this, key);
        if (scene.getScore() > score) {
            scene.setTargetScore(scene.getScore());
        } else {
            scene.setTargetScore(score);
        }
    }

    /**
     * Layers 79 to 85 are the scenes that take touch events directly and end the walk in
     * findMainScene.
     */
    private static boolean isMainScene(int layer) {
        switch (layer) {
        case 79:
        case 80:
        case 81:
        case 82:
        case 83:
        case 84:
        case 85:
            return true;
        default:
            return false;
        }
    }

    public final GameManager getGameWorld() {
        return this.gameWorld;
    }

    /**
     * A sheet from the 480 folder, built as the subclass, is chosen when
     * PlayConstants.displayHeight is at least 480 (0x1e0); otherwise the 320 folder is used.
     * Textures are created before the sheet is handed to the game world and the renderer.
     */
    private FruitSheet createImages() {
        FruitSheet sheet = null;
        if (PlayConstants.displayHeight >= 0x1e0) {
            sheet = new FruitSpriteSheet(getResources(), "hinhanh480/");
        } else {
            sheet = new FruitSheet(getResources(), "hinhanh320/");
        }
        sheet.createTextures();
        return sheet;
    }

    /**
     * Maps a scene layer to message codes 0 to 5 for onGameMessage; layers not listed post
     * nothing. For example, layer 80 posts 0, which shows the option view with both toggle buttons
     * and tries an interstitial.
     */
    private void postOverlayMessage(int layer) {
        switch (layer) {
        case 77: {
            postMessage(4);
            break;
        }
        case 78: {
            postMessage(5);
            break;
        }
        case 79:
        case 81:
        case 82:
        case 83: {
            postMessage(3);
            break;
        }
        case 80: {
            postMessage(0);
            break;
        }
        case 84: {
            postMessage(1);
            break;
        }
        case 85: {
            postMessage(2);
            break;
        }
        default:
            break;
        }
    }

    /**
     * A null scene means the menu. When the layer changes, the old scene is frozen and exited, then
     * the new one is restarted and unfrozen. When the layer stays the same, only the
     * reference and overlay change.
     */
    private void setCurrentState(GameScene scene) {
        if (scene == null) {
            scene = this.menuState;
        }
        // Held for the whole swap, so other writers that take stateLock cannot replace the scene
        // partway through.
        synchronized (stateLock) {
            GameScene prev = currentState;
            // With no previous scene there is nothing to freeze or exit.
            if (prev == null) {
                scene.restart();
                scene.unfreeze();
                this.currentState = scene;
                this.postOverlayMessage(scene.layer);
                return;
            }
            if (prev.layer == scene.layer) {
                this.currentState = scene;
                this.postOverlayMessage(scene.layer);
                return;
            }
            prev.freeze();
            prev.onExit();
            scene.restart();
            scene.unfreeze();
            this.currentState = scene;
            this.postOverlayMessage(scene.layer);
        }
    }

    /**
     * Unlike setCurrentState, the previous scene is neither frozen nor exited here. The menu is
     * always restarted and unfrozen and its overlay posted.
     */
    private void showMenu() {
        synchronized (stateLock) {
            this.currentState = this.menuState;
        }
        this.menuState.restart();
        this.menuState.unfreeze();
        this.postOverlayMessage(this.menuState.layer);
    }

    private void showStateScreen(int state) {
        // An interstitial is loaded before every restart of a mode, including unknown modes that
        // then do nothing.
        AdManager.loadInterstitial();
        switch (state) {
        case 79: {
            // Both locals point at the same taskState, so the instanceof check tests the current
            // task scene's class.
            final GameScene scene = this.taskState;
            final FruitScene taskState = this.taskState;
            // Stage count is getStageIndex() plus 1, so getStageIndex() of 9 counts as stage 10
            // and swaps the ResultScreen for a FruitScene, as initStates does for a stored stage
            // of 10.
            if (taskState.getStageIndex() + 1 >= 10.0f && scene instanceof ResultScreen) {
                this.taskState = new FruitScene(this.gameWorld);
            }
            this.setCurrentState(this.taskState);
            break;
        }
        case 82: {
            // The scene starts with its target set to the higher of its score and the stored best.
            this.syncScore(this.zenState, "zen_highscore");
            this.setCurrentState(this.zenState);
            break;
        }
        case 81: {
            this.syncScore(this.classState, "class_highscore");
            this.setCurrentState(this.classState);
            break;
        }
        case 83: {
            this.syncScore(this.pipelineState, "pipeline_highscore");
            // For example, a stored best of 130 gives a target of 130. If the scene is still a
            // TutorialScene, a new ConveyorScreen replaces it and carries the 130 over.
            final int progress = this.pipelineState.getTargetScore();
            if (progress >= 100.0f && this.pipelineState instanceof TutorialScene) {
                (this.pipelineState = new ConveyorScreen(this.gameWorld)).setTargetScore(progress);
            }
            this.setCurrentState(this.pipelineState);
            break;
        }
        default:
            break;
        }
    }

    private void hidePauseView() {
        this.pauseView.setVisibility(View.GONE);
    }

    /**
     * Any mode other than 79, 81, 82 or 83 keeps the class defaults. A new best is stored only when
     * it is strictly higher, and the old best is passed to the result screen as its counter.
     */
    private void finishStage(final int mode) {
        this.resultState.setNewBest(false);
        // These defaults apply to any unlisted mode, so such a mode is scored against the class
        // best.
        String key = "class_highscore";
        int score = this.classState.getScore();
        switch (mode) {
        case 79: {
            key = "task_maxstage";
            // Task mode is ranked by the stage reached rather than by points.
            score = this.taskState.getStageIndex() + 1;
            break;
        }
        case 82: {
            key = "zen_highscore";
            score = this.zenState.getScore();
            break;
        }
        case 81: {
            key = "class_highscore";
            score = this.classState.getScore();
            break;
        }
        case 83: {
            key = "pipeline_highscore";
            score = this.pipelineState.getScore();
            break;
        }
        default:
            break;
        }
        // For example, with an old best of 50 and a score of 72, 72 is stored, the new-best flag
        // is set, and 50 still goes to the result screen.
        final int oldBest = PreferenceUtil.getInt(this, key);
        if (score > oldBest) {
            this.resultState.setNewBest(true);
            PreferenceUtil.putInt(this, key, score);
        }
        this.resultState.setScore(score);
        AdManager.onGameEvent();
        this.resultState.setOldBest(oldBest);
        // Remembered so that messages 66 and 67 can restart the same mode through showStateScreen.
        this.resultState.setSelected(mode);
        final long currentTimeMillis = System.currentTimeMillis();
        this.resultState.setTimestamp(currentTimeMillis);
        this.resultState.unpause();
        this.updateTimestamp();
        // setCurrentState freezes and exits the play scene, because the result layer differs from
        // it.
        this.setCurrentState(this.resultState);
    }

    /**
     * Acts only when the main scene behind the current one is a play mode (79, 81, 82 or 83). That
     * scene is frozen rather than exited, so resume can continue it. The pause scene is installed
     * directly instead of through setCurrentState, so the play scene is not restarted.
     */
    private void pauseGame() {
        synchronized (this) {
            GameScene currentScene = this.currentState;
            final GameScene activeState = findMainScene(currentScene);
            if (this.isPlayMode(activeState.layer)) {
                activeState.freeze();
                this.pauseState.setNext(activeState);
                this.pauseState.requestReset();
                synchronized (this.stateLock) {
                    this.currentState = this.pauseState;
                }
                this.postOverlayMessage(this.pauseState.layer);
            }
        }
    }

    /**
     * The old controller is stopped only when a different one comes back, so getting the same
     * instance again does not stop it. The game's sound player is pointed at the new controller
     * first.
     */
    private void refreshSound() {
        // The previous controller is kept so it can be stopped after the new one is installed.
        final Controller activeController = GameActivity.soundPlayer;
        final Controller controller = SoundManager.getInstance(this,
                PreferenceUtil.getBoolean(this, "sound"));
        GameActivity.soundPlayer = controller;
        this.gameWorld.soundPlayer = GameActivity.soundPlayer;
        if (activeController != null && activeController != controller) {
            activeController.stop();
        }
        if (controller != null) {
            controller.start();
        }
    }

    private void updateTimestamp() {
        final long timestamp = this.resultState.getTimestamp();
        if (timestamp != this.lastTimestamp) {
            this.lastTimestamp = timestamp;
        }
    }

    /**
     * Needs gameWorld, so onCreate calls it after building the world. A stored task stage of 10 or
     * more selects FruitScene, and a stored pipeline best of 100 or more selects ConveyorScreen.
     * The last step makes the menu current with its overlay.
     */
    private void initStates() {
        this.classState = new PlayScene(this.gameWorld);
        this.zenState = new CountdownScreen(this.gameWorld);
        if (PreferenceUtil.getInt(this, "task_maxstage") >= 10.0f) {
            this.taskState = new FruitScene(this.gameWorld);
        } else {
            this.taskState = new ResultScreen(this.gameWorld);
        }
        if (PreferenceUtil.getInt(this, "pipeline_highscore") >= 100.0f) {
            this.pipelineState = new ConveyorScreen(this.gameWorld);
        } else {
            this.pipelineState = new TutorialScene(this.gameWorld);
        }
        this.menuState = new ScoreChain(this.gameWorld, this);
        this.modeSelectState = new TreeLayer(this.gameWorld);
        this.resultState = new PlayerActor(this.gameWorld);
        this.loadingState = new MenuBackground(this);
        this.pauseState = new ResultLayer(this);
        this.setCurrentState(this.menuState);
    }

    @Override
    public final void onToggle(final View view, final boolean b) {
        switch (view.getId()) {
        case R.id.music_bt: {
            PreferenceUtil.putBoolean(GameActivity.this, "sound", b);
            this.refreshSound();
            break;
        }
        case R.id.shake_bt: {
            PreferenceUtil.putBoolean(GameActivity.this, "Shake", b);
            break;
        }
        default:
            break;
        }
    }

    @Override
    public final void onTransition(final GameScene from, final GameScene to) {
        if (to == null) {
            synchronized (this.stateLock) {
                this.currentState = this.menuState;
                this.menuState.restart();
            }
            return;
        }
        switch (from.layer) {
        case 78: {
            if (to.layer == 78) {
                this.showMenu();
                return;
            }
            break;
        }
        case 77: {
            if (to.layer == 78 || to.layer == 77) {
                this.showMenu();
                return;
            }
            break;
        }
        default: {
            this.showMenu();
            return;
        }
        }
        // Restarts and unfreezes the target only if it is on layer 80, 84 or 85.
        prepareState(to);
        synchronized (this.stateLock) {
            this.currentState = to;
        }
        this.postOverlayMessage(to.layer);
    }

    // Follows the chain of sub screens until a playable or result screen is found, else the menu.
    private GameScene findMainScene(GameScene start) {
        while (start != null) {
            if (isMainScene(start.layer)) {
                return start;
            }
            final GameScene scene = ((SubScreen) start).getNext();
            switch (start.layer) {
            case 77: {
                if (scene != null && isMainScene(scene.layer)) {
                    return scene;
                }
                return this.menuState;
            }
            case 78: {
                if (scene == null) {
                    return this.menuState;
                }
                if (isMainScene(scene.layer)) {
                    return scene;
                }
                if (scene.layer == 77) {
                    start = scene;
                    continue;
                }
                return this.menuState;
            }
            default: {
                return this.menuState;
            }
            }
        }
        return this.menuState;
    }

    /**
     * Narrower than isMainScene: 80, 84 and 85 take touches but cannot be paused.
     */
    private static boolean isPlayMode(int layer) {
        switch (layer) {
        case 79:
        case 81:
        case 82:
        case 83:
            return true;
        default:
            return false;
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        case R.id.pauseview_resume: {
            final GameScene activeState = findMainScene(this.pauseState);
            activeState.unfreeze();
            synchronized (this.stateLock) {
                this.currentState = activeState;
            }
            this.setCurrentState(activeState);
            break;
        }
        case R.id.pauseview_retry: {
            final GameScene activeState = findMainScene(this.pauseState);
            activeState.onExit();
            // Retry exits and restarts the paused run, so its progress is discarded rather than
            // resumed.
            activeState.restart();
            activeState.unfreeze();
            synchronized (this.stateLock) {
                this.currentState = activeState;
            }
            this.setCurrentState(activeState);
            break;
        }
        case R.id.pauseview_menu: {
            final GameScene activeState = findMainScene(this.pauseState);
            activeState.onExit();
            this.menuState.restart();
            this.menuState.unfreeze();
            synchronized (this.stateLock) {
                this.currentState = activeState;
            }
            this.setCurrentState(this.menuState);
            break;
        }
        case R.id.option_view: {
            // Returning here skips the shared tail below, so a tap on the option view leaves the
            // pause view, sound and render mode as they are.
            return;
        }
        }
        // This undoes what overlay message 4 and onPause did: the pause view is hidden, the sound
        // restarts and frames render continuously again.
        this.hidePauseView();
        GameActivity.soundPlayer.start();
        this.glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.game);
        AdManager.init(this);
        this.optionView = this.findViewById(R.id.option_view);
        this.musicButton = this.optionView.findViewById(R.id.music_bt);
        new ToggleClickListener(this.musicButton, R.drawable.amthanho, R.drawable.amthanhc, this).setOn(PreferenceUtil
                .getBoolean(this, "sound"));
        this.shakeButton = this.optionView.findViewById(R.id.shake_bt);
        new ToggleClickListener(this.shakeButton, R.drawable.shake_open, R.drawable.shake_close, this).setOn(PreferenceUtil
                .getBoolean(this, "Shake"));
        (this.pauseView = this.findViewById(R.id.pauseview)).findViewById(R.id.pauseview_menu).setOnClickListener(this);
        this.pauseView.findViewById(R.id.pauseview_resume).setOnClickListener(this);
        this.pauseView.findViewById(R.id.pauseview_retry).setOnClickListener(this);
        final DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Always treat the display as landscape.
        final int max = Math.max(outMetrics.widthPixels, outMetrics.heightPixels);
        final int min = Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
        outMetrics.widthPixels = max;
        outMetrics.heightPixels = min;
        // The world is always 320 units high and as wide as the aspect ratio allows. For example,
        // 1280 by 720 pixels gives a scaleY of 2.25, a worldWidth of 568 (568.9 truncated) and a
        // scaleX of 1.775.
        DisplayState.scaleY = outMetrics.heightPixels / 320.0f;
        DisplayState.worldHeight = 320;
        DisplayState.worldWidth = (int) (outMetrics.widthPixels / DisplayState.scaleY);
        DisplayState.scaleX = DisplayState.worldWidth / (float) DisplayState.worldHeight;
        DisplayState.surfaceHeight = DisplayState.worldHeight;
        DisplayState.surfaceWidth = DisplayState.worldWidth;
        DisplayState.displayHeight = outMetrics.heightPixels;
        DisplayState.displayWidth = outMetrics.widthPixels;
        // Until onSurfaceChanged runs, touches use the same pixels-per-unit on both axes.
        this.scaleX = DisplayState.scaleY;
        this.scaleY = DisplayState.scaleY;
        this.halfHeight = PlayConstants.worldHeight / 2;
        this.halfWidth = PlayConstants.worldWidth / 2;
        EngineSetup.init();
        MatrixPool.createInstance();
        // Order matters: the game world needs the handler, the sprite table and the images,
        // refreshSound writes into the world, and initStates needs both. The GL view is created
        // last, so renderer callbacks find every scene already built.
        final FruitSheet images = this.createImages();
        final SpriteTable loadAll = new SpriteTable();
        loadAll.loadAll(this.getResources());
        this.gameWorld = new GameManager(this, this.handler, loadAll, images);
        this.glRenderer = new GlRenderer(images);
        this.refreshSound();
        this.initStates();
        (this.glView = new GLSurfaceView(this)).setRenderer(this);
        this.glView.setOnTouchListener(this);
        this.glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        ((LinearLayout) this.findViewById(R.id.glview_wrap)).addView(this.glView);
        // Ice Cream Sandwich and later: low profile dims the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.glView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        switch (id) {
        default: {
            return super.onCreateDialog(id);
        }
        case 1111: {
            return super.onCreateDialog(id);
        }
        }
    }

    @Override
    protected void onDestroy() {
        // The sound manager's thread is stopped after the activity is torn down.
        super.onDestroy();
        SoundManager.stopThread();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        final GameScene currentState = this.currentState;
        if (currentState != null) {
            // Frame pacing: the thread sleeps for frameInterval minus the time since the last
            // frame, and never less than 2 ms. For example, if frameInterval were 33 and 10 ms had
            // passed, it would sleep 23 ms.
            frameTime = System.currentTimeMillis() - elapsed;
            final long max = Math.max(2L, frameInterval - frameTime);
            try {
                Thread.sleep(max);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            elapsed = System.currentTimeMillis();
            // Only the depth buffer is cleared each frame, to 1.0.
            glRenderer.gl.glClearDepthf(1.0f);
            glRenderer.gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
            final GlRenderer renderer = this.glRenderer;
            final float width = PlayConstants.worldWidth;
            final float height = PlayConstants.worldHeight;
            final float halfW = width / 2.0f;
            final float halfH = height / 2.0f;
            // Orthographic projection centred on the design area.
            renderer.gl.glMatrixMode(GL10.GL_PROJECTION);
            renderer.gl.glLoadIdentity();
            // The depth range runs from -2000 to 210 so that scenes can layer sprites along z.
            renderer.gl.glOrthof(-halfW, halfW, -halfH, halfH, -2000.0f, 210.0f);
            renderer.gl.glMatrixMode(GL10.GL_MODELVIEW);
            renderer.gl.glLoadIdentity();
            // A scene that is not frozen is stepped on the render thread before each draw, after the
            // game clock ticks.
            if (currentState.isFrozen()) {
                currentState.draw(glRenderer);
            } else {
                glRenderer.prepareFrame(this.gameWorld);
                GameScene.tickClock(this.gameWorld);
                currentState.update(this.gameWorld);
                currentState.draw(glRenderer);
            }
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // The search and menu keys are swallowed. Only the back key is handled further.
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        // In a play mode, back pauses the run; on layers 84 and 85 it returns to the menu; on 77
        // it is swallowed. On 80 it asks to confirm exit and also passes the key on to the
        // superclass, as it does for every other layer.
        final GameScene currentState = this.currentState;
        if (currentState != null) {
            switch (currentState.layer) {
            case 79:
            case 83:
            case 82:
            case 81: {
                this.pauseGame();
                return true;
            }
            case 84: {
                this.setCurrentState(this.menuState);
                return true;
            }
            case 85: {
                this.setCurrentState(this.menuState);
                return true;
            }
            case 77: {
                return true;
            }
            case 80: {
                AdManager.confirmExit();
                break;
            }
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        this.glView.onPause();
        GameScene currentState = this.currentState;
        synchronized (this) {
            GameScene currentScene = this.currentState;
            final GameScene activeState = findMainScene(currentScene);
            if (isPlayMode(activeState.layer)) {
                activeState.freeze();
                this.pauseState.setNext(activeState);
                this.pauseState.requestReset();
                synchronized (this.stateLock) {
                    this.currentState = this.pauseState;
                }
            }
        }
        GameActivity.soundPlayer.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final GameScene currentState = this.currentState;
        if (currentState != null) {
            prepareState(currentState);
            this.postOverlayMessage(currentState.layer);
        }
        GameActivity.soundPlayer.start();
        this.glView.onResume();
        this.glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        this.glRenderer.gl = gl;
        GlRenderer.setViewport(gl, width, height);
        DisplayState.setSurfaceSize(width, height);
        this.scaleX = width / (float) DisplayState.worldWidth;
        this.scaleY = height / (float) DisplayState.worldHeight;
    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig eglConfig) {
        this.glRenderer.gl = gl;
        this.glRenderer.init(gl);
        this.postOverlayMessage(78);
        synchronized (this) {
            // Under stateLock too, so a scene change from the UI thread is not lost in between.
            synchronized (this.stateLock) {
                GameScene currentState = this.currentState;
                if (currentState == null) {
                    currentState = this.menuState;
                } else if (!isMainScene(currentState.layer) && currentState.layer != 77) {
                    currentState = this.findMainScene(currentState);
                }
                GameScene menuState = currentState;
                if (currentState == null) {
                    menuState = this.menuState;
                }
                // Textures are reloaded through the loading screen, which then moves on to the saved scene.
                this.loadingState.setNext(menuState);
                this.loadingState.loadTextures(gl, this.getResources());
                this.currentState = this.loadingState;
            }
        }
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        final GameScene currentState = this.currentState;
        // Scenes other than the main ones get the position recorded but no event.
        if (currentState != null && !isMainScene(currentState.layer)) {
            this.touchX = motionEvent.getX() / this.scaleX - this.halfWidth;
            this.touchY = -motionEvent.getY() / this.scaleY + this.halfHeight;
        } else {
            final GameScene currentState2 = this.currentState;
            switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.touchX = motionEvent.getX() / this.scaleX - this.halfWidth;
                this.touchY = -motionEvent.getY() / this.scaleY + this.halfHeight;
                if (currentState2 != null) {
                    // The action codes passed to scenes are 0 for down, 2 for move and 1 for up or
                    // cancel.
                    currentState2.onTouchEvent(this.touchX, this.touchY, 0);
                    break;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = motionEvent.getX() / this.scaleX - this.halfWidth;
                final float y = -motionEvent.getY() / this.scaleY + this.halfHeight;
                // Locks on the activity, the same monitor as pauseGame and onPause, while the
                // swipe state is read and updated.
                synchronized (this) {
                    float dx = x - this.touchX;
                    float dy = y - this.touchY;
                    final double lengthSquared = Math.pow(dx, 2.0) + Math.pow(dy, 2.0);
                    // Moves shorter than 8 units are ignored.
                    if (!(lengthSquared < 64.0)) {
                        final double length = Math.sqrt(lengthSquared);
                        int sign = 1;
                        if (dy < 0.0f) {
                            sign = -1;
                        }
                        // acos gives the angle from the +x axis in 0 to PI, and it is negated for
                        // downward moves, which covers (-PI, PI].
                        double angle = Math.acos(dx / length);
                        if (sign < 0) {
                            angle = -angle;
                        }
                        // Measured from straight up and wrapped back into (-PI, PI]. A rightward
                        // swipe gives -PI/2, and a swipe just below leftward (angle near -PI)
                        // wraps to about PI/2.
                        final double upAngle = angle - Math.PI / 2.0;
                        double direction;
                        if (upAngle < -Math.PI) {
                            direction = upAngle + 2 * Math.PI;
                        } else {
                            direction = upAngle;
                        }
                        // Pick a slash sound by swipe length and change of direction.
                        int sound = -1;
                        // Strokes of 8 to 20 units end any arc and play no sound, but they still
                        // spawn a blade bullet below.
                        if (length < 20.0) {
                            this.arcActive = false;
                            this.lastAngle = direction;
                        } else {
                            // The change of direction is wrapped into (-PI, PI] so that crossing
                            // the +/-PI seam is not seen as a large turn.
                            double turn = this.lastAngle - direction;
                            if (turn > Math.PI) {
                                turn -= 2 * Math.PI;
                            } else if (turn <= -Math.PI) {
                                turn += 2 * Math.PI;
                            }
                            // A new arc always sounds, with 7 or 8 depending on length, or 9 or 10
                            // if it also turns sharply. Within an arc only a sharp turn sounds.
                            // For example, with an arc active, lastAngle 0, direction PI/2 and
                            // length 70, the turn is -PI/2, which is past PI/3, so sound 10 plays.
                            if (!this.arcActive) {
                                if (Math.abs(turn) > this.angleThreshold) {
                                    if (length > 60.0) {
                                        sound = 10;
                                    } else {
                                        sound = 9;
                                    }
                                } else if (length > 60.0) {
                                    sound = 8;
                                } else {
                                    sound = 7;
                                }
                            } else if (Math.abs(turn) > this.angleThreshold) {
                                if (length > 60.0) {
                                    sound = 10;
                                } else {
                                    sound = 9;
                                }
                            }
                            this.arcActive = true;
                            this.lastAngle = direction;
                        }
                        // While spawnBlocked is set, the sound is muted but the bullet is still
                        // requested.
                        if (sound != -1 && !this.gameWorld.blade.spawnBlocked) {
                            GameActivity.soundPlayer.playEffect(sound);
                        }
                        this.gameWorld.blade.spawnBullet(x, y, (float) length, dx, dy, (float) Math.toDegrees(direction), (float) direction);
                        // The reference point moves only after an accepted move, so moves shorter
                        // than 8 units add up until they pass the threshold.
                        this.touchX = x;
                        this.touchY = y;
                    }
                }
                if (currentState2 != null) {
                    currentState2.onTouchEvent(this.touchX, this.touchY, 2);
                    break;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                this.touchX = motionEvent.getX() / this.scaleX - this.halfWidth;
                this.touchY = -motionEvent.getY() / this.scaleY + this.halfHeight;
                if (currentState2 != null) {
                    currentState2.onTouchEvent(this.touchX, this.touchY, 1);
                    break;
                }
                break;
            }
            }
        }
        return true;
    }
}
