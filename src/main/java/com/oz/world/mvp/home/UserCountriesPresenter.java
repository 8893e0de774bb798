package com.oz.world.mvp.home;

import static com.oz.world.utils.PrimitiveTypeUtils.isStringOk;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;

import com.oz.world.R;
import com.oz.world.data.db.CountryDatabase;
import com.oz.world.data.db.entity.CountryEntity;
import com.oz.world.data.models.OptionColors;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import moxy.MvpPresenter;

/**
 * Lists the countries with the option the user chose for each, and keeps or deletes a choice in
 * oz.db. Database work runs on Rx's single background thread, so a load never overtakes a choice
 * saved before it.
 */
public class UserCountriesPresenter extends MvpPresenter<UserCountriesView> {

    private static final String TAG = "UserCountriesPresenter";

    private final CompositeDisposable disposables = new CompositeDisposable();

    // The presenter is made with no arguments; the view (the activity) gives the context that
    // opens oz.db when it first attaches.
    private Context context;
    // A load asked for before the view attached (the activity asks in onCreate) waits for it.
    private Integer pendingLimit;

    @Override
    public void attachView(UserCountriesView view) {
        if (context == null) {
            // The view must be a Context. Only its application context is kept, so the presenter
            // holds no activity.
            context = ((Context) view).getApplicationContext();
        }
        // context is set before attaching, and the pending load runs after it, once a context
        // exists.
        super.attachView(view);
        if (pendingLimit != null) {
            int limit = pendingLimit;
            // This is cleared before loading, so a later attach does not load the list again.
            pendingLimit = null;
            loadUsersCountriesList(limit);
        }
    }

    /**
     * Lists the countries sorted by code, at most limit of them; a negative limit lists them all.
     */
    public void loadUsersCountriesList(int limit) {
        // Only the latest limit asked for before attach is kept; e.g. calls with 10 and then -1
        // load the whole list once.
        if (context == null) {
            pendingLimit = limit;
            return;
        }
        CountryDatabase database = CountryDatabase.getInstance(context);
        // The colours are read on the calling thread, before the background work starts.
        OptionColors optionColors = loadOptionColors();

        // With limit 5 and 200 countries, the view gets the first five by code as a subList view
        // of the loaded list. With limit -1 it gets all 200.
        disposables.add(Single.fromCallable(database::getAllCountries)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        countries -> getViewState().setCountriesList(
                                limit >= 0 && countries.size() > limit ? countries.subList(0, limit) : countries,
                                optionColors),
                        error -> {
                            // An unreadable database lists no countries: the screen shows its empty state.
                            Log.e(TAG, "Failed to load countries", error);
                            getViewState().setCountriesList(new ArrayList<>(), optionColors);
                        }));
    }

    /**
     * Keeps the option chosen for the country; an empty or null option deletes its choice.
     */
    public void insertOrDeleteUsersCountry(CountryEntity country, String option) {
        // This must run after the view has attached, since only then is context set.
        CountryDatabase database = CountryDatabase.getInstance(context);
        // The code is read now, so later changes to the entity do not change which row is written.
        String code = country.code;
        // Not added to the disposables: a choice made just before the screen closes is still saved.
        Completable.fromAction(() -> {
            if (isStringOk(option)) {
                database.insertUserCountry(code, option);
            } else {
                database.deleteUserCountry(code);
            }
        })
                .subscribeOn(Schedulers.single())
                .subscribe(() -> {
                }, error -> Log.e(TAG, "Failed to save the option of " + code, error));
    }

    private OptionColors loadOptionColors() {
        TypedArray array = context.getResources().obtainTypedArray(R.array.countries_option_colors);
        // There is one colour per entry of R.array.countries_option_colors, in order, so index i
        // gives the colour of option i.
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, 0);
        }
        // The TypedArray is recycled only after every colour has been copied out of it.
        array.recycle();
        return new OptionColors(colors);
    }

    @Override
    public void onDestroy() {
        // Disposing stops pending loads from reaching the view. Saves are not in disposables, so
        // they still finish.
        disposables.dispose();
        super.onDestroy();
    }
}
