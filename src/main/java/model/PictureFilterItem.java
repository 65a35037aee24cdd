package model;

/**
 * A picture filter row: its name, its tint colour and whether it is picked.
 */
public class PictureFilterItem {

    public String name;
    public String color;
    public boolean selected;

    public PictureFilterItem(String name, String color, boolean selected) {
        this.name = name;
        this.color = color;
        this.selected = selected;
    }
}
