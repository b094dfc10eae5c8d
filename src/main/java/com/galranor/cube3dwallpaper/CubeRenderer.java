package com.galranor.cube3dwallpaper;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.preference.PreferenceManager;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the chosen background and star image over the whole screen, then the cube of photos with
 * the frame over each face. It reads GLExample's settings, and acts on each flag that GLExample
 * raises at the start of the next frame, clearing it.
 */
public class CubeRenderer implements GLSurfaceView.Renderer {
    /** The GL of the live surface; null until one is created. */
    static GL10 tempgl;
    /** The last touch point, in pixels. */
    static float oldX, oldY;
    /** The cube's turn about x and about y, in degrees. */
    static float xrot, yrot;
    /** The cube's distance in front of the eye. */
    static float z = -6f;
    /** Degrees turned for each pixel dragged; zooming uses the same factor. */
    static final float TOUCH_SCALE = 0.2f;

    /** Texture slots: background, star image, frame, then the six faces' photos. */
    private static final int BG = 0, STAR = 1, FRAME = 2, PHOTO = 3;
    /** Each face's turn from the front: degrees, then the axis. */
    private static final float[][] FACES = {{0, 0, 1, 0}, {90, 0, 1, 0}, {180, 0, 1, 0},
            {270, 0, 1, 0}, {90, 1, 0, 0}, {-90, 1, 0, 0}};
    private static final int TEXTURE_SIZE = 512;

    private final int[] names = new int[PHOTO + FACES.length];
    /** The texture of each slot, 0 where it has no image. */
    private final int[] textures = new int[PHOTO + FACES.length];
    private final FloatBuffer square = buffer(-1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0);
    private final FloatBuffer squareTexture = buffer(0, 1, 1, 1, 0, 0, 1, 0);
    private float size, speed;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        tempgl = gl;
        gl.glGenTextures(names.length, names, 0);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, square);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, squareTexture);
        update(gl, true);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        GLU.gluPerspective(gl, 45f, (float) width / height, 0.1f, 100f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        update(gl, false);
        if (!GLExample.touch) {
            xrot += speed;
            yrot += speed;
        }
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        // The background and the star image fill the screen, drawn with no projection.
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        draw(gl, BG);
        draw(gl, STAR);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glPopMatrix();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glTranslatef(0, 0, z);
        gl.glRotatef(xrot, 1, 0, 0);
        gl.glRotatef(yrot, 0, 1, 0);
        gl.glScalef(size, size, size);
        // The cube is convex, so with back faces culled it needs no depth test.
        gl.glEnable(GL10.GL_CULL_FACE);
        for (int i = 0; i < FACES.length; i++) {
            gl.glPushMatrix();
            gl.glRotatef(FACES[i][0], FACES[i][1], FACES[i][2], FACES[i][3]);
            gl.glTranslatef(0, 0, 1);
            draw(gl, PHOTO + i);
            draw(gl, FRAME);
            gl.glPopMatrix();
        }
        gl.glDisable(GL10.GL_CULL_FACE);
    }

    /** Acts on each flag that GLExample raised, or on every one when all is true, and clears it. */
    private void update(GL10 gl, boolean all) {
        if (all || GLExample.reloadphotos || GLExample.singlepic) {
            GLExample.reloadphotos = GLExample.singlepic = false;
            loadPhotos(gl);
        }
        if (all || GLExample.reloadframe) {
            GLExample.reloadframe = false;
            load(gl, FRAME, image(R.array.frame_images, GLExample.frameselect));
        }
        if (all || GLExample.bgselect) {
            GLExample.bgselect = false;
            load(gl, BG, image(R.array.bg_images, GLExample.bgselection));
        }
        if (all || GLExample.starselect) {
            GLExample.starselect = false;
            load(gl, STAR, image(R.array.star_images, GLExample.starval));
        }
        if (all || GLExample.cubesize) {
            GLExample.cubesize = false;
            size = 0.7f + 0.3f * Integer.parseInt(GLExample.cubesizeval);
        }
        if (all || GLExample.cubespeed) {
            GLExample.cubespeed = false;
            speed = 0.5f + 0.5f * Integer.parseInt(GLExample.cubespeedval);
        }
    }

    /** The image at the given index of one of the settings' image arrays. */
    private static Bitmap image(int array, String index) {
        Resources res = GLExample.context.getResources();
        TypedArray images = res.obtainTypedArray(array);
        int id = images.getResourceId(Integer.parseInt(index), 0);
        images.recycle();
        return BitmapFactory.decodeResource(res, id);
    }

    /** Loads each face's photo from the address stored under its key, or bgImagePref's for all. */
    private void loadPhotos(GL10 gl) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GLExample.context);
        for (int i = 0; i < FACES.length; i++) {
            String address = prefs.getString("bgImagePref" + (GLExample.singlephoto || i == 0 ? "" : i), null);
            Bitmap photo = null;
            if (address != null) {
                try (InputStream in = GLExample.context.getContentResolver().openInputStream(Uri.parse(address))) {
                    photo = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            load(gl, PHOTO + i, photo);
        }
    }

    /** Puts the image, scaled to a power-of-two size, in the slot's texture; no image empties it. */
    private void load(GL10 gl, int slot, Bitmap image) {
        textures[slot] = image == null ? 0 : names[slot];
        if (image == null) {
            return;
        }
        gl.glBindTexture(GL10.GL_TEXTURE_2D, names[slot]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        Bitmap scaled = Bitmap.createScaledBitmap(image, TEXTURE_SIZE, TEXTURE_SIZE, true);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, scaled, 0);
        scaled.recycle();
        image.recycle();
    }

    /** Draws the square from -1 to 1 with the slot's texture, or plain where it has none. */
    private void draw(GL10 gl, int slot) {
        if (textures[slot] == 0) {
            gl.glDisable(GL10.GL_TEXTURE_2D);
        } else {
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[slot]);
        }
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }

    private static FloatBuffer buffer(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
