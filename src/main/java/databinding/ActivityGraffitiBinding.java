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
 * Views of activity_graffiti: a picture, b back, c brush, d eraser, e drawing view, f the container
 * that is saved, g colours, h pen width, i eraser width, j save.
 */
public class ActivityGraffitiBinding {

    public final ImageZoomBase a;
    public final TextView b;
    public final ImageView c;
    public final ImageView d;
    public final DrawingView e;
    public final FrameLayout f;
    public final RecyclerView g;
    public final SeekBar h;
    public final SeekBar i;
    public final TextView j;

    public ActivityGraffitiBinding(View root) {
        a = root.findViewById(R.id.ivGraffitiImg);
        b = root.findViewById(R.id.ivGraffitiBack);
        c = root.findViewById(R.id.ivGraffitiBrush);
        d = root.findViewById(R.id.ivGraffitiEraser);
        e = root.findViewById(R.id.graffitiView);
        f = root.findViewById(R.id.flGraffitiContainer);
        g = root.findViewById(R.id.rvGraffitiColor);
        h = root.findViewById(R.id.sbGraffitiPen);
        i = root.findViewById(R.id.sbGraffitiEraser);
        j = root.findViewById(R.id.tvGraffitiSave);
    }
}
