/*
 * Holds the text screen's views from the inflated root. These are an ImageZoomBase with the
 * picture and a TextStickerView inside the textContent FrameLayout, an EditText for input, a
 * control to show the input, a RecyclerView of colors, back and save controls, and a second
 * FrameLayout named container.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stark.imgedit.view.imagezoom.ImageZoomBase;

import fghh.st.stg.R;

import sticker.TextStickerView;

/**
 * Views of activity_text.
 */
public class ActivityTextBinding {

    public final TextView ivTextBack;
    public final TextView tvTextSave;
    /**
     * There are two FrameLayouts: textContent around the picture and text sticker, and container,
     * found separately. Code capturing the picture with its text should use textContent.
     */
    public final FrameLayout textContent;
    public final ImageZoomBase ivTextImg;
    public final TextStickerView textStickerView;
    /**
     * The typed text lives in etTextInput until caller code copies it into textStickerView.
     * Nothing here links them.
     */
    public final EditText etTextInput;
    public final TextView ivTextAddShow;
    public final RecyclerView rvTextColor;
    public final FrameLayout container;

    public ActivityTextBinding(View root) {
        ivTextBack = root.findViewById(R.id.ivTextBack);
        tvTextSave = root.findViewById(R.id.tvTextSave);
        textContent = root.findViewById(R.id.textContent);
        ivTextImg = root.findViewById(R.id.ivTextImg);
        textStickerView = root.findViewById(R.id.textStickerView);
        etTextInput = root.findViewById(R.id.etTextInput);
        ivTextAddShow = root.findViewById(R.id.ivTextAddShow);
        rvTextColor = root.findViewById(R.id.rvTextColor);
        container = root.findViewById(R.id.container);
    }
}
