/*
 * Shows a full-screen Google map where the user can search a place name or tap the map to drop a
 * marker, then open Street View for that marker's position in the Maps app. onCreate wires the
 * views, toolbar, banner ad and listeners and asks for the map, and onMapReady stores the map and
 * installs the tap handler. Searches leave the UI thread: find_address disables the field and
 * queues geocodeAddress on a single-thread executor. Its result or error is posted back through
 * runOnUiThread to handleSearchResults or notifyNoConnection, which re-enable the field. mMarker
 * is the one marker the screen tracks, shared by taps, searches, the cancel button and the Street
 * View button.
 */
package com.oz.world;

import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.oz.world.utils.ui.EdgeToEdgeHelper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Registered as its own map-ready callback through getMapAsync; onMarkerClick returns false, so
 * the map keeps its default marker-click behaviour.
 */
public class SuperDunyaHaritasi extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {


    /**
     * Bundle key for mSelectedStyleId, written in onSaveInstanceState and read back in onCreate
     * when the activity is recreated.
     */
    private static final String SELECTED_STYLE = "selected_style";

    Toolbar superharita_toolbar;
    AutoCompleteTextView et_search_bar;
    CardView search_field;

    ImageView btn_search;
    ImageView btn_search_cancel;
    LinearLayout lyt_streetViewInfo;
    /**
     * Created lazily on the main looper the first time the street view hint is shown; onDestroy
     * removes its pending posts and sets it back to null.
     */
    private Handler streetViewHandler;

    /**
     * The single tracked marker, null when nothing is placed. Taps add it only while it is null,
     * searches replace it, the cancel button removes and nulls it, and the Street View button
     * reads its position.
     */
    Marker mMarker;
    private GoogleMap mMap = null;

    private ImageView marker_bg;
    /**
     * Inflated once with no parent from maps_marker and reused as a template: for each
     * non-satellite search its background is tinted and the whole view is drawn into a bitmap
     * icon.
     */
    private View marker_view;

    LatLng countries_coordinate;

    int mapstyle;
    boolean map_detail;
    boolean satellite_map;
    /**
     * Set when the first marker is placed, so the street view hint and the button reveal run at
     * most once per activity instance.
     */
    boolean streetgobtn_showed;

    // Geocoder'ı bir thread pool'da (Executor) çalıştırıyoruz
    private final ExecutorService geocoderExecutor = Executors.newSingleThreadExecutor();

    // Harita stil listesi
    private int mSelectedStyleId = R.string.style_label_default;
    /**
     * Keeps the query after the search field is cleared, so the background geocoder and the marker
     * title can still read it.
     */
    String User_Find_Address = "";
    FloatingActionButton stret_go_btn;
    boolean is_search_hide = false;

    // Ad
    Ads_Prefs Ads_Prefs;
    /**
     * Search counter for interstitials, starting at 3: the first successful search makes it 4, the
     * second makes it 5 and triggers a load; an ad that is shown resets it to 0, so five more
     * searches are needed after that.
     */
    int reklam = 3;
    /**
     * True when the ad-removal preference is set; it gates every banner lifecycle call, the
     * interstitial counter and showing a loaded interstitial.
     */
    boolean version_pro;

    /**
     * Built only in the branch where ads are not removed, then reused by the banner and by
     * reklam_yukle.
     */
    private AdRequest adRequest;
    private InterstitialAd mInterstitialAd;
    AdView mAdView;


