/*
 * Displays a height measurement handed over in the static ret field before launch. It shows the
 * two angles in degrees and a distance and a height, each divided by 100 with an "m" suffix. Both
 * the back icon and the replay text just finish, which returns to the measuring screen.
 */
package flc.ast.activity.tool;

import android.view.View;

import com.stark.camera.kit.height.AltimeterRet;

import fghh.st.stg.R;

import flc.ast.BaseAc;

import databinding.ActivityHmResultBinding;

public class HmResultActivity extends BaseAc<ActivityHmResultBinding> {

    /**
     * Set by HeightMeasureActivity and never cleared here, so it keeps the last result after this
     * screen closes.
     */
    public static AltimeterRet ret;

    @Override
    public int onCreate() {
        return R.layout.activity_hm_result;
    }

    @Override
    public void initView() {
        mDataBinding.ivHmResultBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.tvHmResultRePlay.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // With no result the views keep their layout text.
        if (ret == null) return;
        // String.format uses the default locale, so the decimal separator can be a comma.
        mDataBinding.tvHmResultUp.setText(String.format("%.2f", ret.angleToTop) + "°");
        mDataBinding.tvHmResultDown.setText(String.format("%.2f", ret.angleToBottom) + "°");
        mDataBinding.tvHmResultDistance.setText(String.format("%.2f", ret.destDistance / 100) + "m");
        mDataBinding.tvHmResultHeight.setText(String.format("%.2f", ret.destHeight / 100) + "m");
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tvHmResultRePlay) {
            finish();
        }
    }
}
