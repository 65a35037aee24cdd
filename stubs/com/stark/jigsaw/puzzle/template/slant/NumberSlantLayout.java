// Stand-in for the maker's jigsaw library (com.stark.jigsaw.puzzle): slanted layouts.
package com.stark.jigsaw.puzzle.template.slant;

import com.stark.jigsaw.puzzle.PuzzleLayout;
import com.stark.jigsaw.puzzle.PuzzleUtils;

/**
 * A layout for count pictures whose inner cuts are slanted.
 */
public class NumberSlantLayout extends PuzzleLayout {

    private final int theme;

    public NumberSlantLayout(int count, int theme) {
        super(PuzzleUtils.THEMES[count][theme], 0.06f);
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }
}
