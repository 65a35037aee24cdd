// Stand-in for the maker's jigsaw library (com.stark.jigsaw.puzzle): a puzzle layout.
package com.stark.jigsaw.puzzle;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * A puzzle layout: pieces that tile the view, each a quadrilateral given in fractions of the
 * view's width and height. Rows of cells are cut by lines that may be slanted; a layout built
 * by columns is the same built by rows with x and y swapped.
 */
public abstract class PuzzleLayout {

    /** Each piece as x0,y0,x1,y1,x2,y2,x3,y3 in fractions of the view. */
    private final List<float[]> areas = new ArrayList<>();

    /**
     * Fills the layout from a spec such as "R12" (a row of one cell over a row of two) or "C33"
     * (two columns of three cells); every inner cut is slanted by {@code slant} at each end.
     */
    protected PuzzleLayout(String spec, float slant) {
        boolean columns = spec.charAt(0) == 'C';
        int rows = spec.length() - 1;
        for (int r = 0; r < rows; r++) {
            float[] top = cut(r, rows, slant);
            float[] bottom = cut(r + 1, rows, slant);
            int cells = spec.charAt(r + 1) - '0';
            for (int c = 0; c < cells; c++) {
                float[] left = cut(c, cells, slant);
                float[] right = cut(c + 1, cells, slant);
                float[] p = new float[]{
                        crossX(left, top), crossY(left, top), crossX(right, top), crossY(right, top),
                        crossX(right, bottom), crossY(right, bottom), crossX(left, bottom), crossY(left, bottom)};
                if (columns) {
                    for (int i = 0; i < 8; i += 2) {
                        float x = p[i];
                        p[i] = p[i + 1];
                        p[i + 1] = x;
                    }
                }
                areas.add(p);
            }
        }
    }

    /** Cut k of n as {a, b}: position a + b * t along the other axis; the borders are straight. */
    private static float[] cut(int k, int n, float slant) {
        float s = (k == 0 || k == n) ? 0 : slant;
        return new float[]{(float) k / n + s, -2 * s};
    }

    /** x where the column cut x = v0 + v1 * y meets the row cut y = h0 + h1 * x. */
    private static float crossX(float[] v, float[] h) {
        return (v[0] + v[1] * h[0]) / (1 - v[1] * h[1]);
    }

    private static float crossY(float[] v, float[] h) {
        return h[0] + h[1] * crossX(v, h);
    }

    public int getAreaCount() {
        return areas.size();
    }

    /** The outline of piece i in a view of w x h pixels. */
    public Path getAreaPath(int i, float w, float h) {
        float[] p = areas.get(i);
        Path path = new Path();
        path.moveTo(p[0] * w, p[1] * h);
        for (int j = 2; j < 8; j += 2) {
            path.lineTo(p[j] * w, p[j + 1] * h);
        }
        path.close();
        return path;
    }
}
