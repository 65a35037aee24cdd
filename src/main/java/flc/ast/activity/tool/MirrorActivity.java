/*
 * Turns the front camera preview into a mirror. After camera permission is granted, initCameraView
 * selects the front lens and binds the preview to the activity lifecycle. It limits picture sizes
 * to those exactly as wide as the screen and no larger in area, and registers a listener with
 * empty callbacks. A denial only shows a toast, and the screen stays open without a preview.
 */
package flc.ast.activity.tool;

import android.Manifest;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import fghh.st.stg.R;

import flc.ast.BaseAc;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.StkPermissionHelper;

import databinding.ActivityMirrorBinding;

public class MirrorActivity extends BaseAc<ActivityMirrorBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_mirror;
    }

    @Override
    public void initView() {
        mDataBinding.ivMirrorBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getPermission();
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
        // The front lens is chosen before the view is bound to the lifecycle, so the preview
        // starts on it.
        mDataBinding.cameraView.setFacing(Facing.FRONT);
        mDataBinding.cameraView.setLifecycleOwner(this);
        int sw = DensityUtil.getWith(this);
        int sh = DensityUtil.getHeight(this);
        // Area bound is the screen's pixel count, e.g. 1080×2340 allows up to 2,527,200 pixels.
        SizeSelector maxAreaSize = SizeSelectors.maxArea(sw * sh);
        // only picture sizes as wide as the screen
        SizeSelector widthSize = SizeSelectors.withFilter(size -> size.getWidth() == sw);
        // A size must satisfy both selectors to be picked.
        mDataBinding.cameraView.setPictureSize(SizeSelectors.and(maxAreaSize, widthSize));

        // All callbacks are empty, so this listener has no effect on the preview.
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
