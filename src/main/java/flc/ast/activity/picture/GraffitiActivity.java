/*
 * Lets the user draw over a chosen picture and save the result. SelPictureActivity puts the
 * picture path in the static imgPath before starting this screen. initView builds the colour strip
 * and the exit dialog, and initData then shows the picture, sets up a single PenBrush and fills
 * the palette. The brush and eraser buttons switch that same brush between drawing and erasing and
 * restore the width remembered for each mode, while palette taps change its colour. Saving renders
 * the picture container, drawing included, to a bitmap and writes it to the album as a PNG.
 */
package flc.ast.activity.picture;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.vilyever.drawingview.brush.drawing.PenBrush;

import fghh.st.stg.R;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;

import com.blankj.utilcode.util.ImageUtils;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import stark.common.basic.utils.RxUtil;

import app.editor.adapter.ColorAdapter;

import model.ColorItem;

import databinding.ActivityGraffitiBinding;

/**
 * 涂鸦
 */
public class GraffitiActivity extends BaseAc<ActivityGraffitiBinding> {

    /**
     * Static, so it must be set before the activity starts, and it keeps its value for later
     * openings until overwritten.
     */
    public static String imgPath = "";
    /**
     * Confirmation shown on back press or on the back icon; its cancel and confirm buttons are
     * routed to onClickCallback.
     */
    private Dialog myTipDialog;
    /**
     * Width used while drawing; 15 matches the pen bar's starting progress of 5, since 5 + 5 * 2 =
     * 15.
     */
    private int paintWidth = 15;
    /**
     * Width used while erasing, kept apart from paintWidth so that switching modes restores each
     * width.
     */
    private int eraserWidth = 15;
    private PenBrush penBrush;
    private ColorAdapter colorAdapter;
    /**
     * Index of the palette entry currently marked selected; it starts at 0 because the first
     * colour is added already selected.
     */
    private int oldPosition = 0;

    @Override
    public int onCreate() {
        return R.layout.activity_graffiti;
    }

    @Override
    public void initData() {
        // With no path the method returns before initPen and the palette fill, so no brush is set
        // on the drawing view.
        if (imgPath == null || TextUtils.isEmpty(imgPath)) {
            return;
        }
        Glide.with(this).load(imgPath).into(mDataBinding.ivGraffitiImg);
        // Fitting the picture to the screen and turning off scaling means the picture cannot be
        // pinch-zoomed under the drawing.
        mDataBinding.ivGraffitiImg.setDisplayType(com.stark.imgedit.view.imagezoom.ImageZoomBase.DisplayType.FIT_TO_SCREEN);
        mDataBinding.ivGraffitiImg.setScaleEnabled(false);
        initPen();
        // The first entry is the only one marked selected, and it has the same value as the colour
        // initPen gives the brush, so palette and brush agree before any tap.
        List<ColorItem> list = new ArrayList<>();
        list.add(new ColorItem("#333333", true));
        list.add(new ColorItem("#FFFFFF", false));
        list.add(new ColorItem("#E12D2D", false));
        list.add(new ColorItem("#FFA8A8", false));
        list.add(new ColorItem("#FFB652", false));
        list.add(new ColorItem("#FFF62C", false));
        list.add(new ColorItem("#79BA56", false));
        list.add(new ColorItem("#35B9B0", false));
        list.add(new ColorItem("#3F68BC", false));
        list.add(new ColorItem("#9F45F1", false));
        list.add(new ColorItem("#E85C90", false));
        list.add(new ColorItem("#C0C0C0", false));
        list.add(new ColorItem("#CA58C9", false));
        list.add(new ColorItem("#8A72E1", false));
        list.add(new ColorItem("#46D5AF", false));
        list.add(new ColorItem("#5E8C4F", false));
        // colorAdapter is created in initView, so this line needs initView to have run first.
        colorAdapter.setList(list);
    }

