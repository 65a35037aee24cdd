/*
 * Stand-in for vilyever's DrawingView library: the pen of the drawing view, its colour, stroke
 * width and whether it erases.
 */
package com.vilyever.drawingview.brush.drawing;

import android.graphics.Color;

public class PenBrush {

    private int color = Color.BLACK;
    private float size = 5;
    private boolean eraser;

    public static PenBrush defaultBrush() {
        return new PenBrush();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public boolean isEraser() {
        return eraser;
    }

    public void setIsEraser(boolean eraser) {
        this.eraser = eraser;
    }
}
