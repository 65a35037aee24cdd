/*
 * Looks up the drawing screen's views from the inflated root. These are an ImageZoomBase showing
 * the picture, a DrawingView from the vilyever library layered with it in a FrameLayout, brush and
 * eraser ImageViews, a RecyclerView of colors, separate pen and eraser SeekBars, and back and save
 * controls.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stark.imgedit.view.imagezoom.ImageZoomBase;
import com.vilyever.drawingview.DrawingView;

import fghh.st.stg.R;

/**
 * Views of activity_graffiti; flGraffitiContainer holds the picture and the drawing and is what
 * is saved.
 */
public class ActivityGraffitiBinding {

    public final ImageZoomBase ivGraffitiImg;
    public final TextView ivGraffitiBack;
    public final ImageView ivGraffitiBrush;
    public final ImageView ivGraffitiEraser;
    /**
     * The DrawingView is a separate view from ivGraffitiImg. Strokes and picture only appear
     * together through the FrameLayout that holds both.
     */
    public final DrawingView graffitiView;
    public final FrameLayout flGraffitiContainer;
    public final RecyclerView rvGraffitiColor;
    /**
     * There is one SeekBar per tool, so the pen width and eraser width are read from different
     * controls and never share a value.
     */
    public final SeekBar sbGraffitiPen;
    public final SeekBar sbGraffitiEraser;
    public final TextView tvGraffitiSave;

    /**
     * Ten lookups run once. An id absent from the layout leaves that field null, and a type
     * mismatch throws ClassCastException at assignment.
     */
    public ActivityGraffitiBinding(View root) {
        ivGraffitiImg = root.findViewById(R.id.ivGraffitiImg);
        ivGraffitiBack = root.findViewById(R.id.ivGraffitiBack);
        ivGraffitiBrush = root.findViewById(R.id.ivGraffitiBrush);
        ivGraffitiEraser = root.findViewById(R.id.ivGraffitiEraser);
        graffitiView = root.findViewById(R.id.graffitiView);
        flGraffitiContainer = root.findViewById(R.id.flGraffitiContainer);
        rvGraffitiColor = root.findViewById(R.id.rvGraffitiColor);
        sbGraffitiPen = root.findViewById(R.id.sbGraffitiPen);
        sbGraffitiEraser = root.findViewById(R.id.sbGraffitiEraser);
        tvGraffitiSave = root.findViewById(R.id.tvGraffitiSave);
    }
}
