package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stark.jigsaw.puzzle.PuzzleView;

import fghh.st.stg.R;

/**
 * Views of activity_split_free (free puzzle): a event container, b back, c puzzle view,
 * d layout list, e save.
 */
public class ActivitySplitFreeBinding {

    public final FrameLayout a;
    public final TextView b;
    public final PuzzleView c;
    public final RecyclerView d;
    public final TextView e;

    public ActivitySplitFreeBinding(View root) {
        a = root.findViewById(R.id.container);
        b = root.findViewById(R.id.ivSplitFreeBack);
        c = root.findViewById(R.id.puzzleView);
        d = root.findViewById(R.id.rvPuzzleLayout);
        e = root.findViewById(R.id.tvSplitFreeSave);
    }
}
