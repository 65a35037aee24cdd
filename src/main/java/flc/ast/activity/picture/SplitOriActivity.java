/*
 * Joins the pictures whose file paths are in listPath into one bitmap, either side by side or
 * stacked top to bottom depending on isOri, shows the result and saves it to the album on request.
 * initData starts doPinTu when the list has paths. doPinTu decodes each file off the main thread,
 * turns it upright and folds the pictures pairwise through horizontalPintu or pintu. It then hands
 * the result to the main thread, which displays it and keeps it in OriBitmap for the save button.
 * The back button and system back both open a confirm dialog built in initView.
 */
package flc.ast.activity.picture;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;

import fghh.st.stg.R;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;

import com.blankj.utilcode.util.ImageUtils;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

import databinding.ActivitySplitOriBinding;

public class SplitOriActivity extends BaseAc<ActivitySplitOriBinding>
{
    /**
     * The joined result. It stays null until doPinTu delivers a picture, and the save button does
     * nothing while it is null.
     */
    private Bitmap OriBitmap;
    /**
     * Built once in tipDialog at the end of initView. Both back handlers assume it already exists.
     */
    private Dialog myTipDialog;

    /**
     * Static, so it outlives any one instance. True stacks the pictures top to bottom and picks
     * the split_shu title; false joins them side by side and picks split_heng.
     */
    public static boolean isOri = false;
    /**
     * Static list of file paths to join, in join order. It must hold the paths before initData
     * runs, and an empty list leaves the screen without a picture.
     */
    public static List<String> listPath = new ArrayList<>();

    //判断图片是否超内存
    public boolean isPicTooLarge = false;


    @Override
    public int onCreate()
    {
        return R.layout.activity_split_ori;
    }

    //横向拼图
    private Bitmap horizontalPintu(Bitmap bitmap1, Bitmap bitmap2)
    {
        Bitmap mBitmap = null;
        int bit1H = bitmap1.getHeight();

        // Caps the left picture at 1024 pixels high and keeps its aspect ratio: a 2000x3000 bitmap
        // becomes 682x1024 (2000*1024/3000 with integer division). Shorter pictures are not
        // enlarged. doPinTu passes the running result in as bitmap1, so the whole chain stays at
        // most 1024 high. The trailing true lets the library recycle the unscaled source.
        if (bit1H > 1024)
        {
            bitmap1 = ImageUtils.scale(bitmap1, bitmap1.getWidth() * 1024 / bitmap1.getHeight(), 1024, true);
            bit1H = 1024;
        }

        if (bitmap2.getHeight() != bit1H)
        {
            // Scales the right picture to the same height and keeps its ratio. An 800x600 picture
            // placed next to the 682x1024 one above gets toW = 800*1024/600 = 1365, so the result
            // is 2047x1024.
            int toW = bitmap2.getWidth() * bit1H / bitmap2.getHeight();
            mBitmap = Bitmap.createBitmap(bitmap1.getWidth() + toW, bit1H, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mBitmap);
            bitmap2 = ImageUtils.scale(bitmap2, toW, bit1H, true);
            canvas.drawBitmap(bitmap1, 0f, 0f, null);
            canvas.drawBitmap(bitmap2, bitmap1.getWidth(), 0, null);
        }
        else
        {
            // The heights already match, so both pictures are drawn unscaled, and the second
            // starts where the first ends.
            int orW = bitmap1.getWidth();
            mBitmap = Bitmap.createBitmap(bitmap2.getWidth() + orW, bit1H, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mBitmap);
            canvas.drawBitmap(bitmap1, 0f, 0f, null);
            canvas.drawBitmap(bitmap2, bitmap1.getWidth(), 0, null);
        }
        return mBitmap;
    }

