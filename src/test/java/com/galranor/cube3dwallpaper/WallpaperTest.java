/*
 * Runs CubeRenderer against a GL10 proxy that records each call as its name and arguments, beside
 * a GLExample engine built from preset preferences. Checks that flags raised by a setting change
 * are acted on before the screen is cleared, that the cube turns by the speed setting each frame,
 * and that drags turn or zoom it unless touch is off. The renderer's angles are static and shared
 * across tests, so each test reads them before acting and checks differences.
 */
package com.galranor.cube3dwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final List<String> calls = new ArrayList<>();
    /** Records each call; texture names are 100, 101, … in slot order. */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> {
                if (method.getName().equals("glGenTextures")) {
                    int[] names = (int[]) args[1];
                    for (int i = 0; i < names.length; i++) {
                        // Slot i gets name 100 + i, so 102 is the frame and 103 to 108 are the
                        // faces' photos.
                        names[i] = 100 + i;
                    }
                }
                calls.add(method.getName() + Arrays.toString(args));
                return null;
            });
    private final CubeRenderer renderer = new CubeRenderer();
    private SharedPreferences prefs;
    private WallpaperService.Engine engine;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Written before the engine is made, so it starts from frame 3, speed 2 and a first-face
        // photo at a bundled resource address.
        prefs.edit().putString("frame", "3").putString("cube_speed", "2")
                .putString("bgImagePref", "android.resource://com.galranor.cube3dwallpaper/drawable/ic_bg1").commit();
        engine = Robolectric.setupService(GLExample.class).onCreateEngine();
        // Loads every slot once, since update runs here with all set.
        renderer.onSurfaceCreated(gl, null);
    }

    @Test
    public void settingChangeRaisesTheFlagThatTheNextFrameActsOn() {
        assertEquals("3", GLExample.frameselect);
        prefs.edit().putString("frame", "5").commit();
        assertTrue(GLExample.reloadframe);
        calls.clear();
        renderer.onDrawFrame(gl);
        assertFalse(GLExample.reloadframe);
        // 3553 is GL_TEXTURE_2D; binding 102 is the frame reload, and it must come before glClear
        // (16384, the color buffer bit) because update runs first in onDrawFrame.
        int load = calls.indexOf("glBindTexture[3553, 102]");
        assertTrue(load >= 0 && load < calls.indexOf("glClear[16384]"));

        // Showing the wallpaper again reloads the photos: without singlephoto only the first face has one.
        prefs.edit().putBoolean("singlephoto", false).commit();
        engine.onVisibilityChanged(true);
        calls.clear();
        renderer.onDrawFrame(gl);
        // With singlephoto off, faces after the first read bgImagePref1 to bgImagePref5, which are
        // unset, so their slots empty and draw never binds 104.
        assertTrue(calls.contains("glBindTexture[3553, 103]"));
        assertFalse(calls.contains("glBindTexture[3553, 104]"));
    }

    @Test
    public void frameTurnsTheCubeAndBindsEachFace() {
        GLExample.touch = false;
        float xrot = CubeRenderer.xrot;
        calls.clear();
        renderer.onDrawFrame(gl);
        // Speed setting 2 gives 0.5 + 0.5 × 2 = 1.5 degrees per frame while not touching.
        assertEquals(xrot + 1.5f, CubeRenderer.xrot, 1e-4f);
        assertTrue(calls.contains("glRotatef[" + CubeRenderer.xrot + ", 1.0, 0.0, 0.0]"));
        assertTrue(calls.contains("glRotatef[" + CubeRenderer.yrot + ", 0.0, 1.0, 0.0]"));
        // Names 103 to 108 are bound only if every face has a photo, as loadPhotos gives each face
        // the bgImagePref photo when singlephoto is set.
        for (int face = 3; face < 9; face++) {
            assertTrue(calls.contains("glBindTexture[3553, 10" + face + "]"));
        }
    }

    @Test
    public void dragTurnsOrZoomsUnlessTouchIsOff() {
        engine.onSurfaceChanged(null, 0, 480, 800);
        float xrot = CubeRenderer.xrot, yrot = CubeRenderer.yrot, z = CubeRenderer.z;
        touch(MotionEvent.ACTION_DOWN, 100, 400);
        touch(MotionEvent.ACTION_MOVE, 120, 410);
        // The move is 20 right and 10 down; at 0.2 degrees per pixel, x turns by 10 × 0.2 = 2 and
        // y by 20 × 0.2 = 4.
        assertEquals(xrot + 2f, CubeRenderer.xrot, 1e-4f);
        assertEquals(yrot + 4f, CubeRenderer.yrot, 1e-4f);
        renderer.onDrawFrame(gl);
        // A frame during the drag adds no speed, since touch is held true.
        assertEquals(xrot + 2f, CubeRenderer.xrot, 1e-4f);
        touch(MotionEvent.ACTION_MOVE, 140, 50);
        // A move to y 50 on the 800-pixel surface set above changes z by -2 and leaves the turn
        // alone.
        assertEquals(z - 2f, CubeRenderer.z, 1e-4f);
        assertEquals(yrot + 4f, CubeRenderer.yrot, 1e-4f);
        touch(MotionEvent.ACTION_UP, 140, 50);

        prefs.edit().putBoolean("touchonoff", false).commit();
        touch(MotionEvent.ACTION_DOWN, 100, 400);
        touch(MotionEvent.ACTION_MOVE, 300, 600);
        // With touchonoff false, the large drag turns nothing and touch stays false.
        assertEquals(xrot + 2f, CubeRenderer.xrot, 1e-4f);
        assertFalse(GLExample.touch);
    }

    private void touch(int action, float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
