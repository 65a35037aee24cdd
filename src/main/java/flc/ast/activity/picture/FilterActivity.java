package flc.ast.activity.picture;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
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

import app.editor.adapter.PictureFilterAdapter;

import model.PictureFilterItem;

import databinding.ActivityPictureFilterBinding;

/**
 * Lays the picked filter colour over the picture at imgPath, the way the filter list previews it,
 * saves the filtered picture as a PNG, then returns to the home screen.
 */
public class FilterActivity extends BaseAc<ActivityPictureFilterBinding>
{
    private Dialog myTipDialog;
    /**
     * Set by the caller before the screen starts. A null, empty or unreadable path leaves the
     * screen with no picture and no filter list.
     */
    public static String imgPath = "";

    private Bitmap srcBitmap;
    private PictureFilterAdapter filterAdapter;
    /**
     * Index of the picked filter. 0 matches "original", which starts selected.
     */
    private int oldPosition = 0;

    @Override
    public int onCreate()
    {
        return R.layout.activity_picture_filter;
    }

    //保存滤镜图片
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
                        // Draws the picture at its own size through the filter the view shows.
                        Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Paint paint = new Paint();
                        paint.setColorFilter(mDataBinding.ivPictureFilterImg.getColorFilter());
                        new Canvas(bitmap).drawBitmap(srcBitmap, 0, 0, paint);
                        ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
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
        mDataBinding.ivPictureFilterBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                myTipDialog.show();
            }
        });

        mDataBinding.tvPictureFilterSave.setOnClickListener(this);

        mDataBinding.rvPictureFilterList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new PictureFilterAdapter();
        mDataBinding.rvPictureFilterList.setAdapter(filterAdapter);

        filterAdapter.setOnItemClickListener(this);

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
        mDataBinding.ivPictureFilterImg.setImageBitmap(srcBitmap);

        List<PictureFilterItem> list = new ArrayList<>();
        // Transparent: LIGHTEN with it leaves the picture as it is.
        list.add(new PictureFilterItem(getString(R.string.pic_new_original), "#00000000", true));
        // Dark tints: LIGHTEN lifts only the shadows below them, towards the tint.
        list.add(new PictureFilterItem(getString(R.string.filter_warm), "#603A10", false));
        list.add(new PictureFilterItem(getString(R.string.filter_cool), "#103A60", false));
        list.add(new PictureFilterItem(getString(R.string.filter_rose), "#602040", false));
        list.add(new PictureFilterItem(getString(R.string.filter_green), "#2A5020", false));
        list.add(new PictureFilterItem(getString(R.string.filter_fade), "#505050", false));
        filterAdapter.setList(list);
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
            case R.id.tvPictureFilterSave:
                // Without a picture the tap does nothing.
                if (srcBitmap != null)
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
        // The old choice is cleared before the new one is marked, so exactly one filter is
        // selected.
        PictureFilterItem item = filterAdapter.getItem(oldPosition);
        item.selected = false;
        filterAdapter.notifyItemChanged(oldPosition);

        oldPosition = position;
        item = filterAdapter.getItem(position);
        item.selected = true;
        filterAdapter.notifyItemChanged(position);

        // Same tint and mode as the row's preview.
        mDataBinding.ivPictureFilterImg.setColorFilter(Color.parseColor(item.color), PorterDuff.Mode.LIGHTEN);
    }

}
