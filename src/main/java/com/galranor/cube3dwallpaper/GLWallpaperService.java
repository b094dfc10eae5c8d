package com.galranor.cube3dwallpaper;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Wallpaper service whose engines draw a CubeRenderer with OpenGL ES 1.x on a render thread of
 * their own.
 */
public abstract class GLWallpaperService extends WallpaperService {
    /** Height of the wallpaper surface in pixels, as last reported. */
    static int surfaceHeight;

    public class GLEngine extends Engine {
        private final GLView view = new GLView();

        public GLEngine() {
            view.setRenderer(new CubeRenderer());
        }

        /** The renderer is given wrapper.wrap(gl) in place of the surface's GL. */
        public void setGLWrapper(GLWrapper wrapper) {
            view.setGLWrapper(wrapper::wrap);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            surfaceHeight = height;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            view.end();
        }

        /**
         * A GLSurfaceView whose holder is the engine's: it adds itself to that holder's
         * callbacks, so the engine's surface events reach its render thread.
         */
        private class GLView extends GLSurfaceView {
            GLView() {
                super(GLWallpaperService.this);
            }

            @Override
            public SurfaceHolder getHolder() {
                return getSurfaceHolder();
            }

            /** Ends the render thread. */
            void end() {
                onDetachedFromWindow();
            }
        }
    }
}
