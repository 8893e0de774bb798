/*
 * Links SearchforCountriesActivity to one UserCountriesPresenter. getPresenterFields returns a
 * single field binder that names the field "userCountriesPresenter", builds a new presenter when
 * asked and assigns any presenter it is given to the activity's field.
 */
package com.oz.world.ui.home;

import moxy.presenter.PresenterField;
import com.oz.world.mvp.home.UserCountriesPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;

public class SearchforCountriesActivity$$PresentersBinder extends PresenterBinder<SearchforCountriesActivity> {

    public class userCountriesPresenterBinder extends PresenterField<SearchforCountriesActivity> {
        public userCountriesPresenterBinder() {
            super("userCountriesPresenter", null, UserCountriesPresenter.class);
        }

        @Override
        public void bind(SearchforCountriesActivity searchforCountriesActivity, MvpPresenter presenter) {
            // The cast relies on the presenter being the UserCountriesPresenter type that was
            // passed to the super constructor.
            searchforCountriesActivity.userCountriesPresenter = (UserCountriesPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SearchforCountriesActivity searchforCountriesActivity) {
            // Builds a fresh presenter on each call and does not use the activity argument.
            return new UserCountriesPresenter();
        }
    }

    @Override
    public List<PresenterField<? super SearchforCountriesActivity>> getPresenterFields() {
        List<PresenterField<? super SearchforCountriesActivity>> presenters = new ArrayList<>(1);
        presenters.add(new userCountriesPresenterBinder());
        return presenters;
    }
}
