package com.oz.world.data.db.entity;

/**
 * One row of tb_country. title and continentName are string resource names; the selected option
 * is the one the user chose for the country, or null when none is chosen.
 */
public class CountryEntity {

    public String title;
    public String code;
    public String continentName;

    /**
     * This is filled from the LEFT JOIN, so it is null when tb_user_country has no row for the
     * code.
     */
    private String selectedOption;

    public String getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }
}
