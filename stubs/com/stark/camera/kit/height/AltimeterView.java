/*
 * Stand-in for the app maker's camera kit height library (com.stark.camera.kit.height): the camera
 * preview the object is sighted through.
 */
package com.stark.camera.kit.height;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.otaliastudios.cameraview.CameraView;

/**
 * A camera preview with a cross in its centre to aim the camera's axis at each point.
 */
public class AltimeterView extends CameraView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AltimeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = 24 * getResources().getDisplayMetrics().density;
        canvas.drawLine(cx - r, cy, cx + r, cy, mPaint);
        canvas.drawLine(cx, cy - r, cx, cy + r, mPaint);
    }
}
