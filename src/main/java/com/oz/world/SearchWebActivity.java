/*
 * Shows a list of web search topics in one of two modes and opens the SuperWebView activity with
 * search text built from the tapped topic. In simple mode the topics come from resource arrays and
 * a tap opens the view at once. In all mode each topic is prefixed with a country chosen in a
 * picker dialog. The picker's entries come from a country table that onCreate starts reading off
 * the UI thread. Names and codes sit in two parallel lists guarded by countryDataLock, and the
 * picker will not open until isCountryDataLoaded is set.
 */
package com.oz.world;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.oz.world.adapters.AdapterAroundMe;
import com.oz.world.adapters.SearchItemAdapter;
import com.oz.world.analytics.AnalyticsLogger;
import com.oz.world.data.models.Around;
import com.oz.world.data.models.SearchItem;
import com.oz.world.databinding.ActivitySearchmeListBinding;
import com.oz.world.utils.ui.EdgeToEdgeHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchWebActivity extends AppCompatActivity {
    /**
     * Index i of countryNameList and index i of countryCodeList come from the same table row;
     * loadSearchItems rejects the pair if their sizes differ. Both lists are created in onCreate
     * and set to null in onDestroy.
     */
    ArrayList<String> countryNameList;
    ArrayList<String> countryCodeList;
    private AdapterAroundMe mAdapter;
    /**
     * Display name of the picked country, empty until the first pick; all mode puts it in front of
     * the topic text.
     */
    String selectedCountry = "";
    /**
     * Last tapped topic, kept so that a pick made from a tap-launched picker can open that topic
     * afterwards.
     */
    String selected_place_name = "";
    /**
     * Set only by onCountrySelected; it decides whether all mode opens the picker on entry or on a
     * tap.
     */
    boolean country_selected = false;
    /**
     * Starts true to match the simple-mode list that onCreate displays first.
     */
    boolean simple_mode = true;
    private ActivitySearchmeListBinding binding;

    // Thread-safe data structures
    private ExecutorService countryDataExecutor;
    private final Object countryDataLock = new Object();
    /**
     * Volatile so showItemPickerDialog can test it on the UI thread without taking the lock.
     */
    private volatile boolean isCountryDataLoaded = false;

    // Debounce handler for search filtering
    private Handler filterHandler = new Handler(Looper.getMainLooper());
    /**
     * The single pending debounced filter task, kept so the next keystroke can cancel it.
     */
    private Runnable filterRunnable;
    /**
     * Called on the UI thread with rows read by loadCountryData, and swaps in the list contents
     * under the lock so loadSearchItems never copies a half-filled pair. If onDestroy has already
     * set the lists to null, the data is dropped and the flag stays false.
     */
    private void onCountryDataLoaded(List<String> names, List<String> codes) {
        synchronized (countryDataLock) {
            if (countryNameList != null && countryCodeList != null) {
                countryNameList.clear();
                countryNameList.addAll(names);
                countryCodeList.clear();
                countryCodeList.addAll(codes);
                isCountryDataLoaded = true;
            }
        }
    }

    private void onNavigateClick(View v) {
        finish();
    }

    /**
     * The two radios are kept exclusive by hand: checking one unchecks the other, whose listener
     * then gets isChecked false and does nothing. Simple mode hides the country button and country
     * text and restores the generic subtitle.
     */
    private void onSimpleModeChecked(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            binding.radioAll.setChecked(false);
            displayListData(getDataAround(true));
            simple_mode = true;
            binding.floatingActionButton.setVisibility(View.GONE);
            binding.changeCountryText.setVisibility(View.GONE);
            binding.toolbar190.setSubtitle(R.string.flt_1_search_tv);
            
            // Log filter change
            Bundle params = new Bundle();
            params.putString("mode", "simple");
            AnalyticsLogger.logEvent("searchweb_filter_changed", params);
        }
    }

    /**
     * The subtitle shows selectedCountry, which is empty before any pick. The picker opens at once
     * only if no country has been chosen yet, and false means the pick will not open a topic.
     */
    private void onAllModeChecked(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            binding.radioSimple.setChecked(false);
            displayListData(getDataAround(false));
            simple_mode = false;
            binding.floatingActionButton.setVisibility(View.VISIBLE);
            binding.changeCountryText.setVisibility(View.VISIBLE);
            binding.toolbar190.setSubtitle(selectedCountry);
            
            // Log filter change
            Bundle params = new Bundle();
            params.putString("mode", "all");
            AnalyticsLogger.logEvent("searchweb_filter_changed", params);

            if (!country_selected) {
                showItemPickerDialog(false);
            }
        }
    }

    private void onFabClick(View v) {
        showItemPickerDialog(false);
    }

    private void onChangeCountryClick(View v) {
        showItemPickerDialog(false);
    }

    /**
     * Runs on the picker's worker thread, so the resource lookups in loadSearchItems happen there.
     * Creating the adapter and attaching listeners are then moved to the UI thread. The items are
     * a snapshot taken now, and the dialog shows an empty list until they are bound.
     */
    private void bindPickerSearch(AlertDialog dialog, boolean open_place_when_picked,
                                  RecyclerView recyclerView, SearchView searchView) {
        List<SearchItem> countryList = loadSearchItems();
        runOnUiThread(() -> {
            SearchItemAdapter adapter = new SearchItemAdapter(countryList, item -> {
                onCountrySelected(dialog, open_place_when_picked, item);
            });
            recyclerView.setAdapter(adapter);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to SearchView's default.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Cancel previous filter
                    if (filterRunnable != null) {
                        filterHandler.removeCallbacks(filterRunnable);
                    }
                    // Debounce search with 300ms delay
                    filterRunnable = () -> adapter.filter(newText);
                    filterHandler.postDelayed(filterRunnable, 300);
                    return true;
                }
            });
        });
    }

    /**
     * Called from the adapter's item click. An extended button gets the drawable set directly,
     * using red_flag when the item's icon id is 0. A regular button gets its image through
     * Picasso, with red_flag as the error image.
     */
    private void onCountrySelected(AlertDialog dialog, boolean open_place_when_picked, SearchItem item) {
        country_selected = true;

        // Update the floating action button icon based on button type
        if (binding.floatingActionButton instanceof ExtendedFloatingActionButton) {
            ExtendedFloatingActionButton extendedFab = (ExtendedFloatingActionButton) binding.floatingActionButton;
            extendedFab.setIcon(getDrawable(item.getIconResId() != 0 ? item.getIconResId() : R.drawable.red_flag));
        } else if (binding.floatingActionButton instanceof FloatingActionButton) {
            FloatingActionButton regularFab = (FloatingActionButton) binding.floatingActionButton;
            Picasso.get().load(item.getIconResId()).error(R.drawable.red_flag).into(regularFab);
        }

        selectedCountry = item.getName();
        binding.toolbar190.setSubtitle(selectedCountry);

        // Log country selection
        Bundle params = new Bundle();
        params.putString("country", item.getName());
        AnalyticsLogger.logEvent("searchweb_country_selected", params);

        dialog.dismiss();
        // This is true only when the picker was opened from a topic tap in all mode, so the
        // remembered topic opens right after the pick.
        if (open_place_when_picked && !selected_place_name.isEmpty()) {
            openSuperWebView(simple_mode, selected_place_name);
        }
    }

    /**
     * Runs on countryDataExecutor. If oz.db is not in the app's database directory, the method
     * returns without posting anything, so isCountryDataLoaded stays false and the picker keeps
     * showing the wait toast.
     */
    private void loadCountryData() {
        java.io.File dbFile = getDatabasePath("oz.db");
        if (!dbFile.exists()) return;

        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> codes = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = SQLiteDatabase.openDatabase(
                    dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            c = db.rawQuery("SELECT title, code FROM tb_country", null);
            if (c != null && c.moveToFirst()) {
                do {
                    String title = c.getString(c.getColumnIndexOrThrow("title"));
                    String code = c.getString(c.getColumnIndexOrThrow("code"));
                    names.add(title);
                    // The prefix makes each code match a drawable name. A code of "DE" becomes
                    // "f_DE", which loadSearchItems lowercases to "f_de" before the lookup.
                    codes.add("f_" + code);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
            if (db != null && db.isOpen()) db.close();
        }

        // Push to UI thread safely
        runOnUiThread(() -> onCountryDataLoaded(names, codes));
    }

    /**
     * Copies both lists under the lock and then does the slower resource lookups outside it, so
     * the UI thread's onCountryDataLoaded is not held up. It returns an empty list if loading has
     * not finished, the activity was destroyed, or the sizes differ.
     */
    private List<SearchItem> loadSearchItems() {
        List<String> safeNameList;
        List<String> safeCodeList;

        synchronized (countryDataLock) {
            if (!isCountryDataLoaded || countryNameList == null || countryCodeList == null ||
                countryNameList.size() != countryCodeList.size()) {
                return new ArrayList<>();
            }
            safeNameList = new ArrayList<>(countryNameList);
            safeCodeList = new ArrayList<>(countryCodeList);
        }

        List<SearchItem> items = new ArrayList<>(safeNameList.size());
        for (int i = 0; i < safeNameList.size(); i++) {
            String key = safeNameList.get(i);
            String code = safeCodeList.get(i);

            // The table title is treated as a string resource name. If such a resource exists its
            // localized text is shown, otherwise the raw title is.
            int nameResId = getResources().getIdentifier(
                    key, "string", getPackageName());
            String resolvedName = nameResId != 0 ? getString(nameResId) : key;

            int iconResId = getResources().getIdentifier(
                    code.toLowerCase(Locale.ROOT), "drawable", getPackageName());
            // The fallback keeps each item's icon id non-zero.
            if (iconResId == 0) iconResId = R.drawable.transparent_splash_icon;

            items.add(new SearchItem(resolvedName, iconResId));
        }
        return items;
    }

    /**
     * When open_place_when_picked is true, it is passed on so that picking a country also opens
     * selected_place_name. Before loading finishes, the method shows a wait toast and returns.
     */
    private void showItemPickerDialog(boolean open_place_when_picked) {
        if (!isCountryDataLoaded) {
            Toast.makeText(this, R.string.bekleyiniz, Toast.LENGTH_SHORT).show();
            return;
        }

        AnalyticsLogger.logEvent("searchweb_country_picker_opened");

        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_item_picker, null);
        SearchView searchView = dialogView.findViewById(R.id.item_search_view);
        RecyclerView recyclerView = dialogView.findViewById(R.id.item_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setTitle(getString(R.string.select_country_dialog));

        // The resource lookups in loadSearchItems can be slow, so they run off the UI thread; the
        // dialog is shown immediately and its list fills in when the work finishes.
        // The executor is shut down once its one task is queued, so its thread ends when the task
        // does.
        ExecutorService pickerExecutor = Executors.newSingleThreadExecutor();
        pickerExecutor.execute(() -> {
            bindPickerSearch(dialog, open_place_when_picked, recyclerView, searchView);
        });
        pickerExecutor.shutdown();

        dialog.show();
    }

    /**
     * In simple mode, titles and icons are paired by index from two arrays. getResourceId gives -1
     * for an index the icon array lacks or that holds no resource. All mode gives every topic the
     * same default icon.
     */
    public List<Around> getDataAround(boolean simpleMode) {
        List<Around> dataList = new ArrayList<>();
        dataList.clear();

        if (simpleMode) {
            String[] titles = getResources().getStringArray(R.array.subject_title);
            TypedArray icons = getResources().obtainTypedArray(R.array.search_icon_items);

            for (int i = 0; i < titles.length; i++) {
                Around around = new Around();
                around.icon = icons.getResourceId(i, -1);
                around.name = titles[i];
                dataList.add(around);
            }
            // A TypedArray must be recycled after use.
            icons.recycle();
        } else {
            String[] titles = getResources().getStringArray(R.array.country_search_topic);
            for (String title : titles) {
                Around around = new Around();
                around.name = title;
                around.icon = R.drawable.icon_web_default;
                dataList.add(around);
            }
        }
        return dataList;
    }

    /**
     * Returns true only when there is an active network that reports a Wi-Fi, cellular or Ethernet
     * transport; it does not check whether that network actually reaches the internet.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                return networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
            }
        }
        return false;
    }

    /**
     * The "ulke_adi" extra carries the search text: the topic alone in simple mode, or country,
     * space, topic in all mode. For example, "Japan" and "Hotels" give "Japan Hotels". Without a
     * network only a toast is shown.
     */
    private void openSuperWebView(boolean simpleMode, String topic_name) {
        if (isNetworkAvailable(this)) {
            Intent intent = new Intent(this, SuperWebView.class);
            if (simpleMode) {
                intent.putExtra("ulke_adi", topic_name);
            } else {
                intent.putExtra("ulke_adi", selectedCountry + " " + topic_name);
                // In all mode with no country chosen, nothing is started.
                if (selectedCountry.isEmpty()) return;
            }
            intent.putExtra("islem", 6);
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new adapter is built on each call. Posting through runOnUiThread lets this be called from
     * any thread, and on the UI thread it runs immediately.
     */
    private void displayListData(List<Around> dataAround) {
        runOnUiThread(() -> {
            mAdapter = new AdapterAroundMe(this, dataAround);
            binding.recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this::onPlaceClick);
        });
    }

    /**
     * The name is recorded before anything else so that, if the picker must open first,
     * onCountrySelected can open this topic after the pick.
     */
    private void onPlaceClick(View view, Around item, int position) {
        selected_place_name = item.name;
        if (simple_mode) {
            openSuperWebView(simple_mode, item.name);
        } else {
            if (!selectedCountry.isEmpty() && country_selected) {
                openSuperWebView(simple_mode, item.name);
            } else {
                showItemPickerDialog(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The lists are created before the loader starts, because onCountryDataLoaded discards rows
     * while they are null.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchmeListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        // Apply edge-to-edge UI
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.getRoot(), true, true);
        
        // Log screen view
        AnalyticsLogger.logScreenView("CountryBrowser", "SearchWebActivity");

        // Initialize collections
        countryNameList = new ArrayList<>();
        countryCodeList = new ArrayList<>();

        // Load country data safely in background
        countryDataExecutor = Executors.newSingleThreadExecutor();
        countryDataExecutor.execute(this::loadCountryData);

        // Set up arrow back button based on device language
        if (Locale.getDefault().getLanguage().equals("ar") || Locale.getDefault().getLanguage().equals("fa")) {
            binding.toolbar190.setNavigationIcon(R.drawable.ic_arrow_forward_black_24dp);
        } else {
            binding.toolbar190.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        }

        setSupportActionBar(binding.toolbar190);
        binding.toolbar190.setNavigationOnClickListener(this::onNavigateClick);

        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.web_browser_tv));
        getSupportActionBar().setSubtitle(getString(R.string.flt_1_search_tv));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This matches the initial simple_mode value of true.
        displayListData(getDataAround(true));

        binding.radioSimple.setOnCheckedChangeListener(this::onSimpleModeChecked);
        binding.radioAll.setOnCheckedChangeListener(this::onAllModeChecked);

        binding.floatingActionButton.setOnClickListener(this::onFabClick);
        binding.changeCountryText.setOnClickListener(this::onChangeCountryClick);
    }
    
    /**
     * Removing every queued callback stops a debounced filter from running after the activity
     * ends.
     */
    @Override
    public void onDestroy() {
        // Clean up handler
        if (filterHandler != null) {
            filterHandler.removeCallbacksAndMessages(null);
            filterHandler = null;
        }
        filterRunnable = null;

        // Clean up executor service
        if (countryDataExecutor != null && !countryDataExecutor.isShutdown()) {
            // shutdownNow interrupts a load that is still running.
            countryDataExecutor.shutdownNow();
            countryDataExecutor = null;
        }
        // With the flag cleared and the lists set to null, a late onCountryDataLoaded does nothing
        // and loadSearchItems returns an empty list.
        isCountryDataLoaded = false;

        // Clear lists
        if (countryNameList != null) {
            countryNameList.clear();
            countryNameList = null;
        }
        if (countryCodeList != null) {
            countryCodeList.clear();
            countryCodeList = null;
        }

        // Clear binding and adapter
        mAdapter = null;
        binding = null;
        
        super.onDestroy();
    }
}
