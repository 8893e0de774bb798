package com.oz.world.mvp.home;

import com.oz.world.data.db.entity.CountryEntity;
import com.oz.world.data.models.OptionColors;

import java.util.List;

import moxy.MvpView;

/**
 * Screen contract for the country list; calls are routed through UserCountriesView$$State so they
 * can be replayed to a view that attaches later.
 */
public interface UserCountriesView extends MvpView {
    /**
     * Each call stands for the whole list on screen, since only the last call is replayed to a new
     * view.
     */
    void setCountriesList(List<CountryEntity> countries, OptionColors optionColors);
}
