/*
 * Lists the device's videos in a three-column grid after a storage permission request and lets the
 * user pick one or several. The choice goes to an editing screen through that screen's static path
 * field. The static kind, set before launch, picks both the selection mode and the target: kind 2
 * without an Again extra collects several paths for SplitActivity, and kind 2 with it returns one
 * path as an activity result. Other kinds pass a single selPath on. Item clicks update the
 * adapter's checked flags and the selection fields, which the confirm button then validates.
 */
package flc.ast.activity.video;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;

import fghh.st.stg.R;

import flc.ast.BaseAc;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

import app.editor.adapter.SourceAdapter;

import databinding.ActivitySelVideoBinding;

import media.MediaUtil2;

public class SelVideoActivity extends BaseAc<ActivitySelVideoBinding> {
    /**
     * Must be set by the caller before starting; values 0 to 6 are handled, and any other value
     * makes the confirm button do nothing.
     */
    public static int kind;
    private SourceAdapter sourceAdapter;
    /**
     * Index of the checked item in single-select mode; it starts at 0, so the first click just
     * unchecks an item that was never checked.
     */
    private int oldPosition = 0;
    private String selPath = "";
    /**
     * Paths collected in multi-select mode, in the order they were checked.
     */
    private List<String> listPath = new ArrayList<>();
    /**
     * Null when the intent has no Again extra; TextUtils.isEmpty treats null and empty alike, and
     * either case selects multi-select mode for kind 2.
     */
    private String again = "";

    @Override
    public void initData() {
        getPermission();
    }

    @Override
    public void initView() {
        mDataBinding.ivSelVideoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.tvSelVideoRight.setOnClickListener(this);
        mDataBinding.rvSelVideoList.setLayoutManager(new GridLayoutManager(mContext, 3));
        sourceAdapter = new SourceAdapter();
        mDataBinding.rvSelVideoList.setAdapter(sourceAdapter);
        sourceAdapter.setOnItemClickListener(this);
        // Tells the adapter to show each item's duration.
        sourceAdapter.showLength = true;
        Intent intent = getIntent();
        again = intent.getStringExtra("Again");
    }

    @Override
    public int onCreate() {
        return R.layout.activity_sel_video;
    }

    @Override
    public void onClickCallback(View v) {
        // Repeated quick taps are ignored, so the editor is not opened twice.
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.tvSelVideoRight) {
            if (isSelectionIncomplete()) {
                ToastUtils.showShort(getString(kind == 2 ? R.string.please_sel_more_source : R.string.please_sel_source));
                return;
            }
            gotoVideoEdit();
        }
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Multi-select: each click toggles the item and adds or removes its path.
        if (kind == 2 && TextUtils.isEmpty(again)) {
            if (sourceAdapter.getItem(position).isChecked()) {
                sourceAdapter.getItem(position).setChecked(false);
                // Removal by value drops the first matching path from the list.
                listPath.remove(sourceAdapter.getItem(position).getPath());
            } else {
                sourceAdapter.getItem(position).setChecked(true);
                listPath.add(sourceAdapter.getItem(position).getPath());
            }
            sourceAdapter.notifyItemChanged(position);
        } else {
            // Single-select: clears the previous check and checks the clicked item, e.g. clicking
            // item 3 then item 5 leaves only 5 checked and selPath set to its path.
            sourceAdapter.getItem(oldPosition).setChecked(false);
            sourceAdapter.notifyItemChanged(oldPosition);
            oldPosition = position;
            sourceAdapter.getItem(position).setChecked(true);
            sourceAdapter.notifyItemChanged(position);
            selPath = sourceAdapter.getItem(position).getPath();
        }
    }

    private void getPermission() {
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
            .reqPermissionDesc(getString(R.string.get_storage_permission))
            .callback(new StkPermissionHelper.ACallback() {
                @Override
                public void onGranted() {
                    getData();
                }

                @Override
                public void onDenied(boolean isAllDenied) {
                    // Denial shows the empty view, the same as when no media is found.
                    mDataBinding.rvSelVideoList.setVisibility(View.GONE);
                    mDataBinding.tvSelVideoNoData.setVisibility(View.VISIBLE);
                }
            }).request();
    }

    private void getData() {
        RxUtil.create(new RxUtil.Callback() {

            @Override
            public void doBackground(ObservableEmitter emitter) {
                // Loads the media list in doBackground and emits it to accept.
                emitter.onNext(MediaUtil2.loadMedia(mContext, 2));
            }

            @Override
            public void accept(Object o) {
                List list = (List) o;
                // An empty list hides the grid and shows the no-data text.
                if (list.size() > 0) {
                    sourceAdapter.setList(list);
                    mDataBinding.rvSelVideoList.setVisibility(View.VISIBLE);
                    mDataBinding.tvSelVideoNoData.setVisibility(View.GONE);
                } else {
                    mDataBinding.rvSelVideoList.setVisibility(View.GONE);
                    mDataBinding.tvSelVideoNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void gotoVideoEdit() {
        Class targetClass;
        switch (kind) {
            case 0:
                FilterActivity.videoPath = selPath;
                targetClass = FilterActivity.class;
                break;
            case 1:
                // Kinds 1 and 4 both open CorpActivity with the single selected path.
                CorpActivity.videoPath = selPath;
                targetClass = CorpActivity.class;
                break;
            case 2:
                if (TextUtils.isEmpty(again)) {
                    // SplitActivity receives this list object itself, so later changes here would
                    // show there too.
                    SplitActivity.listPath = listPath;
                    targetClass = SplitActivity.class;
                } else {
                    // When opened with Again, the single path is returned under videoPath and this
                    // screen closes without starting an editor.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("videoPath", selPath);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    return;
                }
                break;
            case 3:
                UpendActivity.videoPath = selPath;
                targetClass = UpendActivity.class;
                break;
            case 4:
                CorpActivity.videoPath = selPath;
                targetClass = CorpActivity.class;
                break;
            case 5:
                RotateActivity.videoPath = selPath;
                targetClass = RotateActivity.class;
                break;
            case 6:
                FormatActivity.videoPath = selPath;
                targetClass = FormatActivity.class;
                break;
            default:
                return;
        }
        startActivity(targetClass);
    }

    private boolean isSelectionIncomplete() {
        if (kind == 2) {
            // Kind 2 needs at least two checked paths in multi-select mode; when Again is set,
            // this returns false.
            return TextUtils.isEmpty(again) && listPath.size() < 2;
        } else {
            // Every other kind only needs one selected path.
            return TextUtils.isEmpty(selPath);
        }
    }
}
