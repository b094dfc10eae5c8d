/*
 * Runs the settings screen, the wallpaper engine and the widget in turn under Robolectric,
 * printing the state of each rather than asserting anything.
 */
package com.galranor.cube3dwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Starts the app with Robolectric standing in for Android and prints what it shows. The README's
 * start command runs it; the test command does not.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        ActivitySecond settings = Robolectric.buildActivity(ActivitySecond.class).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        // Only the screen's top-level entries are printed, not entries nested inside them.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            System.out.println("Setting: " + screen.getPreference(i).getTitle());
        }
        // The printed GLExample fields are static and are read after the engine has been made.
        WallpaperService.Engine engine = Robolectric.setupService(GLExample.class).onCreateEngine();
        System.out.println("Wallpaper read: frame " + GLExample.frameselect + ", bg " + GLExample.bgselection
                + ", star " + GLExample.starval + ", size " + GLExample.cubesizeval + ", speed " + GLExample.cubespeedval
                + ", touch " + GLExample.ontouch + ", one photo " + GLExample.singlephoto);
        // A press at (100, 400), then a move to (150, 420): a drag 50 pixels right and 20 down,
        // whose effect shows in the printed rotations.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 150, 420, 0));
        System.out.println("After a drag: xrot " + CubeRenderer.xrot + ", yrot " + CubeRenderer.yrot);
        // Destroying the engine ends its render thread.
        engine.onDestroy();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(settings));
        // Tapping the widget's image should start the settings activity, whose component is
        // printed.
        widgets.getViewFor(widgets.createWidget(PhotoCubeWidget.class, R.layout.widget)).findViewById(R.id.image).performClick();
        System.out.println("Widget tap opens: " + shadowOf(settings.getApplication()).getNextStartedActivity().getComponent());
    }
}
