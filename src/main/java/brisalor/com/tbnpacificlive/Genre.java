/*
 * Holds one tile's label, count, programme list and image resource, all set once in the
 * constructor; the list is kept by reference, so later changes to it show through.
 */
package brisalor.com.tbnpacificlive;

import java.util.ArrayList;

/**
 * A named group of programmes with the image of its tile: a genre tile or a Watch section.
 */
public class Genre {
    public final String name;
    public final int count;
    public final ArrayList<Program> programmes;
    public final int imageRes;

    public Genre(String name, int count, ArrayList<Program> programmes, int imageRes) {
        this.name = name;
        this.count = count;
        this.programmes = programmes;
        this.imageRes = imageRes;
    }
}
