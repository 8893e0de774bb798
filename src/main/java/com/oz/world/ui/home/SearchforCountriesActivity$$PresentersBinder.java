package com.oz.world.ui.home;

import moxy.presenter.PresenterField;
import com.oz.world.mvp.home.UserCountriesPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;

public class SearchforCountriesActivity$$PresentersBinder extends PresenterBinder {

    public class userCountriesPresenterBinder extends PresenterField<SearchforCountriesActivity> {
        public userCountriesPresenterBinder() {
            super("userCountriesPresenter", null, UserCountriesPresenter.class);
        }

        public void bind(SearchforCountriesActivity searchforCountriesActivity, MvpPresenter presenter) {
            searchforCountriesActivity.userCountriesPresenter = (UserCountriesPresenter) presenter;
        }

        public MvpPresenter providePresenter(SearchforCountriesActivity searchforCountriesActivity) {
            return new UserCountriesPresenter();
        }
    }

    public SearchforCountriesActivity$$PresentersBinder() {
    }

    @Override
    public List<PresenterField> getPresenterFields() {
        ArrayList<PresenterField> presenters = new ArrayList(1);
        presenters.add(new userCountriesPresenterBinder());
        return presenters;
    }
}