    @SuppressLint({"MissingInflatedId", "InflateParams"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // PRef
        Ads_Prefs = new Ads_Prefs(this);
        mapstyle = Ads_Prefs.getMapStyle();
        map_detail = Ads_Prefs.getMapDetailed();

        // Restores the style id across recreation; on a first launch the field keeps its default
        // label.
        if (savedInstanceState != null) {
            mSelectedStyleId = savedInstanceState.getInt(SELECTED_STYLE);
        }

        setContentView(R.layout.superdunyaharitasi);
        EdgeToEdgeHelper.applyEdgeToEdge(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.supermap);
        // Without the map fragment there is no map, so a dialog that can't be dismissed is shown
        // whose button finishes the activity, and the return skips the rest of setup, leaving no
        // listeners attached.
        if (mapFragment == null) {
            AlertDialog.Builder mapNullAlert = new AlertDialog.Builder(this);
            mapNullAlert.setTitle(getString(R.string.error_title));
            mapNullAlert.setMessage(getString(R.string.error_map_load_failed));
            mapNullAlert.setPositiveButton(getString(R.string.Rate_close), (dialog, which) -> finish());
            mapNullAlert.setCancelable(false);
            mapNullAlert.show();
            return;
        }

        // The map arrives later in onMapReady; until then mMap stays null, which is why the
        // handlers below check it before use.
        mapFragment.getMapAsync(this);

        search_field = findViewById(R.id.search_field);
        et_search_bar = findViewById(R.id.et_search_bar);
        btn_search = findViewById(R.id.btn_search);
        btn_search_cancel = findViewById(R.id.btn_search_cancel);
        lyt_streetViewInfo = findViewById(R.id.lyt_streetviewinfo);

        // Read from the launching intent with false as default; it picks the toolbar subtitle, the
        // hybrid map type and how taps and searches place markers.
        satellite_map = getIntent().getBooleanExtra("satellite_map", false);

        //ToolBar
        superharita_toolbar = findViewById(R.id.superharita_tool);

        if (superharita_toolbar != null) {
            superharita_toolbar.setTitle("");
            if (satellite_map) {
                superharita_toolbar.setSubtitle(getString(R.string.harita3D));
            } else {
                superharita_toolbar.setSubtitle(getString(R.string.harita));
            }
            setSupportActionBar(superharita_toolbar);
        }

        stret_go_btn = findViewById(R.id.superstreetgo);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            // Inflated with a null parent so the marker view is never attached to the layout and
            // only serves as a drawing source.
            marker_view = layoutInflater.inflate(R.layout.maps_marker, null);
            marker_bg = marker_view.findViewById(R.id.marker_bg);
        }

        // AdBanner
        mAdView = findViewById(R.id.adView_superworldmap);

        // Animatons
        final Animation btn_click_shake = AnimationUtils.loadAnimation(this, R.anim.btn_click_shake);

        // With ads enabled the banner loads a request; with ads removed the banner is hidden, and
        // version_pro records which branch ran for the later lifecycle callbacks.
        if (!Ads_Prefs.getRemoveAd()) {
            // Reklam
            version_pro = false;
            adRequest = new AdRequest.Builder().build();
            if (mAdView != null) {
                mAdView.loadAd(adRequest);
            }
        } else {
            // Reklalm kaldırıldı.
            version_pro = true;
            if (mAdView != null) {
                mAdView.setVisibility(View.GONE);
            }
        }

        if (superharita_toolbar != null) {
            // The right-to-left languages Arabic and Persian get a forward arrow so the navigation
            // icon points toward the leading edge; either icon just finishes the activity.
            if (Locale.getDefault().getLanguage().equals("ar") || Locale.getDefault().getLanguage().equals("fa"))

            {
                superharita_toolbar.setNavigationIcon(R.drawable.ic_arrow_forward_black_24dp);
            } else {
                superharita_toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            }

            superharita_toolbar.setNavigationOnClickListener(v -> finish());
        }

        if (stret_go_btn != null) {
            stret_go_btn.setImageResource(R.drawable.streetgo);
        }

        if (btn_search != null) {
            btn_search.setOnClickListener(v -> {
                btn_search.startAnimation(btn_click_shake);
                find_address();
            });
        }

        if (et_search_bar != null) {
            // Enter on key-down runs the same search as the button and consumes the event; other
            // keys and key-up events return false and reach the text field normally.
            et_search_bar.setOnKeyListener((v, keyCode, event) -> {

                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    find_address();
                    return true;
                }
                return false;
            });
        }

        if (btn_search_cancel != null) {
            // Hides itself, clears the query and removes the current marker, nulling mMarker so
            // the next map tap can place a new one.
            btn_search_cancel.setOnClickListener(v -> {
                btn_search_cancel.setVisibility(View.INVISIBLE);
                if (et_search_bar != null) {
                    et_search_bar.setText("");
                }
                if (mMarker != null) {
                    mMarker.remove();
                    mMarker = null;
                }
            });
        }

