/*
 * Stand-in for the app maker's camera kit height library (com.stark.camera.kit.height): the dialog
 * that explains how to measure.
 */
package com.stark.camera.kit.height;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import fghh.st.stg.R;

/**
 * A plain dialog explaining the steps of a height measurement; a tap outside closes it.
 */
public class AltimeterHelpDialog extends Dialog {

    public AltimeterHelpDialog(Context context) {
        super(context);
        TextView text = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(R.string.tool_hm_help);
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }
}
