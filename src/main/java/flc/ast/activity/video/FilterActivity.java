/*
 * Previews a video, lets the user pick one of a fixed list of filter expressions, renders the
 * choice with EpEditor and copies the result to public storage. initData loads the static
 * videoPath into the VideoView and fills the adapter. A list tap records the chosen expression and
 * resets videoPath to the source. The start button runs filterVideo, whose FilterEditorListener
 * and tasks put the output into savePath and videoPath and replay it. A self-reposting runnable,
 * added by startTime and removed by stopTime, keeps the time label and seek bar moving.
 */
package flc.ast.activity.video;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;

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

import androidx.recyclerview.widget.LinearLayoutManager;

import app.editor.adapter.VideoFilterAdapter;

import com.blankj.utilcode.util.ToastUtils;

import fghh.st.stg.R;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;

import util.TimeConvertUtil;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.TimeUtil;

import model.VideoFilterItem;

import databinding.ActivityFilter2Binding;

public class FilterActivity extends BaseAc<ActivityFilter2Binding> {
    /**
     * Static, so the value outlives one instance; FilterSuccessTask overwrites it with the
     * filtered output and a list tap restores it from oldPath.
     */
    public static String videoPath = "";
    private long videoLength;
    /**
     * Replaced by a new Handler in every setPlayer call; startTime and stopTime post to and remove
     * from whichever instance is current.
     */
    private Handler mHandler = new Handler();
    /**
     * Exit confirmation built by tipDialog and shown by both the back arrow and the system back
     * key.
     */
    private Dialog myTipDialog;

    /**
     * Copies the VideoView position into the label and seek bar, then re-posts itself after 500 ms
     * until stopTime removes it.
     */
    private final Runnable mTaskUpdateTime = new Runnable() {
        public void run() {
            mDataBinding.tvCurrentTime.setText(TimeUtil.getMmss(mDataBinding.vvVideo.getCurrentPosition()));
            mDataBinding.sbProgress.setProgress(Integer.parseInt(TimeConvertUtil.formatMillis(mDataBinding.vvVideo.getCurrentPosition(), "ss")));
            mHandler.postDelayed(this, 500);
        }
    };
    private VideoFilterAdapter filterAdapter;
    /**
     * Source path captured in initData, so each new filter choice starts from the unfiltered video
     * rather than a previous output.
     */
    private String oldPath = "";

    /**
     * Output of the last successful run, set by FilterSuccessTask; while empty, the save button
     * only shows a toast.
     */
    String savePath = "";
    @Override
    public int onCreate() {
        return R.layout.activity_filter2;
    }

    /**
     * Highlighted row index; it starts at 0 because the first item is created already selected.
     */
    private int oldPosition = 0;

    /**
     * Set when a tap takes a filter and cleared by either task or by starting with an empty
     * filter; while set, taps only move the highlight.
     */
    boolean isFilter = false;
    private String filter = "";

