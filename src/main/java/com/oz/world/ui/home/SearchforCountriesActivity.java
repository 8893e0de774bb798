/*
 * Shows the country list with a search box and lets the user set an option on each country through
 * a bottom dialog. onCreate shows the loading state, reads the pro flag and the ad counter from
 * shared preferences, and sets up the toolbar, list and search. It then asks the presenter for
 * countries, which come back through setCountriesList into the adapter. Typing filters the adapter
 * after a short debounce, and closing the option dialog hands the chosen option to the presenter.
 * Leaving the screen and each applied option pass through reklam_sayi_yazdir, which shares
 * mInterstitialAd, reklam and loading with reklam_yukle to count actions, show a ready
 * interstitial and start loading one once the count reaches 10.
 */
package com.oz.world.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.oz.world.R;
import com.oz.world.analytics.AnalyticsLogger;
import com.oz.world.data.db.entity.CountryEntity;
import com.oz.world.data.models.OptionColors;
import com.oz.world.databinding.ActivitySearchforCountriesBinding;
import com.oz.world.mvp.home.UserCountriesPresenter;
import com.oz.world.mvp.home.UserCountriesView;
import com.oz.world.utils.ui.EdgeToEdgeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import moxy.MvpAppCompatActivity;

public class SearchforCountriesActivity extends MvpAppCompatActivity implements UserCountriesView, SearchCountryAdapter.OnCountryClickListener {

    /**
     * Left package-visible so the presenter binder's bind method can assign it; loadCountries and
     * applyCountryOption use it, and onDestroy clears it.
     */
    UserCountriesPresenter userCountriesPresenter;

    private ActivitySearchforCountriesBinding binding;
    private SearchCountryAdapter adapter;
    private SelectOptionBottomDialog bottomDialog;
    private OptionColors optionColors;

    /**
     * Bound to the main looper, so debounced searches posted here run on the UI thread; onDestroy
     * drops all its callbacks and sets it to null.
     */
    private Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the most recent pending search, so the next keystroke or a back press can cancel it.
     */
    private Runnable searchRunnable;

    // --- STATE ---

