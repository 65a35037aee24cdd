/*
 * Finds the home screen's single GridLayout from the inflated root and holds nothing else.
 */
package databinding;

import android.view.View;
import android.widget.GridLayout;

import fghh.st.stg.R;

/**
 * Views of activity_home.
 */
public class ActivityHomeBinding {

    public final GridLayout glHome;

    public ActivityHomeBinding(View root) {
        glHome = root.findViewById(R.id.glHome);
    }
}
