/*
 * Arranges the pictures from the static listPath in a jigsaw layout the user can change, then
 * saves the arrangement. initData shows every layout PuzzleUtils offers for that picture count in
 * a horizontal strip and sets a first layout. initView starts decoding the pictures in the
 * background at half the screen size, and once they are in mBmpList they are handed to the puzzle
 * view. Picking another layout rebuilds it for the same picture count and re-adds the stored
 * bitmaps. Saving renders the puzzle view to a PNG in the album.
 */
package flc.ast.activity.picture;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.stark.jigsaw.puzzle.PuzzleLayout;
import com.stark.jigsaw.puzzle.PuzzleUtils;
import com.stark.jigsaw.puzzle.adapter.PuzzleLayoutAdapter;
import com.stark.jigsaw.puzzle.template.slant.NumberSlantLayout;
import com.stark.jigsaw.puzzle.template.straight.NumberStraightLayout;

import fghh.st.stg.R;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;

import com.blankj.utilcode.util.ImageUtils;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import listener.PuzzleLayoutSelectListener;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

import databinding.ActivitySplitFreeBinding;

/**
 * 自由拼接
 */
public class SplitFreeActivity extends BaseAc<ActivitySplitFreeBinding> {

    /**
     * Set by SelPictureActivity before start; its size fixes the number of cells in every layout
     * shown here.
     */
    public static List<String> listPath = new ArrayList<>();
    private PuzzleLayout puzzleLayout;
    /**
     * Bitmaps in listPath order, minus any that failed to decode, so it can hold fewer entries
     * than listPath has paths; it stays empty until setPic's result arrives.
     */
    List<Bitmap> mBmpList = new ArrayList<>();
    private Dialog myTipDialog;

    @Override
    public int onCreate() {
        return R.layout.activity_split_free;
    }

