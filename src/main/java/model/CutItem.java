package model;

/**
 * A crop ratio row: its icon, its name and whether it is picked.
 */
public class CutItem {

    public int imageResId;
    public String name;
    public boolean selected;

    public CutItem(int imageResId, String name, boolean selected) {
        this.imageResId = imageResId;
        this.name = name;
        this.selected = selected;
    }
}
