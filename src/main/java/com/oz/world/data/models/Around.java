package com.oz.world.data.models;

/**
 * One row of the place and topic lists: a drawable id and the name searched for.
 */
public class Around {
    /**
     * A drawable resource id, passed as it is to setImageResource.
     */
    public int icon;
    public String name;
}
