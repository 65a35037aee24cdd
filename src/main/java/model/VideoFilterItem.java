package model;

/**
 * A video filter row: the ffmpeg filter ("" for none), its name, its preview tint and whether it is
 * picked.
 */
public class VideoFilterItem {

    public String filter;
    public String name;
    public String color;
    public boolean selected;

    public VideoFilterItem(String filter, String name, String color, boolean selected) {
        this.filter = filter;
        this.name = name;
        this.color = color;
        this.selected = selected;
    }
}
