package com.galranor.cube3dwallpaper;

public class Orientations {

    public enum Orientation {
        Ordered, Disordered;

        /**
         * 0 gives Ordered and 1 gives Disordered. Any other index throws
         * IndexOutOfBoundsException.
         */
        public static Orientation fromIndex(int index) {
            Orientation[] orientations = Orientation.values();

            if (index < 0 || index >= orientations.length) {
                throw new IndexOutOfBoundsException();
            }

            return orientations[index];
        }
    }

}
