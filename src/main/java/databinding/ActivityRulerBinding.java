/*
 * Collects the ruler and angle screen's views from the inflated root. These are two plain View
 * layouts (ruler and angle), a CameraView preview, an AngleView, angle and detail labels, a
 * calibration control, and a permission View with its request button.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;

import flc.ast.view.AngleView;

import fghh.st.stg.R;

/**
 * Views of activity_ruler.
 */
public class ActivityRulerBinding {

    public final FrameLayout eventContainer;
    public final TextView backView;
    /**
     * rulerLayout, angleLayout and permissionView are typed only as View. Switching between them
     * goes through View methods such as setVisibility, with no layout-specific API.
     */
    public final View rulerLayout;
    public final View angleLayout;
    public final CameraView cameraView;
    /**
     * The AngleView comes from flc.ast.view. The binding only locates it, and its readings reach
     * tvAngle and tvAngleDetail only through caller code.
     */
    public final AngleView angleView;
    public final TextView tvAngle;
    public final TextView tvAngleDetail;
    public final TextView calibrateView;
    public final View permissionView;
    public final TextView tvRulerGetPermission;

    /**
     * Eleven lookups run once. A missing id leaves a null field and an id of the wrong view type
     * throws ClassCastException here.
     */
    public ActivityRulerBinding(View root) {
        eventContainer = root.findViewById(R.id.eventContainer);
        backView = root.findViewById(R.id.backView);
        rulerLayout = root.findViewById(R.id.rulerLayout);
        angleLayout = root.findViewById(R.id.angleLayout);
        cameraView = root.findViewById(R.id.cameraView);
        angleView = root.findViewById(R.id.angleView);
        tvAngle = root.findViewById(R.id.tvAngle);
        tvAngleDetail = root.findViewById(R.id.tvAngleDetail);
        calibrateView = root.findViewById(R.id.calibrateView);
        permissionView = root.findViewById(R.id.permissionView);
        tvRulerGetPermission = root.findViewById(R.id.tvRulerGetPermission);
    }
}
