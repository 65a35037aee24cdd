/*
 * Lists the device's images in a three-column grid and hands the chosen ones to one of the picture
 * editors. The static kind, set before this screen starts, decides both the selection mode and the
 * target. Kinds 3, 4 and 5 let the user toggle several pictures into listPath, and every other
 * kind keeps one picture in selPath. Images are loaded only after the storage permission is
 * granted. The confirm button checks the selection, then writes it into the target activity's
 * static fields before starting it.
 */
package flc.ast.activity.picture;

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

import databinding.ActivitySelPictureBinding;

import media.MediaUtil2;

/**
 * 选择图片源
 */
public class SelPictureActivity extends BaseAc<ActivitySelPictureBinding> {

    /**
     * Values 0 to 8 pick an editor in gotoPictureEdit, and 3, 4 and 5 switch to multiple
     * selection; with any other value the user can still select, but confirming opens nothing.
     */
    public static int kind;//不同类型

    /**
     * Paths in tap order for the multi-selection kinds; this list instance itself is assigned to
     * the split screens' static fields.
     */
    private List<String> listPath = new ArrayList<>();
    private SourceAdapter sourceAdapter;
    private String selPath = "";
    /**
     * Last single-selected row; it starts at 0, so the first tap unchecks row 0 whether or not it
     * was checked.
     */
    private int oldPosition = 0;

    @Override
    public int onCreate() {
        return R.layout.activity_sel_picture;
    }

    @Override
    public void initData() {
        getPermission();
    }

    @Override
    public void initView() {
        mDataBinding.ivSelPictureBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.tvSelPictureRight.setOnClickListener(this);
        mDataBinding.rvSelPictureList.setLayoutManager(new GridLayoutManager(mContext, 3));
        sourceAdapter = new SourceAdapter();
        mDataBinding.rvSelPictureList.setAdapter(sourceAdapter);
        sourceAdapter.setOnItemClickListener(this);
        sourceAdapter.showLength = false;
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (kind == 3 || kind == 4 || kind == 5){
            // Toggling adds the path on check and removes one equal path on uncheck, so listPath
            // follows the checked rows.
            if (sourceAdapter.getItem(position).isChecked()) {
                sourceAdapter.getItem(position).setChecked(false);
                listPath.remove(sourceAdapter.getItem(position).getPath());
            } else {
                sourceAdapter.getItem(position).setChecked(true);
                listPath.add(sourceAdapter.getItem(position).getPath());
            }
            sourceAdapter.notifyItemChanged(position);
        }else {
            // Single mode unchecks the previous row, checks the tapped one and stores its path.
            sourceAdapter.getItem(oldPosition).setChecked(false);
            sourceAdapter.notifyItemChanged(oldPosition);
            oldPosition = position;
            sourceAdapter.getItem(oldPosition).setChecked(true);
            sourceAdapter.notifyItemChanged(oldPosition);
            selPath = sourceAdapter.getItem(position).getPath();
        }
    }

    @Override
    public void onClickCallback(View view) {
        // Ignores rapid repeated taps, so the editor is not started twice.
        if (FastClickUtil.isFastClick()) return;
        if (view.getId() == R.id.tvSelPictureRight) {
            if (isSelectionIncomplete()) {
                ToastUtils.showShort((kind == 3 || kind == 4 || kind == 5) ? R.string.please_sel_more_source : R.string.please_sel_source);
            } else {
                gotoPictureEdit();
            }
        }
    }

    private boolean isSelectionIncomplete() {
        if (kind == 3 || kind == 4 || kind == 5) {
            // Multiple selection needs at least two pictures; for example, one checked picture
            // still shows the request to select more.
            return listPath.size() < 2;
        }
        return TextUtils.isEmpty(selPath);
    }

    private void gotoPictureEdit() {
        // Each branch writes its editor's static input before starting it; kinds 3 and 5 both open
        // SplitOriActivity and differ only in isOri.
        switch (kind) {
            case 0:
                GraffitiActivity.imgPath = selPath;
                startActivity(GraffitiActivity.class);
                break;
            case 1:
                FilterActivity.imgPath = selPath;
                startActivity(FilterActivity.class);
                break;
            case 2:
                AdjustActivity.imgPath = selPath;
                startActivity(AdjustActivity.class);
                break;
            case 3:
                SplitOriActivity.isOri = true;
                SplitOriActivity.listPath = listPath;
                startActivity(SplitOriActivity.class);
                break;
            case 4:
                SplitFreeActivity.listPath = listPath;
                startActivity(SplitFreeActivity.class);
                break;
            case 5:
                SplitOriActivity.isOri = false;
                SplitOriActivity.listPath = listPath;
                startActivity(SplitOriActivity.class);
                break;
            case 6:
                CutActivity.imgPath = selPath;
                startActivity(CutActivity.class);
                break;
            case 7:
                StickerActivity.imgPath = selPath;
                startActivity(StickerActivity.class);
                break;
            case 8:
                TextActivity.imgPath = selPath;
                startActivity(TextActivity.class);
                break;
        }
    }

    private void getPermission() {
        // On grant the media load starts; on denial the grid is hidden and the empty-state text is
        // shown instead.
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO").reqPermissionDesc(getString(R.string.get_storage_permission)).callback(new StkPermissionHelper.ACallback() {
            @Override
            public void onGranted() {
                getData();
            }

            @Override
            public void onDenied(boolean alwaysDeny) {
                mDataBinding.rvSelPictureList.setVisibility(View.GONE);
                mDataBinding.tvSelPictureNoData.setVisibility(View.VISIBLE);
            }
        }).request();
    }

    private void getData() {
        RxUtil.create(new RxUtil.Callback<List>() {

            @Override
            public void doBackground(ObservableEmitter<List> emitter) {
                // The list is built in doBackground and handed to accept, which fills the grid.
                emitter.onNext(MediaUtil2.loadMedia(mContext, 1));
            }

            @Override
            public void accept(List list) {
                // An empty result shows the same empty-state text as a denied permission.
                if (list.size() > 0) {
                    sourceAdapter.setList(list);
                    mDataBinding.rvSelPictureList.setVisibility(View.VISIBLE);
                    mDataBinding.tvSelPictureNoData.setVisibility(View.GONE);
                } else {
                    mDataBinding.rvSelPictureList.setVisibility(View.GONE);
                    mDataBinding.tvSelPictureNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
