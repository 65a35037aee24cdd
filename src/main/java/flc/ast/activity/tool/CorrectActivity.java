/*
 * Shows a camera preview behind a level gauge whose needle images follow the accelerometer. The
 * camera is bound to the activity lifecycle only after permission is granted, and denial closes
 * the screen. The accelerometer listener is registered right after the permission request is
 * issued, without waiting for its outcome. Each sample is turned into an angle that animates both
 * line images from the previous angle and colours a tip text by how near the angle is to mOffset.
 * The listener is unregistered in onDestroy.
 */
package flc.ast.activity.tool;

import android.Manifest;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.blankj.utilcode.util.ToastUtils;

import fghh.st.stg.R;

import flc.ast.BaseAc;

import stark.common.basic.utils.StkPermissionHelper;

import databinding.ActivityCorrectBinding;

public class CorrectActivity extends BaseAc<ActivityCorrectBinding> implements SensorEventListener {

    private SensorManager mSensorManager;
    /**
     * End angle of the last animation, so each new rotation starts where the previous one stopped;
     * starts at 0.
     */
    private float mFromDegrees = 0;
    private float mToDegrees;
    /**
     * Added to both ends of every rotation and used as the centre of the level window in
     * setDegreesText; it stays 0 in this code.
     */
    private int mOffset = 0;

    @Override
    public int onCreate() {
        return R.layout.activity_correct;
    }

    @Override
    public void initView() {
        mDataBinding.ivCorrectBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        StkPermissionHelper.permission(Manifest.permission.CAMERA).reqPermissionDesc(getString(R.string.get_camera_permission)).callback(new StkPermissionHelper.ACallback() {
            @Override
            public void onGranted() {
                initCamera();
            }

            @Override
            public void onDenied(boolean isAlwaysDenied) {
                ToastUtils.showShort(R.string.no_permission);
                finish();
            }
        }).request();
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Negates the X-axis reading and scales it by 10, e.g. values[0] = 0.3 gives
            // mToDegrees = -3.
            mToDegrees = -event.values[0] * 10;
            // Shown and checked angle is the negation truncated toward zero: -3 becomes 3, and a
            // reading of 0.15 (-1.5) becomes 1.
            int degrees = (int) -mToDegrees;
            setDegreesText(degrees);
            // Pivot at 0.5 of the view's own width and height rotates each image about its centre.
            RotateAnimation ra = new RotateAnimation(mFromDegrees + mOffset, mToDegrees + mOffset, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            ra.setDuration(200);
            // Keeps the rotated pose after the 200 ms run; without it the images snap back to 0
            // between samples.
            ra.setFillAfter(true);
            mDataBinding.ivCorrectLineOutside.startAnimation(ra);
            mDataBinding.ivCorrectLine.startAnimation(ra);
            // Saved so the next sample animates from here instead of from zero.
            mFromDegrees = mToDegrees;
        }
    }

    private void setDegreesText(int degrees) {
        // Both bounds are strict, so with mOffset 0 only -1, 0 and 1 count as level; 2 and -2 show
        // the red tip.
        if (degrees > mOffset - 2 && degrees < mOffset + 2) {
            mDataBinding.tvCorrectTip.setText(R.string.pendant_correct_tip);
            mDataBinding.tvCorrectTip.setTextColor(Color.BLUE);
        } else {
            mDataBinding.tvCorrectTip.setText(R.string.pendant_no_correct_tip);
            mDataBinding.tvCorrectTip.setTextColor(Color.RED);
        }
    }

    private void initCamera() {
        mDataBinding.cameraView.setLifecycleOwner(this);
        // Permission was already obtained through StkPermissionHelper, so the camera view is told
        // not to ask again.
        mDataBinding.cameraView.setRequestPermissions(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deInitSensor();
    }

    private void deInitSensor() {
        // Null only if initData never ran, because the manager is fetched there.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }
}
