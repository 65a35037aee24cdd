package model;

import com.otaliastudios.cameraview.filter.Filter;

/**
 * A camera filter row: its name, the preview tint, the CameraView filter and whether it is picked.
 */
public class CameraFilterItem {

    public String name;
    public String color;
    public Filter filter;
    public boolean selected;

    public CameraFilterItem(String name, String color, Filter filter, boolean selected) {
        this.name = name;
        this.color = color;
        this.filter = filter;
        this.selected = selected;
    }
}