        if (stret_go_btn != null) {
            stret_go_btn.setOnClickListener(v -> {

                // Works only with a connection and an existing marker; without a marker the tap
                // does nothing, and without a network it shows a toast.
                if (isNetworkAvailable(SuperDunyaHaritasi.this)) {
                    try {
                        if (mMap != null && mMarker != null) {

                            // Builds a Street View URI from the marker position, for example a
                            // marker at 41.0, 29.0 gives "google.streetview:cbll=41.0,29.0".
                            Uri uri = Uri.parse("google.streetview:cbll=" + mMarker.getPosition().latitude + "," + mMarker.getPosition().longitude);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // Limited to the Maps app package; if no activity resolves the intent,
                            // nothing is started and nothing is reported.
                            intent.setPackage("com.google.android.apps.maps");
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while building or starting the intent closes this screen
                        // instead of leaving it half-handled.
                        finish();
                    }
                } else {
                    Toast.makeText(SuperDunyaHaritasi.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    @SuppressLint("SuspiciousIndentation")
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_superworldmap, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_field) {

            // The icon is chosen before animateSearchField flips the flag: while the field is
            // visible the more icon is set as it slides away, while it is hidden the less icon
            // stays as it slides back.
            item.setIcon(R.drawable.ic_menu_less);
            if (!is_search_hide) {
                item.setIcon(R.drawable.ic_menu_more);
            }

            animateSearchField();
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Animasyon
     */

    private void animateSearchField() {
        if (search_field == null) return;
        // Moves the card up by three bar heights; for example a search_bar_size of 56 px gives
        // -168 px, and when the card is already hidden the target is 0 to bring it back.
        float translationY = -(getResources().getDimensionPixelOffset(R.dimen.search_bar_size) * 3);
        if (is_search_hide) {
            translationY = 0;
        }

        search_field.animate()
                .translationY(translationY)
                .setInterpolator(new OvershootInterpolator(1.f))
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                }).start();

        // Flipped right after starting, so the next call animates the other way and
        // onOptionsItemSelected sees the new state on the following tap.
        is_search_hide = !is_search_hide;
    }

    private void animateButtonIn() {
        if (stret_go_btn == null) return;
        stret_go_btn.setVisibility(View.VISIBLE);

        // Creating anim objects
        Animation fadein_anim = new AlphaAnimation(0, 1);
        fadein_anim.setDuration(1200);

        // Starts the button one button-height below its place and slides it up while the fade
        // runs, both over 1200 ms.
        Animation translate_anim = new TranslateAnimation(0, 0, stret_go_btn.getHeight(), 0);
        translate_anim.setDuration(1200);
        // Set animation to image: both play together in one set, as a second startAnimation would
        // replace the first
        AnimationSet button_anim = new AnimationSet(false);
        button_anim.addAnimation(fadein_anim);
        button_anim.addAnimation(translate_anim);
        stret_go_btn.startAnimation(button_anim);

    }

    private void animateTextViewOut() {
        if (lyt_streetViewInfo == null) return;
        // Animation
        Animation scale_anim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale_anim.setDuration(2000);
        scale_anim.setFillAfter(true);

        // Listener
        scale_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (lyt_streetViewInfo != null) {
                    lyt_streetViewInfo.setVisibility(View.GONE);
                }
                // Chains the reveal: the Street View button fades and slides in only after the
                // info text has finished collapsing.
                animateButtonIn();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        Animation fade_anim = new AlphaAnimation(1, 0);
        fade_anim.setDuration(2000);
        fade_anim.setFillAfter(true);
        lyt_streetViewInfo.startAnimation(scale_anim);
    }

    /**
     * Custom Marker Icon
     */

    private void displayMarker(double lat, double lng, String title) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(lat, lng)).title(title);

        // If the marker template was inflated, the custom icon is built off the UI thread; if not,
        // a plain marker is added at once with the camera animated to zoom 10; without a map
        // nothing happens.
        if (mMap != null && marker_bg != null && marker_view != null) {
            // Defer marker icon creation to the background executor
            geocoderExecutor.execute(() -> createMarkerIconAndShow(markerOptions, lat, lng));
        } else if (mMap != null) {
            // Zoom 10 frames the searched place more closely than the world view; the returned
            // marker becomes mMarker.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 10));
            mMarker = mMap.addMarker(markerOptions);
        }
    }

    private void createMarkerIconAndShow(MarkerOptions markerOptions, double lat, double lng) {
        try {
            // Runs on the executor thread, queued behind any geocoding job: tints the template,
            // renders it to a bitmap and posts the marker creation back to the UI thread.
            marker_bg.setColorFilter(getResources().getColor(R.color.top_color));
            final Bitmap bitmap = createBitmapFromView(SuperDunyaHaritasi.this, marker_view);
            runOnUiThread(() -> showMarkerWithIcon(markerOptions, bitmap, lat, lng));
        } catch (Exception e) {
            // Even if icon creation fails, still add the marker on UI thread
            runOnUiThread(() -> showMarkerAt(lat, lng, markerOptions));
        }
    }

    private void showMarkerAt(double lat, double lng, MarkerOptions markerOptions) {
        // Posted work can arrive after the activity is closing, so it is dropped then instead of
        // touching the map.
        if (isFinishing() || isDestroyed()) return;
        if (mMap != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 10));
            mMarker = mMap.addMarker(markerOptions);
        }
    }

