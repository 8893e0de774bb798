/*
 * Tells the presenter machinery how to fill WorldAgendaActivity.worldAgendaPresenter.
 * getPresenterFields lists one field binder: its providePresenter creates a new
 * WorldAgendaPresenter, and its bind casts the presenter it is given and stores it in the
 * activity. That assignment needs package access to the field, which this class has from the same
 * package.
 */
package com.oz.world.ui.worldagenda;

import com.oz.world.mvp.worldagenda.WorldAgendaPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class WorldAgendaActivity$$PresentersBinder extends PresenterBinder<WorldAgendaActivity> {

    public class worldAgendaPresenterBinder extends PresenterField<WorldAgendaActivity> {
        public worldAgendaPresenterBinder() {
            super("worldAgendaPresenter", null, WorldAgendaPresenter.class);
        }

        @Override
        public void bind(WorldAgendaActivity worldAgendaActivity, MvpPresenter presenter) {
            worldAgendaActivity.worldAgendaPresenter = (WorldAgendaPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(WorldAgendaActivity worldAgendaActivity) {
            return new WorldAgendaPresenter();
        }
    }

    @Override
    public List<PresenterField<? super WorldAgendaActivity>> getPresenterFields() {
        // Capacity 1 matches the single presenter field.
        List<PresenterField<? super WorldAgendaActivity>> presenters = new ArrayList<>(1);
        presenters.add(new worldAgendaPresenterBinder());
        return presenters;
    }
}
