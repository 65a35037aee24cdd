/*
 * A camera screen that previews through CameraView, applies one of eight filters and overlays one
 * of ten watermark layouts filled with time, date, place and weather text. Startup is a chain:
 * initData asks for the camera permission, and only when it is granted are the camera configured,
 * saved settings restored and the location permission requested. Place and weather come either
 * from the cached "Location" preference or from an AMap location client, whose listener reports
 * back through the handler. The fields province, city, district and weather feed setMark, and
 * selMarkPos drives getLeft, getTop and getWatermarkBitmap when a picture is taken. The captured
 * result, together with the watermark bitmap and its relative position, is passed to
 * PreviewActivity through static fields.
 */
package flc.ast.activity.tool;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.editor.adapter.CameraFilterAdapter;
import app.editor.adapter.MarkAdapter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.filter.Filters;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;
import com.stark.weather.lib.WeatherManager;

import databinding.ActivityCameraBinding;

import fghh.st.stg.R;

import flc.ast.BaseAc;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import model.CameraFilterItem;
import model.MarkItem;

import stark.common.apis.base.Weather;
import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.LocationUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.StkPermissionHelper;
import stark.common.basic.view.container.StkRelativeLayout;

public class CameraActivity extends BaseAc<ActivityCameraBinding> {
    /**
     * True once place and weather are known, from the cache or from a successful fix. It decides
     * whether the watermark button opens the panel or asks for location again, and whether
     * initData preselects a watermark.
     */
    private boolean isLocation = false;

    /**
     * Message 1 reports a location failure and message 2 a success, both posted from the location
     * listener. Both close the loading dialog; only a success stops the client.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isLocation = false;
                    //获取定位和天气失败
                    dismissDialog();
                    break;
                case 2:
                    isLocation = true;
                    dismissDialog();
                    ToastUtils.showShort(R.string.get_location_suc);
                    stopLoc();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // unless overridden.
            return false;
        }
    });

    /**
     * Non-null only while a location request is running; startLoc checks it to avoid starting a
     * second client, and stopLoc resets it to null.
     */
    private AMapLocationClient client;

    /**
     * Cached form "province/city/district/weather", written in startLoc and split apart again in
     * getPermission2.
     */
    private String location = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String weather = "";

    /**
     * Whether the more-settings panel is open; ivCameraMore toggles it and every settings row
     * clears it.
     */
    private boolean isMore = false;
    /**
     * Kept here instead of being read back from the camera view; it starts false on each launch
     * and openFlash flips it.
     */
    private boolean isFlash = false;
    /**
     * Delay in milliseconds before takePicture runs. It is only ever 0 or 3000, following the
     * "isDelay" preference.
     */
    private int shotTime = 0;//0，3s
    private CameraFilterAdapter filterAdapter;
    /**
     * Index of the filter item flagged as selected. It starts at 0 because item 0 is created with
     * selected set to true.
     */
    private int oldFilterPos = 0;
    private MarkAdapter markAdapter;
    /**
     * oldMarkPos tracks which item carries the selected flag. selMarkPos is -1 while no watermark
     * is chosen, and otherwise the index n of the visible layout rlMarkN.
     */
    private int oldMarkPos = 0;
    private int selMarkPos = -1;
    /**
     * Countdown digit shown on screen; delayNumber sets it and decrements it on each tick.
     */
    private int number;
    /**
     * Read only in initData, where together with isLocation it preselects watermark 0.
     */
    public static boolean isMark = false;

    @Override
    public int onCreate() {
        return R.layout.activity_camera;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client so its listener stops receiving fixes once the activity is
        // gone.
        stopLoc();
    }

