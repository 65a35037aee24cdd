package flc.ast.activity.picture;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;

import fghh.st.stg.R;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

import databinding.ActivityAdjustBinding;

/**
 * Adjusts the brightness, contrast and saturation of the picture at imgPath with three sliders,
 * saves the adjusted picture as a PNG, then returns to the home screen.
 */
public class AdjustActivity extends BaseAc<ActivityAdjustBinding>
{
    private Dialog myTipDialog;
    /**
     * Set by the caller before the screen starts. A null, empty or unreadable path leaves the
     * screen with no picture.
     */
    public static String imgPath = "";

    private Bitmap srcBitmap;

    @Override
    public int onCreate()
    {
        return R.layout.activity_adjust;
    }

    //保存调节后的图片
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
                        // ImageFilterView keeps its adjustments as the view's colour filter, so the
                        // picture is drawn at its own size through it.
                        Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Paint paint = new Paint();
                        paint.setColorFilter(mDataBinding.ivAdjustImg.getColorFilter());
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
        mDataBinding.ivAdjustBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                myTipDialog.show();
            }
        });

        mDataBinding.tvAdjustSave.setOnClickListener(this);

        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Progress 0..100 maps to 0..2, so the middle (50) gives 1, which leaves the
                // picture unchanged.
                float value = progress / 50f;
                switch (seekBar.getId())
                {
                    case R.id.sbAdjustBrightness:
                        mDataBinding.ivAdjustImg.setBrightness(value);
                        break;
                    case R.id.sbAdjustContrast:
                        mDataBinding.ivAdjustImg.setContrast(value);
                        break;
                    case R.id.sbAdjustSaturation:
                        mDataBinding.ivAdjustImg.setSaturation(value);
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        };
        mDataBinding.sbAdjustBrightness.setOnSeekBarChangeListener(listener);
        mDataBinding.sbAdjustContrast.setOnSeekBarChangeListener(listener);
        mDataBinding.sbAdjustSaturation.setOnSeekBarChangeListener(listener);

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
        mDataBinding.ivAdjustImg.setImageBitmap(srcBitmap);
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
            case R.id.tvAdjustSave:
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

}