    private InterstitialAd mInterstitialAd;
    /**
     * Number of counted actions since an interstitial was last shown, persisted under the "reklam"
     * key by persistAdCounter.
     */
    private int reklam;
    /**
     * True from the start of reklam_yukle until one of its load callbacks fires, so callers that
     * check it do not start a second load meanwhile.
     */
    private boolean loading;
    // Pro version flag
    private boolean pro_version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchforCountriesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Apply edge-to-edge
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.getRoot(), true, true);

        // Analytics: Screen view
        AnalyticsLogger.logScreenView("CountrySearch", "SearchforCountriesActivity");

        // loadCountries comes last so the adapter created by setupRecyclerView already exists when
        // results reach setCountriesList.
        initViews();
        setupToolbar();
        setupRecyclerView();
        setupSearchView();
        loadCountries();
    }

    /**
     * Show the loading state and set up ads
     */
    private void initViews() {
        showLoadingState();
        
        // Pro Version ve Reklam durumunu kontrol et
        try {
            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pro_ads_pref_context), Context.MODE_PRIVATE);
            pro_version = sharedPref.getBoolean("RemoveAd", false);
            // Defaults to 19 when nothing is stored, so on a first launch the check below starts
            // an interstitial load right away.
            reklam = sharedPref.getInt("reklam", 19);
            
            // Eğer reklam sayısı eşiğe ulaştıysa ve henüz yüklenmediyse yükle
            if (reklam >= 10 && !loading) {
                // Example: a stored count of 12 with no load in progress starts loading here,
                // while a count of 4 waits until reklam_sayi_yazdir has raised it to 10.
                reklam_yukle();
            }
            
            // Pro değilse reklamları göster
            if (!pro_version) {
                // The banner is requested only for non-pro users; for pro users it is hidden
                // instead.
                AdRequest adRequest2 = new AdRequest.Builder().build();
                binding.adView2.loadAd(adRequest2);
            } else {
                binding.adView2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while reading preferences or loading the banner leaves the banner hidden
            // rather than stopping onCreate.
            Log.e("SearchActivity", "Error initializing ads", e);
            // Hata durumunda reklamları gizle
            if (binding.adView2 != null) {
                binding.adView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Setup toolbar
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();
        }

        // Localized navigation icon
        if (Locale.getDefault().getLanguage().equals("ar") ||
                Locale.getDefault().getLanguage().equals("fa")) {
            // Arabic and Persian are right-to-left languages, so for them the up arrow points
            // forward.
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_forward_black_24dp);
        } else {
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        }

        // Toolbar navigation counts an ad action and finishes the activity only once any
        // interstitial shown has closed.
        binding.toolbar.setNavigationOnClickListener(this::onToolbarNavigationClick);
    }

    /**
     * Gives a method reference that reaches the base back handling, because this::onBackPressed
     * would re-enter the override below and loop.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Setup RecyclerView with grid layout for tablets
     */
    private void setupRecyclerView() {
        // Starts empty; setCountriesList fills it once the presenter delivers the list.
        adapter = new SearchCountryAdapter(new ArrayList<>(), this);
        setupLayoutManager();

        binding.recyclerViewCountries.setAdapter(adapter);
        // With no item animator, filter results and notifyDataSetChanged redraw rows without
        // change animations.
        binding.recyclerViewCountries.setItemAnimator(null);
    }

    // Basit screen size kontrolü
    /**
     * Setup appropriate layout manager based on screen size
     */
    private void setupLayoutManager() {
        Configuration config = getResources().getConfiguration();
        // Screen width 600dp'den büyükse grid kullan (tablet)
        if (config.smallestScreenWidthDp >= 600) {
            // Only screens whose smallest width is at least 600dp get a grid; smaller screens use
            // a single-column list.
            int spanCount = calculateSpanCount();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
            binding.recyclerViewCountries.setLayoutManager(gridLayoutManager);
        } else {
            binding.recyclerViewCountries.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Calculate dynamic column count based on screen size and orientation
     */
    private int calculateSpanCount() {
        // Called only for screens of at least 600dp. Example: a 700dp tablet gives 2 columns in
        // portrait and 3 in landscape, while a screen of 900dp or more gives 3 and 4.
        Configuration config = getResources().getConfiguration();
        boolean isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        
        if (isLandscape) {
            boolean isLargeTablet = config.smallestScreenWidthDp >= 900;
            return isLargeTablet ? 4 : 3;
        } else {
            boolean isLargeTablet = config.smallestScreenWidthDp >= 900;
            return isLargeTablet ? 3 : 2;
        }
    }

    // Handle orientation changes for tablets
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // Update layout manager for orientation changes
        if (adapter != null && binding != null && binding.recyclerViewCountries != null) {
            // Güvenlik kontrolü: searchView null check
            String currentQuery = "";
            // The query is read before the layout manager is swapped, so it can be applied again
            // below.
            if (binding.searchView != null && binding.searchView.getQuery() != null) {
                currentQuery = binding.searchView.getQuery().toString();
            }
            
            // Rebuilding the layout manager lets the column count follow the new orientation.
            setupLayoutManager();
            
            // Refresh data if there was a search query
            if (!TextUtils.isEmpty(currentQuery) && binding.searchView != null) {
                binding.searchView.setQuery(currentQuery, false);
                // setQuery with false restores the text without submitting it, so performSearch
                // reruns the filter directly.
                performSearch(currentQuery);
            }
        }
    }

    /**
     * Setup SearchView
     */
    private void setupSearchView() {
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting filters at once and logs the query; a debounced search already posted
                // for the same text is not cancelled and may filter again.
                performSearch(query);
                AnalyticsLogger.logSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Cancels the search posted for the previous keystroke, so only the text left
                // after a pause is filtered.
                if (searchRunnable != null) {
                    searchHandler.removeCallbacks(searchRunnable);
                }
                
                // Tablet için optimize edilmiş delay
                Configuration config = getResources().getConfiguration();
                // Example: typing "fra" quickly on a phone cancels the searches for "f" and "fr",
                // and only "fra" is filtered, 300 ms after the last key; screens of 600dp or more
                // wait 200 ms.
                int delay = config.smallestScreenWidthDp >= 600 ? 200 : 300;
                
                searchRunnable = () -> searchFromRunnable(newText);
                searchHandler.postDelayed(searchRunnable, delay);
                return true;
            }
        });

        // Auto-focus search view
        binding.searchView.requestFocus();

        // Handle focus changes
        binding.searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            // Losing focus while the box is empty reruns the filter with an empty query.
            if (!hasFocus && TextUtils.isEmpty(binding.searchView.getQuery())) {
                performSearch("");
            }
        });
    }

    /**
     * Search helper with error handling
     */
    private void searchFromRunnable(String newText) {
        try {
            // Runs from the handler, so the catch keeps a failing filter from propagating out of
            // the posted callback.
            performSearch(newText);
        } catch (Exception e) {
            Log.e("SearchActivity", "Search operation failed", e);
        }
    }

    private void onToolbarNavigationClick(View view) {
        // finish runs only after the counted action completes, which means after any interstitial
        // shown is dismissed or fails to show.
        reklam_sayi_yazdir(this::finish);
    }

    /**
     * Apply country option selection
     */
    private void applyCountryOption(CountryEntity country, String selectedOption) {
        // Selecting an option also counts toward the interstitial, with no action waiting for the
        // ad.
        reklam_sayi_yazdir();
        
        // The entity is updated in place before the presenter call, so notifyDataSetChanged
        // redraws the row with the new option.
        country.setSelectedOption(selectedOption);
        userCountriesPresenter.insertOrDeleteUsersCountry(country, selectedOption);
        adapter.notifyDataSetChanged();
        // Clearing the reference lets showCountryOptionsDialog open a new dialog next time.
        bottomDialog = null;
        
        showOptionSelectedFeedback(country, selectedOption);
    }

    /**
     * Update ad visibility when the activity resumes
     */
    @Override
    public void onResume() {
        // Re-reads the pro flag on every resume so that a purchase made elsewhere hides the banner
        // here; the banner itself is only requested in initViews.
        super.onResume();
        
        // Guard against binding being null
        if (binding == null) {
            // Guards against a resume arriving after onDestroy has cleared the binding.
            return;
        }
        
        // Check if pro version was purchased while app was in background
        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pro_ads_pref_context), Context.MODE_PRIVATE);
        boolean isProVersion = sharedPref.getBoolean("RemoveAd", false);
        
        if (isProVersion) {
            // Pro key purchased while away - hide ads immediately
            binding.adView2.setVisibility(View.GONE);
        } else {
            // Not pro - show ads
            binding.adView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Load countries list
     */
    private void loadCountries() {
        // Results come back through setCountriesList.
        userCountriesPresenter.loadUsersCountriesList(-1);
    }

    // Handler cleanup to avoid leaking the activity
    @Override
    public void onDestroy() {
        if (searchHandler != null) {
            // Dropping all pending callbacks stops a debounced search from running after the
            // adapter and binding are cleared below.
            searchHandler.removeCallbacksAndMessages(null);
            searchHandler = null;
        }
        if (searchRunnable != null) {
            searchRunnable = null;
        }
        if (bottomDialog != null) {
            if (bottomDialog.isAdded()) {
                // dismissAllowingStateLoss avoids the exception a plain dismiss can throw after
                // the state has been saved.
                bottomDialog.dismissAllowingStateLoss();
            }
            bottomDialog = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (userCountriesPresenter != null) {
            userCountriesPresenter = null;
        }
        // Cleared last, before super.onDestroy; performSearch and onResume check for the cleared
        // adapter and binding.
        binding = null;
        super.onDestroy();
    }

    /**
     * Perform search with thread safety
     */
    private void performSearch(String query) {
        // Late calls, such as a search posted just before destruction, do nothing once the adapter
        // is gone or the activity is ending.
        if (adapter == null || isDestroyed() || isFinishing()) {
            return;
        }
        
        // Ensure we're on main thread for UI operations
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread, the call is reposted to the UI thread with the same query and
            // passes these checks again there.
            runOnUiThread(() -> performSearch(query));
            return;
        }
        
        try {
            Filter filter = adapter.getFilter();
            if (filter != null) {
                // android.widget.Filter filters on a worker thread and publishes on the UI thread,
                // so the list updates after this call returns.
                filter.filter(query);
            }
        } catch (Exception e) {
            Log.e("SearchActivity", "Error performing search", e);
        }
    }

    /**
     * Handle country item click
     */
    @Override
    public void onCountryClick(CountryEntity country) {
        if (country == null) return;
        
        // Analytics: Country list item tap
        String localizedCountryName = getLocalizedCountryName(country);
        AnalyticsLogger.logCountryAction(localizedCountryName, "list_item_tap");
        
        showCountryOptionsDialog(country);
    }

    /**
     * Show country options dialog
     */
    @SuppressLint("NotifyDataSetChanged")
    private void showCountryOptionsDialog(CountryEntity country) {
        // Prevent multiple dialogs from opening
        if (bottomDialog != null && bottomDialog.isAdded()) {
            // An already-added dialog blocks a second one, so rapid taps open only one;
            // applyCountryOption and onBackPressed clear the reference.
            return;
        }
        
        // The title is needed both as the dialog label and as the resource name used for
        // localization.
        if (country == null || TextUtils.isEmpty(country.title)) {
            Log.w("SearchActivity", "Cannot show dialog: country or country title is null");
            return;
        }
        
        if (optionColors == null) {
            // The dialog is still shown, and the null colors are passed through to it.
            Log.w("SearchActivity", "OptionColors is null, using defaults");
        }
        
        // Analytics: Open country options dialog
        String localizedCountryName = getLocalizedCountryName(country);
        AnalyticsLogger.logCountryAction(localizedCountryName, "open_options_dialog");
        
        bottomDialog = SelectOptionBottomDialog
                .newInstance(country.title, country.getSelectedOption(), optionColors);

        // The listener keeps this country, so whichever option the dialog reports is written back
        // to it and sent to the presenter.
        bottomDialog.setDismissListener(selectedOption -> applyCountryOption(country, selectedOption));
        bottomDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Get localized country name
     */
    private String getLocalizedCountryName(CountryEntity country) {
        if (country == null || TextUtils.isEmpty(country.title)) {
            return "";
        }
        
        try {
            // The country title is treated as a string resource name; getIdentifier returns 0 when
            // none exists, and then the raw title is used.
            int resId = getResources().getIdentifier(country.title, "string", getPackageName());
            return resId != 0 ? getString(resId) : country.title;
        } catch (Exception e) {
            Log.w("SearchActivity", "Failed to localize country name: " + country.title, e);
            return country.title;
        }
    }

    /**
     * Hook for feedback after an option is selected
     */
    private void showOptionSelectedFeedback(CountryEntity country, String selectedOption) {
    }

    /**
     * Reload countries when the result is OK
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Any result with RESULT_OK reloads the list, whatever the request code.
        if (resultCode == RESULT_OK) {
            // Refresh the country list
            loadCountries();
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels the pending search, closes the dialog and collapses the search view before the
        // counted back action runs.
        try {
            // Clean up search handler
            if (searchHandler != null && searchRunnable != null) {
                searchHandler.removeCallbacks(searchRunnable);
            }
            
            // Clean up bottom dialog
            if (bottomDialog != null && bottomDialog.isAdded()) {
                bottomDialog.dismissAllowingStateLoss();
                bottomDialog = null;
            }
            
            // Clean up search view
            if (binding != null && binding.searchView != null) {
                binding.searchView.clearFocus();
                if (!binding.searchView.isIconified()) {
                    // Collapses the view and clears the query only when the view is expanded.
                    binding.searchView.setIconified(true);
                    binding.searchView.setQuery("", false);
                }
            }
            
            // Show ad and finish
            Runnable postAdRunnable = this::callSuperOnBackPressed;
            // callSuperOnBackPressed is the follow-up action, so the screen closes after any
            // interstitial is dismissed.
            try {
                reklam_sayi_yazdir(postAdRunnable);
            } catch (Exception adError) {
                // If ad fails, just finish
                Log.w("SearchActivity", "Ad display failed on back press", adError);
                // If counting or showing the ad throws, back handling continues at once.
                postAdRunnable.run();
            }
            
        } catch (Exception e) {
            Log.e("SearchActivity", "Error in onBackPressed", e);
            // Fallback: finish activity directly
            if (!isFinishing() && !isDestroyed()) {
                // The outer fallback finishes directly if any of the cleanup steps throw.
                finish();
            }
        }
    }

    @Override
    public void setCountriesList(List<CountryEntity> countries, OptionColors optionColors) {
        // A null color set keeps the previously stored one.
        if (optionColors != null) {
            this.optionColors = optionColors;
        }
        
        // A null or empty list shows the empty state and leaves the adapter's previous rows
        // untouched.
        if (countries != null && !countries.isEmpty()) {
            adapter.updateCountries(countries);
            showContentState();
        } else {
            showEmptyState();
        }
    }

    /**
     * Show loading state
     */
    private void showLoadingState() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.recyclerViewCountries.setVisibility(View.GONE);
        binding.emptyStateLayout.setVisibility(View.GONE);
    }

    /**
     * Show content state
     */
    private void showContentState() {
        binding.loadingLayout.setVisibility(View.GONE);
        binding.recyclerViewCountries.setVisibility(View.VISIBLE);
        binding.emptyStateLayout.setVisibility(View.GONE);
    }

    /**
     * Show empty state
     */
    private void showEmptyState() {
        binding.loadingLayout.setVisibility(View.GONE);
        binding.recyclerViewCountries.setVisibility(View.GONE);
        binding.emptyStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Counts one action toward the interstitial and runs postAdRunnable on the UI thread, after
     * the ad when one is shown. The pro flag is read fresh on each call.
     */
    private void reklam_sayi_yazdir(Runnable postAdRunnable) {
        // Check if pro version
        pro_version = getSharedPreferences(getString(R.string.pro_ads_pref_context), Context.MODE_PRIVATE).getBoolean("RemoveAd", false);
        
        if (!pro_version) {
            // Example: a counter of 9 with no ad ready becomes 10, which starts a load and is
            // saved; the next call, with that ad loaded, shows it and resets the counter to 0.
            reklam = reklam + 1;
            InterstitialAd interstitialAd = this.mInterstitialAd;
            // A local copy is used because the field is cleared before the ad is shown.
            if (interstitialAd != null) {
                // Reset state
                mInterstitialAd = null;
                // The counter and loading flag are reset and saved before showing, so the next
                // count starts from 0.
                reklam = 0;
                loading = false;
                persistAdCounter();
                
                // Set callback
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    // The follow-up action waits for the ad to close; it also runs if showing
                    // fails, and that path starts loading a new ad.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        handlePostAdAction(postAdRunnable);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        handlePostAdAction(postAdRunnable);
                        reklam_yukle();
                    }
                });
                
                // Show the ad
                interstitialAd.show(SearchforCountriesActivity.this);
                
            } else {
                // If an ad is not ready, load one when due and perform action.
                if (reklam >= 10 && !loading) {
                    // With no ad ready, a load starts once the counter reaches 10 and none is
                    // loading, then the action runs straight away.
                    reklam_yukle();
                }
                persistAdCounter();
                handlePostAdAction(postAdRunnable);
            }
        } else {
            // Pro version - skip ads and perform action immediately
            if (postAdRunnable != null) {
                // Pro users skip counting entirely, and the stored counter is left unchanged.
                runOnUiThread(postAdRunnable);
            }
        }
    }

    private void reklam_sayi_yazdir() {
        // Counts an action without any follow-up action.
        reklam_sayi_yazdir(null);
    }

    @SuppressLint("UseRequireInsteadOfGet")
    public void reklam_yukle() {
        // Set before the request so callers that check it do not start a second load; both load
        // callbacks reset it.
        loading = true;
        
        // Create ad request
        AdRequest request = new AdRequest.Builder().build();
        
        // Load interstitial ad
        InterstitialAd.load(
                SearchforCountriesActivity.this,
                getString(R.string.admob_interstitial),
                request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Ad loaded successfully
                        mInterstitialAd = interstitialAd;
                        // A loaded ad waits in mInterstitialAd until the next reklam_sayi_yazdir
                        // call shows it.
                        loading = false;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Ad failed to load
                        mInterstitialAd = null;
                        // After a failed load, the next call that sees a counter of at least 10
                        // tries again.
                        loading = false;
                    }
                });
    }
    
    private void handlePostAdAction(Runnable postAdRunnable) {
        if (postAdRunnable != null) {
            // runOnUiThread runs the action immediately when already on the UI thread and posts it
            // otherwise.
            runOnUiThread(postAdRunnable);
        }
    }
    
    private void persistAdCounter() {
        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pro_ads_pref_context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("reklam", reklam);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }
}
