package model;

/**
 * A sticker row: its image and whether it is picked.
 */
public class StickerItem {

    public int imageResId;
    public boolean selected;

    public StickerItem(int imageResId, boolean selected) {
        this.imageResId = imageResId;
        this.selected = selected;
    }
}