    @Override
    public void initData() {
        mDataBinding.rvPuzzleLayout.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        PuzzleLayoutAdapter puzzleLayoutAdapter = new PuzzleLayoutAdapter(getPuzzleItemLayoutId());
        // The strip lists only layouts for exactly this many pictures.
        List<PuzzleLayout> puzzleLayouts = PuzzleUtils.getPuzzleLayouts(listPath.size());
        puzzleLayoutAdapter.setListDatas(puzzleLayouts);
        puzzleLayoutAdapter.setListener(new PuzzleLayoutSelectListener(this));
        mDataBinding.rvPuzzleLayout.setAdapter(puzzleLayoutAdapter);

        // Two or three pictures start on a slant layout and more start on a straight one, both
        // with theme 0; for example, 4 pictures give getPuzzleLayout(1, 4, 0).
        int type = (listPath.size() == 2 || listPath.size() == 3) ? 0 : 1; // 0:NumberSlantLayout, 1:NumberStraightLayout
        puzzleLayout = PuzzleUtils.getPuzzleLayout(type, listPath.size(), 0);
        mDataBinding.puzzleView.setPuzzleLayout(puzzleLayout);
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);
        mDataBinding.ivSplitFreeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myTipDialog.show();
            }
        });
        mDataBinding.tvSplitFreeSave.setOnClickListener(this);
        setPic();
        tipDialog();
    }

    private void setPic() {
        // Filled in the background and handed to mBmpList on the main thread, which a layout
        // pick reads meanwhile.
        final List<Bitmap> loaded = new ArrayList<>();
        RxUtil.create(new RxUtil.Callback<Boolean>() {

            @Override
            public void doBackground(ObservableEmitter<Boolean> emitter) {
                // Each picture is requested at half the screen size, e.g. 540 x 1170 on a 1080 x
                // 2340 screen, which bounds every bitmap's size.
                int widthPixels = DensityUtil.getWith(mContext) / 2;
                int heightPixels = DensityUtil.getHeight(mContext) / 2;
                for (String s : listPath) {
                    Bitmap bitmap = getScaleBitmap(s, widthPixels, heightPixels);
                    // A picture that cannot be decoded is left out.
                    if (bitmap != null) loaded.add(bitmap);
                }
                emitter.onNext(true);
            }

            @Override
            public void accept(Boolean isDone) {
                // The bitmaps reach mBmpList only here, on the callback side; the pieces are then
                // added through a Runnable posted to the puzzle view's queue.
                mBmpList.addAll(loaded);
                dismissDialog();
                mDataBinding.puzzleView.post(new AddPiecesRunnable(SplitFreeActivity.this));
            }
        });
    }

    /**
     * Static entry point that forwards a chosen layout to the given activity's private
     * applyPuzzleLayout.
     */
    public static void applyLayout(SplitFreeActivity activity, PuzzleLayout layout) {
        activity.applyPuzzleLayout(layout);
    }

    private void applyPuzzleLayout(PuzzleLayout mLayout) {
        // A layout of neither known class falls back to type 0 and theme 0.
        int theme = 0;
        int type = 0;
        if (mLayout instanceof NumberSlantLayout) {
            theme = ((NumberSlantLayout) mLayout).getTheme();
        } else if (mLayout instanceof NumberStraightLayout) {
            theme = ((NumberStraightLayout) mLayout).getTheme();
            type = 1;
        }
        // A fresh layout is built from type, picture count and theme rather than from the tapped
        // object, and every stored bitmap is then added again; if none has loaded yet, nothing is
        // added.
        mDataBinding.puzzleView.setPuzzleLayout(PuzzleUtils.getPuzzleLayout(type, listPath.size(), theme));
        mDataBinding.puzzleView.addPieces(mBmpList);
    }

    public int getPuzzleItemLayoutId() {
        return R.layout.item_jigsaw_puzzle_layout_light;
    }

    private Bitmap getScaleBitmap(String path, int w, int h) {
        try {
            // get() blocks until Glide finishes, which is why this is called only from setPic's
            // background work; a Glide failure drops through to the fallback below.
            return Glide.with(this).asBitmap().load(path).submit(w, h).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The fallback decodes the full file and stretches it to exactly w x h, ignoring aspect
        // ratio; null when the file cannot be decoded either.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, w, h, true); // 加载失败时解码原图并缩放
    }

    @Override
    public void onClickCallback(View view) {
        // The guard also covers the dialog buttons, which share this callback.
        if (FastClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.tvSplitFreeSave:
                saveImg();
                break;
            case R.id.tvDialogTipCancel:
                myTipDialog.dismiss();
                break;
            case R.id.tvDialogTipRight:
                myTipDialog.dismiss();
                finish();
                break;
        }
    }

    private void saveImg() {
        // Shows the progress dialog, and after one second renders the puzzle view on the main
        // thread; the PNG is written in the background, then the dialog closes, a toast shows and
        // HomeActivity opens.
        showDialog(getString(R.string.save_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view is drawn on the main thread, which owns it.
                final Bitmap bitmap = ImageUtils.view2Bitmap(mDataBinding.puzzleView);
                RxUtil.create(new RxUtil.Callback<Boolean>() {
                    @Override
                    public void doBackground(ObservableEmitter<Boolean> emitter) {
                        ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
                        // The Boolean only signals completion; accept ignores it.
                        emitter.onNext(true);
                    }

                    @Override
                    public void accept(Boolean b) {
                        dismissDialog();
                        ToastUtils.showShort(R.string.save_suc);
                        startActivity(HomeActivity.class);
                    }
                });
            }
        }, 1000);
    }

    private void tipDialog() {
        myTipDialog = new Dialog(mContext, R.style.DialogStyle);

        //填充对话框的布局
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);
        //初始化控件
        myTipDialog.setContentView(inflate);
        myTipDialog.setCancelable(true);
        Window dialogWindow = myTipDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //设置对话框大小
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog width is 80% of the screen width, e.g. 864 px on a display 1080 px wide.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);

        TextView tvDialogTipCancel = inflate.findViewById(R.id.tvDialogTipCancel);
        TextView tvDialogTipRight = inflate.findViewById(R.id.tvDialogTipRight);
        tvDialogTipCancel.setOnClickListener(this);
        tvDialogTipRight.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; only the dialog's confirm button finishes the screen.
        myTipDialog.show();
    }

}
