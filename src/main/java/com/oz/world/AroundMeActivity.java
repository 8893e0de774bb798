package com.oz.world;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oz.world.adapters.AdapterAroundMe;
import com.oz.world.analytics.AnalyticsLogger;
import com.oz.world.data.models.Around;
import com.oz.world.databinding.ActivityAroundMeListBinding;
import com.oz.world.utils.ui.EdgeToEdgeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Screen listing nearby place categories; tapping one searches that name in a maps app, or in a
 * browser when no maps app is available.
 */
public class AroundMeActivity extends AppCompatActivity {

    private ActivityAroundMeListBinding binding;
    /**
     * Starts true, so the popular list is shown first and a first tap on the popular button does
     * nothing.
     */
    private boolean isSimpleMode = true;
    private AdapterAroundMe mAdapter;

    /**
     * Called when the activity is first created.
     * This is where you should do all of your normal static set up: create
     * views, bind data to lists, and so on.
     * <p>
     * The Bundle argument contains the activity's previous state, if available.
     * </p>
     *
     * @param savedInstanceState The activity's previously saved state.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAroundMeListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Apply edge-to-edge
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.getRoot(), true, true);

        // Log screen view
        AnalyticsLogger.logScreenView("AroundMe", "AroundMeActivity");

        setupToolbar();
        setupRecyclerView();
        setupFilterButtons();

        // Load initial data
        displayListData(getDataAround(isSimpleMode));
    }

    /**
     * Displays the provided list of Around items in the RecyclerView.
     *
     * @param aroundList The list of Around objects to display.
     */
    private void displayListData(List<Around> aroundList) {
        updateButtonStates(isSimpleMode);
        // An empty list hides the view and leaves the previous adapter in place, so it is not
        // replaced with an empty one.
        if (aroundList.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            return;
        }
        binding.recyclerView.setVisibility(View.VISIBLE);
        // A new adapter is built on every filter switch, so the click listener must be attached
        // again each time.
        mAdapter = new AdapterAroundMe(this, aroundList);
        binding.recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, item, position) -> openAroundMe_INTENT(item.name));
    }

    /**
     * Handles the Popular filter button click action.
     *
     * @param view The view that was clicked.
     */
    private void handlePopularFilterClick(View view) {
        // The guard skips reloading and logging when the popular list is already showing.
        if (!isSimpleMode) {
            isSimpleMode = true;
            displayListData(getDataAround(true));

            // Track filter change
            Bundle bundle = new Bundle();
            bundle.putString("mode", "popular");
            AnalyticsLogger.logEvent("around_filter_changed", bundle);
        }
    }

    /**
     * Handles the All filter button click action.
     *
     * @param view The view that was clicked.
     */
    private void handleAllFilterClick(View view) {
        // Mirrors the popular handler: only a real mode change reloads the list and logs the
        // event.
        if (isSimpleMode) {
            isSimpleMode = false;
            displayListData(getDataAround(false));

            // Track filter change
            Bundle bundle = new Bundle();
            bundle.putString("mode", "all");
            AnalyticsLogger.logEvent("around_filter_changed", bundle);
        }
    }

    /**
     * Handles the navigation (back button) click action.
     *
     * @param view The view that was clicked.
     */
    private void handleNavigationClick(View view) {
        finish();
    }

    /**
     * Opens Google Maps with the specified location query.
     *
     * @param locationQuery The location to search for in Google Maps.
     */
    private void openAroundMe_INTENT(String locationQuery) {
        try {
            // Try to open in Google Maps app first
            Uri mapUri = Uri.parse("geo:0,0?q=" + Uri.encode(locationQuery));
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
            // Pinning the package makes resolveActivity report whether that maps app is installed,
            // which drives the browser fallback.
            mapIntent.setPackage("com.google.android.apps.maps");

            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(mapIntent);
            } else {
                // Fall back to browser if Maps app not installed
                Uri webUri = Uri.parse("https://www.google.com/maps/search/" + Uri.encode(locationQuery));
                Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
                // If neither intent resolves, the tap does nothing, because startActivity would
                // otherwise throw for an intent with no handler.
                if (webIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(webIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the filter buttons for popular and all places.
     */
    private void setupFilterButtons() {
        binding.btnPopularPlaces.setOnClickListener(this::handlePopularFilterClick);

        binding.btnAllPlaces.setOnClickListener(this::handleAllFilterClick);
    }

    /**
     * Sets up the RecyclerView with layout manager and configuration.
     */
    private void setupRecyclerView() {
        // Use Linear Layout Manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        // Item size does not depend on the adapter content
        binding.recyclerView.setHasFixedSize(true);

        // Set item view cache size
        binding.recyclerView.setItemViewCacheSize(20);
    }

    /**
     * Sets up the toolbar with proper navigation icon based on language direction.
     */
    private void setupToolbar() {
        // Set back arrow based on language direction
        if (Locale.getDefault().getLanguage().equals("ar") ||
                Locale.getDefault().getLanguage().equals("fa")) {
            binding.toolbar190.setNavigationIcon(R.drawable.ic_arrow_forward_black_24dp);
        } else {
            binding.toolbar190.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        }

        setSupportActionBar(binding.toolbar190);

        // Set after setSupportActionBar so this listener replaces any handling the action bar
        // installs.
        binding.toolbar190.setNavigationOnClickListener(this::handleNavigationClick);

        // Set title
        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.web_browser_tv));
        getSupportActionBar().setSubtitle(getString(R.string.flt_2_aroundne_tv));
    }

    /**
     * Handles back button press by finishing the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish after super is redundant when super already finishes, but it is harmless.
        finish();
    }

    /**
     * Updates the visual state of filter buttons based on current selection.
     *
     * @param isPopularMode True if popular mode is selected, false if all places mode
     */
    private void updateButtonStates(boolean isPopularMode) {
        // Called with each list shown, so the button look follows isSimpleMode.
        try {
            if (isPopularMode) {
                // Popular mode selected
                binding.btnPopularPlaces.setBackgroundResource(R.drawable.around_filter_button_selected);
                binding.btnPopularPlaces.setTextColor(getResources().getColor(android.R.color.white));
                binding.btnPopularPlaces.setElevation(4f);

                binding.btnAllPlaces.setBackgroundResource(R.drawable.around_filter_button_unselected);
                binding.btnAllPlaces.setTextColor(getResources().getColor(R.color.grey_dark, null));
                binding.btnAllPlaces.setElevation(2f);
            } else {
                // All places mode selected
                binding.btnAllPlaces.setBackgroundResource(R.drawable.around_filter_button_selected);
                binding.btnAllPlaces.setTextColor(getResources().getColor(android.R.color.white));
                binding.btnAllPlaces.setElevation(4f);

                binding.btnPopularPlaces.setBackgroundResource(R.drawable.around_filter_button_unselected);
                binding.btnPopularPlaces.setTextColor(getResources().getColor(R.color.grey_dark, null));
                binding.btnPopularPlaces.setElevation(2f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrieves the list of Around items based on filter mode.
     *
     * @param isSimpleMode True for popular places, false for all places
     * @return List of Around objects
     */
    public List<Around> getDataAround(boolean isSimpleMode) {
        List<Around> items = new ArrayList<>();
        items.clear();

        if (isSimpleMode) {
            // Popular places with images
            String[] place_title = getResources().getStringArray(R.array.place_title);
            // Both resource arrays are read by the same index, so place_icon_items needs at least
            // as many entries as place_title. A missing entry gives -1 as the icon.
            TypedArray place_icon = getResources().obtainTypedArray(R.array.place_icon_items);

            for (int i = 0; i < place_title.length; i++) {
                Around item = new Around();
                item.icon = place_icon.getResourceId(i, -1);
                item.name = place_title[i];
                items.add(item);
            }
            // The TypedArray must be recycled after use and must not be read afterwards.
            place_icon.recycle();
        } else {
            // All places with default icon
            String[] place_title = getResources().getStringArray(R.array.all_place_title);

            // Use the same drawable for all places
            final int default_icon = R.drawable.ar_default;

            for (String s : place_title) {
                Around item = new Around();
                item.name = s;
                item.icon = default_icon;
                items.add(item);
            }
        }

        return items;
    }
}
