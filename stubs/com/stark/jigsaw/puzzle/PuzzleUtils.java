// Stand-in for the maker's jigsaw library (com.stark.jigsaw.puzzle): the layout catalogue.
package com.stark.jigsaw.puzzle;

import com.stark.jigsaw.puzzle.template.slant.NumberSlantLayout;
import com.stark.jigsaw.puzzle.template.straight.NumberStraightLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The layouts for 2 to 9 pictures: of each kind (0 slant, 1 straight) one per theme in
 * {@link #THEMES}.
 */
public class PuzzleUtils {

    /** Themes by picture count: "R" rows or "C" columns, then the cells of each. */
    public static final String[][] THEMES = {
            {}, {},
            {"C11", "R11"},
            {"C111", "R111", "R12", "C12"},
            {"R22", "R13", "C13", "C1111"},
            {"R23", "C23", "R32", "C32"},
            {"R33", "C33", "R222", "C222"},
            {"R223", "C223", "R322", "C34"},
            {"R44", "C44", "R233", "C233"},
            {"R333", "C333", "R234", "C234"}};

    /** Every layout for count pictures, slant ones first; none outside 2 to 9. */
    public static List<PuzzleLayout> getPuzzleLayouts(int count) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        for (int type = 0; type < 2 && count < THEMES.length; type++) {
            for (int theme = 0; theme < THEMES[count].length; theme++) {
                layouts.add(getPuzzleLayout(type, count, theme));
            }
        }
        return layouts;
    }

    /** The layout of this type (0 slant, 1 straight), count and theme; null outside 2 to 9. */
    public static PuzzleLayout getPuzzleLayout(int type, int count, int theme) {
        if (count < 2 || count >= THEMES.length) {
            return null;
        }
        return type == 0 ? new NumberSlantLayout(count, theme) : new NumberStraightLayout(count, theme);
    }
}
