package model;

/**
 * A watermark row: its preview image and whether it is picked.
 */
public class MarkItem {

    public int imageResId;
    public boolean selected;

    public MarkItem(int imageResId, boolean selected) {
        this.imageResId = imageResId;
        this.selected = selected;
    }
}
