/*
 * Holds every view of the camera screen, resolved in one pass from the inflated root. These cover
 * the top and bottom controls, the delay, touch and flash options with their icon and label pairs,
 * the filter and mark pickers, the CameraView preview, and ten mark templates numbered 0 to 9.
 * Each template is a StkRelativeLayout with its own set of TextViews. The sets differ from
 * template to template, so code filling a template may only touch the fields declared for that
 * index. Beyond these final references the class keeps no state.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.cameraview.CameraView;

import fghh.st.stg.R;

import stark.common.basic.view.container.StkRelativeLayout;

/**
 * Views of activity_camera.
 */
public class ActivityCameraBinding {

    public final TextView ivCameraBack;
    public final TextView ivCameraMore;
    public final TextView ivCameraReversal;
    public final TextView tvCameraMark;
    public final TextView ivCameraStart;
    public final TextView tvCameraFilter;
    /**
     * The three option rows each have a matching ImageView and TextView pair declared below under
     * the same word (Delay, Touch, Flash), so updating an option's look means setting both fields
     * of its pair.
     */
    public final LinearLayout llCameraDelay;
    public final LinearLayout llCameraTouch;
    public final LinearLayout llCameraFlash;
    public final ImageView ivCameraDelay;
    public final TextView tvCameraDelay;
    public final ImageView ivCameraTouch;
    public final TextView tvCameraTouch;
    public final ImageView ivCameraFlash;
    public final TextView tvCameraFlash;
    public final ImageView ivCameraAutoSave;
    public final RelativeLayout rlCameraCloseMore;
    public final TextView ivCameraFilterClose;
    public final TextView ivCameraMarkClose;
    /**
     * Both pickers are plain RecyclerViews. This class only finds them, so their adapters and
     * layout managers must be set by whoever uses the binding.
     */
    public final RecyclerView rvCameraFilter;
    public final RecyclerView rvCameraMark;
    /**
     * CameraView comes from the otaliastudios library. The binding only locates it and neither
     * opens it nor attaches a lifecycle owner.
     */
    public final CameraView cameraView;
    public final RelativeLayout rlCameraMarkContainer;
    public final TextView tvCameraTip;
    public final LinearLayout llCameraMore;
    public final LinearLayout llCameraBottom;
    public final LinearLayout llCameraFilter;
    public final LinearLayout llCameraMark;
    /**
     * Mark template 0 has time, date and location fields.
     */
    public final StkRelativeLayout rlMark0;
    public final TextView tvMark0Time;
    public final TextView tvMark0Date;
    public final TextView tvMark0Location;
    /**
     * Template 1 has weather in place of time, plus date and location.
     */
    public final StkRelativeLayout rlMark1;
    public final TextView tvMark1Weather;
    public final TextView tvMark1Date;
    public final TextView tvMark1Location;
    /**
     * Template 2 is the only one with four fields that include both date and week: time, date,
     * week and location.
     */
    public final StkRelativeLayout rlMark2;
    public final TextView tvMark2Time;
    public final TextView tvMark2Date;
    public final TextView tvMark2Week;
    public final TextView tvMark2Location;
    /**
     * Template 3 has time, date, weather and location.
     */
    public final StkRelativeLayout rlMark3;
    public final TextView tvMark3Time;
    public final TextView tvMark3Date;
    public final TextView tvMark3Weather;
    public final TextView tvMark3Location;
    /**
     * Template 4 has no date field. It has time, week, weather and location, so date-setting code
     * must skip this index.
     */
    public final StkRelativeLayout rlMark4;
    public final TextView tvMark4Time;
    public final TextView tvMark4Week;
    public final TextView tvMark4Weather;
    public final TextView tvMark4Location;
    /**
     * Template 5 carries the same three fields as template 0: time, date and location.
     */
    public final StkRelativeLayout rlMark5;
    public final TextView tvMark5Time;
    public final TextView tvMark5Date;
    public final TextView tvMark5Location;
    /**
     * Templates 6 to 9 each hold only date and location, with no time, week or weather.
     */
    public final StkRelativeLayout rlMark6;
    public final TextView tvMark6Date;
    public final TextView tvMark6Location;
    public final StkRelativeLayout rlMark7;
    public final TextView tvMark7Date;
    public final TextView tvMark7Location;
    public final StkRelativeLayout rlMark8;
    public final TextView tvMark8Date;
    public final TextView tvMark8Location;
    public final StkRelativeLayout rlMark9;
    public final TextView tvMark9Date;
    public final TextView tvMark9Location;

