package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fghh.st.stg.R;

/**
 * Views of activity_sel_picture: a back, b picture list, c empty view, d next.
 */
public class ActivitySelPictureBinding {

    public final TextView a;
    public final RecyclerView b;
    public final TextView c;
    public final TextView d;

    public ActivitySelPictureBinding(View root) {
        a = root.findViewById(R.id.ivSelPictureBack);
        b = root.findViewById(R.id.rvSelPictureList);
        c = root.findViewById(R.id.tvSelPictureNoData);
        d = root.findViewById(R.id.tvSelPictureRight);
    }
}
