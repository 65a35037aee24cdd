/*
 * Holds one VideoProcessor, created at class load, as the shared VideoEditService.
 */
package service;

import videoedit.VideoEditService;
import videoprocess.VideoProcessor;

/**
 * The app's shared services.
 */
public class ServiceHolder {
    public static VideoEditService videoEditService = new VideoProcessor();
}
