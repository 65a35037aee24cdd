package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fghh.st.stg.R;

/**
 * Views of activity_sel_video: a back, b video list, c empty view, d next.
 */
public class ActivitySelVideoBinding {

    public final TextView a;
    public final RecyclerView b;
    public final TextView c;
    public final TextView d;

    public ActivitySelVideoBinding(View root) {
        a = root.findViewById(R.id.ivSelVideoBack);
        b = root.findViewById(R.id.rvSelVideoList);
        c = root.findViewById(R.id.tvSelVideoNoData);
        d = root.findViewById(R.id.tvSelVideoRight);
    }
}
