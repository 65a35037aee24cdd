// Stand-in for the maker's jigsaw library (com.stark.jigsaw.puzzle): straight layouts.
package com.stark.jigsaw.puzzle.template.straight;

import com.stark.jigsaw.puzzle.PuzzleLayout;
import com.stark.jigsaw.puzzle.PuzzleUtils;

/**
 * A layout for count pictures cut by straight lines into rows and cells.
 */
public class NumberStraightLayout extends PuzzleLayout {

    private final int theme;

    public NumberStraightLayout(int count, int theme) {
        super(PuzzleUtils.THEMES[count][theme], 0);
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }
}
