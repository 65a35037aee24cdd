/*
 * Stand-in for the app maker's camera kit height library (com.stark.camera.kit.height): the result
 * of a height measurement.
 */
package com.stark.camera.kit.height;

/**
 * Result of an {@link Altimeter} measurement.
 */
public class AltimeterRet {

    /** Sight line to the object's top, degrees above the horizontal (negative below). */
    public float angleToTop;
    /** Sight line to the object's bottom, degrees above the horizontal (negative below). */
    public float angleToBottom;
    /** Horizontal distance from the phone to the object, cm. */
    public float destDistance;
    /** Height of the object from its bottom to its top, cm. */
    public float destHeight;
}
