package flc.ast.activity.picture;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fghh.st.stg.R;

import java.util.ArrayList;
import java.util.List;

import app.editor.adapter.CutAdapter;

import model.CutItem;

import databinding.ActivityCutBinding;

/**
 * Crops the centre of the picture at imgPath to the picked ratio, saves the cropped picture as a
 * PNG, then returns to the home screen.
 */
public class CutActivity extends PictureEditAc<ActivityCutBinding>
{
    /**
     * Width and height of each ratio, in list order. {0, 0} is "original", which keeps the whole
     * picture.
     */
    private static final int[][] RATIOS = {{0, 0}, {1, 1}, {3, 4}, {4, 3}, {9, 16}, {16, 9}};

    /**
     * Set by the caller before the screen starts. A null, empty or unreadable path leaves the
     * screen with no picture and no ratio list.
     */
    public static String imgPath = "";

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

    @Override
    protected Bitmap getResult()
    {
        return cutBitmap;
    }

    @Override
    public void initView()
    {
        initBackAndSave(mDataBinding.ivCutBack, mDataBinding.tvCutSave);

        mDataBinding.rvCutList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        cutAdapter = new CutAdapter();
        mDataBinding.rvCutList.setAdapter(cutAdapter);

        cutAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData()
    {
        loadPicture(imgPath);
        if (srcBitmap == null)
        {
            return;
        }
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
