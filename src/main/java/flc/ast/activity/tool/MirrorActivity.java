package flc.ast.activity.tool;

import android.Manifest;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.otaliastudios.cameraview.i_2;
import com.otaliastudios.cameraview.j_2;

import fghh.st.stg.R;

import flc.ast.BaseAc;

import o5.c_2;
import o5.d_2;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.StkPermissionHelper;

import u4.e_2;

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
                ToastUtils.b(R.string.no_permission);
            }
        }).request();
    }

    /**
     * 初始化相机
     */
    private void initCameraView() {
        // The front camera is chosen before the view is bound to the lifecycle, so the preview
        // appears mirror-like from the start.
        mDataBinding.cameraView.setFacing(e_2.FRONT);
        mDataBinding.cameraView.setLifecycleOwner(this);
        int sw = DensityUtil.getWith(this);
        int sh = DensityUtil.getHeight(this);
        // The screen area is the input here, e.g. 1080 x 2340 gives 2,527,200.
        c_2 exceptSize = d_2.b(sw * sh);
        // only picture sizes as wide as the screen
        c_2 fSize = d_2.h(size -> size.a == sw);
        c_2 tgtSize = d_2.a(exceptSize, fSize);
        // Must be set during setup, before any picture is taken with this view.
        mDataBinding.cameraView.setPictureSize(tgtSize);

        t4.c_2 mCameraListener = new t4.c_2() {
            @Override
            public void a() {
            }

            @Override
            public void b(t4.b_2 options) {
            }

            @Override
            public void c(t4.e_2 exception) {
            }

            @Override
            public void d(i_2 result) {
            }

            @Override
            public void e() {
            }

            @Override
            public void f() {
            }

            @Override
            public void g(j_2 result) {
            }
        };
        // All callbacks are empty, so registering this changes no behaviour on this screen.
        mDataBinding.cameraView.r.add(mCameraListener);
    }

}
