/*
 * Stand-in for the app maker's camera kit height library (com.stark.camera.kit.height): the kinds
 * of object a height measurement is for.
 */
package com.stark.camera.kit.height;

/**
 * Whether the measured object stands on the ground (its bottom is the point sighted on the ground)
 * or not (its bottom is sighted in a step of its own).
 */
public enum AltimeterType {
    IN_GROUND,
    NOT_IN_GROUND
}
