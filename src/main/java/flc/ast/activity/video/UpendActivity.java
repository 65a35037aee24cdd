/*
 * Previews one video, reverses it through EpEditor and lets the user save the reversed copy to
 * public storage or switch back to the original. The static videoPath names the source. A
 * successful reverse stores the output in savePath, sets isUpend and plays the output; after that
 * the start button cancels instead of reversing. Cancelling clears savePath, so Save is refused
 * until another reverse succeeds. A runnable reposted every 500 ms on mHandler keeps the time
 * label and seek bar in step with playback, and onStop pauses both.
 */
package flc.ast.activity.video;

import VideoHandle.EpEditor;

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
import videoprocess.VideoReverseCallback;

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
import stark.common.basic.utils.WorkPathUtil;

import databinding.ActivityUpendBinding;

import service.ServiceHolder;

public class UpendActivity extends BaseAc<ActivityUpendBinding> {

    /**
     * Static source path, read in initData; when it is empty, nothing is loaded.
     */
    public static String videoPath = "";
    /**
     * Source duration in milliseconds; it is not recomputed for the reversed file, so the labels
     * show the source's length.
     */
    private long videoLength;
    //每500毫秒更新一次时间的runnable
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            mDataBinding.tvVideoCurrentTime.setText(TimeUtil.getMmss(mDataBinding.videoView.getCurrentPosition()));
            // Whole seconds, matching the seek bar maximum set in setPlayer.
            mDataBinding.sbVideo.setProgress(Integer.parseInt(TimeConvertUtil.formatMillis(mDataBinding.videoView.getCurrentPosition(), "ss")));
            // Reposts on the handler in mHandler, so stopTime must use that same handler to end
            // the loop.
            mHandler.postDelayed(this, 500);
        }
    };
    private Dialog myTipDialog;

    private Handler mHandler = new Handler();

    /**
     * Path of the reversed output; empty before a reverse succeeds and again after cancelVideo.
     */
    private String savePath = "";
    /**
     * True while the view shows the reversed output; it decides whether the start button reverses
     * or cancels.
     */
    private boolean isUpend = false;

    @Override
    public int onCreate() {
        return R.layout.activity_upend;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);

        mDataBinding.ivUpendBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only opens the tip dialog; the dialog's confirm button finishes
                // the activity.
                myTipDialog.show();
            }
        });
        mDataBinding.tvUpendSave.setOnClickListener(this);
        mDataBinding.ivVideoPlay.setOnClickListener(this);
        mDataBinding.tvUpendStart.setOnClickListener(this);
        tipDialog();
    }

    @Override
    public void initData() {
        // With an empty path, the player is never set up.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        videoLength = MediaUtil.getDuration(videoPath);
        setPlayer();
    }

    private void setPlayer() {
        mHandler = new Handler();
        mDataBinding.tvVideoCurrentTime.setText("00:00");
        mDataBinding.tvVideoTotalTime.setText(TimeUtil.getMmss(videoLength));
        // Seek bar units are seconds; onStopTrackingTouch converts them back, e.g. progress 7
        // seeks to 7000 ms.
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
                mDataBinding.videoView.seekTo(seekBar.getProgress() * 1000);
            }
        });
        mDataBinding.videoView.setVideoPath(videoPath);
        // Seeking to 1 ms shows the first frame before playback starts.
        mDataBinding.videoView.seekTo(1);
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mDataBinding.tvVideoCurrentTime.setText("00:00");
                mDataBinding.tvVideoTotalTime.setText(TimeUtil.getMmss(videoLength));
                mDataBinding.sbVideo.setProgress(0);
                mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                // Rewinds to the first frame so the next press of play starts over.
                mp.seekTo(1);

                stopTime();
            }
        });
        mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
        mDataBinding.videoView.start();
        startTime();
    }

    private void startTime() {
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    private void upendVideo() {
        // The edit service is cast to VideoProcessor so it can be handed to VideoReverseCallback
        // together with the result callback and the output path.
        VideoProcessor processor = (VideoProcessor) ServiceHolder.videoEditService;
        VideoRotateCallback callback = new VideoRotateCallback() {
            @Override
            public void onFailure(String reason) {
                dismissDialog();
                // The start button is enabled again after both failure and success.
                mDataBinding.tvUpendStart.setEnabled(true);
                ToastUtils.showShort(R.string.upend_def);
            }

            @Override
            public void onProgress(int progress) {
                // Each report replaces the dialog text; 25 shows the in-progress string followed
                // by 25%.
                showDialog(getString(R.string.upend_ing) + progress + "%");
            }

            @Override
            public void onSuccess(String outputFile) {
                dismissDialog();
                // From here the start button cancels and Save is allowed.
                isUpend = true;
                mDataBinding.tvUpendStart.setText(R.string.cancel_upend);
                mDataBinding.tvUpendStart.setEnabled(true);
                ToastUtils.showShort(R.string.upend_suc);
                savePath = outputFile;
                mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
                mDataBinding.videoView.setVideoPath(savePath);
                mDataBinding.videoView.seekTo(1);
                mDataBinding.videoView.start();
                startTime();
            }
        };
        // WorkPathUtil derives the output file path from the source path.
        String outputPath = WorkPathUtil.generateVideoFilePath(videoPath);
        EpEditor.reverse(videoPath, outputPath, true, true, new VideoReverseCallback(processor, callback, outputPath, null));
    }

    //保存的方法
    private void saveVideo() {
        // The dialog covers a one-second delay plus the copy, and only accept dismisses it.
        showDialog(getString(R.string.save_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {

                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        // Copies the reversed output to public storage; the emitted empty string
                        // only signals that the copy finished.
                        FileP2pUtil.copyPrivateVideoToPublic(mContext, savePath);
                        emitter.onNext("");
                    }

                    @Override
                    public void accept(String s) {
                        dismissDialog();
                        ToastUtils.showShort(R.string.save_suc);
                        startActivity(HomeActivity.class);
                    }
                });
            }
        }, 1000);
    }

    //退出提示
    private void tipDialog() {
        myTipDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);
        myTipDialog.setContentView(inflate);
        myTipDialog.setCancelable(true);
        Window window = myTipDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 80 percent of the screen width, e.g. 864 px on a screen 1080 px wide.
        layoutParams.width = (int) (metrics.widthPixels * 0.8);
        window.setAttributes(layoutParams);
        TextView tvDialogTipCancel = inflate.findViewById(R.id.tvDialogTipCancel);
        TextView tvDialogTipRight = inflate.findViewById(R.id.tvDialogTipRight);

        tvDialogTipCancel.setOnClickListener(this);
        tvDialogTipRight.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back opens the confirmation dialog instead of closing the activity.
        myTipDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the foreground pauses playback and the update loop, and the play icon lets the
        // user resume.
        mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
        mDataBinding.videoView.pause();
        stopTime();
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivVideoPlay:
                if (mDataBinding.videoView.isPlaying()) {
                    mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                    mDataBinding.videoView.pause();
                    stopTime();
                } else {
                    mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
                    mDataBinding.videoView.start();
                    startTime();
                }
                break;
            case R.id.tvUpendStart:
                // Playback is paused before either action so the timer stops while the dialog
                // shows.
                if (mDataBinding.videoView.isPlaying()) {
                    mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                    mDataBinding.videoView.pause();
                    stopTime();
                }
                if (isUpend) {
                    cancelVideo();
                } else {
                    upendVideo();
                }
                break;
            case R.id.tvUpendSave:
                // savePath is set only by a successful reverse and cleared by a cancel, so Save
                // needs a current reversed file.
                if (TextUtils.isEmpty(savePath)) {
                    ToastUtils.showShort(R.string.please_video_edit);
                    return;
                }
                saveVideo();
                break;
            case R.id.tvDialogTipCancel:
                myTipDialog.dismiss();
                break;
            case R.id.tvDialogTipRight:
                myTipDialog.dismiss();
                finish();
                break;
        }
    }

    private void cancelVideo() {
        // isUpend and savePath are set together on success, so this check only acts when no
        // reversed file is recorded.
        if (TextUtils.isEmpty(savePath)) {
            ToastUtils.showShort(R.string.please_video_edit);
            return;
        }
        showDialog(getString(R.string.cancel_upend_ing));
        // Cancelling only switches the view back to the source; the one-second delay keeps the
        // dialog visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                isUpend = false;
                mDataBinding.tvUpendStart.setText(R.string.start_upend);
                // Clearing savePath makes Save refuse until another reverse succeeds.
                savePath = "";
                mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
                // Plays the source again from its first frame.
                mDataBinding.videoView.setVideoPath(videoPath);
                mDataBinding.videoView.seekTo(1);
                mDataBinding.videoView.start();
                startTime();
            }
        }, 1000);
    }
}
