/*
 * Shows a rear-facing camera preview with a zoom slider. The slider is set up at once, but the
 * camera is configured only after camera permission is granted. A denial only shows a toast and
 * leaves the screen open with no camera. initCameraView binds the preview to the lifecycle and
 * limits picture sizes to those exactly as wide as the screen and no larger in area. It also
 * registers a listener whose callbacks are all empty.
 */
package flc.ast.activity.tool;

import android.Manifest;
import android.view.View;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ToastUtils;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import fghh.st.stg.R;

import flc.ast.BaseAc;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.StkPermissionHelper;

import databinding.ActivityMagnifierBinding;

public class MagnifierActivity extends BaseAc<ActivityMagnifierBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_magnifier;
    }

    @Override
    public void initView() {
        mDataBinding.ivMagnifierBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getPermission();
        // A 0–100 range maps to zoom 0–1 in onProgressChanged, e.g. progress 50 gives
        // setZoom(0.5).
        mDataBinding.seekBar.setMax(100);
        mDataBinding.seekBar.setProgress(0);
        mDataBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The 100f forces float division; integer division would give 0 for every value
                // below 100. fromUser is ignored, so programmatic changes zoom too.
                mDataBinding.cameraView.setZoom(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    //获取摄像头权限
    private void getPermission() {
        StkPermissionHelper.permission(Manifest.permission.CAMERA).reqPermissionDesc(getString(R.string.get_camera_permission)).callback(new StkPermissionHelper.ACallback() {
            @Override
            public void onGranted() {
                initCameraView();
            }

            @Override
            public void onDenied(boolean isAlwaysDenied) {
                ToastUtils.showShort(R.string.no_permission);
            }
        }).request();
    }

    /**
     * 初始化相机
     */
    private void initCameraView() {
        mDataBinding.cameraView.setLifecycleOwner(this);
        // Screen size in pixels from DensityUtil, used below to bound picture sizes.
        int sw = DensityUtil.getWith(this);
        int sh = DensityUtil.getHeight(this);
        // Upper bound on pixel count, e.g. a 1080×2340 screen allows at most 2,527,200 pixels.
        SizeSelector maxAreaSize = SizeSelectors.maxArea(sw * sh);
        // only picture sizes as wide as the screen
        SizeSelector widthSize = SizeSelectors.withFilter(size -> size.getWidth() == sw);
        // and() accepts a size only if it passes both the area bound and the width filter.
        mDataBinding.cameraView.setPictureSize(SizeSelectors.and(maxAreaSize, widthSize));

        // Every callback is empty, so adding this listener changes no behaviour.
        CameraListener cameraListener = new CameraListener() {
            @Override
            public void onCameraClosed() {
            }

            @Override
            public void onCameraError(CameraException exception) {
            }

            @Override
            public void onCameraOpened(CameraOptions options) {
            }

            @Override
            public void onPictureTaken(PictureResult result) {
            }

            @Override
            public void onVideoRecordingEnd() {
            }

            @Override
            public void onVideoRecordingStart() {
            }

            @Override
            public void onVideoTaken(VideoResult result) {
            }
        };
        mDataBinding.cameraView.addCameraListener(cameraListener);
    }
}
