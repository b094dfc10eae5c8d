package com.galranor.cube3dwallpaper;

import javax.microedition.khronos.opengles.GL;

/**
 * Hook that returns the GL object to use in place of the one passed in.
 */
interface GLWrapper {
    GL wrap(GL gl);
}
