/*
 * Stand-in for the app maker's camera kit height library (com.stark.camera.kit.height): measures
 * the distance to an object and its height from the phone's tilt while the user sights it.
 */
package com.stark.camera.kit.height;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.blankj.utilcode.util.Utils;

/**
 * Measures an object by sighting it through the camera, one step at a time.
 * <p>
 * Pitch: the camera looks out of the phone's back, along the device's -z axis. At rest the
 * accelerometer reads the upward vector g = (x, y, z), so the camera axis makes the angle
 * e = atan2(-z, sqrt(x² + y²)) with the horizontal: 0° with the phone upright, -90° lying face up
 * (looking down), +90° face down (looking up).
 * <p>
 * The phone is held at eye level, taken as the human height h above the ground.
 * <ul>
 * <li>GROUND: aim at the point on the ground under the object (pitch eG &lt; 0). The sight line
 * drops h over the horizontal distance d, at the angle a = 90° + eG from the vertical, so
 * d = h * tan(a) = h / tan(-eG).</li>
 * <li>BOTTOM (NOT_IN_GROUND only): aim at the object's bottom (pitch eB).</li>
 * <li>TOP: aim at the object's top (pitch eT).</li>
 * </ul>
 * A point sighted at pitch e lies d * tan(e) above eye level, so the height is
 * H = d * (tan(eT) - tan(eBottom)), where eBottom = eB, or eG when the object stands on the ground;
 * then d * tan(eG) = -h and H = h + d * tan(eT).
 * Example: h = 170 cm, eG = -45°, eT = 30° give d = 170 cm and H = 170 + 170 * 0.577 = 268.1 cm.
 */
public class Altimeter implements SensorEventListener {

    /**
     * Told of each step to sight next and of the result after the last one.
     */
    public interface Listener {
        void onStepChanged(AltimeterStep altimeterStep);

        void onResult(AltimeterRet altimeterRet);
    }

    private static Altimeter sInstance;

    private SensorManager mSensorManager;
    private Listener mListener;
    private AltimeterType mType = AltimeterType.IN_GROUND;
    private AltimeterStep mStep = AltimeterStep.GROUND;
    private float mHumanHeight;
    /** Newest pitch of the camera axis, degrees above the horizontal. */
    private float mPitch;
    private float mGroundPitch;
    private float mBottomPitch;

    public static synchronized Altimeter getInstance() {
        if (sInstance == null) {
            sInstance = new Altimeter();
        }
        return sInstance;
    }

    /**
     * Follows the accelerometer and starts a new measurement at the GROUND step.
     */
    public void startListenSensor() {
        stopListenSensor();
        mSensorManager = (SensorManager) Utils.getApp().getSystemService(Context.SENSOR_SERVICE);
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        setStep(AltimeterStep.GROUND);
    }

    public void stopListenSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
    }

    /**
     * Sets the listener and tells it the current step.
     */
    public void setListener(Listener listener) {
        mListener = listener;
        if (listener != null) {
            listener.onStepChanged(mStep);
        }
    }

    /**
     * @param humanHeight the user's height in cm, taken as the phone's height above the ground
     */
    public void setHumanHeight(float humanHeight) {
        mHumanHeight = humanHeight;
    }

    public AltimeterType getAltimeterType() {
        return mType;
    }

    /**
     * Sets the kind of object and starts the measurement again at the GROUND step.
     */
    public void setAltimeterType(AltimeterType type) {
        mType = type;
        setStep(AltimeterStep.GROUND);
    }

    /**
     * Records the current pitch for the current step and moves on; after the TOP step it hands the
     * result to the listener and starts again at GROUND. A GROUND sighting at or above the horizon
     * never meets the ground, so it is not taken.
     */
    public void executeMeasure() {
        switch (mStep) {
            case GROUND:
                if (mPitch >= 0) return;
                mGroundPitch = mPitch;
                setStep(mType == AltimeterType.NOT_IN_GROUND ? AltimeterStep.BOTTOM : AltimeterStep.TOP);
                break;
            case BOTTOM:
                mBottomPitch = mPitch;
                setStep(AltimeterStep.TOP);
                break;
            case TOP:
                float bottom = mType == AltimeterType.NOT_IN_GROUND ? mBottomPitch : mGroundPitch;
                double distance = mHumanHeight / Math.tan(Math.toRadians(-mGroundPitch));
                AltimeterRet ret = new AltimeterRet();
                ret.angleToTop = mPitch;
                ret.angleToBottom = bottom;
                ret.destDistance = (float) distance;
                ret.destHeight = (float) (distance * (Math.tan(Math.toRadians(mPitch)) - Math.tan(Math.toRadians(bottom))));
                setStep(AltimeterStep.GROUND);
                if (mListener != null) {
                    mListener.onResult(ret);
                }
                break;
        }
    }

    private void setStep(AltimeterStep step) {
        mStep = step;
        if (mListener != null) {
            mListener.onStepChanged(step);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            mPitch = (float) Math.toDegrees(Math.atan2(-z, Math.sqrt(x * x + y * y)));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
