package flc.ast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a tilt angle: a level line through the centre, a second line turned from it by the angle,
 * and the arc between them.
 */
public class AngleView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mAngle;

    public AngleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.YELLOW);
    }

    /**
     * @param angle degrees, positive turning the line anticlockwise
     */
    public void setAngle(float angle) {
        mAngle = angle;
        invalidate();
    }

    public float getAngle() {
        return mAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        canvas.drawLine(cx - r, cy, cx + r, cy, mPaint);
        canvas.drawArc(cx - r / 2, cy - r / 2, cx + r / 2, cy + r / 2, 0, -mAngle, false, mPaint);
        canvas.rotate(-mAngle, cx, cy);
        canvas.drawLine(cx - r, cy, cx + r, cy, mPaint);
    }
}
