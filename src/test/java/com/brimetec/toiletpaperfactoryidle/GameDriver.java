package com.brimetec.toiletpaperfactoryidle;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.SnapshotArray;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

/**
 * Starts the game as Android does (AndroidLauncher) and drives it in place of the GL thread, which
 * never gets a surface under Robolectric: the renderer callbacks run from the test thread, each
 * frame 1/30 s apart, and touches go through the game's view.
 */
public class GameDriver {
    /**
     * Game time each frame advances by; run(1f) is 30 frames.
     */
    public static final float FRAME = 1f / 30f;
    private static final int SCREEN_WIDTH = 1080;
    private static final int SCREEN_HEIGHT = 2220;

    /**
     * Only glGetString answers: GL_VERSION reads as OpenGL ES 2.0 and every other string is empty.
     * Every other GL call returns null, so nothing is drawn.
     */
    private static final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) ->
                    method.getName().equals("glGetString")
                            ? ((int) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "") : null);

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;

    private GameDriver() throws Exception {
        // A new start is a new process for the game's singletons.
        Field instance = GamePreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Every media source reports 1000 ms length and no preparation delay, so the game's sounds
        // prepare at once under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        // The callbacks the GL thread would make once a surface exists, here with a 1080 x 2220
        // screen.
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /** Starts the app and draws frames until the loading screen has handed over, or gives up. */
    public static GameDriver start() throws Exception {
        GameDriver driver = new GameDriver();
        // At most 300 frames, 10 s of game time. It stops early once the loading screen is gone or
        // the privacy modal's Accept shows.
        for (int i = 0; i < 300 && driver.screen() instanceof com.brimetec.toiletpaperfactoryidle.loading.LoadingScreen
                && driver.findText("Accept") == null; i++) {
            driver.frame();
        }
        // Lets a modal that opened finish sliding in.
        driver.run(1f);
        return driver;
    }

    /** Starts the app with the privacy policy already accepted, so it goes straight into the game. */
    public static GameDriver startAccepted() throws Exception {
        prefs().edit().putBoolean("privacyPolicyAccepted", true).commit();
        return start();
    }

    public void frame() {
        try {
            // Dating the last frame one FRAME back makes onDrawFrame see a delta near 1/30 s,
            // however much real time passed since the previous call.
            Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            last.setAccessible(true);
            last.setLong(graphics, System.nanoTime() - (long) (FRAME * 1e9));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        graphics.onDrawFrame(gl10);
        // Runs what the frame posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) frame();
    }

    /** Draws frames for the given game time, in seconds. */
    public void run(float seconds) {
        // Rounds up, so it never runs short: 1 s is 30 frames, 0.05 s is 2.
        frames((int) Math.ceil(seconds / FRAME));
    }

    /** Draws frames while the given wall-clock time passes, for the game's timers. */
    public void waitReal(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            frame();
            // Real sleep, so wall-clock timers move. The extra frame after the loop lets a timer
            // due at the deadline be seen.
            Thread.sleep(20);
        }
        frame();
    }

    public Screen screen() {
        return ((Game) activity.getApplicationListener()).getScreen();
    }

    public Stage stage() {
        return field(screen(), "stage");
    }

    /** The value of an object's private field. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }


    public <T extends Actor> T find(String name) {
        return stage().getRoot().findActor(name);
    }

    /** The first visible label on the stage whose text is exactly this. */
    public Label findText(String text) {
        // The first in all()'s depth-first order.
        for (Actor actor : all(stage().getRoot())) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text) && shown(actor)) {
                return (Label) actor;
            }
        }
        return null;
    }

    /** Every text shown on the stage, joined, for checks on what the player reads. */
    public String texts() {
        return texts(stage().getRoot());
    }

    /** Every text shown inside this group, one a line. */
    public static String texts(Group group) {
        StringBuilder builder = new StringBuilder();
        for (Actor actor : all(group)) {
            if (actor instanceof Label && shown(actor)) builder.append(((Label) actor).getText()).append('\n');
        }
        return builder.toString();
    }

    /** The first actor of this class on the stage, or null. */
    public <T extends Actor> T findOf(Class<T> type) {
        return findOf(stage().getRoot(), type);
    }

    /** The first actor of this type inside the group, or null. */
    public static <T extends Actor> T findOf(Group group, Class<T> type) {
        for (Actor actor : all(group)) {
            if (type.isInstance(actor)) return type.cast(actor);
        }
        return null;
    }

    /** The game's State, held privately by the GamePlayScreen. */
    public State state() {
        return field(screen(), "state");
    }

    /** The game's saved preferences, as Android keeps them (to set saved state before a start). */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constants.preferencesKey, Context.MODE_PRIVATE);
    }

    /**
     * Depth-first: each child, then its descendants. The group itself is not included.
     */
    public static List<Actor> all(Group group) {
        List<Actor> actors = new ArrayList<>();
        SnapshotArray<Actor> children = group.getChildren();
        for (Actor child : children) {
            actors.add(child);
            if (child instanceof Group) actors.addAll(all((Group) child));
        }
        return actors;
    }

    private static boolean shown(Actor actor) {
        // Shown only if the actor and every ancestor are visible and it sits on a stage.
        for (Actor a = actor; a != null; a = a.getParent()) {
            if (!a.isVisible()) return false;
        }
        return actor.getStage() != null;
    }

    public void click(String name) {
        Actor actor = find(name);
        if (actor == null) throw new AssertionError("no actor named " + name);
        click(actor);
    }

    public void clickText(String text) {
        Label label = findText(text);
        if (label == null) throw new AssertionError("no text " + text + " in\n" + texts());
        click(label);
    }

    /** Scrolls the actor into view, then touches its centre, which must be on the screen, through the game's view. */
    public void click(Actor actor) {
        // Every enclosing ScrollPane scrolls, innermost first. updateVisualScroll jumps there
        // rather than animating.
        for (Actor a = actor.getParent(); a != null; a = a.getParent()) {
            if (a instanceof ScrollPane) {
                ScrollPane pane = (ScrollPane) a;
                Vector2 inPane = actor.localToAscendantCoordinates(pane.getActor(), new Vector2());
                pane.scrollTo(inPane.x, inPane.y, actor.getWidth(), actor.getHeight(), false, true);
                pane.updateVisualScroll();
            }
        }
        // Lays out the new scroll before the position is read.
        frame();
        Vector2 point = stage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2f, actor.getHeight() / 2f)));
        // Checked against the fixed screen size.
        if (point.x < 0 || point.x > SCREEN_WIDTH || point.y < 0 || point.y > SCREEN_HEIGHT) {
            throw new AssertionError(actor + " is off the screen at " + point);
        }
        // libGDX handles Android touches in the next onDrawFrame. A frame between down and up, and
        // two after, let the click and its effects run before the caller checks.
        touch(MotionEvent.ACTION_DOWN, point);
        frame();
        touch(MotionEvent.ACTION_UP, point);
        frames(2);
    }

    private void touch(int action, Vector2 point) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, point.x, point.y, 0);
        graphics.getView().dispatchTouchEvent(event);
        // Returns the event to Android's pool once dispatched.
        event.recycle();
    }

    /**
     * Pauses the activity. libGDX hands the game's pause to the GL thread's event queue, which runs
     * it there, and returns as soon as that starts; an event queued after it marks its end.
     */
    public void pause() throws InterruptedException {
        controller.pause();
        CountDownLatch paused = new CountDownLatch(1);
        ((GLSurfaceView) graphics.getView()).queueEvent(paused::countDown);
        if (!paused.await(5, TimeUnit.SECONDS)) throw new AssertionError("game did not pause");
        // One frame after the pause runs what it left on the main looper.
        frame();
    }

    public void resume() {
        controller.resume();
        frames(2);
    }
}