    /**
     * tipDialog runs here so that myTipDialog exists before any back press tries to show it; all
     * other controls report to onClickCallback or onItemClickCallback.
     */
    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.adContainer);
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myTipDialog.show();
            }
        });
        mDataBinding.tvFilterSave.setOnClickListener(this);
        mDataBinding.ivVideoPlay.setOnClickListener(this);
        mDataBinding.tvFilterStart.setOnClickListener(this);

        mDataBinding.rvFilter.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new VideoFilterAdapter();
        mDataBinding.rvFilter.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener(this);
        tipDialog();
    }

    /**
     * Moves the selected flag from the old row to the tapped row and refreshes both. It copies the
     * expression and resets videoPath only when no filter is pending. For example, after a run has
     * left videoPath on the output file, tapping another row makes the next run filter the
     * original again.
     */
    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        VideoFilterItem item = filterAdapter.getItem(oldPosition);
        item.selected = false;
        filterAdapter.notifyItemChanged(oldPosition);

        oldPosition = position;
        item = filterAdapter.getItem(oldPosition);
        item.selected = true;
        filterAdapter.notifyItemChanged(position);

        if (isFilter) {
            return;
        }
        filter = item.filter;
        isFilter = true;
        videoPath = oldPath;
    }

    @Override
    public void onBackPressed() {
        myTipDialog.show();
    }

    /**
     * With an empty videoPath it returns early, leaving the list empty and the player unset.
     */
    @Override
    public void initData() {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        videoLength = MediaUtil.getDuration(videoPath);
        oldPath = videoPath;
        setPlayer();

        // Each item pairs an expression with a label and a colour; the first has an empty
        // expression, meaning no filter.
        List<VideoFilterItem> items = new ArrayList<>();
        items.add(new VideoFilterItem("", getString(R.string.filter_text1), "#00000000", true));
        items.add(new VideoFilterItem("lutyuv='u=128:v=128'", getString(R.string.filter_text2), "#323333", false));
        items.add(new VideoFilterItem("hue='h=60:s=-3'", getString(R.string.filter_text3), "#C376F3", false));
        items.add(new VideoFilterItem("lutyuv='y=maxval+minval-val:u=maxval+minval-val:v=maxval+minval-val'", getString(R.string.filter_text4), "#6F7171", false));
        items.add(new VideoFilterItem("lutyuv=y=negval", getString(R.string.filter_text5), "#505151", false));
        items.add(new VideoFilterItem("lutyuv='u=128:v=128'", getString(R.string.filter_text7), "#999999", false));
        items.add(new VideoFilterItem("lutyuv='y=2*val'", getString(R.string.filter_text8), "#513232", false));
        items.add(new VideoFilterItem("unsharp", getString(R.string.filter_text9), "#787A7A", false));

        filterAdapter.setList(items);
        setPlayer();
    }

    /**
     * Rapid repeated taps are dropped. Start pauses playback and then either replays videoPath as
     * it is, or hands off to filterVideo. Of the dialog buttons, confirm closes the dialog and
     * finishes; cancel only closes it.
     */
    @Override
    public void onClickCallback(View v) {
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tvFilterSave:
                if (TextUtils.isEmpty(savePath)) {
                    ToastUtils.showShort(R.string.please_video_edit);
                    return;
                }
                saveVideo();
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
            case R.id.tvFilterStart:
                if (mDataBinding.vvVideo.isPlaying()) {
                    mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                    mDataBinding.vvVideo.pause();
                    stopTime();
                }

                // For the no-filter row, isFilter is cleared so that a later tap can choose again,
                // and the current videoPath restarts from the beginning.
                if (TextUtils.isEmpty(filter)) {
                    isFilter = false;
                    mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
                    mDataBinding.vvVideo.setVideoPath(videoPath);
                    mDataBinding.vvVideo.seekTo(1);
                    mDataBinding.vvVideo.start();
                    startTime();
                    return;
                }

                filterVideo();
                break;
            case R.id.tvDialogTipRight:
                myTipDialog.dismiss();
                finish();
                break;
            case R.id.tvDialogTipCancel:
                myTipDialog.dismiss();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
        mDataBinding.vvVideo.pause();
        stopTime();
    }

    /**
     * Resets the labels, sizes the seek bar from videoLength, loads videoPath and starts playback
     * with updates. Releasing the bar seeks to progress times 1000 ms, so 12 seeks to 12000. On
     * completion it resets the display, rewinds to 1 ms and stops the updates.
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

    /**
     * Package-private rather than private so that FilterSuccessTask can restart the updates after
     * loading the output.
     */
    final void startTime() {
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    /**
     * After a 1000 ms delay, RxUtil's background step copies savePath to public storage. Emitting
     * the empty string is what triggers accept, which closes the dialog, shows a toast and opens
     * HomeActivity.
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
     * Builds a cancelable, centred dialog at 0.8 of the screen width, so 864 px on a 1080 px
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
     * Applies filter to videoPath and writes the result to a new .mp4 path generated under
     * /myTemp. The listener keeps the activity and that path so its tasks can update the state
     * when the run ends.
     */
    private void filterVideo() {
        EpVideo epVideo = new EpVideo(videoPath);
        epVideo.addFilter(filter);
        String outputPath = FileUtil.generateFilePath("/myTemp", ".mp4", videoPath);
        EpEditor.exec(epVideo, new EpEditor.OutputOption(outputPath), new FilterEditorListener(this, outputPath));
    }
}