    @Override
    public void initView() {
        // Back finishes the activity directly; the views below use this activity as their
        // listener, and each of their ids is handled in the switch in onClickCallback.
        mDataBinding.ivCameraBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mDataBinding.ivCameraMore.setOnClickListener(this);
        mDataBinding.ivCameraReversal.setOnClickListener(this);
        mDataBinding.tvCameraMark.setOnClickListener(this);
        mDataBinding.ivCameraStart.setOnClickListener(this);

        mDataBinding.tvCameraFilter.setOnClickListener(this);
        mDataBinding.llCameraDelay.setOnClickListener(this);
        mDataBinding.llCameraTouch.setOnClickListener(this);
        mDataBinding.llCameraFlash.setOnClickListener(this);

        mDataBinding.ivCameraAutoSave.setOnClickListener(this);

        mDataBinding.rlCameraCloseMore.setOnClickListener(this);

        mDataBinding.ivCameraFilterClose.setOnClickListener(this);
        mDataBinding.ivCameraMarkClose.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Starts the permission chain. The filter and watermark lists below are built whatever the
        // outcome of the permission request.
        getPermission1();
        WeatherManager.initCityData(new WeatherManager.CityDataListener() {});

        List<CameraFilterItem> cameraFilterItems = new ArrayList<>();
        // Item i uses Filters.values()[i], so the order of this list is tied to the order of those
        // values.
        cameraFilterItems.add(new CameraFilterItem(getString(R.string.camera_filter_text1), "#00000000", Filters.values()[0].newInstance(), true));
        cameraFilterItems.add(new CameraFilterItem(getString(R.string.camera_filter_text2), "#323333", Filters.values()[1].newInstance(), false));
        cameraFilterItems.add(new CameraFilterItem(getString(R.string.camera_filter_text3), "#C376F3", Filters.values()[2].newInstance(), false));
        cameraFilterItems.add(new CameraFilterItem(getString(R.string.camera_filter_text4), "#6F7171", Filters.values()[3].newInstance(), false));
        cameraFilterItems.add(new CameraFilterItem(getString(R.string.camera_filter_text5), "#505151", Filters.values()[4].newInstance(), false));
        cameraFilterItems.add(new CameraFilterItem(getString(R.string.camera_filter_text6), "#999999", Filters.values()[5].newInstance(), false));
        cameraFilterItems.add(new CameraFilterItem(getString(R.string.camera_filter_text7), "#513232", Filters.values()[6].newInstance(), false));
        cameraFilterItems.add(new CameraFilterItem(getString(R.string.camera_filter_text8), "#787A7A", Filters.values()[7].newInstance(), false));
        mDataBinding.rvCameraFilter.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new CameraFilterAdapter();
        mDataBinding.rvCameraFilter.setAdapter(filterAdapter);
        // Item clicks from both adapters arrive in onItemClickCallback, which tells them apart by
        // comparing the adapter reference.
        filterAdapter.setOnItemClickListener(this);
        filterAdapter.setList(cameraFilterItems);

        // The position in this list, not the drawable name, picks the layout: tapping item n shows
        // rlMarkN through setMark(n).
        List<MarkItem> markItems = new ArrayList<>();
        markItems.add(new MarkItem(R.drawable.shuiyin111, false));
        markItems.add(new MarkItem(R.drawable.shuiyin444, false));
        markItems.add(new MarkItem(R.drawable.shuiyin333, false));
        markItems.add(new MarkItem(R.drawable.shuiyin555, false));
        markItems.add(new MarkItem(R.drawable.shuiyin666, false));
        markItems.add(new MarkItem(R.drawable.shuiyin222, false));
        markItems.add(new MarkItem(R.drawable.shuiyin888, false));
        markItems.add(new MarkItem(R.drawable.shuiyin777, false));
        markItems.add(new MarkItem(R.drawable.shuiyin999, false));
        markItems.add(new MarkItem(R.drawable.shuiyin000, false));
        mDataBinding.rvCameraMark.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        markAdapter = new MarkAdapter();
        mDataBinding.rvCameraMark.setAdapter(markAdapter);
        markAdapter.setOnItemClickListener(this);
        markAdapter.setList(markItems);

        // Selects item 0 without going through onItemClickCallback. oldMarkPos is set as well, so
        // the next tap clears this item's flag.
        if (isMark && isLocation) {
            markItems.get(0).selected = true;
            selMarkPos = 0;
            oldMarkPos = 0;
            setMark(0);
        }
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (adapter == filterAdapter) {
            filterAdapter.getItem(oldFilterPos).selected = false;
            oldFilterPos = position;
            filterAdapter.getItem(position).selected = true;
            filterAdapter.notifyDataSetChanged();
            mDataBinding.cameraView.setFilter(filterAdapter.getItem(position).filter);
        } else {
            markAdapter.getItem(oldMarkPos).selected = false;
            oldMarkPos = position;
            markAdapter.getItem(position).selected = true;
            markAdapter.notifyDataSetChanged();

            selMarkPos = position;
            setMark(position);
        }
    }