    private void showMarkerWithIcon(MarkerOptions markerOptions, Bitmap bitmap, double lat, double lng) {
        if (isFinishing() || isDestroyed()) return;
        if (mMap != null) {
            // Uses the rendered template as the icon, then centres at zoom 10 and records the new
            // marker as mMarker.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 10));
            mMarker = mMap.addMarker(markerOptions);
        }
    }

    public void beforeButtonInfoText_StreetView() {
        if (lyt_streetViewInfo == null) return;
        lyt_streetViewInfo.setVisibility(View.VISIBLE);
        // Use a handler tied to the main looper
        if (streetViewHandler == null) {
            // A main-looper handler, so the delayed animation runs on the UI thread even though
            // callers may be inside map callbacks.
            streetViewHandler = new Handler(Looper.getMainLooper());
        }
        // The info layout stays visible for 3500 ms, then collapses over 2000 ms, then the button
        // animates in over 1200 ms, about 6.7 s in all.
        streetViewHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guard against async callback after destroy
                if (isFinishing() || isDestroyed()) return;
                animateTextViewOut();
            }
        }, 3500);
    }



    public Bitmap createBitmapFromView(Activity context, View view){

        if (view == null) {
            // A null view yields a transparent 1x1 bitmap, so callers always get a usable icon.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        // Define a bitmap with the same size as the view
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Passes the display's pixel width and height straight to measure and layout, then sizes
        // the bitmap from the measured width and height.
        view.measure(metrics.widthPixels, metrics.heightPixels);
        view.layout(0,0, metrics.widthPixels, metrics.heightPixels);

        view.buildDrawingCache();
        // ARGB_8888 keeps transparency around the marker shape when it becomes a map icon.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        // Bind a canvas to it
        Canvas canvas = new Canvas(bitmap);
        // Draw the view on the canvas
        view.draw(canvas);

        return bitmap;
    }

    public void find_address(){

        if (et_search_bar == null) return;
        // Only queries longer than two characters are searched: "abc" runs, "ab" is silently
        // ignored and stays in the field.
        if (et_search_bar.getText().toString().length() > 2) {

            User_Find_Address = et_search_bar.getText().toString();
            et_search_bar.setText("");
            // Disabled so a second search can't start before the first finishes; every result and
            // error path re-enables it on the UI thread.
            et_search_bar.setEnabled(false);

            try {
                // Perform geocoding in background thread
                geocoderExecutor.execute(() -> geocodeAddress());
            } catch (RejectedExecutionException ree) {
                // Executor was shut down (e.g., activity stopping). Re-enable UI and return.
                if (!isFinishing() && !isDestroyed() && et_search_bar != null) {
                    // Only reached when the executor was already shut down; the field is
                    // re-enabled unless the activity is closing.
                    et_search_bar.setEnabled(true);
                }
            }

        }

    }

    @SuppressWarnings("deprecation")
    public boolean isNetworkAvailable(final Context context)
    {
        boolean isNetAvailable = false;
        ConnectivityManager connectivityManager= (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(connectivityManager!=null)
        {
            Network activeNetwork= connectivityManager.getActiveNetwork();
            if (activeNetwork!= null)
            {
                NetworkCapabilities networkCapabilities=connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities!= null)
                {
                    boolean hasWifi= networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    boolean hasCellular= networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                    boolean hasEthernet=networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    // True only for an active network with Wi-Fi, cellular or Ethernet transport;
                    // a network with only some other transport gives false.
                    isNetAvailable= hasWifi || hasCellular || hasEthernet;
                }
            }

        }

        return isNetAvailable;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        // Clean up our Handler to avoid callbacks after destroy
        if (streetViewHandler != null) {
            streetViewHandler.removeCallbacksAndMessages(null);
            streetViewHandler = null;
        }
        // Stops accepting jobs, waits up to one second for a running geocode or icon job, then
        // interrupts whatever is left.
        if (geocoderExecutor != null && !geocoderExecutor.isShutdown()) {
            geocoderExecutor.shutdown();
            try {
                if (!geocoderExecutor.awaitTermination(1, TimeUnit.SECONDS)) {
                    geocoderExecutor.shutdownNow();
                }
            } catch (InterruptedException ie) {
                geocoderExecutor.shutdownNow();
                // Restores the interrupt flag after it was cleared by the caught
                // InterruptedException, so callers higher up can still see it.
                Thread.currentThread().interrupt();

            }
        }
        // The banner was only loaded when ads are enabled, so destroy, pause and resume are
        // skipped otherwise.
        if (!version_pro && mAdView != null) mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (!version_pro && mAdView != null) mAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!version_pro && mAdView != null) mAdView.resume();
    }




    /**
     * Interstitial Ad
     */
    public void reklam_yukle() {
        // Loads with the shared adRequest; it is only called from the ad-enabled branch of
        // handleSearchResults, where that request exists.
        InterstitialAd.load(SuperDunyaHaritasi.this, getString(R.string.admob_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                if (!version_pro) {
                    // A loaded ad is shown at once and dropped, and the counter returns to 0 so
                    // the next ad needs five more searches.
                    mInterstitialAd.show(SuperDunyaHaritasi.this);
                    mInterstitialAd = null;
                    reklam = 0;
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure the reference is cleared and the counter is left as it is.
                mInterstitialAd = null;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the style id before the superclass call so it is in the bundle that onCreate reads
        // back.
        savedInstanceState.putInt(SELECTED_STYLE, mSelectedStyleId);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    @SuppressLint("SuspiciousIndentation")
    public void onMapReady(GoogleMap map) {
        mMap = map;
        if (btn_search != null) {
            btn_search.setVisibility(View.VISIBLE);
        }

        mMap.getUiSettings().setZoomControlsEnabled(true);
        // Loads the map styling from a raw resource; the search button is only revealed once the
        // map exists.
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.worldmap_all));

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                // Create dynamic marker on map
                if (isNetworkAvailable(SuperDunyaHaritasi.this)) {
                    // In satellite mode an existing marker is moved to the clicked point
                    if (mMarker == null || !satellite_map || mMap == null) {
                        //Before put marker, enable streetview button
                        if (mMarker == null) {
                            // With no marker yet, one draggable pegman marker is added at the tap;
                            // in map mode a marker that already exists makes further taps do
                            // nothing, while in satellite mode the else branch moves it.
                            mMarker = mMap.addMarker(new MarkerOptions().position(latLng).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.pegman)));
                            if(!streetgobtn_showed){
                                // The first placed marker starts the hint sequence that ends with
                                // the Street View button appearing.
                                beforeButtonInfoText_StreetView();
                                streetgobtn_showed = true;
                            }
                        }
                    } else {
                        // In satellite mode taps move the one marker instead of adding more, so
                        // Street View always targets the last tap.
                        mMarker.setPosition(latLng);
                    }
                } else {
                    // Without a connection no marker is placed, since the Street View button needs
                    // the network anyway.
                    Toast.makeText(SuperDunyaHaritasi.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Opens on a fixed point at zoom 5, then animates out to zoom 3 over 3000 ms.
        LatLng globe_view = new LatLng(38.183956, 17.737730);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(globe_view, 5));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(3), 3000, null);
        if (satellite_map) {
            // Hybrid shows satellite imagery with labels when the launching intent asked for
            // satellite mode.
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        }
    }

    private void geocodeAddress() {
        try {
            // The Geocoder backend is unavailable on some devices. Check presence first
            if (!Geocoder.isPresent()) {
                // Without a geocoder backend, the field is re-enabled and the no-connection toast
                // is shown, with the activity state checked first.
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed()) return;
                    if (et_search_bar != null) et_search_bar.setEnabled(true);
                    Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                });
                return;
            }

            // Instantiate a new Geocoder object
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses;

            try {
                // Asks for at most one match, so handleSearchResults works with a list that is
                // null, empty or holds one address.
                addresses = geocoder.getFromLocationName(User_Find_Address, 1);
            } catch (NullPointerException npe) {
                // Show the no-connection message and log the exception
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed()) return;
                    if (et_search_bar != null) et_search_bar.setEnabled(true);
                    Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                });
                // The lambda above already re-enabled the field on the UI thread; the return stops
                // any result from being posted.
                npe.printStackTrace();
                return;
            }

            // Update UI on main thread
            runOnUiThread(() -> handleSearchResults(addresses));

        } catch (IOException e) {
            // Report error on UI thread
            runOnUiThread(() -> notifyNoConnection());
            // Network or service failures take the same path as other errors: a toast and a
            // re-enabled field.
            e.printStackTrace();
        } catch (Exception e) {
            // Any other unexpected error (SecurityException, IllegalArgumentException, etc.)
            runOnUiThread(() -> notifyNoConnection());
            e.printStackTrace();
        }
    }

    private void notifyNoConnection() {
        // Posted from the background thread, so it does nothing if the activity is already
        // closing.
        if (isFinishing() || isDestroyed()) return;
        if (et_search_bar != null) et_search_bar.setEnabled(true);
        Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
    }

    private void handleSearchResults(List<Address> addresses) {
        if (isFinishing() || isDestroyed()) return;
        // With no map yet, the result is dropped but the field is re-enabled so the user can
        // retry.
        if (mMap == null) {
            if (et_search_bar != null) et_search_bar.setEnabled(true);
            return;
        }

        // No match clears and re-enables the field without touching the marker or the ad counter.
        if (addresses == null || addresses.isEmpty()) {
            if (et_search_bar != null) {
                et_search_bar.setEnabled(true);
                et_search_bar.setText("");
                et_search_bar.clearFocus();
            }
            return;
        }

        if (mMarker != null) {
            // The old marker is removed from the map; mMarker is reassigned below, or later by the
            // background icon path in map mode.
            mMarker.remove();
        }

        // Ad Show Rule
        if (!version_pro) {
            reklam = reklam + 1;
            // Compares for exactly 5; the counter values are traced at the field declaration.
            if (reklam == 5) {
                reklam_yukle();
            }
        }

        // Only the first address is used; it becomes countries_coordinate, the target for both the
        // marker and the camera.
        double countries_latitude = addresses.get(0).getLatitude();
        double countries_longitude = addresses.get(0).getLongitude();
        countries_coordinate = new LatLng(countries_latitude, countries_longitude);

        if (satellite_map) {
            // Satellite mode adds the draggable pegman marker at once on the UI thread and starts
            // the hint sequence if it has not run.
            mMarker = mMap.addMarker(new MarkerOptions().position(countries_coordinate).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.pegman)));
            if(!streetgobtn_showed){
                beforeButtonInfoText_StreetView();
                streetgobtn_showed = true;
            }
        } else {
            // Map mode goes through displayMarker, which may build the icon in the background, so
            // the marker and its zoom-10 camera move can arrive after the camera moves below.
            displayMarker(countries_latitude, countries_longitude, User_Find_Address);
        }

        // Jumps to zoom 3 on the result, then animates in to zoom 5 over 3000 ms.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(countries_coordinate, 3));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(5), 3000, null);

        if (btn_search_cancel != null) {
            btn_search_cancel.setVisibility(View.VISIBLE);
        }
        // Clears focus and re-enables the field, ending the disabled state that find_address
        // started.
        if (et_search_bar != null) {
            et_search_bar.clearFocus();
            et_search_bar.setEnabled(true);
        }
    }
}
