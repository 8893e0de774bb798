package com.oz.world.ui.home;

import com.arellomobile.mvp.presenter.PresenterField;
import com.oz.world.mvp.home.UserCountriesPresenter;

import java.util.ArrayList;
import java.util.List;

import mvp.BasePresenter;
import mvp.PresentersBinderBase;

public class SearchforCountriesActivity$$PresentersBinder extends PresentersBinderBase {

    public class userCountriesPresenterBinder extends PresenterField<SearchforCountriesActivity> {
        public userCountriesPresenterBinder() {
            super("userCountriesPresenter", UserCountriesPresenter.class);
        }

        public void bind(SearchforCountriesActivity searchforCountriesActivity, BasePresenter presenter) {
            searchforCountriesActivity.userCountriesPresenter = (UserCountriesPresenter) presenter;
        }

        public BasePresenter providePresenter(SearchforCountriesActivity searchforCountriesActivity) {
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
