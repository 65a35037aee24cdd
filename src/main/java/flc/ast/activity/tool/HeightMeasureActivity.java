/*
 * Runs a camera-based height measurement through the shared Altimeter singleton. initData requests
 * camera permission, binds the altimeter view to the lifecycle, starts sensor listening and
 * installs a listener that turns each measurement step into an instruction text. When a result
 * arrives, the listener passes it to HmResultActivity through a static field and opens that
 * screen. Clicks on the mode tabs, the help icon and the measure button do nothing until
 * permission is granted. The mode tabs switch the Altimeter type and re-highlight the chosen tab.
 * onDestroy stops the sensors and clears the listener.
 */
package flc.ast.activity.tool;

import android.Manifest;
import android.view.View;

import com.stark.camera.kit.height.Altimeter;
import com.stark.camera.kit.height.AltimeterHelpDialog;
import com.stark.camera.kit.height.AltimeterRet;
import com.stark.camera.kit.height.AltimeterStep;
import com.stark.camera.kit.height.AltimeterType;

import fghh.st.stg.R;

import flc.ast.BaseAc;

import stark.common.basic.utils.StkPermissionHelper;

import databinding.ActivityHeightMeasureBinding;

public class HeightMeasureActivity extends BaseAc<ActivityHeightMeasureBinding> {

    /**
     * False until the grant callback runs; onClickCallback checks it before handling any click.
     */
    private boolean isPermission = false;

    @Override
    public int onCreate() {
        return R.layout.activity_height_measure;
    }

    @Override
    public void initView() {
        mDataBinding.ivHmBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.tvHmTitle1.setOnClickListener(this);
        mDataBinding.tvHmTitle2.setOnClickListener(this);
        mDataBinding.ivHmTip.setOnClickListener(this);
        mDataBinding.ivHmComp.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getPermission();
        mDataBinding.altimeterView.setLifecycleOwner(HeightMeasureActivity.this);
        // The singleton may still hold a type chosen on an earlier visit, so the tab highlight is
        // synced to it before any click.
        updateAltimeterType();
        Altimeter.getInstance().startListenSensor();
        Altimeter.getInstance().setListener(new Altimeter.Listener() {
            @Override
            public void onStepChanged(AltimeterStep altimeterStep) {
                // A step other than these three leaves the instruction text unchanged.
                if (altimeterStep == AltimeterStep.GROUND) {
                    mDataBinding.tvStep.setText(R.string.step_text1);
                } else if (altimeterStep == AltimeterStep.BOTTOM) {
                    mDataBinding.tvStep.setText(R.string.step_text2);
                } else if (altimeterStep == AltimeterStep.TOP) {
                    mDataBinding.tvStep.setText(R.string.step_text3);
                }
            }

            @Override
            public void onResult(AltimeterRet altimeterRet) {
                // HmResultActivity reads this static in its initData, so it must be set before the
                // activity is started.
                HmResultActivity.ret = altimeterRet;
                startActivity(HmResultActivity.class);
            }
        });
        // A fixed value set on every entry; nothing on this screen changes it.
        Altimeter.getInstance().setHumanHeight(170);
    }

    private void getPermission() {
        StkPermissionHelper.permission(Manifest.permission.CAMERA).reqPermissionDesc(getString(R.string.get_camera_permission)).callback(new StkPermissionHelper.ACallback() {
            @Override
            public void onGranted() {
                isPermission = true;
            }

            @Override
            public void onDenied(boolean isAlwaysDenied) {
                isPermission = false;
            }
        }).request();
    }


    @Override
    public void onClickCallback(View v) {
        // A denial leaves the screen open, but every handled button, including help, stays inert.
        if (!isPermission) return;
        switch (v.getId()) {
            case R.id.ivHmTip:
                new AltimeterHelpDialog(this).show();
                break;
            case R.id.tvHmTitle1:
                // Each tab sets the type first and then redraws, because updateAltimeterType reads
                // the type back from the singleton.
                Altimeter.getInstance().setAltimeterType(AltimeterType.NOT_IN_GROUND);
                updateAltimeterType();
                break;
            case R.id.tvHmTitle2:
                Altimeter.getInstance().setAltimeterType(AltimeterType.IN_GROUND);
                updateAltimeterType();
                break;
            case R.id.ivHmComp:
                Altimeter.getInstance().executeMeasure();
                break;
        }
    }

    private void updateAltimeterType() {
        // Any type other than IN_GROUND highlights the first tab.
        if (Altimeter.getInstance().getAltimeterType() == AltimeterType.IN_GROUND) {
            mDataBinding.tvHmTitle1.setBackground(null);
            mDataBinding.tvHmTitle2.setBackgroundResource(R.drawable.shape_hm_title_sel_bg);
        } else {
            mDataBinding.tvHmTitle1.setBackgroundResource(R.drawable.shape_hm_title_sel_bg);
            mDataBinding.tvHmTitle2.setBackground(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the startListenSensor call in initData.
        Altimeter.getInstance().stopListenSensor();
        // The Altimeter outlives this screen; its listener must not hold on to it.
        Altimeter.getInstance().setListener(null);
    }
}
