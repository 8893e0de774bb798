package com.oz.world.data.models;

import java.io.Serializable;

/**
 * The colour of each country option, in the order of R.array.countries_options. Serializable so it
 * can travel in the option dialog's arguments.
 */
public class OptionColors implements Serializable {

    private final int[] colors;

    public OptionColors(int[] colors) {
        this.colors = colors;
    }

    public int getColor(int position) {
        // position must be within the array, or ArrayIndexOutOfBoundsException is thrown.
        return colors[position];
    }
}
