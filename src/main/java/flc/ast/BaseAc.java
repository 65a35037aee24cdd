/*
 * Every screen subclasses this. onCreate(Bundle) inflates the layout id that the subclass returns
 * and sets it as the content view. It then uses reflection to build the binding class named in the
 * subclass's type argument from that root view, before initView() and initData() run. Clicks, item
 * clicks and item-child clicks arrive here and are passed on to callbacks that subclasses can
 * override. The loading dialog is built on first use and is shown, relabelled and dismissed only
 * on the UI thread.
 */
package flc.ast;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.lang.reflect.ParameterizedType;

import fghh.st.stg.R;

/**
 * Base of every screen: inflates the layout that onCreate() names, builds its binding T into
 * mDataBinding, then calls initView() and initData(). It is the click, item-click and
 * item-child-click listener of its views and adapters, and owns one loading dialog.
 */
public abstract class BaseAc<T> extends AppCompatActivity
        implements View.OnClickListener, OnItemClickListener, OnItemChildClickListener {

    /**
     * Stays null until onCreate(Bundle) has set the content view, so subclasses can use it from
     * initView() onward.
     */
    public T mDataBinding;
    protected Context mContext;
    private Dialog mLoadingDialog;
    private TextView mLoadingText;

    /**
     * The layout of this screen.
     */
    public abstract int onCreate();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so that the blankj utilities subclasses call have the application.
        Utils.init(getApplication());
        mContext = this;
        View root = LayoutInflater.from(this).inflate(onCreate(), null);
        setContentView(root);
        mDataBinding = createBinding(root);
        initView();
        initData();
    }

    @SuppressWarnings("unchecked")
    private T createBinding(View root) {
        // Climbs the superclasses until one is declared with a concrete class argument; e.g.
        // AdjustActivity extends PictureEditAc<ActivityAdjustBinding>, so the search stops at the
        // first step.
        Class<?> type = getClass();
        // The first superclass that names the binding class, e.g. BaseAc<ActivityHomeBinding>.
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)
                || !(((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0] instanceof Class)) {
            type = type.getSuperclass();
        }
        Class<T> bindingClass = (Class<T>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // The binding class needs a public constructor that takes a View; any reflective
            // failure is rethrown unchecked, which ends onCreate.
            return bindingClass.getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot bind " + bindingClass.getName(), e);
        }
    }

    @Override
    public void onClick(View v) {
        onClickCallback(v);
    }

    public void onClickCallback(View v) {
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onItemClickCallback(adapter, view, position);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Child clicks reach the same callback as item clicks, so an override tells them apart by
        // the view.
        onItemClickCallback(adapter, view, position);
    }

    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    /**
     * Shows the loading dialog with this text, or updates the text when it is already showing.
     */
    public void showDialog(String text) {
        runOnUiThread(() -> {
            // The block runs later on the UI thread, so the screen may have closed in the
            // meantime; in that case nothing is shown.
            if (isFinishing() || isDestroyed()) return;
            if (mLoadingDialog == null) {
                mLoadingDialog = new Dialog(this, R.style.DialogStyle);
                mLoadingDialog.setContentView(R.layout.dialog_loading);
                // Back presses and outside taps cannot close it; only dismissDialog() does.
                mLoadingDialog.setCancelable(false);
                mLoadingText = mLoadingDialog.findViewById(R.id.tvLoadingText);
            }
            mLoadingText.setText(text);
            mLoadingDialog.show();
        });
    }

    public void dismissDialog() {
        runOnUiThread(() -> {
            // Does nothing if the dialog was never built or is already hidden.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        });
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