    @Override
    public void initView() {
        mDataBinding.ivGraffitiBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myTipDialog.show();
            }
        });
        // The activity itself is the listener; onClickCallback tells these buttons apart by id.
        mDataBinding.tvGraffitiSave.setOnClickListener(this);
        mDataBinding.ivGraffitiBrush.setOnClickListener(this);
        mDataBinding.ivGraffitiEraser.setOnClickListener(this);
        mDataBinding.rvGraffitiColor.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        colorAdapter = new ColorAdapter();
        mDataBinding.rvGraffitiColor.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(this);
        tipDialog();
    }

    /**
     * Resets both tool icons to their unselected images and hides both width bars, so the tool
     * click that follows highlights only its own.
     */
    private void clearView() {
        mDataBinding.ivGraffitiBrush.setImageResource(R.drawable.huabi2);
        mDataBinding.ivGraffitiEraser.setImageResource(R.drawable.xiangpi2);
        mDataBinding.sbGraffitiPen.setVisibility(View.GONE);
        mDataBinding.sbGraffitiEraser.setVisibility(View.GONE);
    }

    private void initPen() {
        // One brush serves both modes; onClickCallback flips its eraser flag instead of swapping
        // brushes.
        penBrush = PenBrush.defaultBrush();
        penBrush.setColor(Color.parseColor("#333333"));
        penBrush.setSize(paintWidth);
        mDataBinding.graffitiView.setBrush(penBrush);
        //设置笔宽度
        mDataBinding.sbGraffitiPen.setMax(50);
        // Progress is set before the listener is attached, so no callback fires; the width stays
        // at its initial 15, which this progress also yields.
        mDataBinding.sbGraffitiPen.setProgress(5);
        mDataBinding.sbGraffitiPen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0..50 to widths 5..105 in steps of 2; for example, progress 20
                // gives 45.
                paintWidth = (5 + progress * 2);
                penBrush.setSize(paintWidth);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        //设置橡皮宽度
        mDataBinding.sbGraffitiEraser.setMax(50);
        mDataBinding.sbGraffitiEraser.setProgress(5);
        mDataBinding.sbGraffitiEraser.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraserWidth = (5 + progress * 2);
                // Same mapping as the pen bar, but stored in eraserWidth; the shared brush takes
                // the new size at once, and after a tool tap only the active tool's bar is shown.
                penBrush.setSize(eraserWidth);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Clears the old mark and sets the new one, refreshing just those two rows; tapping the
        // already selected colour clears and re-marks the same row. The brush takes the new colour
        // even in eraser mode.
        colorAdapter.getItem(oldPosition).selected = false;
        colorAdapter.notifyItemChanged(oldPosition);
        oldPosition = position;
        colorAdapter.getItem(oldPosition).selected = true;
        colorAdapter.notifyItemChanged(oldPosition);
        penBrush.setColor(Color.parseColor(colorAdapter.getItem(oldPosition).color));
    }

    @Override
    public void onClickCallback(View view) {
        // Dialog buttons arrive here too, because tipDialog registers this activity on them.
        switch (view.getId()) {
            case R.id.ivGraffitiBrush:
                clearView();
                mDataBinding.ivGraffitiBrush.setImageResource(R.drawable.huabi1);
                mDataBinding.sbGraffitiPen.setVisibility(View.VISIBLE);
                penBrush.setIsEraser(false);
                // Re-applies the remembered pen width, since the shared brush may still carry the
                // eraser's.
                penBrush.setSize(paintWidth);
                break;
            case R.id.ivGraffitiEraser:
                clearView();
                mDataBinding.ivGraffitiEraser.setImageResource(R.drawable.xiangpi1);
                mDataBinding.sbGraffitiEraser.setVisibility(View.VISIBLE);
                penBrush.setIsEraser(true);
                penBrush.setSize(eraserWidth);
                break;
            case R.id.tvGraffitiSave:
                saveImg();
                break;
            case R.id.tvDialogTipCancel:
                myTipDialog.dismiss();
                break;
            case R.id.tvDialogTipRight:
                myTipDialog.dismiss();
                // Confirm dismisses the dialog and then leaves the screen without saving.
                finish();
                break;
        }
    }

    private void saveImg() {
        // Shows the progress dialog, waits one second, renders the container on the main thread
        // and writes the PNG in the background; the result callback clears the dialog, shows a
        // toast and opens HomeActivity.
        showDialog(getString(R.string.save_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view is drawn on the main thread, which owns it.
                final Bitmap bitmap = ImageUtils.view2Bitmap(mDataBinding.flGraffitiContainer);
                RxUtil.create(new RxUtil.Callback<String>() {

                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
                        // The emitted string is ignored; the emission only triggers accept.
                        emitter.onNext("");
                    }

                    @Override
                    public void accept(String imgDir) {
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
        // The dialog spans 80% of the screen width, e.g. 864 px on a display 1080 px wide.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);

        TextView tvDialogTipCancel = inflate.findViewById(R.id.tvDialogTipCancel);
        TextView tvDialogTipRight = inflate.findViewById(R.id.tvDialogTipRight);
        tvDialogTipCancel.setOnClickListener(this);
        tvDialogTipRight.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; only the dialog's confirm button finishes it.
        myTipDialog.show();
    }

}
