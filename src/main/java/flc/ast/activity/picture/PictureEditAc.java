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
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;

import fghh.st.stg.R;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

/**
 * The part the filter, adjust and cut screens share, done as the other picture screens do it: the
 * picture loaded from the screen's path, the exit dialog on back, and save, which writes the
 * screen's result as a PNG to the album and then returns to the home screen.
 */
public abstract class PictureEditAc<T> extends BaseAc<T>
{
    private Dialog myTipDialog;
    private View saveView;
    /**
     * The picture as loaded; null while there is none, and then save does nothing.
     */
    protected Bitmap srcBitmap;

    /**
     * The picture to save; called off the main thread.
     */
    protected abstract Bitmap getResult();

    /**
     * The picture at its own size drawn through the colour filter that the view shows it with.
     */
    protected Bitmap drawThrough(ImageView view)
    {
        Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(view.getColorFilter());
        new Canvas(bitmap).drawBitmap(srcBitmap, 0, 0, paint);
        return bitmap;
    }

    /**
     * Loads the picture at path into srcBitmap, at most 2048 px a side and turned upright as its
     * EXIF tag says. A null, empty or unreadable path leaves srcBitmap null.
     */
    protected void loadPicture(String path)
    {
        if (TextUtils.isEmpty(path))
        {
            return;
        }
        Bitmap bitmap = ImageUtils.getBitmap(path, 2048, 2048);
        if (bitmap != null)
        {
            srcBitmap = ImageUtils.rotate(bitmap, ImageUtils.getRotateDegree(path), bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        }
    }

    /**
     * The back view opens the exit dialog and the save view saves.
     */
    protected void initBackAndSave(View backView, View saveView)
    {
        backView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                myTipDialog.show();
            }
        });
        this.saveView = saveView;
        saveView.setOnClickListener(this);
        tipDialog();
    }

    //保存图片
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
                        ImageUtils.save2Album(getResult(), Bitmap.CompressFormat.PNG);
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

        if (v == saveView)
        {
            // Without a picture the tap does nothing.
            if (srcBitmap != null)
            {
                saveImg();
            }
        }
        else if (v.getId() == R.id.tvDialogTipCancel)
        {
            myTipDialog.dismiss();
        }
        else if (v.getId() == R.id.tvDialogTipRight)
        {
            myTipDialog.dismiss();
            finish();
        }
    }
}
