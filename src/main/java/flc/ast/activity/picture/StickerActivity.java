/*
 * Lets the user place stickers on the picture at imgPath and saves the combined view to the album.
 * initData loads the picture into a fit-to-screen view with zoom off and fills a four-column grid
 * with twelve stickers. Each tap on a grid item decodes that drawable and adds it to stickerView.
 * Saving needs at least one sticker: it hides the sticker helper tools, waits, draws
 * stickerContent into a bitmap on the main thread and writes it off the main thread, then moves to
 * HomeActivity. The back button and system back open a confirm dialog instead of closing the
 * screen.
 */
package flc.ast.activity.picture;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.stark.imgedit.view.imagezoom.ImageZoomBase;

import fghh.st.stg.R;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;

import com.blankj.utilcode.util.ImageUtils;

import io.reactivex.rxjava3.core.ObservableEmitter;

import sticker.StickerLayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

import app.editor.adapter.StickerAdapter;

import model.StickerItem;

import databinding.ActivityStickerBinding;

public class StickerActivity extends BaseAc<ActivityStickerBinding>
{
    /**
     * Built once in tipDialog at the end of initView. Both back handlers assume it already exists.
     */
    private Dialog myTipDialog;
    /**
     * Static path of the picture to decorate, read once in initData. A null or empty path leaves
     * both the picture and the sticker grid empty.
     */
    public static String imgPath = "";

    /**
     * Supplies the grid items that onItemClickCallback reads by position.
     */
    private StickerAdapter stickerAdapter;

    @Override
    public int onCreate()
    {
        return R.layout.activity_sticker;
    }

    //保存贴纸图片
    private void saveImg()
    {
        // Two delays stack before a save: 500 ms in onClickCallback and one second here, both on
        // main-thread Handlers.
        showDialog(getString(R.string.save_ing));
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Saves whatever stickerContent shows at this moment, including anything still
                // drawn on top. The view is drawn on the main thread, which owns it.
                final Bitmap bitmap = ImageUtils.view2Bitmap(mDataBinding.stickerContent);
                RxUtil.create(new RxUtil.Callback<String>()
                {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter)
                    {
                        // Runs off the main thread on the bitmap captured above, so the view
                        // itself is not touched here.
                        ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
                        emitter.onNext("");
                    }

                    @Override
                    public void accept(String s)
                    {
                        dismissDialog();
                        ToastUtils.showShort(R.string.save_suc);
                        // Moves to HomeActivity after saving without finishing this activity.
                        startActivity(HomeActivity.class);
                    }
                });
            }
        }, 1000);
    }

    //返回确认弹窗
    private void tipDialog()
    {
        // Centred confirm dialog, 80% of the screen wide (864 pixels on a 1080-pixel screen). Both
        // buttons send their taps to onClickCallback, which tells them apart by id.
        myTipDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);
        myTipDialog.setContentView(view);
        myTipDialog.setCancelable(true);
        Window window = myTipDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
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
        mDataBinding.ivStickerBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                myTipDialog.show();
            }
        });

        mDataBinding.tvStickerSave.setOnClickListener(this);

        // With four columns, the twelve stickers fill three rows.
        mDataBinding.rvStickerList.setLayoutManager(new GridLayoutManager(mContext, 4));
        stickerAdapter = new StickerAdapter();
        mDataBinding.rvStickerList.setAdapter(stickerAdapter);

        // Grid taps reach onItemClickCallback through this activity.
        stickerAdapter.setOnItemClickListener(this);

        tipDialog();
    }

    @Override
    public void initData()
    {
        // TextUtils.isEmpty already counts null as empty. Without a path, nothing is loaded and
        // the grid gets no stickers, so no sticker tap can happen.
        if (imgPath != null && !TextUtils.isEmpty(imgPath))
        {
            Glide.with(this).load(imgPath).into(mDataBinding.ivStickerImg);

            // With zoom off, the picture keeps its fit-to-screen size under the stickers.
            mDataBinding.ivStickerImg.setDisplayType(ImageZoomBase.DisplayType.FIT_TO_SCREEN);
            //不允许放大模式
            mDataBinding.ivStickerImg.setScaleEnabled(false);

            List<StickerItem> list = new ArrayList<>();
            // Every sticker starts unselected.
            list.add(new StickerItem(R.drawable.iv_tz1, false));
            list.add(new StickerItem(R.drawable.iv_tz2, false));
            list.add(new StickerItem(R.drawable.iv_tz3, false));
            list.add(new StickerItem(R.drawable.iv_tz4, false));
            list.add(new StickerItem(R.drawable.iv_tz5, false));
            list.add(new StickerItem(R.drawable.iv_tz6, false));
            list.add(new StickerItem(R.drawable.iv_tz7, false));
            list.add(new StickerItem(R.drawable.iv_tz8, false));
            list.add(new StickerItem(R.drawable.iv_tz9, false));
            list.add(new StickerItem(R.drawable.iv_tz10, false));
            list.add(new StickerItem(R.drawable.iv_tz11, false));
            list.add(new StickerItem(R.drawable.iv_tz12, false));
            stickerAdapter.setList(list);
        }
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
            case R.id.tvStickerSave:
                LinkedHashMap<Integer, StickerLayer> stickerMap = mDataBinding.stickerView.stickerMap;
                // Saving needs at least one sticker in stickerMap; with none, the tap does
                // nothing.
                if (stickerMap != null && stickerMap.size() > 0)
                {
                    // Hides the helper tools first and waits 500 ms before saving, so the capture
                    // comes after the view has had time to redraw without them.
                    mDataBinding.stickerView.setShowHelpToolFlag(false);
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            saveImg();
                        }
                    }, 500);
                }
                break;
            case R.id.tvDialogTipCancel:
                myTipDialog.dismiss();
                break;
            case R.id.tvDialogTipRight:
                // Confirm closes the dialog, then the activity.
                myTipDialog.dismiss();
                finish();
                break;
        }
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position)
    {
        StickerItem item = stickerAdapter.getItem(position);

        // Decodes a new bitmap from the drawable on every tap, on the main thread, so tapping the
        // same sticker twice passes two separate bitmaps to stickerView.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), item.imageResId);
        mDataBinding.stickerView.addBitmap(bitmap);
    }

}
