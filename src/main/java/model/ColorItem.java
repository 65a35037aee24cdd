package model;

/**
 * A colour swatch: the colour as "#RRGGBB" and whether it is picked.
 */
public class ColorItem {

    public String color;
    public boolean selected;

    public ColorItem(String color, boolean selected) {
        this.color = color;
        this.selected = selected;
    }
}
