/*
 * Trims a video: it plays the file named by the static videoPath, lets the user pick a range on
 * the clip track view, cuts that range through the shared video processor, and then publishes the
 * result. initData reads the duration and starts playback. The clip slider callbacks record
 * tailorStartTime and tailorEndTime, cutVideo fills savePath, and saveVideo copies savePath to
 * public storage before opening the home screen. Saving is refused until a cut has succeeded. The
 * back button and the system back press both ask for confirmation through one dialog whose buttons
 * share onClickCallback with the other controls.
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

import com.banshengyanyu.bottomtrackviewlib.TrackModel;
import com.blankj.utilcode.util.ToastUtils;

import cliptrack.ClipVideoListener;

import fghh.st.stg.R;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;

import util.FileCopyUtil;
import util.TimeConvertUtil;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.TimeUtil;

import databinding.ActivityCorpBinding;

import service.ServiceHolder;

public class CorpActivity extends BaseAc<ActivityCorpBinding> implements ClipVideoListener {

    /**
     * Set by the caller before launch; when it is empty, initData leaves the player and the clip
     * track unset.
     */
    public static String videoPath = "";

    private Handler mHandler = new Handler();
    private Dialog myTipDialog;
    private long videoLength;
    /**
     * Both bounds stay 0 until a clip slider moves, and cutVideo treats that as no selection.
     */
    private long tailorStartTime;
    private long tailorEndTime;

    /**
     * Reschedules itself every 500 ms until stopTime removes it from mHandler.
     */
    private final Runnable mTaskUpdateTime = new Runnable() {
        public void run() {
            mDataBinding.tvCurrentTime.setText(TimeUtil.getMmss(mDataBinding.videoView.getCurrentPosition()));
            // Progress uses the same "ss" formatting of milliseconds as the maximum set in
            // setPlayer.
            mDataBinding.videoSeekBar.setProgress(Integer.parseInt(TimeConvertUtil.formatMillis(mDataBinding.videoView.getCurrentPosition(), "ss")));
            mHandler.postDelayed(this, 500);
        }
    };

    @Override
    public int onCreate() {
        return R.layout.activity_corp;
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        videoLength = MediaUtil.getDuration(videoPath);
        setPlayer();
        mDataBinding.clipTrackView.setClipVideoMode(TrackModel.ClipVideoMode.OPERATION);
        mDataBinding.clipTrackView.setMode(TrackModel.ClipMode.CLIP);
        // The track spans the whole video, from 0 to videoLength, and reports slider moves through
        // the ClipVideoListener methods below.
        mDataBinding.clipTrackView.setVideoInfo(videoPath, videoLength, true, 0, videoLength, 1);
        mDataBinding.clipTrackView.setClipVideoListener(this);
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);
        mDataBinding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // myTipDialog is built by tipDialog in initView and must exist before either back
                // path shows it.
                myTipDialog.show();
            }
        });
        mDataBinding.tvCorpSave.setOnClickListener(this);
        mDataBinding.ivVideoPlay.setOnClickListener(this);
        mDataBinding.tvCorpStart.setOnClickListener(this);
        tipDialog();
    }

    private String savePath = "";

    @Override
    public void onClickCallback(View view) {
        // Taps that come too soon after the previous one are dropped for every button handled
        // here, including the dialog buttons.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivVideoPlay:
                // The icon follows the new state: zanting1 while playing, bofang1 while paused.
                // The progress task runs only during playback.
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
            case R.id.tvCorpStart:
                if (mDataBinding.videoView.isPlaying()) {
                    mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                    mDataBinding.videoView.pause();
                    stopTime();
                }
                cutVideo();
                break;
            case R.id.tvCorpSave:
                // Only a successful cut fills savePath, so saving before a cut shows a hint
                // instead.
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

    /**
     * The result arrives through the callback. Progress is shown as dialog text, for example the
     * cutting label followed by "45%", and the save button stays disabled until success or failure
     * re-enables it.
     */
    private void cutVideo() {
        if (tailorEndTime == 0 && tailorStartTime == 0) {
            ToastUtils.showShort(R.string.cut_tip);
            return;
        }
        mDataBinding.tvCorpSave.setEnabled(false);
        VideoRotateCallback videoRotateCallback = new VideoRotateCallback() {
            @Override
            public void onSuccess(String outputPath) {
                dismissDialog();
                // savePath keeps the processor's own output. The copy made below into a generated
                // .mp4 under /myTemp is separate, and saveVideo does not use it.
                savePath = outputPath;
                String filePath = FileUtil.generateFilePath("/myTemp", ".mp4");
                File srcFile = FileCopyUtil.toFile(outputPath);
                File destFile = FileCopyUtil.toFile(filePath);
                // If toFile gives null, no copy is made; a directory output is copied as a whole.
                if (srcFile != null) {
                    if (srcFile.isDirectory()) {
                        FileCopyUtil.copyDir(srcFile, destFile, null, false);
                    } else {
                        FileCopyUtil.copyFile(srcFile, destFile, null, false);
                    }
                }
                mDataBinding.tvCorpSave.setEnabled(true);
                ToastUtils.showShort(R.string.cut_suc);
            }

            @Override
            public void onFailure(String outputPath) {
                dismissDialog();
                mDataBinding.tvCorpSave.setEnabled(true);
                ToastUtils.showShort(R.string.cut_def);
            }

            @Override
            public void onProgress(int progress) {
                showDialog(getString(R.string.corp_ing) + progress + "%");
            }
        };
        ((VideoProcessor) ServiceHolder.videoEditService).cut(videoPath, tailorStartTime, tailorEndTime, videoRotateCallback);
    }

    /**
     * After the saving dialog appears, a 1000 ms delay passes before the copy from private to
     * public storage. accept then closes the dialog, shows a toast and opens HomeActivity.
     */
    private void saveVideo() {
        showDialog(getString(R.string.save_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() { //输出剪辑的视频
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        FileP2pUtil.copyPrivateVideoToPublic(mContext, savePath);
                        // The empty string only triggers accept; its value is not read.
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

    private void setPlayer() {
        // This replaces mHandler, so it must run before the first startTime; a task posted on the
        // old handler could no longer be removed by stopTime.
        mHandler = new Handler();
        mDataBinding.tvCurrentTime.setText("00:00");
        mDataBinding.tvTotalTime.setText(TimeUtil.getMmss(videoLength));
        mDataBinding.videoSeekBar.setMax(Integer.parseInt(TimeConvertUtil.formatMillis(videoLength, "ss")));
        mDataBinding.videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is treated as seconds, so progress 12 seeks to 12000 ms.
                mDataBinding.videoView.seekTo(seekBar.getProgress() * 1000);
            }
        });
        mDataBinding.videoView.setVideoPath(videoPath);
        mDataBinding.videoView.seekTo(1);
        // At the end of playback, the display resets to the start, the player rests at 1 ms with
        // the play icon showing, and the progress task stops.
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mDataBinding.tvCurrentTime.setText("00:00");
                mDataBinding.tvTotalTime.setText(TimeUtil.getMmss(videoLength));
                mDataBinding.videoSeekBar.setProgress(0);
                mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                mediaPlayer.seekTo(1);
                stopTime();
            }
        });
        // Playback starts as soon as setup ends, so the pause icon is shown from the beginning.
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

    @Override
    public void onStop() {
        // Playback and the progress task are not restarted on return; the user taps play again.
        super.onStop();
        mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
        mDataBinding.videoView.pause();
        stopTime();
    }

    /**
     * Built once. Its width is 80 percent of the screen, for example 864 px on a 1080 px display.
     * Cancel only dismisses it, while the right button also finishes the activity.
     */
    private void tipDialog() {
        myTipDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);
        myTipDialog.setContentView(inflate);
        myTipDialog.setCancelable(true);
        Window window = myTipDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (displayMetrics.widthPixels * 0.8);
        window.setAttributes(attributes);

        TextView tvDialogCancel = inflate.findViewById(R.id.tvDialogTipCancel);
        TextView tvDialogRight = inflate.findViewById(R.id.tvDialogTipRight);

        tvDialogCancel.setOnClickListener(this);
        tvDialogRight.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only through the dialog's confirm button, not directly on back
        // press.
        myTipDialog.show();
    }

    @Override
    public void clipLeftSliderChange(long slideTime, long startTime, long endTime, long rangeLength, long videoLength) {
        // Both clip slider callbacks store startTime and endTime as the cut range and ignore the
        // rest.
        tailorStartTime = startTime;
        tailorEndTime = endTime;
    }

    @Override
    public void clipRightSliderChange(long slideTime, long startTime, long endTime, long rangeLength, long videoLength) {
        tailorStartTime = startTime;
        tailorEndTime = endTime;
    }

    /**
     * Split and crop slider events are ignored; only the two clip sliders change the cut range.
     */
    @Override
    public void splitFirstSliderChange(long slideTime, long startTime, long endTime, long rangeLength, long videoLength) {
    }

    @Override
    public void splitSecondSliderChange(long slideTime, long startTime, long endTime, long rangeLength, long videoLength) {
    }

    @Override
    public void cropFirstLeftSliderChange(long slideTime, long startTime, long endTime, long rangeLength, long videoLength) {
    }

    @Override
    public void cropFirstRightSliderChange(long slideTime, long startTime, long endTime, long rangeLength, long videoLength) {
    }

    @Override
    public void cropSecondLeftSliderChange(long slideTime, long startTime, long endTime, long rangeLength, long videoLength) {
    }

    @Override
    public void cropSecondRightSliderChange(long slideTime, long startTime, long endTime, long rangeLength, long videoLength) {
    }
}
