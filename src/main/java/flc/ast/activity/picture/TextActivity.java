/*
 * Lets the user place text on the picture at imgPath, pick its colour from a row of swatches, and
 * save the result to the album. initData loads the picture with zoom off and fills a horizontal
 * row with sixteen swatches, with black selected. It also sets the text view to black to match.
 * The add button copies the input field into textStickerView. The save button needs that text: it
 * hides the help box, waits, captures textContent on the main thread and writes it off the main
 * thread, then moves to HomeActivity. The back button and system back open a confirm dialog
 * instead of closing the screen.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.stark.imgedit.view.imagezoom.ImageZoomBase;

import fghh.st.stg.R;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;

import com.blankj.utilcode.util.ImageUtils;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

import app.editor.adapter.ColorAdapter;

import model.ColorItem;

import databinding.ActivityTextBinding;

public class TextActivity extends BaseAc<ActivityTextBinding>
{
    /**
     * Built once in tipDialog at the end of initView. Both back handlers assume it already exists.
     */
    private Dialog myTipDialog;
    /**
     * Static path of the picture to write on, read once in initData. A null or empty path leaves
     * the screen without a picture or swatches.
     */
    public static String imgPath = "";

    private ColorAdapter colorAdapter;
    /**
     * Index of the one selected swatch. It starts at 0 because the first swatch, black, is the one
     * created selected.
     */
    private int oldPosition = 0;

    @Override
    public int onCreate()
    {
        return R.layout.activity_text;
    }

    //保存包含文字的图片
    private void saveImg()
    {
        // Shown before the one-second delay, so the dialog covers the wait as well as the write.
        showDialog(getString(R.string.save_ing));
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Captures textContent as it is drawn at this moment, on the main thread, which
                // owns the view.
                final Bitmap bitmap = ImageUtils.view2Bitmap(mDataBinding.textContent);
                RxUtil.create(new RxUtil.Callback<String>()
                {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter)
                    {
                        // Runs off the main thread on the bitmap already captured above.
                        ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
                        emitter.onNext("");
                    }

                    @Override
                    public void accept(String s)
                    {
                        dismissDialog();
                        ToastUtils.showShort(R.string.save_suc);
                        // Moves to HomeActivity without finishing this activity.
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
        EventStatProxy.getInstance().statEvent1(this,mDataBinding.container);

        mDataBinding.ivTextBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                myTipDialog.show();
            }
        });

        mDataBinding.tvTextSave.setOnClickListener(this);
        // The add button shares onClickCallback with the save button and the dialog buttons.
        mDataBinding.ivTextAddShow.setOnClickListener(this);

        // The swatches scroll in a single horizontal row.
        mDataBinding.rvTextColor.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new ColorAdapter();
        mDataBinding.rvTextColor.setAdapter(colorAdapter);

        colorAdapter.setOnItemClickListener(this);

        tipDialog();
    }

    @Override
    public void initData()
    {
        // TextUtils.isEmpty counts null as empty. With no path nothing is loaded and the colour
        // row stays empty, so no swatch tap can reach onItemClickCallback.
        if (TextUtils.isEmpty(imgPath))
        {
            return;
        }
        Glide.with(this).load(imgPath).into(mDataBinding.ivTextImg);
        mDataBinding.ivTextImg.setDisplayType(ImageZoomBase.DisplayType.FIT_TO_SCREEN);
        //不允许放大模式
        mDataBinding.ivTextImg.setScaleEnabled(false);

        List<ColorItem> list = new ArrayList<>();
        // Only the first swatch starts selected, which matches oldPosition = 0 and the black text
        // colour set below.
        list.add(new ColorItem("#000000", true));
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
        colorAdapter.setList(list);

        // Black is set explicitly so that the text colour matches the selected swatch before any
        // tap.
        mDataBinding.textStickerView.setTextColor(Color.parseColor("#000000"));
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
            case R.id.tvTextSave:
                // Saving needs text on the view, put there by the add button; text only typed
                // into the input field is not on the picture.
                String input = mDataBinding.textStickerView.getText();
                if (TextUtils.isEmpty(input))
                {
                    ToastUtils.showShort(R.string.please_input_text);
                    return;
                }
                else
                {
                    // Hides the help box and waits 500 ms before saveImg, giving the view time to
                    // redraw without it before the capture. saveImg then waits another second.
                    mDataBinding.textStickerView.setShowHelpBox(false);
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
            case R.id.ivTextAddShow:
                // Empty input shows a toast and leaves the text on the picture unchanged.
                String text = mDataBinding.etTextInput.getText().toString();
                if (TextUtils.isEmpty(text))
                {
                    ToastUtils.showShort(R.string.please_input_text);
                    return;
                }
                else
                {
                    mDataBinding.textStickerView.setText(text);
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
        // Clears the previous swatch before marking the new one, so exactly one stays selected.
        // Tapping the swatch that is already selected clears and sets the same item, so it stays
        // selected.
        ColorItem item = colorAdapter.getItem(oldPosition);
        item.selected = false;
        colorAdapter.notifyItemChanged(oldPosition);

        oldPosition = position;
        item = colorAdapter.getItem(position);
        item.selected = true;
        colorAdapter.notifyItemChanged(position);

        // parseColor turns the swatch's #RRGGBB string into a colour int; every swatch in the list
        // uses that form.
        mDataBinding.textStickerView.setTextColor(Color.parseColor(colorAdapter.getItem(position).color));
    }

}