    /**
     * Picture mode, with the lifecycle bound to this activity so the camera opens and closes along
     * with it. A picture size must pass both selectors: for example, on a 1080×2340 screen the
     * area must be at most 2,527,200 and the width exactly 1080.
     */
    private void initCameraView() {
        mDataBinding.cameraView.setMode(Mode.PICTURE);
        mDataBinding.cameraView.setLifecycleOwner(this);
        int width = DensityUtil.getWith(mContext);
        SizeSelector maxAreaSize = SizeSelectors.maxArea(width * DensityUtil.getHeight(mContext));
        // only picture sizes whose width matches the screen width
        SizeSelector widthSize = SizeSelectors.withFilter(size -> size.getWidth() == width);
        mDataBinding.cameraView.setPictureSize(SizeSelectors.and(maxAreaSize, widthSize));
        mDataBinding.cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraClosed() {
            }

            @Override
            public void onCameraError(CameraException cameraException) {
            }

            @Override
            public void onCameraOpened(CameraOptions cameraOptions) {
            }

            // Re-enables the shutter that startShot disabled. When a watermark is chosen, its
            // position is passed as fractions of the container together with a rendered bitmap,
            // and then PreviewActivity is started with the result.
            @Override
            public void onPictureTaken(PictureResult sPicResult) {
                mDataBinding.ivCameraStart.setEnabled(true);
                if (selMarkPos != -1) {
                    PreviewActivity.watermarkLeftRate = getLeft();
                    PreviewActivity.watermarkTopRate = getTop();
                    PreviewActivity.watermarkBitmap = getWatermarkBitmap();
                }
                PreviewActivity.sPicResult = sPicResult;
                startActivity(PreviewActivity.class);
            }

            @Override
            public void onVideoRecordingEnd() {
            }

            @Override
            public void onVideoRecordingStart() {
            }

            @Override
            public void onVideoTaken(VideoResult sVideoResult) {
            }
        });
    }

    /**
     * Configuring the camera, restoring settings and requesting location all happen only in
     * onGranted. If camera access is refused, none of them run.
     */
    public final void getPermission1() {
        //检查权限
        StkPermissionHelper.permission(Manifest.permission.CAMERA).reqPermissionDesc(getString(R.string.get_camera_permission))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        initCameraView();
                        setCameraPar();
                        getPermission2();
                    }
                }).request();
    }

    /**
     * Also called from the watermark button while isLocation is false. On grant, a cached string
     * is reused as it is, and a fresh fix is requested only when no cache exists.
     */
    private void getPermission2() {
        StkPermissionHelper.permission(Manifest.permission.ACCESS_FINE_LOCATION).reqPermissionDesc(getString(R.string.get_location_permission))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        location = SPUtil.getString(mContext, "Location", "");
                        if (TextUtils.isEmpty(location)) {
                            isLocation = false;
                            getWeatherByMap();
                        } else {
                            isLocation = true;
                            // The cache must hold four '/'-separated parts; for example, "A/B/C/D"
                            // gives province A, city B, district C and weather D.
                            String[] split = location.split("/");
                            province = split[0];
                            city = split[1];
                            district = split[2];
                            weather = split[3];
                        }
                    }
                }).request();
    }

    /**
     * Maps selMarkPos to its layout and returns the layout's top offset within its parent divided
     * by the container height. For example, a top of 1500 in a container 2000 high gives 0.75. If
     * no layout matches, the result is 0.
     */
    private float getTop() {
        View view = null;
        switch (selMarkPos) {
            case 0:
                view = mDataBinding.rlMark0;
                break;
            case 1:
                view = mDataBinding.rlMark1;
                break;
            case 2:
                view = mDataBinding.rlMark2;
                break;
            case 3:
                view = mDataBinding.rlMark3;
                break;
            case 4:
                view = mDataBinding.rlMark4;
                break;
            case 5:
                view = mDataBinding.rlMark5;
                break;
            case 6:
                view = mDataBinding.rlMark6;
                break;
            case 7:
                view = mDataBinding.rlMark7;
                break;
            case 8:
                view = mDataBinding.rlMark8;
                break;
            case 9:
                view = mDataBinding.rlMark9;
                break;
        }
        if (view == null) return 0f;
        return view.getTop() * 1.0f / mDataBinding.rlCameraMarkContainer.getHeight();
    }

    /**
     * Uses the same position-to-layout mapping as getTop and getLeft, so the three switches must
     * stay in step. It renders the chosen layout with ImageUtils.view2Bitmap and returns null when
     * no layout matches.
     */
    private Bitmap getWatermarkBitmap() {
        StkRelativeLayout view = null;
        switch (selMarkPos) {
            case 0:
                view = mDataBinding.rlMark0;
                break;
            case 1:
                view = mDataBinding.rlMark1;
                break;
            case 2:
                view = mDataBinding.rlMark2;
                break;
            case 3:
                view = mDataBinding.rlMark3;
                break;
            case 4:
                view = mDataBinding.rlMark4;
                break;
            case 5:
                view = mDataBinding.rlMark5;
                break;
            case 6:
                view = mDataBinding.rlMark6;
                break;
            case 7:
                view = mDataBinding.rlMark7;
                break;
            case 8:
                view = mDataBinding.rlMark8;
                break;
            case 9:
                view = mDataBinding.rlMark9;
                break;
        }
        if (view == null) return null;
        return ImageUtils.view2Bitmap(view);
    }

    /**
     * Left offset divided by the container width; for example, 270 in a container 1080 wide gives
     * 0.25. If no layout matches, the result is 0.
     */
    private float getLeft() {
        View view = null;
        switch (selMarkPos) {
            case 0:
                view = mDataBinding.rlMark0;
                break;
            case 1:
                view = mDataBinding.rlMark1;
                break;
            case 2:
                view = mDataBinding.rlMark2;
                break;
            case 3:
                view = mDataBinding.rlMark3;
                break;
            case 4:
                view = mDataBinding.rlMark4;
                break;
            case 5:
                view = mDataBinding.rlMark5;
                break;
            case 6:
                view = mDataBinding.rlMark6;
                break;
            case 7:
                view = mDataBinding.rlMark7;
                break;
            case 8:
                view = mDataBinding.rlMark8;
                break;
            case 9:
                view = mDataBinding.rlMark9;
                break;
        }
        if (view == null) return 0f;
        return view.getLeft() * 1.0f / mDataBinding.rlCameraMarkContainer.getWidth();
    }

    /**
     * The result arrives through the listener, so the weather field changes only when onResult
     * runs with success and data. It takes the first entry of the future list.
     */
    private void getWeather(String city) {
        WeatherManager.getWeather(this, city, new WeatherManager.WeatherListener() {
            @Override
            public void onResult(boolean success, String msg, Object data) {
                Weather weather = (Weather) data;
                if (success && weather != null) {
                    CameraActivity.this.weather = weather.future.get(0).weather;
                }
            }
        });
    }

    /**
     * If system location is off, only a toast appears and isLocation stays false, so the next tap
     * on the watermark button repeats the permission request.
     */
    private void getWeatherByMap() {
        if (!LocationUtil.isLocationEnabled()) {
            ToastUtils.showShort(R.string.please_open_location);
            return;
        }
        startLoc();
    }

    /**
     * Flips the persisted "isAutoSave" flag and its icon; setCameraPar restores the icon from the
     * same key on the next launch.
     */
    private void openAutoSave() {
        int tipRes;
        if (SPUtil.getBoolean(mContext, "isAutoSave", false)) {
            mDataBinding.ivCameraAutoSave.setImageResource(R.drawable.aaguan);
            SPUtil.putBoolean(mContext, "isAutoSave", false);
            tipRes = R.string.auto_save_close;
        } else {
            mDataBinding.ivCameraAutoSave.setImageResource(R.drawable.aakai);
            SPUtil.putBoolean(mContext, "isAutoSave", true);
            tipRes = R.string.auto_save_open;
        }
        shotTipText(getString(tipRes));
    }

    /**
     * Keeps shotTime and the "isDelay" preference in step: on means 3000 ms and off means 0.
     * Purple "#A099FF" marks the on state here, as it does for flash and touch shooting.
     */
    private void openDelayShot() {
        int tipRes;
        if (SPUtil.getBoolean(mContext, "isDelay", false)) {
            shotTime = 0;
            mDataBinding.ivCameraDelay.setImageResource(R.drawable.yanshipaishe2);
            mDataBinding.tvCameraDelay.setTextColor(Color.parseColor("#FFFFFF"));
            SPUtil.putBoolean(mContext, "isDelay", false);
            tipRes = R.string.delay_close;
        } else {
            shotTime = 3000;
            mDataBinding.ivCameraDelay.setImageResource(R.drawable.yanshi3s1);
            mDataBinding.tvCameraDelay.setTextColor(Color.parseColor("#A099FF"));
            SPUtil.putBoolean(mContext, "isDelay", true);
            tipRes = R.string.delay_open;
        }
        shotTipText(getString(tipRes));
    }

    /**
     * TORCH keeps the light on during the preview, not only when the shot is taken. Because
     * isFlash is not persisted, each launch begins with it off.
     */
    private void openFlash() {
        if (isFlash) {
            isFlash = false;
            mDataBinding.ivCameraFlash.setImageResource(R.drawable.shanguangdengguan2);
            mDataBinding.tvCameraFlash.setTextColor(Color.parseColor("#FFFFFF"));
            shotTipText(getString(R.string.flash_close));
            mDataBinding.cameraView.setFlash(Flash.OFF);
        } else {
            isFlash = true;
            mDataBinding.ivCameraFlash.setImageResource(R.drawable.shanguangdengkai1);
            mDataBinding.tvCameraFlash.setTextColor(Color.parseColor("#A099FF"));
            shotTipText(getString(R.string.flash_open));
            mDataBinding.cameraView.setFlash(Flash.TORCH);
        }
    }

    /**
     * The current tap mapping on the camera view serves as the on/off state. A tap takes a
     * snapshot and bypasses startShot, so the delay setting does not apply and the shutter is not
     * disabled.
     */
    private void openTouchShot() {
        int tipRes;
        if (mDataBinding.cameraView.getGestureAction(Gesture.TAP) == GestureAction.NONE) {
            mDataBinding.ivCameraTouch.setImageResource(R.drawable.chupingpaishe1);
            mDataBinding.tvCameraTouch.setTextColor(Color.parseColor("#A099FF"));
            mDataBinding.cameraView.mapGesture(Gesture.TAP, GestureAction.TAKE_PICTURE_SNAPSHOT);
            tipRes = R.string.touch_shot_open;
        } else {
            mDataBinding.ivCameraTouch.setImageResource(R.drawable.chupingpaishe2);
            mDataBinding.tvCameraTouch.setTextColor(Color.parseColor("#FFFFFF"));
            mDataBinding.cameraView.mapGesture(Gesture.TAP, GestureAction.NONE);
            tipRes = R.string.touch_shot_close;
        }
        shotTipText(getString(tipRes));
    }

    /**
     * Any facing other than BACK switches to BACK.
     */
    private void reversalLens() {
        mDataBinding.cameraView.setFacing(mDataBinding.cameraView.getFacing() == Facing.BACK ? Facing.FRONT : Facing.BACK);
    }

    /**
     * Runs once, after the camera permission is granted, to bring shotTime and the icons in line
     * with the stored preferences.
     */
    private void setCameraPar() {
        if (SPUtil.getBoolean(mContext, "isDelay", false)) {
            shotTime = 3000;
            mDataBinding.ivCameraDelay.setImageResource(R.drawable.yanshi3s1);
            mDataBinding.tvCameraDelay.setTextColor(Color.parseColor("#A099FF"));
        } else {
            shotTime = 0;
            mDataBinding.ivCameraDelay.setImageResource(R.drawable.yanshipaishe2);
            mDataBinding.tvCameraDelay.setTextColor(Color.parseColor("#FFFFFF"));
        }
        if (SPUtil.getBoolean(mContext, "isAutoSave", false)) {
            mDataBinding.ivCameraAutoSave.setImageResource(R.drawable.aakai);
        } else {
            mDataBinding.ivCameraAutoSave.setImageResource(R.drawable.aaguan);
        }
    }

    /**
     * Each case hides every layout first, then shows one and fills in its text from the current
     * time and the shared place and weather fields. The texts are a snapshot taken when the layout
     * is selected. -1 only hides, and any other value leaves the view unchanged.
     */
    private void setMark(int pos) {
        switch (pos) {
            case -1:
                clearView();
                break;
            case 0:
                clearView();
                mDataBinding.rlMark0.setVisibility(View.VISIBLE);
                mDataBinding.tvMark0Time.setText(TimeUtils.getNowString(new SimpleDateFormat("HH:mm")));
                // Parts are joined with no separator; empty parts simply drop out.
                mDataBinding.tvMark0Location.setText(province + city + district);
                mDataBinding.tvMark0Date.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd EEEE")));
                break;
            case 1:
                clearView();
                mDataBinding.rlMark1.setVisibility(View.VISIBLE);
                mDataBinding.tvMark1Weather.setText(weather);
                mDataBinding.tvMark1Date.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd EEEE")));
                mDataBinding.tvMark1Location.setText(province + city);
                break;
            case 2:
                clearView();
                mDataBinding.rlMark2.setVisibility(View.VISIBLE);
                mDataBinding.tvMark2Time.setText(TimeUtils.getNowString(new SimpleDateFormat("HH:mm")));
                String format = TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd"));
                mDataBinding.tvMark2Date.setText(format);
                // The date string is parsed back with the same pattern so that TimeUtils can name
                // the weekday.
                mDataBinding.tvMark2Week.setText(TimeUtils.getUSWeek(format, new SimpleDateFormat("yyyy.MM.dd")));
                mDataBinding.tvMark2Location.setText(province + city + district);
                break;
            case 3:
                clearView();
                mDataBinding.rlMark3.setVisibility(View.VISIBLE);
                mDataBinding.tvMark3Date.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd")));
                mDataBinding.tvMark3Time.setText(TimeUtils.getNowString(new SimpleDateFormat("HH:mm:ss")));
                mDataBinding.tvMark3Location.setText(province + city);
                mDataBinding.tvMark3Weather.setText(weather);
                break;
            case 4:
                clearView();
                mDataBinding.rlMark4.setVisibility(View.VISIBLE);
                format = TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd"));
                mDataBinding.tvMark4Week.setText(TimeUtils.getUSWeek(format, new SimpleDateFormat("yyyy.MM.dd")));
                // A prefix taken from a string resource, followed by the weather text.
                mDataBinding.tvMark4Weather.setText(getString(R.string.weather3) + weather);
                mDataBinding.tvMark4Location.setText(province + city);
                mDataBinding.tvMark4Time.setText(TimeUtils.getNowString(new SimpleDateFormat("HH:mm")));
                break;
            case 5:
                clearView();
                mDataBinding.rlMark5.setVisibility(View.VISIBLE);
                mDataBinding.tvMark5Time.setText(TimeUtils.getNowString(new SimpleDateFormat("HH:mm")));
                mDataBinding.tvMark5Date.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd EEEE")));
                mDataBinding.tvMark5Location.setText(province + city + district);
                break;
            case 6:
                clearView();
                mDataBinding.rlMark6.setVisibility(View.VISIBLE);
                mDataBinding.tvMark6Date.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd EEEE")));
                mDataBinding.tvMark6Location.setText(province + city + district);
                break;
            case 7:
                clearView();
                mDataBinding.rlMark7.setVisibility(View.VISIBLE);
                mDataBinding.tvMark7Date.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd EEEE")));
                mDataBinding.tvMark7Location.setText(province + city + district);
                break;
            case 8:
                clearView();
                mDataBinding.rlMark8.setVisibility(View.VISIBLE);
                mDataBinding.tvMark8Date.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd EEEE")));
                mDataBinding.tvMark8Location.setText(province + city + district);
                break;
            case 9:
                clearView();
                mDataBinding.rlMark9.setVisibility(View.VISIBLE);
                mDataBinding.tvMark9Date.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd EEEE")));
                mDataBinding.tvMark9Location.setText(province + city + district);
                break;
        }
    }

    /**
     * Hides all ten layouts, so setMark can show exactly one of them.
     */
    private void clearView() {
        mDataBinding.rlMark6.setVisibility(View.GONE);
        mDataBinding.rlMark7.setVisibility(View.GONE);
        mDataBinding.rlMark8.setVisibility(View.GONE);
        mDataBinding.rlMark9.setVisibility(View.GONE);
        mDataBinding.rlMark0.setVisibility(View.GONE);
        mDataBinding.rlMark1.setVisibility(View.GONE);
        mDataBinding.rlMark2.setVisibility(View.GONE);
        mDataBinding.rlMark3.setVisibility(View.GONE);
        mDataBinding.rlMark4.setVisibility(View.GONE);
        mDataBinding.rlMark5.setVisibility(View.GONE);
    }

    /**
     * The tip hides itself 500 ms after being shown.
     */
    private void shotTipText(String tip) {
        mDataBinding.tvCameraTip.setText(tip);
        mDataBinding.tvCameraTip.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDataBinding.tvCameraTip.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * The shutter is disabled first and re-enabled in onPictureTaken. With a 3000 ms delay, the
     * countdown and the capture are both timed from this point; with 0, the capture still runs
     * through a posted Runnable.
     */
    private void startShot() {
        mDataBinding.ivCameraStart.setEnabled(false);
        if (mDataBinding.cameraView.isTakingPicture()) return;
        if (shotTime > 0) {
            delayNumber();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDataBinding.cameraView.takePicture();
            }
        }, shotTime);
    }

    /**
     * With shotTime 3000, number starts at 3. The timer ticks on start and about once a second
     * after that, and the post-decrement typically shows 3, 2 and 1 before onFinish hides the tip.
     */
    private void delayNumber() {
        number = shotTime / 1000;
        new CountDownTimer(shotTime, 1000) {
            @Override
            public void onTick(long l) {
                mDataBinding.tvCameraTip.setVisibility(View.VISIBLE);
                mDataBinding.tvCameraTip.setText(number-- + "");
            }

            @Override
            public void onFinish() {
                mDataBinding.tvCameraTip.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * The dialog opened here is closed by either handler message. Fixes repeat every 3000 ms, with
     * addresses, until stopLoc runs on success or when the activity is destroyed.
     */
    private void startLoc() {
        if (client != null) return;
        showDialog(getString(R.string.get_location_ing));
        client = new AMapLocationClient(mContext);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(3000);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation == null) return;
                // A fix with a non-zero error code is a failure too. The client keeps running.
                if (aMapLocation.getErrorCode() != 0) {
                    handler.sendEmptyMessage(1);
                    return;
                }
                // The place fields are overwritten on every fix without an error, even one that
                // then fails the check below.
                province = aMapLocation.getProvince();
                city = aMapLocation.getCity();
                district = aMapLocation.getDistrict();
                getWeather(aMapLocation.getCity());
                // Success needs a city and a non-empty weather field. Otherwise message 1 is sent
                // and the client keeps trying on the next interval.
                if (TextUtils.isEmpty(city) || TextUtils.isEmpty(weather)) {
                    handler.sendEmptyMessage(1);
                } else {
                    // Saved in the four-part form that getPermission2 splits.
                    location = province + "/" + city + "/" + district + "/" + weather;
                    SPUtil.putString(mContext, "Location", location);
                    handler.sendEmptyMessage(2);
                }
            }
        });
        client.startLocation();
    }

    private void stopLoc() {
        // Can be called repeatedly; clearing client lets startLoc build a fresh client later.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    @Override
    public void onClickCallback(View view) {
        // Each settings row applies its change and then closes the more panel. ivCameraMore
        // toggles the panel together with its closing overlay. The filter and watermark panels
        // replace the bottom bar until their close buttons bring it back.
        switch (view.getId()) {
            case R.id.ivCameraStart:
                startShot();
                break;
            case R.id.ivCameraReversal:
                reversalLens();
                break;
            case R.id.llCameraFlash:
                openFlash();
                isMore = false;
                mDataBinding.llCameraMore.setVisibility(View.GONE);
                break;
            case R.id.llCameraTouch:
                openTouchShot();
                isMore = false;
                mDataBinding.llCameraMore.setVisibility(View.GONE);
                break;
            case R.id.llCameraDelay:
                openDelayShot();
                isMore = false;
                mDataBinding.llCameraMore.setVisibility(View.GONE);
                break;
            case R.id.ivCameraAutoSave:
                openAutoSave();
                isMore = false;
                mDataBinding.llCameraMore.setVisibility(View.GONE);
                break;
            case R.id.ivCameraMore:
                if (!isMore) {
                    isMore = true;
                    mDataBinding.llCameraMore.setVisibility(View.VISIBLE);
                    mDataBinding.rlCameraCloseMore.setVisibility(View.VISIBLE);
                } else {
                    isMore = false;
                    mDataBinding.llCameraMore.setVisibility(View.GONE);
                    mDataBinding.rlCameraCloseMore.setVisibility(View.GONE);
                }
                break;
            case R.id.rlCameraCloseMore:
                isMore = false;
                mDataBinding.llCameraMore.setVisibility(View.GONE);
                mDataBinding.rlCameraCloseMore.setVisibility(View.GONE);
                break;
            case R.id.tvCameraFilter:
                mDataBinding.llCameraBottom.setVisibility(View.GONE);
                mDataBinding.llCameraFilter.setVisibility(View.VISIBLE);
                break;
            case R.id.tvCameraMark:
                // Without a known location, the watermark panel does not open, and the location
                // permission chain runs again instead.
                if (!isLocation) {
                    //重新获取权限
                    getPermission2();
                } else {
                    mDataBinding.llCameraBottom.setVisibility(View.GONE);
                    mDataBinding.llCameraMark.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivCameraFilterClose:
                mDataBinding.llCameraBottom.setVisibility(View.VISIBLE);
                mDataBinding.llCameraFilter.setVisibility(View.GONE);
                break;
            case R.id.ivCameraMarkClose:
                mDataBinding.llCameraBottom.setVisibility(View.VISIBLE);
                mDataBinding.llCameraMark.setVisibility(View.GONE);
                break;
        }
    }
}
