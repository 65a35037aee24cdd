/*
 * Stand-in for the maker's sticker library: a transparent view that draws one text in the centre
 * in its colour, with a help box around it that can be hidden before the picture is captured.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class TextStickerView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint();
    private String text = "";
    private boolean showHelpBox = true;

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(40 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.BLACK);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(4);
        boxPaint.setColor(Color.MAGENTA);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setShowHelpBox(boolean showHelpBox) {
        this.showHelpBox = showHelpBox;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(text)) return;
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // Places the text's bounds in the middle of the view.
        float x = getWidth() / 2f - bounds.exactCenterX();
        float y = getHeight() / 2f - bounds.exactCenterY();
        canvas.drawText(text, x, y, textPaint);
        if (showHelpBox) {
            bounds.offset((int) x, (int) y);
            bounds.inset(-10, -10);
            canvas.drawRect(bounds, boxPaint);
        }
    }
}
