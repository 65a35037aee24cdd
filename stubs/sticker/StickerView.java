/*
 * Stand-in for the maker's sticker library: a transparent view holding sticker layers. Each added
 * bitmap becomes a layer in the view's centre, a drag moves the topmost layer under the finger, and
 * the helper frames can be hidden before the picture is captured.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class StickerView extends View {

    public LinkedHashMap<Integer, StickerLayer> stickerMap = new LinkedHashMap<>();
    private int nextId;
    private boolean showHelpToolFlag = true;
    private StickerLayer dragged;
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBitmap(Bitmap bitmap) {
        StickerLayer layer = new StickerLayer(bitmap);
        layer.matrix.postTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        stickerMap.put(++nextId, layer);
        invalidate();
    }

    public void setShowHelpToolFlag(boolean showHelpToolFlag) {
        this.showHelpToolFlag = showHelpToolFlag;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                List<StickerLayer> layers = new ArrayList<>(stickerMap.values());
                Collections.reverse(layers);
                for (StickerLayer layer : layers) {
                    if (layer.bounds().contains(x, y)) {
                        dragged = layer;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.matrix.postTranslate(x - lastX, y - lastY);
                    invalidate();
                }
                break;
        }
        lastX = x;
        lastY = y;
        return dragged != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerLayer layer : stickerMap.values()) {
            layer.draw(canvas, showHelpToolFlag);
        }
    }
}
