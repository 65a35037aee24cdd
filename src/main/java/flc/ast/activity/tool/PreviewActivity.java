/*
 * Shows a captured photo, optionally stamps a watermark on it, and saves it to the album. Its
 * input arrives in static fields set before launch: the picture result, the watermark bitmap, and
 * the watermark position as fractions of the image size. setPictureMark decodes the photo, draws
 * the watermark on a mutable copy and keeps the result in mRetBitmap. It saves at once when the
 * isAutoSave preference is on; otherwise the save button does it. onDestroy recycles both bitmaps
 * and clears the statics.
 */
package flc.ast.activity.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.size.Size;

import fghh.st.stg.R;

import flc.ast.BaseAc;

import io.reactivex.rxjava3.core.ObservableEmitter;

import stark.common.basic.utils.BitmapUtil;
import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.SPUtil;

import databinding.ActivityPreviewBinding;

public class PreviewActivity extends BaseAc<ActivityPreviewBinding> {

    /**
     * When null on entry, setPictureMark closes the screen at once; it is cleared again in
     * onDestroy.
     */
    public static PictureResult sPicResult;
    public static Bitmap watermarkBitmap;
    /**
     * Fraction of the photo's width, e.g. 0.25 on a 1080-wide bitmap puts the watermark's left
     * edge at x = 270.
     */
    public static float watermarkLeftRate;
    public static float watermarkTopRate;

    private Bitmap mRetBitmap;

    @Override
    public int onCreate() {
        return R.layout.activity_preview;
    }

    @Override
    public void initView() {
        mDataBinding.ivPreviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.tvPreviewSave.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setPictureMark();
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tvPreviewSave) {
            saveImg();
        }
    }

    private void setPictureMark() {
        //处理拍出来的图片
        if (sPicResult == null) {
            finish();
            return;
        }

        Size picSize = sPicResult.getSize();
        int picWidth = picSize.getWidth();
        int picHeight = picSize.getHeight();
        int curWidth = DensityUtil.getWith(this);
        int curHeight = DensityUtil.getHeight(this);
        // Compares areas, not sides, e.g. a 4000×3000 photo (12,000,000) on a 1080×2340 screen
        // (2,527,200) is requested at 1080×2340.
        if (picWidth * picHeight > curWidth * curHeight) {
            picWidth = curWidth;
            picHeight = curHeight;
        }
        sPicResult.toBitmap(picWidth, picHeight, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                //绘制
                if (watermarkBitmap == null) {
                    mDataBinding.ivPreview.setImageBitmap(bitmap);
                } else {
                    //可以在图层上画，也可以根据 bitmap 最新创建一个图层再画
                    //这里 copy 了一个 bitmap，让其支持重复绘制
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    // Canvas(Bitmap) throws on an immutable bitmap, which is why the mutable copy
                    // above is needed.
                    Canvas canvas = new Canvas(bitmap);
                    float left = bitmap.getWidth() * watermarkLeftRate; // 水印X坐标
                    // e.g. a rate of 0.1 on a 2340-high bitmap puts the top edge at y = 234.
                    float top = bitmap.getHeight() * watermarkTopRate; // 水印Y坐标
                    // Drawn at its own size with no scaling and no Paint.
                    canvas.drawBitmap(watermarkBitmap, left, top, null);
                    mDataBinding.ivPreview.setImageBitmap(bitmap);
                }
                mRetBitmap = bitmap;
                // Saving reads mRetBitmap, so auto save waits for the decode.
                if (SPUtil.getBoolean(mContext, "isAutoSave", false)) {
                    saveImg();
                }
            }
        });
    }

    private void saveImg() {
        // The dialog stays up through the one-second delay and the save; accept dismisses it and
        // shows the success toast.
        showDialog(getString(R.string.save_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void accept(String s) {
                        dismissDialog();
                        ToastUtils.showShort(R.string.save_suc);
                    }

                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        // Always saved as PNG, with or without a watermark.
                        ImageUtils.save2Album(mRetBitmap, Bitmap.CompressFormat.PNG);
                        // This single emission is what triggers accept; without it the dialog
                        // would never be dismissed.
                        emitter.onNext("");
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The statics are cleared after recycling, so a later launch cannot draw a recycled
        // watermark. With sPicResult null, such a launch closes at once.
        BitmapUtil.recycle(mRetBitmap);
        mRetBitmap = null;
        BitmapUtil.recycle(watermarkBitmap);
        watermarkBitmap = null;
        sPicResult = null;
    }
}
