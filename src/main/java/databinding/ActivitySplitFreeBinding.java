/*
 * Finds the free puzzle screen's views from the inflated root: a PuzzleView from the jigsaw
 * library, a RecyclerView of puzzle layouts, back and save controls, and a FrameLayout container.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stark.jigsaw.puzzle.PuzzleView;

import fghh.st.stg.R;

/**
 * Views of activity_split_free (the free puzzle).
 */
public class ActivitySplitFreeBinding {

    public final FrameLayout container;
    public final TextView ivSplitFreeBack;
    /**
     * The PuzzleView and the layout list are independent. Choosing an entry in rvPuzzleLayout
     * affects the puzzle only through caller code.
     */
    public final PuzzleView puzzleView;
    public final RecyclerView rvPuzzleLayout;
    public final TextView tvSplitFreeSave;

    public ActivitySplitFreeBinding(View root) {
        container = root.findViewById(R.id.container);
        ivSplitFreeBack = root.findViewById(R.id.ivSplitFreeBack);
        puzzleView = root.findViewById(R.id.puzzleView);
        rvPuzzleLayout = root.findViewById(R.id.rvPuzzleLayout);
        tvSplitFreeSave = root.findViewById(R.id.tvSplitFreeSave);
    }
}
