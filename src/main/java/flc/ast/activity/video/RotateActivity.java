/*
 * Plays the video whose path was put in the static videoPath before launch, lets the user pick a
 * 90 or 270 degree turn and toggle mirroring, and sends these to the video edit service. On
 * success it plays the output and can copy it to public storage. A Handler ticker keeps the time
 * label and seek bar in step with playback, and it is started and stopped with each play and
 * pause. Saving needs a successful rotation first (savePath), and leaving goes through a confirm
 * dialog built in initView.
 */
package flc.ast.activity.video;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import videoedit.VideoRotateCallback;

import videoprocess.VideoProcessor;

import com.blankj.utilcode.util.ToastUtils;

import fghh.st.stg.R;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;

import util.TimeConvertUtil;

import io.reactivex.rxjava3.core.ObservableEmitter;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.TimeUtil;

import databinding.ActivityRotateBinding;

import service.ServiceHolder;

public class RotateActivity extends BaseAc<ActivityRotateBinding> {
    
    private Handler mHandler = new Handler();
    /**
     * Static so the launching screen can set it before starting this activity. After a successful
     * rotation it is overwritten with the output path, so a later rotation works on the already
     * rotated file.
     */
    public static String videoPath = "";
    /**
     * Duration in milliseconds from MediaUtil, used for the total time label and the seek bar
     * maximum.
     */
    private long videoLength;
    private Dialog myTipDialog;
    // Refreshes the playback time and seek bar every 500 ms while playing
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            mDataBinding.tvVideoCurrentTime.setText(TimeUtil.getMmss(mDataBinding.videoView.getCurrentPosition()));
            // The seek bar counts in the unit produced by formatMillis with pattern ss, which
            // matches the max set in setPlayer and the times-1000 conversion in
            // onStopTrackingTouch.
            mDataBinding.sbVideo.setProgress(Integer.parseInt(TimeConvertUtil.formatMillis(mDataBinding.videoView.getCurrentPosition(), "ss")));
            // Reposts itself, so the loop only ends when stopTime removes it from mHandler.
            mHandler.postDelayed(this, 500);
        }
    };
    /**
     * Angle sent to the service: 0 until a side is chosen, then 90 for left or 270 for right.
     */
    private int rotate = 0;
    private boolean isMirror = false;
    /**
     * Empty until a rotation succeeds; the save button shows a toast and does nothing while it is
     * empty.
     */
    private String savePath = "";

    @Override
    public void initData() {
        // With no path, setPlayer never runs, so no playback is set up.
        if (TextUtils.isEmpty(videoPath)) return;
        videoLength = MediaUtil.getDuration(videoPath);
        setPlayer();
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);

        mDataBinding.ivRotateBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like onBackPressed, the back icon asks for confirmation rather than finishing at
                // once.
                myTipDialog.show();
            }
        });
        mDataBinding.tvRotateStart.setOnClickListener(this);
        mDataBinding.ivVideoPlay.setOnClickListener(this);
        mDataBinding.rlRotateRight.setOnClickListener(this);
        mDataBinding.rlRotateImage.setOnClickListener(this);
        mDataBinding.rlRotateLeft.setOnClickListener(this);
        mDataBinding.tvRotateSave.setOnClickListener(this);
        // Builds the dialog once here; the back icon and onBackPressed both show this instance.
        tipDialog();
    }

    private void setPlayer() {
        // A fresh Handler replaces the field before startTime posts to it, so stopTime must remove
        // callbacks from this same instance.
        mHandler = new Handler();
        mDataBinding.tvVideoCurrentTime.setText("00:00");
        mDataBinding.tvVideoTotalTime.setText(TimeUtil.getMmss(videoLength));
        mDataBinding.sbVideo.setMax(Integer.parseInt(TimeConvertUtil.formatMillis(videoLength, "ss")));
        mDataBinding.sbVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the seek bar unit back to milliseconds, e.g. progress 12 seeks to 12000
                // ms.
                mDataBinding.videoView.seekTo(seekBar.getProgress() * 1000);
            }
        });
        mDataBinding.videoView.setVideoPath(videoPath);
        mDataBinding.videoView.seekTo(1);
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mDataBinding.tvVideoCurrentTime.setText("00:00");
                mDataBinding.tvVideoTotalTime.setText(TimeUtil.getMmss(videoLength));
                mDataBinding.sbVideo.setProgress(0);
                mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                // Rewinds near the start and stops the ticker, so the labels stay at 00:00 until
                // play is pressed again.
                mp.seekTo(1);
                stopTime();
            }
        });
        mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
        mDataBinding.videoView.start();
        startTime();
    }

    @Override
    public int onCreate() {
        return R.layout.activity_rotate;
    }

    private void startTime() {
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        // Play and pause toggle on the player state, swapping the icon and starting or stopping
        // the ticker to match.
        if (id == R.id.ivVideoPlay) {
            if (mDataBinding.videoView.isPlaying()) {
                mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                mDataBinding.videoView.pause();
                stopTime();
            } else {
                mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
                mDataBinding.videoView.start();
                startTime();
            }
        } else if (id == R.id.rlRotateLeft) {
            // Only one direction is kept; picking left or right overwrites the other choice and
            // switches which marker is shown.
            rotate = 90;
            mDataBinding.tvRotateLeftSel.setVisibility(View.VISIBLE);
            mDataBinding.tvRotateRightSel.setVisibility(View.GONE);
        } else if (id == R.id.rlRotateRight) {
            rotate = 270;
            mDataBinding.tvRotateLeftSel.setVisibility(View.GONE);
            mDataBinding.tvRotateRightSel.setVisibility(View.VISIBLE);
        } else if (id == R.id.rlRotateImage) {
            isMirror = !isMirror;
            mDataBinding.tvRotateImageSel.setVisibility(isMirror ? View.VISIBLE : View.GONE);
        } else if (id == R.id.tvRotateStart) {
            // Playback is paused before processing, so the ticker is not left running while the
            // progress dialog is up.
            if (mDataBinding.videoView.isPlaying()) {
                mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                mDataBinding.videoView.pause();
                stopTime();
            }
            rotateVideo(rotate, isMirror);
        } else if (id == R.id.tvRotateSave) {
            // Nothing to save until rotateVideo has succeeded at least once.
            if (TextUtils.isEmpty(savePath)) {
                ToastUtils.showShort(R.string.please_video_edit);
                return;
            }
            saveVideo();
        } else if (id == R.id.tvDialogTipRight) {
            myTipDialog.dismiss();
            finish();
        } else if (id == R.id.tvDialogTipCancel) {
            myTipDialog.dismiss();
        }
    }

    private void rotateVideo(int rotate, boolean isMirror) {
        ((VideoProcessor) ServiceHolder.videoEditService).rotateVideo(videoPath, rotate, isMirror, new VideoRotateCallback() {
            @Override
            public void onSuccess(String path) {
                dismissDialog();
                // The input for the next rotation and the file to save now both point at the
                // output.
                videoPath = path;
                savePath = path;
                mDataBinding.videoView.setVideoPath(path);
                mDataBinding.videoView.seekTo(1);
                mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
                mDataBinding.videoView.start();
                startTime();
            }

            @Override
            public void onProgress(int progress) {
                // Called repeatedly, and each call refreshes the dialog text; e.g. progress 40
                // appends 40% to the rotating label.
                showDialog(getString(R.string.rotate_ing) + progress + "%");
            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                // On failure, videoPath and savePath keep their previous values.
                ToastUtils.showShort(R.string.rotate_def);
            }
        });
    }

    @Override
    public void onBackPressed() {
        myTipDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
        // Pauses and stops the ticker so the runnable does not keep reposting while the screen is
        // hidden.
        mDataBinding.videoView.pause();
        stopTime();
    }

    private void tipDialog() {
        myTipDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);
        myTipDialog.setContentView(inflate);
        myTipDialog.setCancelable(true);
        Window window = myTipDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog width is 80 percent of the screen, e.g. a screen 1080 px wide gives 864 px.
        attributes.width = (int) (displayMetrics.widthPixels * 0.8);
        window.setAttributes(attributes);
        TextView tvDialogTipCancel = inflate.findViewById(R.id.tvDialogTipCancel);
        TextView tvDialogTipRight = inflate.findViewById(R.id.tvDialogTipRight);
        tvDialogTipCancel.setOnClickListener(this);
        tvDialogTipRight.setOnClickListener(this);
    }

    private void saveVideo() {
        showDialog(getString(R.string.save_ing));
        // The copy starts 1000 ms after the saving dialog is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback() {
                    @Override
                    public void doBackground(ObservableEmitter emitter) {
                        // Copies the rotated file from app storage to public storage; the emitted
                        // value only serves to trigger accept.
                        FileP2pUtil.copyPrivateVideoToPublic(mContext, savePath);
                        emitter.onNext("");
                    }

                    @Override
                    public void accept(Object o) {
                        dismissDialog();
                        ToastUtils.showShort(R.string.save_suc);
                        // After the copy finishes, navigation goes to HomeActivity.
                        startActivity(HomeActivity.class);
                    }

                });
            }
        }, 1000);
    }
}
