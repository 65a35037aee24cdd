package listener;

import com.stark.jigsaw.puzzle.PuzzleLayout;
import com.stark.jigsaw.puzzle.adapter.PuzzleLayoutAdapter;

import flc.ast.activity.picture.SplitFreeActivity;

/**
 * Applies the layout picked in the free puzzle's layout list to that screen.
 */
public class PuzzleLayoutSelectListener implements PuzzleLayoutAdapter.OnItemClickListener {

    private final SplitFreeActivity activity;

    public PuzzleLayoutSelectListener(SplitFreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PuzzleLayout layout) {
        SplitFreeActivity.applyLayout(activity, layout);
    }
}
