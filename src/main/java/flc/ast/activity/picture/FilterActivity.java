package flc.ast.activity.picture;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fghh.st.stg.R;

import java.util.ArrayList;
import java.util.List;

import app.editor.adapter.PictureFilterAdapter;

import model.PictureFilterItem;

import databinding.ActivityPictureFilterBinding;

/**
 * Lays the picked filter colour over the picture at imgPath, the way the filter list previews it,
 * saves the filtered picture as a PNG, then returns to the home screen.
 */
public class FilterActivity extends PictureEditAc<ActivityPictureFilterBinding>
{
    /**
     * Set by the caller before the screen starts. A null, empty or unreadable path leaves the
     * screen with no picture and no filter list.
     */
    public static String imgPath = "";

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

    @Override
    protected Bitmap getResult()
    {
        return drawThrough(mDataBinding.ivPictureFilterImg);
    }

    @Override
    public void initView()
    {
        initBackAndSave(mDataBinding.ivPictureFilterBack, mDataBinding.tvPictureFilterSave);

        mDataBinding.rvPictureFilterList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new PictureFilterAdapter();
        mDataBinding.rvPictureFilterList.setAdapter(filterAdapter);

        filterAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData()
    {
        loadPicture(imgPath);
        if (srcBitmap == null)
        {
            return;
        }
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
