/*
 * Measures the phone's tilt from the accelerometer and magnetometer, with a camera preview that
 * starts only once camera permission is granted. Sensors are registered in onResume and released
 * in onPause. Each reading from either sensor recomputes the pitch, subtracts the calibration
 * offset, and redraws the angle view and labels. The static isRuler flag, read in initView,
 * chooses the ruler layout or the angle layout. The calibrate button is attached in initCamera, so
 * calibration works only after the permission check passes.
 */
package flc.ast.activity.tool;

import android.Manifest;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

import fghh.st.stg.R;

import flc.ast.BaseAc;

import java.text.DecimalFormat;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.StkPermissionHelper;

import databinding.ActivityRulerBinding;

public class RulerActivity extends BaseAc<ActivityRulerBinding> {

    /**
     * Read only in initView, so it must be set before this activity is created.
     */
    public static boolean isRuler;

    private SensorManager mSensorManager;
    /**
     * Calibration offset in radians, captured by clickCalibrate and subtracted before conversion
     * to degrees.
     */
    private float mDisDegree = 0f;
    private float mDegree = 0f;

    /**
     * Each event replaces only its own sensor's array, so a new reading is combined with the last
     * reading of the other sensor.
     */
    private float[] mAccelerometerValues = new float[3];
    private float[] mMagneticFieldValues = new float[3];
    private float[] mValues = new float[3];
    private float[] mInR = new float[9];
    private float[] mInclineMatrix = new float[9];
    private DecimalFormat mDecimalFormat = new DecimalFormat("#.#°");

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            int type = event.sensor.getType();
            if (type == Sensor.TYPE_ACCELEROMETER) {
                mAccelerometerValues = event.values;
            } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
                mMagneticFieldValues = event.values;
            }
            calculateOrientation();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Index 1 of the orientation angles is the pitch in radians. The angle view gets the signed
     * degrees, while the labels show the magnitude and its complement. For example, a pitch of 0.7
     * rad with an offset of 0.2 rad gives about 28.65, so tvAngle reads "28.6°" and the detail
     * reads "28.6°" above "61.4°".
     */
    private void calculateOrientation() {
        SensorManager.getRotationMatrix(mInR, mInclineMatrix, mAccelerometerValues, mMagneticFieldValues);
        SensorManager.getOrientation(mInR, mValues);
        float range = (float) Math.toDegrees(mValues[1] - mDisDegree);
        mDegree = range;
        mDataBinding.angleView.setAngle(range);
        mDegree = Math.abs(mDegree);
        mDataBinding.tvAngle.setText(mDecimalFormat.format(mDegree));
        mDataBinding.tvAngleDetail.setText(mDecimalFormat.format(mDegree) + '\n' + mDecimalFormat.format(90 - mDegree));
    }

    /**
     * The zeroed angle view and label last only until the next sensor event redraws them from the
     * new offset.
     */
    private void clickCalibrate() {
        // Use the current pitch as the zero reference
        mDisDegree = mValues[1];
        mDataBinding.angleView.setAngle(0);
        mDataBinding.tvAngleDetail.setText("0.0°");
    }

    /**
     * On grant, the prompt is hidden and the camera is set up; on denial, the prompt stays visible
     * and a toast is shown.
     */
    private void getPermission() {
        StkPermissionHelper.permission(Manifest.permission.CAMERA)
            .reqPermissionDesc(getString(R.string.get_camera_permission))
            .callback(new StkPermissionHelper.ACallback() {
                @Override
                public void onDenied(boolean isPermanentDenied) {
                    mDataBinding.permissionView.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(R.string.no_permission);
                }

                @Override
                public void onGranted() {
                    mDataBinding.permissionView.setVisibility(View.GONE);
                    initCamera();
                }
            }).request();
    }

    private void initCamera() {
        mDataBinding.cameraView.setLifecycleOwner(this);
        mDataBinding.calibrateView.setOnClickListener(this::calibrateFromView);
        // The camera view does not ask for permission itself; initData and getPermission handle
        // it.
        mDataBinding.cameraView.setRequestPermissions(false);
    }

    private void calibrateFromView(View view) {
        clickCalibrate();
    }

    private void registerSensorListener() {
        // A null manager marks the listener as unregistered, so repeated onResume calls do not
        // register twice. The accelerometer runs at the faster game rate and the magnetometer at
        // the UI rate.
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            //加速度感应器
            mSensorManager.registerListener(
                    mSensorEventListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_GAME);

            //磁场感应器
            mSensorManager.registerListener(
                    mSensorEventListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void unregisterSensorListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
            // Clearing the field lets the next onResume register again.
            mSensorManager = null;
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_ruler;
    }

    @Override
    public void initData() {
        // Without an earlier grant, the permission view stays up until its button is tapped.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            initCamera();
            mDataBinding.permissionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);
        mDataBinding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mDataBinding.tvRulerGetPermission.setOnClickListener(this);
        if (isRuler) {
            mDataBinding.rulerLayout.setVisibility(View.VISIBLE);
            mDataBinding.angleLayout.setVisibility(View.GONE);
        } else {
            mDataBinding.rulerLayout.setVisibility(View.GONE);
            mDataBinding.angleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.tvRulerGetPermission) {
            getPermission();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterSensorListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSensorListener();
    }
}
