/*
 * Stand-in for the clip-track library's (com.banshengyanyu bottom track view) mode enums.
 */
package com.banshengyanyu.bottomtrackviewlib;

/**
 * Modes of a {@link ClipTrackView}.
 */
public class TrackModel {

    /** How the track treats the video: OPERATION lets the user edit the range. */
    public enum ClipVideoMode {
        OPERATION
    }

    /** What the handles select: CLIP keeps the range between the left and right handle. */
    public enum ClipMode {
        CLIP
    }
}
