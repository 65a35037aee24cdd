/*
 * Stand-in for the app maker's camera kit height library (com.stark.camera.kit.height): the
 * sighting steps of a height measurement.
 */
package com.stark.camera.kit.height;

/**
 * A sighting step of {@link Altimeter}: the ground under the object, its bottom (only when it does
 * not stand on the ground), its top.
 */
public enum AltimeterStep {
    GROUND,
    BOTTOM,
    TOP
}