    //纵向拼图
    private Bitmap pintu(Bitmap bitmap1, Bitmap bitmap2)
    {
        Bitmap mBitmap = null;
        int bit1W = bitmap1.getWidth();

        // Same scheme as horizontalPintu, turned on its side. The top picture is capped at 1024
        // pixels wide, so a 3000x2000 bitmap becomes 1024x682, and the whole stack stays at most
        // 1024 wide.
        if (bit1W > 1024)
        {
            bitmap1 = ImageUtils.scale(bitmap1, 1024, bitmap1.getHeight() * 1024 / bitmap1.getWidth(), true);
            bit1W = 1024;
        }

        if (bitmap2.getWidth() != bit1W)
        {
            // The lower picture is scaled to the same width. A 600x800 picture under a 1024-wide
            // one gives toH = 800*1024/600 = 1365, for a 1024x2047 result.
            int toH = bitmap2.getHeight() * bit1W / bitmap2.getWidth();
            mBitmap = Bitmap.createBitmap(bit1W, bitmap1.getHeight() + toH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mBitmap);
            bitmap2 = ImageUtils.scale(bitmap2, bit1W, toH, true);
            canvas.drawBitmap(bitmap1, 0f, 0f, null);
            canvas.drawBitmap(bitmap2, 0f, bitmap1.getHeight(), null);
        }
        else
        {
            int orH = bitmap1.getHeight();
            mBitmap = Bitmap.createBitmap(bit1W, bitmap2.getHeight() + orH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mBitmap);
            canvas.drawBitmap(bitmap1, 0f, 0f, null);
            canvas.drawBitmap(bitmap2, 0f, bitmap1.getHeight(), null);
        }
        return mBitmap;
    }

