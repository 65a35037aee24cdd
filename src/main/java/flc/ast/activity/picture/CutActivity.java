package flc.ast.activity.picture;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import fghh.st.stg.R;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

import app.editor.adapter.CutAdapter;

import model.CutItem;

import databinding.ActivityCutBinding;

/**
 * Crops the centre of the picture at imgPath to the picked ratio, saves the cropped picture as a
 * PNG, then returns to the home screen.
 */
public class CutActivity extends BaseAc<ActivityCutBinding>
{
    /**
     * Width and height of each ratio, in list order. {0, 0} is "original", which keeps the whole
     * picture.
     */
    private static final int[][] RATIOS = {{0, 0}, {1, 1}, {3, 4}, {4, 3}, {9, 16}, {16, 9}};

    private Dialog myTipDialog;
    /**
     * Set by the caller before the screen starts. A null, empty or unreadable path leaves the
     * screen with no picture and no ratio list.
     */
    public static String imgPath = "";

    private Bitmap srcBitmap;
    private Bitmap cutBitmap;
    private CutAdapter cutAdapter;
    /**
     * Index of the picked ratio. 0 matches "original", which starts selected.
     */
    private int oldPosition = 0;

    @Override
    public int onCreate()
    {
        return R.layout.activity_cut;
    }

    //裁剪图片中间部分
    private Bitmap cutCenter(int ratioW, int ratioH)
    {
        if (ratioW == 0)
        {
            return srcBitmap;
        }
        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();
        // Keeps the full width when the ratio's height fits, else the full height, e.g. 400x300
        // gives 300x300 at 1:1 and 400x225 at 16:9.
        int cutW = w;
        int cutH = Math.max(1, w * ratioH / ratioW);
        if (cutH > h)
        {
            cutH = h;
            cutW = Math.max(1, h * ratioW / ratioH);
        }
        return Bitmap.createBitmap(srcBitmap, (w - cutW) / 2, (h - cutH) / 2, cutW, cutH);
    }

    //保存裁剪后的图片
    private void saveImg()
    {
        showDialog(getString(R.string.save_ing));
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                RxUtil.create(new RxUtil.Callback<String>()
                {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter)
                    {
                        ImageUtils.save2Album(cutBitmap, Bitmap.CompressFormat.PNG);
                        emitter.onNext("");
                    }

                    @Override
                    public void accept(String s)
                    {
                        dismissDialog();
                        ToastUtils.showShort(R.string.save_suc);
                        startActivity(HomeActivity.class);
                    }
                });
            }
        }, 1000);
    }

    //返回确认弹窗
    private void tipDialog()
    {
        myTipDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);
        myTipDialog.setContentView(view);
        myTipDialog.setCancelable(true);
        Window window = myTipDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        // The dialog is 80% of the screen width, e.g. 864 px on a 1080 px screen.
        p.width = (int) (d.widthPixels * 0.8);
        window.setAttributes(p);

        TextView cancelTv = view.findViewById(R.id.tvDialogTipCancel);
        TextView confirmTv = view.findViewById(R.id.tvDialogTipRight);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void initView()
    {
        mDataBinding.ivCutBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                myTipDialog.show();
            }
        });

        mDataBinding.tvCutSave.setOnClickListener(this);

        mDataBinding.rvCutList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        cutAdapter = new CutAdapter();
        mDataBinding.rvCutList.setAdapter(cutAdapter);

        cutAdapter.setOnItemClickListener(this);

        tipDialog();
    }

    @Override
    public void initData()
    {
        if (TextUtils.isEmpty(imgPath))
        {
            return;
        }
        // At most 2048 px a side, and turned upright as its EXIF tag says.
        srcBitmap = ImageUtils.getBitmap(imgPath, 2048, 2048);
        if (srcBitmap == null)
        {
            return;
        }
        srcBitmap = ImageUtils.rotate(srcBitmap, ImageUtils.getRotateDegree(imgPath), srcBitmap.getWidth() / 2, srcBitmap.getHeight() / 2, true);
        cutBitmap = srcBitmap;
        mDataBinding.ivCutImg.setImageBitmap(cutBitmap);

        // Same order as RATIOS.
        List<CutItem> list = new ArrayList<>();
        list.add(new CutItem(R.drawable.ic_cut_original, getString(R.string.pic_new_original), true));
        list.add(new CutItem(R.drawable.ic_cut_1_1, "1:1", false));
        list.add(new CutItem(R.drawable.ic_cut_3_4, "3:4", false));
        list.add(new CutItem(R.drawable.ic_cut_4_3, "4:3", false));
        list.add(new CutItem(R.drawable.ic_cut_9_16, "9:16", false));
        list.add(new CutItem(R.drawable.ic_cut_16_9, "16:9", false));
        cutAdapter.setList(list);
    }

    @Override
    public void onBackPressed()
    {
        myTipDialog.show();
    }

    @Override
    public void onClickCallback(View v)
    {
        if (FastClickUtil.isFastClick())
        {
            return;
        }

        switch (v.getId())
        {
            case R.id.tvCutSave:
                // Without a picture the tap does nothing.
                if (cutBitmap != null)
                {
                    saveImg();
                }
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

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position)
    {
        // The old choice is cleared before the new one is marked, so exactly one ratio is
        // selected.
        CutItem item = cutAdapter.getItem(oldPosition);
        item.selected = false;
        cutAdapter.notifyItemChanged(oldPosition);

        oldPosition = position;
        item = cutAdapter.getItem(position);
        item.selected = true;
        cutAdapter.notifyItemChanged(position);

        // Every crop starts from the whole picture, not from the last crop.
        cutBitmap = cutCenter(RATIOS[position][0], RATIOS[position][1]);
        mDataBinding.ivCutImg.setImageBitmap(cutBitmap);
    }

}
