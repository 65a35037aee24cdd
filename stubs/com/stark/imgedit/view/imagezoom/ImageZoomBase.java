/*
 * Stand-in for the maker's picture-editing library (com.stark.imgedit): the picture view of the
 * editing screens. It fits the picture to the view; zoom gestures are not part of this stand-in,
 * so the scale flag is only kept.
 */
package com.stark.imgedit.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageZoomBase extends ImageView {

    public enum DisplayType {
        FIT_TO_SCREEN
    }

    private boolean scaleEnabled = true;

    public ImageZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayType(DisplayType type) {
        if (type == DisplayType.FIT_TO_SCREEN) {
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }
}
