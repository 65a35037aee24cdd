/*
 * Stand-in for the clip-track view of the com.banshengyanyu bottom track view library: a bar over
 * a video's length with a left and a right handle that select the range to keep.
 */
package com.banshengyanyu.bottomtrackviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cliptrack.ClipVideoListener;

/**
 * A bar standing for the whole video with two draggable handles. Dragging the left handle reports
 * clipLeftSliderChange, the right one clipRightSliderChange, with the range in ms.
 */
public class ClipTrackView extends View {

    private final Paint paint = new Paint();
    private final float handleWidth;
    private TrackModel.ClipVideoMode clipVideoMode;
    private TrackModel.ClipMode clipMode;
    private ClipVideoListener listener;
    private long videoLength;
    private long startTime;
    private long endTime;
    private long minLength;
    private boolean editable;
    /** 1 while the left handle is dragged, 2 for the right one, 0 otherwise. */
    private int dragging;
    private float dragOffset;

    public ClipTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleWidth = 16 * getResources().getDisplayMetrics().density;
    }

    public void setClipVideoMode(TrackModel.ClipVideoMode clipVideoMode) {
        this.clipVideoMode = clipVideoMode;
    }

    public void setMode(TrackModel.ClipMode clipMode) {
        this.clipMode = clipMode;
    }

    public void setClipVideoListener(ClipVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the track up for the video at path, videoLength ms long, with the handles at start and
     * end; editable lets the handles be dragged, and they keep at least minSeconds apart.
     */
    public void setVideoInfo(String path, long videoLength, boolean editable, long start, long end, int minSeconds) {
        this.videoLength = videoLength;
        this.editable = editable;
        this.startTime = start;
        this.endTime = end;
        this.minLength = minSeconds * 1000L;
        invalidate();
    }

    private float xOf(long time) {
        return handleWidth + (getWidth() - 2 * handleWidth) * time / Math.max(1, videoLength);
    }

    private long timeOf(float x) {
        float span = Math.max(1, getWidth() - 2 * handleWidth);
        return (long) ((x - handleWidth) / span * videoLength);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = xOf(startTime);
        float right = xOf(endTime);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(handleWidth, 0, getWidth() - handleWidth, getHeight(), paint);
        paint.setColor(0x883F7FBF);
        canvas.drawRect(left, 0, right, getHeight(), paint);
        paint.setColor(0xFFFFB300);
        canvas.drawRect(left - handleWidth, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, right + handleWidth, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable || clipVideoMode != TrackModel.ClipVideoMode.OPERATION || clipMode != TrackModel.ClipMode.CLIP) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float left = xOf(startTime) - handleWidth / 2;
                float right = xOf(endTime) + handleWidth / 2;
                float toLeft = Math.abs(x - left);
                float toRight = Math.abs(x - right);
                if (Math.min(toLeft, toRight) > handleWidth) {
                    return false;
                }
                dragging = toLeft < toRight ? 1 : 2;
                dragOffset = x - (dragging == 1 ? xOf(startTime) : xOf(endTime));
                return true;
            case MotionEvent.ACTION_MOVE:
                long time = timeOf(x - dragOffset);
                if (dragging == 1) {
                    startTime = Math.max(0, Math.min(time, endTime - minLength));
                    if (listener != null) {
                        listener.clipLeftSliderChange(startTime, startTime, endTime, endTime - startTime, videoLength);
                    }
                } else if (dragging == 2) {
                    endTime = Math.min(videoLength, Math.max(time, startTime + minLength));
                    if (listener != null) {
                        listener.clipRightSliderChange(endTime, startTime, endTime, endTime - startTime, videoLength);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
        }
        return true;
    }
}