    //保存图片到本地
    private void saveImg()
    {
        // The progress dialog appears first, then a Handler on the calling main thread waits one
        // second before the background write starts.
        showDialog(getString(R.string.save_ing));
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                RxUtil.create(new RxUtil.Callback<Boolean>()
                {
                    @Override
                    public void doBackground(ObservableEmitter<Boolean> emitter)
                    {
                        if (OriBitmap != null)
                        {
                            ImageUtils.save2Album(OriBitmap, Bitmap.CompressFormat.PNG);
                        }
                        emitter.onNext(true);
                    }

                    @Override
                    public void accept(Boolean aBoolean)
                    {
                        dismissDialog();
                        ToastUtils.showShort(R.string.save_suc);
                        // Moves to HomeActivity once the write is done; this activity is not
                        // finished here.
                        startActivity(HomeActivity.class);
                    }
                });
            }
        }, 1000);
    }

    //返回确认弹窗
    private void tipDialog()
    {
        // Both dialog buttons report to onClickCallback through this activity, which tells them
        // apart by view id.
        myTipDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);
        myTipDialog.setContentView(view);
        myTipDialog.setCancelable(true);
        Window window = myTipDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        // The dialog is 80% of the screen wide, so a 1080-pixel screen gives 864.
        p.width = (int) (d.widthPixels * 0.8);
        window.setAttributes(p);

        TextView cancelTv = view.findViewById(R.id.tvDialogTipCancel);
        TextView confirmTv = view.findViewById(R.id.tvDialogTipRight);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    //拼图处理
    public void doPinTu(boolean isOri)
    {
        // This dialog is closed either in accept or, when no picture decodes, inside doBackground.
        showDialog(getString(R.string.handling));
        RxUtil.create(new RxUtil.Callback<Bitmap>()
        {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter)
            {
                // Reset on every run so that a warning from an earlier run is not shown again.
                isPicTooLarge = false;
                Bitmap bitmap = null;
                try
                {
                    // Each file is decoded at full size and turned upright by the rotation the
                    // library reads from its EXIF data.
                    Bitmap sourcePin = BitmapFactory.decodeFile(listPath.get(0));
                    bitmap = sourcePin;
                    // A picture that cannot be decoded is left out of the join.
                    if (sourcePin != null)
                    {
                        sourcePin = ImageUtils.rotate(sourcePin, ImageUtils.getRotateDegree(listPath.get(0)), sourcePin.getWidth() / 2, sourcePin.getHeight() / 2, true);
                        bitmap = sourcePin;
                    }

                    // Folds the rest of the list into the running result in list order: with paths
                    // A, B and C the result is join(join(A, B), C).
                    for (int i = 1; i < listPath.size(); i++)
                    {
                        Bitmap targetPin = BitmapFactory.decodeFile(listPath.get(i));
                        if (targetPin == null)
                        {
                            continue;
                        }
                        targetPin = ImageUtils.rotate(targetPin, ImageUtils.getRotateDegree(listPath.get(i)), targetPin.getWidth() / 2, targetPin.getHeight() / 2, true);
                        // The first picture that can be decoded starts the chain.
                        if (sourcePin == null)
                        {
                            bitmap = targetPin;
                        }
                        else if (!isOri)
                        {
                            // This isOri is the method parameter, which hides the static field of
                            // the same name.
                            bitmap = horizontalPintu(sourcePin, targetPin);
                        }
                        else
                        {
                            bitmap = pintu(sourcePin, targetPin);
                        }
                        // The running result becomes the left or top picture of the next join.
                        sourcePin = bitmap;
                    }
                } catch (OutOfMemoryError e)
                {
                    // An out-of-memory error ends the loop. bitmap still holds the last complete
                    // result, if there is one, so the pictures joined so far are shown along with
                    // the warning toast.
                    isPicTooLarge = true;
                }
                if (bitmap == null)
                {
                    // Nothing to show, and the emitter takes no null: the dialog closes here.
                    dismissDialog();
                    return;
                }
                emitter.onNext(bitmap);
            }

            @Override
            public void accept(Bitmap bitmap)
            {
                dismissDialog();
                // Read here on the main thread after doBackground has set it.
                if (isPicTooLarge)
                {
                    ToastUtils.showShort(R.string.pic_is_too_large);
                }
                if (bitmap != null)
                {
                    mDataBinding.ivSplitOriImg.setImage(ImageSource.bitmap(bitmap));
                }
                OriBitmap = bitmap;
            }
        });
    }

    @Override
    public void initView()
    {
        EventStatProxy.getInstance().statEvent1(this,mDataBinding.container);

        mDataBinding.ivSplitOriBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // tipDialog runs at the end of initView, before any tap can arrive, so the dialog
                // exists by this point.
                myTipDialog.show();
            }
        });

        mDataBinding.tvSplitOriSave.setOnClickListener(this);

        if (isOri)
        {
            mDataBinding.tvSplitOriTitle.setText(R.string.split_shu);
        }
        else
        {
            mDataBinding.tvSplitOriTitle.setText(R.string.split_heng);
        }

        tipDialog();
    }

    @Override
    public void initData()
    {
        // With nothing to join, the image view stays empty and OriBitmap stays null, so the save
        // button does nothing.
        if (listPath.size() == 0)
        {
            return;
        }

        doPinTu(isOri);
    }

    @Override
    public void onBackPressed()
    {
        // System back only opens the confirm dialog; the activity closes from the dialog's confirm
        // button.
        myTipDialog.show();
    }

    @Override
    public void onClickCallback(View v)
    {
        // Drops taps that FastClickUtil counts as too close to the previous one, which keeps a
        // double tap from starting two saves.
        if (FastClickUtil.isFastClick())
        {
            return;
        }

        switch (v.getId())
        {
            case R.id.tvSplitOriSave:
                // Without a joined picture there is nothing to save, and the tap does nothing.
                if (OriBitmap != null)
                {
                    saveImg();
                }
                break;
            case R.id.tvDialogTipCancel:
                myTipDialog.dismiss();
                break;
            // Confirm closes the dialog before it finishes the activity.
            case R.id.tvDialogTipRight:
                myTipDialog.dismiss();
                finish();
                break;
        }
    }

}
