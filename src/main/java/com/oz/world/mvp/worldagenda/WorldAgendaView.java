/*
 * Declares the screen callbacks for loading, refreshing, errors and news stories that Moxy
 * forwards.
 */
package com.oz.world.mvp.worldagenda;

import com.oz.world.data.models.NewsStory;

import java.util.List;

import moxy.MvpView;

public interface WorldAgendaView extends MvpView {
    void showLoading();
    void hideLoading();
    void showError(String message);
    void setRefreshing(boolean isRefreshing);
    void showCurrentEvents(List<NewsStory> events);
}
