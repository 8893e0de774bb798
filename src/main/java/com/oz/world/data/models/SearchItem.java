package com.oz.world.data.models;

/**
 * One country in the picker: its shown name and its flag drawable id.
 */
public class SearchItem {
    /**
     * name is both shown and matched by the picker's filter; iconResId is a drawable id.
     */
    private final String name;
    private final int iconResId;

    public SearchItem(String name, int iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }
}
