/*
 * Stand-in for the maker's sticker library: one sticker on a StickerView, its bitmap placed by a
 * matrix, drawn with or without its helper frame.
 */
package sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class StickerLayer {

    private static final Paint FRAME_PAINT = new Paint();

    static {
        FRAME_PAINT.setStyle(Paint.Style.STROKE);
        FRAME_PAINT.setStrokeWidth(4);
        FRAME_PAINT.setColor(Color.MAGENTA);
    }

    final Bitmap bitmap;
    final Matrix matrix = new Matrix();

    StickerLayer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The sticker's bounds in view coordinates.
     */
    RectF bounds() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    void draw(Canvas canvas, boolean showHelpFrame) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (showHelpFrame) {
            canvas.drawRect(bounds(), FRAME_PAINT);
        }
    }
}
