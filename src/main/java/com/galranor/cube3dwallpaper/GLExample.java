package com.galranor.cube3dwallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Live wallpaper service. Settings sit in static fields, so every engine it creates shares one set
 * of values.
 */
public class GLExample extends GLWallpaperService {

    static String frameselect, starval, bgselection;
    static String cubesizeval, cubespeedval;
    static Boolean ontouch, touch = false, singlephoto;
    public static final String SHARED_PREFS_NAME="flicker";
    public static Context context;

    /**
     * These flags are only ever set to true in this file, when a setting or the visibility
     * changes.
     */
    static Boolean reloadphotos = false;
    static Boolean bgselect = false;
    static Boolean cubesize = false;
    static Boolean cubespeed = false;
    static Boolean reloadframe = false;
    static Boolean singlepic = false;

    static {
        ontouch = true;
        singlephoto = true;
    }
    static Boolean starselect = false;

    private SharedPreferences pref;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is kept here so static code can reach it without holding the
        // service itself.
        context = this.getApplicationContext();
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new CubeEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class CubeEngine extends GLEngine implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

        CubeEngine()
        {
            // Registers for setting changes, then reads every stored value. Missing strings
            // default to "0" and missing booleans to true.
            pref= PreferenceManager.getDefaultSharedPreferences(GLExample.this);
            pref.registerOnSharedPreferenceChangeListener(this);
            // With a null key the handler changes nothing; the reads below do the loading.
            this.onSharedPreferenceChanged(pref, null);
            frameselect = pref.getString("frame", "0");
            bgselection = pref.getString("bg", "0");
            cubesizeval = pref.getString("cube_size", "0");
            cubespeedval = pref.getString("cube_speed", "0");
            starval = pref.getString("star", "0");
            ontouch = pref.getBoolean("touchonoff", true);
            singlephoto = pref.getBoolean("singlephoto", true);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            setTouchEventsEnabled(true);// enable touch
            // Reads everything again, so a change made between construction and surface creation
            // is not lost.
            pref=PreferenceManager.getDefaultSharedPreferences(GLExample.this);
            pref.registerOnSharedPreferenceChangeListener(this);
            this.onSharedPreferenceChanged(pref, null);
            frameselect = pref.getString("frame", "0");
            bgselection = pref.getString("bg", "0");
            cubesizeval = pref.getString("cube_size", "0");
            cubespeedval = pref.getString("cube_speed", "0");
            starval = pref.getString("star", "0");
            ontouch = pref.getBoolean("touchonoff", true);
            singlephoto = pref.getBoolean("singlephoto", true);

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            pref.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {

            if (preference.getKey().equals("bgImagePref")) {
               reloadphotos = true;
            } else if (preference.getKey().equals("bgImagePref1")) {
                reloadphotos = true;
            } else if (preference.getKey().equals("bgImagePref2")) {
                reloadphotos = true;
            } else if (preference.getKey().equals("bgImagePref3")) {
                reloadphotos = true;
            } else if (preference.getKey().equals("bgImagePref4")) {
                reloadphotos = true;
            } else if (preference.getKey().equals("bgImagePref5")) {
                reloadphotos = true;
            } else if (preference.getKey().equals("singlephoto")) {
                singlepic = true;
            } else if (preference.getKey().equals("multiphoto")) {
                singlepic = true;
            }

            return true;
        }

        @Override
        public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {

            if(key != null) {

                if (key.equals("frame")) {
                    if(CubeRenderer.tempgl !=null)
                        reloadframe = true;
                    frameselect = sharedPreferences.getString(key, "0");
                }
                if(key.equals("bg")) {
                    if(CubeRenderer.tempgl !=null)
                        bgselect = true;
                    bgselection = sharedPreferences.getString(key, "0");
                }
                if(key.equals("star")) {
                    if(CubeRenderer.tempgl !=null)
                    starselect = true;
                    starval = sharedPreferences.getString(key, "0");
                }

                if(key.equals("cube_size")) {
                    cubesize = true;
                    cubesizeval = sharedPreferences.getString(key, "0");
                }
                if(key.equals("cube_speed")) {
                    cubespeed = true;
                    cubespeedval = sharedPreferences.getString(key, "0");
                }
                if(key.equals("touchonoff")) {
                    ontouch = sharedPreferences.getBoolean(key, true);
                }
                if(key.equals("singlephoto")) {
                    singlephoto = sharedPreferences.getBoolean(key, true);
                }
            }
        }

        /**
         * Left empty, so scrolling between home screens does not move the cube.
         */
        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep, int xPixelOffset,
                                     int yPixelOffset) {
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                                     int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);

        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            float x = event.getX();
            float y = event.getY();

            if(ontouch) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Movement since the last recorded point, in pixels.
                    float dx = x - CubeRenderer.oldX;
                    float dy = y - CubeRenderer.oldY;
                    // dragging in the top tenth of the screen zooms, elsewhere rotates
                    if (y < GLWallpaperService.surfaceHeight / 10) {
                        // Only horizontal movement counts here: a 20 px drag changes z by
                        // TOUCH_SCALE * 10.
                        CubeRenderer.z -= (CubeRenderer.TOUCH_SCALE * dx)/2.0F;
                    } else {
                        // Vertical drag turns the cube about the x axis and horizontal drag about
                        // the y axis.
                        CubeRenderer.xrot += CubeRenderer.TOUCH_SCALE * dy;
                        CubeRenderer.yrot += CubeRenderer.TOUCH_SCALE * dx;
                    }
                }
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    touch=true;
                }
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    touch=false;
                }
                // Updated on every event, DOWN included, so the first MOVE is measured from the
                // press point. While touch is off it is not updated, so the first drag after
                // turning it back on starts from an old point.
                CubeRenderer.oldX = x;
                CubeRenderer.oldY = y;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Raised on both showing and hiding, but only once tempgl exists.
            if(CubeRenderer.tempgl !=null) {
                reloadphotos = true;
            }

        }
    }
}