    /**
     * Performs 67 lookups in declaration order, each a search of the view tree from root. Build
     * the binding once after the layout is inflated rather than repeatedly, and expect null for
     * any id the inflated layout lacks.
     */
    public ActivityCameraBinding(View root) {
        ivCameraBack = root.findViewById(R.id.ivCameraBack);
        ivCameraMore = root.findViewById(R.id.ivCameraMore);
        ivCameraReversal = root.findViewById(R.id.ivCameraReversal);
        tvCameraMark = root.findViewById(R.id.tvCameraMark);
        ivCameraStart = root.findViewById(R.id.ivCameraStart);
        tvCameraFilter = root.findViewById(R.id.tvCameraFilter);
        llCameraDelay = root.findViewById(R.id.llCameraDelay);
        llCameraTouch = root.findViewById(R.id.llCameraTouch);
        llCameraFlash = root.findViewById(R.id.llCameraFlash);
        ivCameraDelay = root.findViewById(R.id.ivCameraDelay);
        tvCameraDelay = root.findViewById(R.id.tvCameraDelay);
        ivCameraTouch = root.findViewById(R.id.ivCameraTouch);
        tvCameraTouch = root.findViewById(R.id.tvCameraTouch);
        ivCameraFlash = root.findViewById(R.id.ivCameraFlash);
        tvCameraFlash = root.findViewById(R.id.tvCameraFlash);
        ivCameraAutoSave = root.findViewById(R.id.ivCameraAutoSave);
        rlCameraCloseMore = root.findViewById(R.id.rlCameraCloseMore);
        ivCameraFilterClose = root.findViewById(R.id.ivCameraFilterClose);
        ivCameraMarkClose = root.findViewById(R.id.ivCameraMarkClose);
        rvCameraFilter = root.findViewById(R.id.rvCameraFilter);
        rvCameraMark = root.findViewById(R.id.rvCameraMark);
        cameraView = root.findViewById(R.id.cameraView);
        rlCameraMarkContainer = root.findViewById(R.id.rlCameraMarkContainer);
        tvCameraTip = root.findViewById(R.id.tvCameraTip);
        llCameraMore = root.findViewById(R.id.llCameraMore);
        llCameraBottom = root.findViewById(R.id.llCameraBottom);
        llCameraFilter = root.findViewById(R.id.llCameraFilter);
        llCameraMark = root.findViewById(R.id.llCameraMark);
        // The mark templates are looked up in order 0 to 9 and nothing enumerates them. Adding a
        // template therefore needs its fields, its ids in the layout and its lines here.
        rlMark0 = root.findViewById(R.id.rlMark0);
        tvMark0Time = root.findViewById(R.id.tvMark0Time);
        tvMark0Date = root.findViewById(R.id.tvMark0Date);
        tvMark0Location = root.findViewById(R.id.tvMark0Location);
        rlMark1 = root.findViewById(R.id.rlMark1);
        tvMark1Weather = root.findViewById(R.id.tvMark1Weather);
        tvMark1Date = root.findViewById(R.id.tvMark1Date);
        tvMark1Location = root.findViewById(R.id.tvMark1Location);
        rlMark2 = root.findViewById(R.id.rlMark2);
        tvMark2Time = root.findViewById(R.id.tvMark2Time);
        tvMark2Date = root.findViewById(R.id.tvMark2Date);
        tvMark2Week = root.findViewById(R.id.tvMark2Week);
        tvMark2Location = root.findViewById(R.id.tvMark2Location);
        rlMark3 = root.findViewById(R.id.rlMark3);
        tvMark3Time = root.findViewById(R.id.tvMark3Time);
        tvMark3Date = root.findViewById(R.id.tvMark3Date);
        tvMark3Weather = root.findViewById(R.id.tvMark3Weather);
        tvMark3Location = root.findViewById(R.id.tvMark3Location);
        rlMark4 = root.findViewById(R.id.rlMark4);
        tvMark4Time = root.findViewById(R.id.tvMark4Time);
        tvMark4Week = root.findViewById(R.id.tvMark4Week);
        tvMark4Weather = root.findViewById(R.id.tvMark4Weather);
        tvMark4Location = root.findViewById(R.id.tvMark4Location);
        rlMark5 = root.findViewById(R.id.rlMark5);
        tvMark5Time = root.findViewById(R.id.tvMark5Time);
        tvMark5Date = root.findViewById(R.id.tvMark5Date);
        tvMark5Location = root.findViewById(R.id.tvMark5Location);
        rlMark6 = root.findViewById(R.id.rlMark6);
        tvMark6Date = root.findViewById(R.id.tvMark6Date);
        tvMark6Location = root.findViewById(R.id.tvMark6Location);
        rlMark7 = root.findViewById(R.id.rlMark7);
        tvMark7Date = root.findViewById(R.id.tvMark7Date);
        tvMark7Location = root.findViewById(R.id.tvMark7Location);
        rlMark8 = root.findViewById(R.id.rlMark8);
        tvMark8Date = root.findViewById(R.id.tvMark8Date);
        tvMark8Location = root.findViewById(R.id.tvMark8Location);
        rlMark9 = root.findViewById(R.id.rlMark9);
        tvMark9Date = root.findViewById(R.id.tvMark9Date);
        tvMark9Location = root.findViewById(R.id.tvMark9Location);
    }
}
