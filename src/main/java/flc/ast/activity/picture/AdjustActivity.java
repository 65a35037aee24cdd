package flc.ast.activity.picture;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import fghh.st.stg.R;

import databinding.ActivityAdjustBinding;

/**
 * Adjusts the brightness, contrast and saturation of the picture at imgPath with three sliders,
 * saves the adjusted picture as a PNG, then returns to the home screen.
 */
public class AdjustActivity extends PictureEditAc<ActivityAdjustBinding>
{
    /**
     * Set by the caller before the screen starts. A null, empty or unreadable path leaves the
     * screen with no picture.
     */
    public static String imgPath = "";

    @Override
    public int onCreate()
    {
        return R.layout.activity_adjust;
    }

    @Override
    protected Bitmap getResult()
    {
        // ImageFilterView keeps its adjustments as the view's colour filter.
        return drawThrough(mDataBinding.ivAdjustImg);
    }

    @Override
    public void initView()
    {
        initBackAndSave(mDataBinding.ivAdjustBack, mDataBinding.tvAdjustSave);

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
    }

    @Override
    public void initData()
    {
        loadPicture(imgPath);
        if (srcBitmap != null)
        {
            mDataBinding.ivAdjustImg.setImageBitmap(srcBitmap);
        }
    }
}
