/*
 * Home screen that maps each tapped tile to the screen it opens. The picture tools share one
 * picker screen and the video tools share another, and each picker learns which tool is wanted
 * from a static kind number. The camera and ruler screens get a static flag instead, and the
 * remaining tools start directly. Each static is written just before its startActivity call, so
 * the started screen finds it already set.
 */
package flc.ast;

import android.view.View;

import fghh.st.stg.R;

import flc.ast.activity.picture.SelPictureActivity;
import flc.ast.activity.tool.CameraActivity;
import flc.ast.activity.tool.CorrectActivity;
import flc.ast.activity.tool.HeightMeasureActivity;
import flc.ast.activity.tool.MagnifierActivity;
import flc.ast.activity.tool.MirrorActivity;
import flc.ast.activity.tool.RulerActivity;
import flc.ast.activity.video.SelVideoActivity;

import databinding.ActivityHomeBinding;

/**
 * The launcher: one button per job. It sets the static that the next screen reads (the picture or
 * video kind, the ruler or angle mode, the plain or watermark camera) before starting it.
 */
public class HomeActivity extends BaseAc<ActivityHomeBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        // Only children of glHome that have an id get this activity as their click listener;
        // children without an id get no listener here.
        for (int i = 0; i < mDataBinding.glHome.getChildCount(); i++) {
            View child = mDataBinding.glHome.getChildAt(i);
            if (child.getId() != View.NO_ID) {
                child.setOnClickListener(this);
            }
        }
    }

    /**
     * Nothing to load; the screen has no data.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View v) {
        // Picture tiles pass kinds 0 to 8 and video tiles pass kinds 0, 1, 2, 3, 5 and 6 to the
        // picker unchanged; an id with no case is ignored.
        switch (v.getId()) {
            case R.id.tvHomeGraffiti:
                selPicture(0);
                break;
            case R.id.tvHomeFilter:
                selPicture(1);
                break;
            case R.id.tvHomeAdjust:
                selPicture(2);
                break;
            case R.id.tvHomeSplitVertical:
                selPicture(3);
                break;
            case R.id.tvHomePuzzle:
                selPicture(4);
                break;
            case R.id.tvHomeSplitHorizontal:
                selPicture(5);
                break;
            case R.id.tvHomeCut:
                selPicture(6);
                break;
            case R.id.tvHomeSticker:
                selPicture(7);
                break;
            case R.id.tvHomeText:
                selPicture(8);
                break;
            case R.id.tvHomeVideoFilter:
                selVideo(0);
                break;
            case R.id.tvHomeClip:
                selVideo(1);
                break;
            case R.id.tvHomeMerge:
                selVideo(2);
                break;
            case R.id.tvHomeReverse:
                selVideo(3);
                break;
            case R.id.tvHomeRotate:
                selVideo(5);
                break;
            case R.id.tvHomeFormat:
                selVideo(6);
                break;
            case R.id.tvHomeCamera:
                // The plain and watermark tiles open the same camera screen and differ only in
                // this flag.
                CameraActivity.isMark = false;
                startActivity(CameraActivity.class);
                break;
            case R.id.tvHomeWatermark:
                CameraActivity.isMark = true;
                startActivity(CameraActivity.class);
                break;
            case R.id.tvHomeRuler:
                // The ruler and angle tiles likewise share one screen, and isRuler chooses the
                // mode.
                RulerActivity.isRuler = true;
                startActivity(RulerActivity.class);
                break;
            case R.id.tvHomeAngle:
                RulerActivity.isRuler = false;
                startActivity(RulerActivity.class);
                break;
            case R.id.tvHomeHeight:
                // These tools need no setup and start directly.
                startActivity(HeightMeasureActivity.class);
                break;
            case R.id.tvHomeMagnifier:
                startActivity(MagnifierActivity.class);
                break;
            case R.id.tvHomeLevel:
                startActivity(CorrectActivity.class);
                break;
            case R.id.tvHomeMirror:
                startActivity(MirrorActivity.class);
                break;
        }
    }

    /**
     * A static outlives this call, so the kind stays set until the next tile writes it.
     */
    private void selPicture(int kind) {
        SelPictureActivity.kind = kind;
        startActivity(SelPictureActivity.class);
    }

    /**
     * Works the same way as selPicture, but for the video picker.
     */
    private void selVideo(int kind) {
        SelVideoActivity.kind = kind;
        startActivity(SelVideoActivity.class);
    }
}
