/*
 * Previews a video and converts it to a container format picked from five rows. initData loads the
 * static videoPath into the VideoView, and a row tap marks that row and sets format. The start
 * button pauses playback and passes videoPath and format to VideoProcessor.convert; its success
 * callback stores the output in savePath. Saving copies savePath to public storage and opens
 * HomeActivity, and it is refused until a conversion has succeeded. A self-reposting runnable
 * keeps the time label and seek bar in step during playback.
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

import stark.common.basic.media.video.VideoFormat;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.TimeUtil;

import databinding.ActivityFormatBinding;

import service.ServiceHolder;

public class FormatActivity extends BaseAc<ActivityFormatBinding> {
    /**
     * Static source path read by initData; a successful conversion reloads this path, not the
     * converted file.
     */
    public static String videoPath = "";
    private long videoLength;
    /**
     * setPlayer swaps in a new Handler, and startTime and stopTime act on the current one.
     */
    private Handler mHandler = new Handler();
    private Dialog myTipDialog;

    private String suffix = VideoFormat.MP4.getSuffix();
    /**
     * Target format, which stays MP4 until a row is tapped.
     */
    private VideoFormat format = VideoFormat.MP4;
    /**
     * Converted file from the last successful run; while empty, saving only shows a toast.
     */
    private String savePath = "";

    /**
     * Refreshes the label and seek bar from the VideoView, then re-posts itself after 500 ms until
     * stopTime removes it.
     */
    private final Runnable mTaskUpdateTime = new Runnable() {
        public void run() {
            mDataBinding.tvCurrentTime.setText(TimeUtil.getMmss(mDataBinding.vvVideo.getCurrentPosition()));
            mDataBinding.sbProgress.setProgress(Integer.parseInt(TimeConvertUtil.formatMillis(mDataBinding.vvVideo.getCurrentPosition(), "ss")));
            mHandler.postDelayed(this, 500);
        }
    };

    @Override
    public int onCreate() {
        return R.layout.activity_format;
    }

    /**
     * Every control except the back arrow reports to onClickCallback, including the dialog buttons
     * wired in tipDialog, which must run before any back press shows the dialog.
     */
    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myTipDialog.show();
            }
        });
        mDataBinding.rl3gpSwitch.setOnClickListener(this);
        mDataBinding.ivVideoPlay.setOnClickListener(this);
        mDataBinding.rlAviSwitch.setOnClickListener(this);
        mDataBinding.rlMkvSwitch.setOnClickListener(this);
        mDataBinding.rlMovSwitch.setOnClickListener(this);
        mDataBinding.rlMp4Switch.setOnClickListener(this);
        mDataBinding.tvFormatSave.setOnClickListener(this);
        mDataBinding.tvFormatStart.setOnClickListener(this);
        tipDialog();
    }

    @Override
    public void onBackPressed() {
        myTipDialog.show();
    }

    /**
     * When videoPath is set, the duration is read before setPlayer, which uses it for the total
     * label and the seek bar maximum.
     */
    @Override
    public void initData() {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        videoLength = MediaUtil.getDuration(videoPath);
        setPlayer();
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            // Each format row calls clearView first so that only the tapped row keeps its mark;
            // tapping MKV after AVI hides the AVI mark and sets format to MKV.
            case R.id.rl3gpSwitch:
                clearView();
                mDataBinding.ivCheck3gp.setVisibility(View.VISIBLE);
                suffix = VideoFormat.THREE_GP.getSuffix();
                format = VideoFormat.THREE_GP;
                break;
            case R.id.tvFormatSave:
                if (TextUtils.isEmpty(savePath)) {
                    ToastUtils.showShort(R.string.please_video_edit);
                    return;
                }
                saveVideo();
                break;
            case R.id.rlAviSwitch:
                clearView();
                mDataBinding.ivCheckAvi.setVisibility(View.VISIBLE);
                suffix = VideoFormat.AVI.getSuffix();
                format = VideoFormat.AVI;
                break;
            case R.id.rlMkvSwitch:
                clearView();
                mDataBinding.ivCheckMkv.setVisibility(View.VISIBLE);
                suffix = VideoFormat.MKV.getSuffix();
                format = VideoFormat.MKV;
                break;
            case R.id.rlMovSwitch:
                clearView();
                mDataBinding.ivCheckMov.setVisibility(View.VISIBLE);
                suffix = VideoFormat.MOV.getSuffix();
                format = VideoFormat.MOV;
                break;
            case R.id.rlMp4Switch:
                clearView();
                mDataBinding.ivCheckMp4.setVisibility(View.VISIBLE);
                suffix = VideoFormat.MP4.getSuffix();
                format = VideoFormat.MP4;
                break;
            case R.id.ivVideoPlay:
                if (mDataBinding.vvVideo.isPlaying()) {
                    mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                    mDataBinding.vvVideo.pause();
                    stopTime();
                } else {
                    mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
                    mDataBinding.vvVideo.start();
                    startTime();
                }
                break;
            // Pauses playback and its updates, then converts the source videoPath to the chosen
            // format.
            case R.id.tvFormatStart:
                if (mDataBinding.vvVideo.isPlaying()) {
                    mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                    mDataBinding.vvVideo.pause();
                    stopTime();
                }

                formatVideo();
                break;
            // Confirm leaves the screen, while cancel only closes the dialog.
            case R.id.tvDialogTipRight:
                myTipDialog.dismiss();
                finish();
                break;
            case R.id.tvDialogTipCancel:
                myTipDialog.dismiss();
                break;
        }
    }

    /**
     * Pauses the video and its updates when the screen is stopped, showing the play icon again.
     */
    @Override
    public void onStop() {
        super.onStop();
        mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
        mDataBinding.vvVideo.pause();
        stopTime();
    }

    /**
     * Sets the labels, sizes the seek bar from videoLength, loads videoPath and starts playback
     * with updates. Releasing the bar seeks to progress times 1000 ms, so 7 becomes 7000.
     * Completion resets the display, rewinds to 1 ms and stops the updates.
     */
    private void setPlayer() {
        mHandler = new Handler();
        mDataBinding.tvCurrentTime.setText("00:00");
        mDataBinding.tvTotalTime.setText(TimeUtil.getMmss(videoLength));
        mDataBinding.sbProgress.setMax(Integer.parseInt(TimeConvertUtil.formatMillis(videoLength, "ss")));
        mDataBinding.sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDataBinding.vvVideo.seekTo(seekBar.getProgress() * 1000);
            }
        });
        mDataBinding.vvVideo.setVideoPath(videoPath);
        mDataBinding.vvVideo.seekTo(1);
        mDataBinding.vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mDataBinding.tvCurrentTime.setText("00:00");
                mDataBinding.tvTotalTime.setText(TimeUtil.getMmss(videoLength));
                mDataBinding.sbProgress.setProgress(0);
                mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                mp.seekTo(1);
                stopTime();
            }
        });
        mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
        mDataBinding.vvVideo.start();
        startTime();
    }

    private void startTime() {
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    /**
     * After 1000 ms, the copy of savePath to public storage runs in RxUtil's background step. The
     * emitted empty string triggers accept, which hides the dialog, shows a success toast and
     * opens HomeActivity.
     */
    private void saveVideo() {
        showDialog(getString(R.string.save_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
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

    /**
     * Hides all five check marks; each caller then shows the mark for its own format.
     */
    private void clearView() {
        mDataBinding.ivCheckMp4.setVisibility(View.GONE);
        mDataBinding.ivCheckAvi.setVisibility(View.GONE);
        mDataBinding.ivCheckMkv.setVisibility(View.GONE);
        mDataBinding.ivCheck3gp.setVisibility(View.GONE);
        mDataBinding.ivCheckMov.setVisibility(View.GONE);
    }

    /**
     * Builds a cancelable, centred dialog at 0.8 of the screen width, so 720 px on a 900 px
     * screen. Both buttons use this activity as their listener.
     */
    private void tipDialog() {
        myTipDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);
        myTipDialog.setContentView(view);
        myTipDialog.setCancelable(true);
        Window window = myTipDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (displayMetrics.widthPixels * 0.8);
        window.setAttributes(params);
        TextView tvTipCancel = view.findViewById(R.id.tvDialogTipCancel);
        TextView tvTipRight = view.findViewById(R.id.tvDialogTipRight);
        tvTipCancel.setOnClickListener(this);
        tvTipRight.setOnClickListener(this);
    }

    /**
     * videoEditService is cast to VideoProcessor, so any other type throws ClassCastException
     * here. Progress rewrites the dialog text with the percent, and failure closes the dialog with
     * a toast and leaves savePath unchanged.
     */
    private void formatVideo() {
        ((VideoProcessor) ServiceHolder.videoEditService).convert(videoPath, format, new VideoRotateCallback() {
            @Override
            public void onFailure(String errInfo) {
                dismissDialog();
                ToastUtils.showShort(R.string.conv_def);
            }

            @Override
            public void onProgress(int percent) {
                showDialog(getString(R.string.conv_ing) + percent + "%");
            }

            // The parameter is the converted file and shadows the static field, which is why
            // FormatActivity.videoPath is named explicitly: playback restarts on the source while
            // savePath takes the output.
            @Override
            public void onSuccess(String videoPath) {
                dismissDialog();
                savePath = videoPath;
                mDataBinding.vvVideo.setVideoPath(FormatActivity.videoPath);
                mDataBinding.vvVideo.seekTo(1);
                mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
                mDataBinding.vvVideo.start();
                startTime();
            }
        });
    }
}
