package flc.ast.activity.picture;

/**
 * Hands the activity's piece bitmaps to its puzzle view when run.
 */
public class AddPiecesRunnable implements Runnable {

    /**
     * Creates an instance of the <code>AddPiecesRunnable</code> class.
     *
     * @param activity The activity whose puzzle view receives the pieces.
     */
    public AddPiecesRunnable(SplitFreeActivity activity) {
        this.activity = activity;
    }


    public final SplitFreeActivity activity;

    /**
     * Adds the activity's loaded piece bitmaps to its puzzle view.
     */
    @Override
    public void run() {
        // Reads mBmpList when run, not when built, so the list must be filled before this runs.
        activity.mDataBinding.puzzleView.addPieces(activity.mBmpList);
    }
}
