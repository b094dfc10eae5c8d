/*
 * Checks that fromIndex maps 0 and 1 to the two orientations and rejects 2.
 */
package com.galranor.cube3dwallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OrientationsTest {
    @Test
    public void fromIndexGivesEachOrientationAndThrowsPastTheEnd() {
        assertEquals(Orientations.Orientation.Ordered, Orientations.Orientation.fromIndex(0));
        assertEquals(Orientations.Orientation.Disordered, Orientations.Orientation.fromIndex(1));
        try {
            Orientations.Orientation.fromIndex(2);
            // An AssertionError is not an IndexOutOfBoundsException, so it escapes the catch and
            // fails the test.
            throw new AssertionError("no exception");
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
