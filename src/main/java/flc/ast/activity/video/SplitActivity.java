/*
 * Lets the user build an ordered list of video clips, preview them back to back, merge them
 * through the video edit service and copy the merged file to public storage. The static listPath
 * drives the thumbnail strip, the player and the merge input. The player chains clips in list
 * order through its completion listener. A repeating runnable on mHandler keeps the time label and
 * seek bar in step with playback. Any change to the list clears savePath, so a new merge must
 * succeed before Save goes ahead.
 */
package flc.ast.activity.video;

import android.app.Dialog;
import android.content.Intent;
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

import androidx.recyclerview.widget.LinearLayoutManager;

import videoedit.VideoRotateCallback;

import videoprocess.VideoProcessor;

import com.blankj.utilcode.util.ToastUtils;

import fghh.st.stg.R;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;

import util.TimeConvertUtil;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.editor.adapter.SplitAdapter;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.TimeUtil;

import databinding.ActivitySplitBinding;

import service.ServiceHolder;

public class SplitActivity extends BaseAc<ActivitySplitBinding> {

    /**
     * Static, so every instance of this activity sees the same list, and it keeps its contents
     * after the activity closes; the order of entries is the playback and merge order.
     */
    public static List<String> listPath = new ArrayList<>();
    /**
     * Duration in milliseconds of the clip now loaded, used for the total-time label and the seek
     * bar maximum.
     */
    private long videoLength;
    //每500毫秒更新一次时间的runnable
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            mDataBinding.tvVideoCurrentTime.setText(TimeUtil.getMmss(mDataBinding.videoView.getCurrentPosition()));
            // Progress is in whole seconds, matching the seek bar maximum set in setPlayer.
            mDataBinding.sbVideo.setProgress(Integer.parseInt(TimeConvertUtil.formatMillis(mDataBinding.videoView.getCurrentPosition(), "ss")));
            // Reposts on whatever handler mHandler holds at that moment, so the loop runs until
            // stopTime removes the pending post from that same handler.
            mHandler.postDelayed(this, 500);
        }
    };
    private Dialog myTipDialog;

    private Handler mHandler = new Handler();

    /**
     * Index into listPath of the clip in the video view; the completion listener advances it to
     * chain clips.
     */
    private int playNum = 0;

    private SplitAdapter splitAdapter;

    /**
     * Output path of the last successful merge, or empty when the current list has none.
     */
    private String savePath = "";

    /**
     * Index of the clip chosen for replacement, held until the picker returns with request code
     * 1001.
     */
    private int selPosition = 0;

    @Override
    public int onCreate() {
        return R.layout.activity_split;
    }

    @Override
    public void initView() {
        // The back arrow asks for confirmation through the tip dialog instead of closing at once.
        mDataBinding.ivSplitBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myTipDialog.show();
            }
        });

        // The activity itself is the listener for these views and for the dialog buttons;
        // onClickCallback switches on their ids.
        mDataBinding.tvSplitSave.setOnClickListener(this);
        mDataBinding.ivVideoPlay.setOnClickListener(this);
        mDataBinding.ivSplitAdd.setOnClickListener(this);
        mDataBinding.tvSplitStart.setOnClickListener(this);
        mDataBinding.rvSplit.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        splitAdapter = new SplitAdapter();
        mDataBinding.rvSplit.setAdapter(splitAdapter);
        // Only these two child views report child clicks; onItemClickCallback switches on the same
        // ids.
        splitAdapter.addChildClickViewIds(R.id.ivSplitItemImg, R.id.ivSplitItemExchange);
        splitAdapter.setOnItemClickListener(this);
        splitAdapter.setOnItemChildClickListener(this);
        // Built here so that myTipDialog exists before the back key or the back arrow can show it.
        tipDialog();
    }

    @Override
    public void initData() {
        // With no clips, the player is never set up.
        if (listPath.size() == 0) {
            return;
        }

        updateData();
        setPlayer();
    }

    private void setPlayer() {
        // Each call restarts playback from the first clip of the list.
        playNum = 0;
        // The update loop must be removed from the old handler before it is replaced, or that
        // handler would keep reposting the runnable alongside the new loop.
        if (mHandler != null) {
            stopTime();
        }
        mHandler = new Handler();
        videoLength = MediaUtil.getDuration(listPath.get(0));
        mDataBinding.tvVideoCurrentTime.setText("00:00");
        mDataBinding.tvVideoTotalTime.setText(TimeUtil.getMmss(videoLength));
        // Seek bar units are seconds; the touch handler below turns them back into milliseconds.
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
                // Converts seconds to milliseconds, e.g. progress 12 seeks to 12000 ms.
                mDataBinding.videoView.seekTo(seekBar.getProgress() * 1000);
            }
        });
        mDataBinding.videoView.setVideoPath(listPath.get(0));
        // Seeking to 1 ms shows the first frame instead of a blank view.
        mDataBinding.videoView.seekTo(1);
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playNum++;
                // With three clips, successive completions move playNum from 0 to 1 and then to 2,
                // loading the next clip each time; the third completion makes it 3, which is not
                // below the size, so playback stops.
                if (playNum < listPath.size()) {
                    videoLength = MediaUtil.getDuration(listPath.get(playNum));
                    mDataBinding.tvVideoCurrentTime.setText("00:00");
                    mDataBinding.tvVideoTotalTime.setText(TimeUtil.getMmss(videoLength));
                    mDataBinding.sbVideo.setMax(Integer.parseInt(TimeConvertUtil.formatMillis(videoLength, "ss")));
                    mDataBinding.videoView.setVideoPath(listPath.get(playNum));
                    mDataBinding.videoView.seekTo(1);
                    mDataBinding.videoView.start();
                } else {
                    mDataBinding.tvVideoCurrentTime.setText("00:00");
                    mDataBinding.tvVideoTotalTime.setText(TimeUtil.getMmss(videoLength));
                    mDataBinding.sbVideo.setProgress(0);
                    mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                    mp.seekTo(1);
                    stopTime();
                }
            }
        });
        mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
        mDataBinding.videoView.start();
        startTime();
    }

    private void splitVideo() {
        ((VideoProcessor) ServiceHolder.videoEditService).mergeVideos(listPath, new VideoRotateCallback() {
            @Override
            public void onFailure(String reason) {
                dismissDialog();
                ToastUtils.showShort(R.string.split_def);
            }

            @Override
            public void onProgress(int progress) {
                // Each progress report replaces the dialog text; a report of 40 shows the
                // in-progress string followed by 40%.
                showDialog(getString(R.string.split_ing) + progress + "%");
            }

            @Override
            public void onSuccess(String outputFile) {
                dismissDialog();
                // From here Save is allowed until the list changes again.
                savePath = outputFile;
                // The merged video plays as the last clip, so its completion ends playback.
                playNum = listPath.size() - 1;
                mDataBinding.videoView.setVideoPath(savePath);
                mDataBinding.videoView.seekTo(1);
                mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
                mDataBinding.videoView.start();
                startTime();
            }
        });
    }

    private void updateData() {
        // A changed list needs a new merge before it can be saved.
        savePath = "";
        splitAdapter.setList(listPath);
        // Set to the last index after each change, e.g. 2 for a three-clip list.
        splitAdapter.exchangePosition = listPath.size() - 1;
    }

    //保存的方法
    private void saveVideo() {
        // The dialog stays up through a one-second delay and the background copy, and only accept
        // dismisses it.
        showDialog(getString(R.string.save_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {

                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        FileP2pUtil.copyPrivateVideoToPublic(mContext, savePath);
                        // The empty string only signals that the copy finished; accept ignores its
                        // value.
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

    private void startTime() {
        // Posts with no delay, so the labels update at once and then every 500 ms.
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the list and the player unchanged.
        if (resultCode == RESULT_OK) {
            String selPath = data.getStringExtra("videoPath");
            // Request 1001 comes from tapping a clip image and replaces the clip at selPosition;
            // request 1002 comes from the add button and appends a clip.
            if (requestCode == 1001) {
                listPath.set(selPosition, selPath);
            } else if (requestCode == 1002) {
                listPath.add(selPath);
            }
            // Any accepted pick clears savePath and restarts playback from the first clip.
            updateData();
            setPlayer();
        }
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
        // The dialog is 80 percent of the screen width, e.g. 864 px on a screen 1080 px wide.
        layoutParams.width = (int) (metrics.widthPixels * 0.8);
        window.setAttributes(layoutParams);
        TextView tvDialogTipCancel = inflate.findViewById(R.id.tvDialogTipCancel);
        TextView tvDialogTipRight = inflate.findViewById(R.id.tvDialogTipRight);

        tvDialogTipCancel.setOnClickListener(this);
        tvDialogTipRight.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the activity directly; only the dialog's confirm button finishes it.
        myTipDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the update loop so it no longer touches the views after the activity is destroyed.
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
                } else if (!listPath.isEmpty()) {
                    mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
                    mDataBinding.videoView.start();
                    setPlayer();
                }
                break;
            case R.id.ivSplitAdd:
                Intent intent = new Intent(this, SelVideoActivity.class);
                intent.putExtra("Again", "Again");
                // Request code 1002 makes onActivityResult append the picked clip.
                startActivityForResult(intent, 1002);
                break;
            case R.id.tvSplitStart:
                // Playback is paused before the merge so the timer stops while the progress dialog
                // shows.
                if (mDataBinding.videoView.isPlaying()) {
                    mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                    mDataBinding.videoView.pause();
                    stopTime();
                }
                splitVideo();
                break;
            case R.id.tvSplitSave:
                // Saving needs a merge of the current list: savePath is empty until a merge
                // succeeds, and again once the list changes.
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

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        switch (v.getId()) {
            case R.id.ivSplitItemImg:
                // Remembered for onActivityResult, which replaces this clip when request 1001
                // returns.
                selPosition = position;
                Intent intent = new Intent(this, SelVideoActivity.class);
                intent.putExtra("Again", "Again");
                startActivityForResult(intent, 1001);
                break;
            case R.id.ivSplitItemExchange:
                // Swaps this clip with the one after it; updateData clears savePath, but the
                // player keeps its current clip until setPlayer runs again.
                Collections.swap(listPath, position, position + 1);
                updateData();
                break;
        }
    }
}
