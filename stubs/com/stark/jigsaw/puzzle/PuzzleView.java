// Stand-in for the maker's jigsaw library (com.stark.jigsaw.puzzle): the puzzle view.
package com.stark.jigsaw.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the pictures of a puzzle: picture i centre-cropped into piece i of the layout and
 * clipped to its outline.
 */
public class PuzzleView extends View {

    private final List<Bitmap> pieces = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private PuzzleLayout layout;

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows this layout with no pictures in it yet. */
    public void setPuzzleLayout(PuzzleLayout layout) {
        this.layout = layout;
        pieces.clear();
        invalidate();
    }

    /** Puts these pictures into the next pieces, in order. */
    public void addPieces(List<Bitmap> bitmaps) {
        pieces.addAll(bitmaps);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layout == null) {
            return;
        }
        for (int i = 0; i < pieces.size() && i < layout.getAreaCount(); i++) {
            Bitmap bitmap = pieces.get(i);
            Path outline = layout.getAreaPath(i, getWidth(), getHeight());
            RectF dst = new RectF();
            outline.computeBounds(dst, true);
            float scale = Math.max(dst.width() / bitmap.getWidth(), dst.height() / bitmap.getHeight());
            int w = (int) (dst.width() / scale);
            int h = (int) (dst.height() / scale);
            int left = (bitmap.getWidth() - w) / 2;
            int top = (bitmap.getHeight() - h) / 2;
            canvas.save();
            canvas.clipPath(outline);
            canvas.drawBitmap(bitmap, new Rect(left, top, left + w, top + h), dst, paint);
            canvas.restore();
        }
    }
}
