/*
 * Shows current events and carries out the WorldAgendaView calls from WorldAgendaPresenter.
 * showLoading hides the error panel and pulses the shimmer placeholders, hideLoading stops and
 * resets them, showError fills the error panel, and showCurrentEvents hands the stories to
 * CurrentEventsAdapter. onCreate builds the binding, adapter and shimmerViews before the first
 * loadCurrentEvents, since the callbacks that call may trigger read those fields. Swipe-to-refresh
 * calls refreshCurrentEvents, and the retry button calls loadCurrentEvents.
 */
package com.oz.world.ui.worldagenda;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.oz.world.data.models.NewsStory;
import com.oz.world.databinding.ActivityWorldAgendaBinding;
import com.oz.world.databinding.ItemNewsShimmerBinding;
import com.oz.world.mvp.worldagenda.WorldAgendaPresenter;
import com.oz.world.mvp.worldagenda.WorldAgendaView;
import com.oz.world.utils.ui.EdgeToEdgeHelper;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpAppCompatActivity;

/**
 * Today's stories from the news feed. The presenter is bound by WorldAgendaActivity$$PresentersBinder.
 */
public class WorldAgendaActivity extends MvpAppCompatActivity implements WorldAgendaView {

    /**
     * Package-private and assigned by WorldAgendaActivity$$PresentersBinder; it is first used in
     * onCreate after super.onCreate, so it is expected to be set by then.
     */
    WorldAgendaPresenter worldAgendaPresenter;

    private ActivityWorldAgendaBinding binding;
    private CurrentEventsAdapter adapter;
    private final AgendaShimmerHelper shimmerHelper = new AgendaShimmerHelper();
    private View[] shimmerViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWorldAgendaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.getRoot(), true, true);

        binding.toolbarWorldAgenda.setNavigationOnClickListener(v -> finish());

        adapter = new CurrentEventsAdapter(this);
        binding.recyclerCurrentEvents.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerCurrentEvents.setAdapter(adapter);

        // Every shimmer row's placeholder views pulse together while loading
        List<View> views = new ArrayList<>();
        for (int i = 0; i < binding.shimmerAgendaLoading.getChildCount(); i++) {
            ItemNewsShimmerBinding row = ItemNewsShimmerBinding.bind(binding.shimmerAgendaLoading.getChildAt(i));
            views.add(row.shimmerNewsImage);
            views.add(row.shimmerNewsLine1);
            views.add(row.shimmerNewsLine2);
            views.add(row.shimmerNewsBadge);
        }
        // Each row adds four views, so three shimmer rows give an array of twelve.
        shimmerViews = views.toArray(new View[0]);

        binding.swipeRefreshAgenda.setOnRefreshListener(() -> worldAgendaPresenter.refreshCurrentEvents());
        binding.btnRetryAgenda.setOnClickListener(v -> worldAgendaPresenter.loadCurrentEvents());

        // The presenter outlives the activity, so it gets the application context for its strings
        worldAgendaPresenter.setContext(getApplicationContext());
        worldAgendaPresenter.loadCurrentEvents();
    }

    @Override
    public void showLoading() {
        binding.layoutAgendaError.setVisibility(View.GONE);
        binding.shimmerAgendaLoading.setVisibility(View.VISIBLE);
        shimmerHelper.startShimmer(shimmerViews);
    }

    /**
     * Leaves the error panel and the refresh spinner alone; setRefreshing controls the spinner
     * separately.
     */
    @Override
    public void hideLoading() {
        shimmerHelper.stopShimmer();
        shimmerHelper.resetViewAlpha(shimmerViews);
        binding.shimmerAgendaLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // The panel stays visible until showLoading or showCurrentEvents hides it again.
        binding.textAgendaError.setText(message);
        binding.layoutAgendaError.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        binding.swipeRefreshAgenda.setRefreshing(isRefreshing);
    }

    @Override
    public void showCurrentEvents(List<NewsStory> events) {
        binding.layoutAgendaError.setVisibility(View.GONE);
        adapter.setNewsStories(events);
    }

    @Override
    protected void onDestroy() {
        shimmerHelper.cleanup();
        super.onDestroy();
    }
}
