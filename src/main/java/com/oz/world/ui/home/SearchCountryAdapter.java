/*
 * Shows a searchable list of countries with a localized name, continent, flag and selection mark
 * per row, and reports row taps to a listener. originalCountries holds the full list and
 * filteredCountries holds what is displayed. The Filter builds the matches on its worker thread
 * from a copy of originalCountries, and publishResults swaps them into filteredCountries. Names
 * and flags resolve to resource IDs by name through Resources.getIdentifier once
 * onAttachedToRecyclerView has set context, resources and packageName. Each lookup result,
 * including 0 for not found, is cached per key. Before attachment, every lookup falls back to the
 * raw text and the default flag.
 */
package com.oz.world.ui.home;

import static com.oz.world.utils.PrimitiveTypeUtils.isStringOk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oz.world.R;
import com.oz.world.data.db.entity.CountryEntity;
import com.oz.world.databinding.ItemSearchCountryBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SearchCountryAdapter extends RecyclerView.Adapter<SearchCountryAdapter.ViewHolder> implements Filterable {

    /**
     * Full list that filtering reads from; it is locked on its own monitor because the filter
     * thread copies it while updateCountries refills it.
     */
    private final List<CountryEntity> originalCountries;
    /**
     * Rows currently shown; bind and click positions index into this list, which only
     * publishResults and updateCountries change.
     */
    private final List<CountryEntity> filteredCountries;
    private final OnCountryClickListener listener;

    // Cache for localized country names to avoid repeated string resource lookups; the filter's
    // worker thread and the UI thread both fill it.
    private final Map<String, Integer> countryNameCache = new ConcurrentHashMap<>();

    // Cache for continent names
    private final Map<String, Integer> continentNameCache = new HashMap<>();

    // Cache for flag drawable IDs
    private final Map<String, Integer> flagResCache = new HashMap<>();

    // Cached context and resources to avoid repeated calls
    private Context context;
    private Resources resources;
    /**
     * packageName and resources are set together, and only when the context is non-null, so
     * checking them also implies context is set.
     */
    private String packageName;

    public interface OnCountryClickListener {
        void onCountryClick(CountryEntity country);
    }

    /**
     * Both lists start as separate copies, so filtering never changes the caller's list or the
     * full list.
     */
    public SearchCountryAdapter(List<CountryEntity> countries, OnCountryClickListener listener) {
        this.originalCountries = new ArrayList<>(countries);
        this.filteredCountries = new ArrayList<>(countries);
        this.listener = listener;
    }

    @SuppressLint("DiscouragedApi")
    private String getLocalizedCountryName(CountryEntity country) {
        // Use cached resources if available
        if (resources != null && packageName != null && isStringOk(country.title)) {
            // A name with no matching string resource resolves to 0, and that 0 is cached, so
            // later calls skip the lookup and fall back to the raw title.
            int resId = resolveStringRes(country.title, countryNameCache);
            if (resId != 0) {
                return context.getString(resId);
            }
        }
        // Fallback to the original title
        return isStringOk(country.title) ? country.title : "";
    }

    @SuppressLint("DiscouragedApi")
    private String getLocalizedContinentName(CountryEntity country) {
        // Use cached resources if available
        if (isStringOk(country.continentName) && resources != null && packageName != null) {
            int resId = resolveStringRes(country.continentName, continentNameCache);
            if (resId != 0) {
                return context.getString(resId);
            }
            // Fallback to the original continent name
            return country.continentName;
        }
        // Unlike the country name, a continent with no matching resource shows its raw name; only
        // an unusable name gives empty text.
        return "";
    }

    /**
     * The drawable name is f_ plus the code lowercased in the default locale, so code DE looks up
     * f_de; a 0 result is cached too, and bind then shows the default flag.
     */
    private int resolveFlagRes(final String code) {
        if (!isStringOk(code) || resources == null || packageName == null) {
            return 0;
        }
        String lower = code.toLowerCase(Locale.getDefault());
        Integer cached = flagResCache.get(lower);
        if (cached != null) {
            return cached;
        }
        int id = resources.getIdentifier("f_" + lower, "drawable", packageName);
        flagResCache.put(lower, id);
        return id;
    }

    /**
     * Shared by the country and continent lookups, each passing its own cache; keys are the raw
     * names with their case kept.
     */
    private int resolveStringRes(final String name, final Map<String, Integer> cache) {
        if (!isStringOk(name) || resources == null || packageName == null) {
            return 0;
        }
        Integer cached = cache.get(name);
        if (cached != null) {
            return cached;
        }
        int id = resources.getIdentifier(name, "string", packageName);
        cache.put(name, id);
        return id;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<CountryEntity> filtered = new ArrayList<>();

                // updateCountries refills originalCountries on the UI thread, so the pass runs on a
                // copy taken under its lock.
                List<CountryEntity> source;
                synchronized (originalCountries) {
                    source = new ArrayList<>(originalCountries);
                }

                // A null or empty query shows every country.
                if (constraint == null || constraint.length() == 0) {
                    filtered.addAll(source);
                } else {
                    // Only the query is trimmed, so a query of "  de " matches any field
                    // containing "de"; the fields themselves are only lowercased.
                    String filterPattern = constraint.toString().toLowerCase().trim();

                    // A country is kept if its translated name, title or code contains the query
                    // anywhere, so "an" keeps any row with "an" in one of them.
                    for (CountryEntity country : source) {
                        // Check both translated country name and original title
                        String translatedCountryName = getLocalizedCountryName(country);

                        // Match against:
                        // 1. Translated country name
                        // 2. Original English title
                        // 3. Country code
                        if (translatedCountryName.toLowerCase().contains(filterPattern) ||
                                (isStringOk(country.title) && country.title.toLowerCase().contains(filterPattern)) ||
                                (isStringOk(country.code) && country.code.toLowerCase().contains(filterPattern))) {
                            filtered.add(country);
                        }
                    }
                }

                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // A null result object or list leaves the shown rows unchanged.
                if (results != null && results.values != null) {
                    filteredCountries.clear();
                    filteredCountries.addAll((List) results.values);
                    // The whole list is redrawn, because rows may have been added, removed or
                    // reordered.
                    notifyDataSetChanged();
                }
            }
        };
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSearchCountryBinding binding = ItemSearchCountryBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Cache context and resources when attached to avoid repeated calls
        this.context = recyclerView.getContext();
        // With a null context, the lookups stay disabled and rows show raw text and the default
        // flag.
        if (context != null) {
            this.packageName = context.getPackageName();
            this.resources = context.getResources();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A position outside filteredCountries binds nothing, and that holder keeps its earlier
        // content.
        if (position >= 0 && position < filteredCountries.size()) {
            holder.bind(filteredCountries.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return filteredCountries.size();
    }

    // Method to update the entire countries list
    public void updateCountries(List<CountryEntity> countries) {
        // Takes the same lock the filter uses, then shows every country, replacing any current
        // filter result.
        synchronized (originalCountries) {
            originalCountries.clear();
            originalCountries.addAll(countries);
        }

        filteredCountries.clear();
        filteredCountries.addAll(countries);

        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemSearchCountryBinding binding;

        public ViewHolder(ItemSearchCountryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Set click listener once in constructor
            binding.cardCountry.setOnClickListener(v -> handleCardClick(v));
        }

        private void handleCardClick(View clickedView) {
            // A removed holder gives NO_POSITION, and a position beyond filteredCountries is
            // ignored, so a stale tap reports nothing.
            int position = getAdapterPosition();

            if (position != RecyclerView.NO_POSITION && listener != null &&
                    position >= 0 && position < filteredCountries.size()) {
                CountryEntity selectedCountry = filteredCountries.get(position);
                listener.onCountryClick(selectedCountry);
            }
        }

        @SuppressLint("DiscouragedApi")
        public void bind(CountryEntity country) {
            // A null country leaves the row's previous content in place.
            if (country == null) return;

            // Set localized country name
            String translatedCountryName = getLocalizedCountryName(country);
            binding.tvCountryName.setText(translatedCountryName);

            // Set localized continent name
            String translatedContinentName = getLocalizedContinentName(country);
            binding.tvContinent.setText(translatedContinentName);

            if (isStringOk(country.code) && resources != null && packageName != null) {
                int flagId = resolveFlagRes(country.code);
                // A flag ID of 0 means no drawable matched, so R.drawable.red_flag is shown
                // instead.
                binding.imgFlag.setImageResource(flagId != 0 ? flagId : R.drawable.red_flag);
            } else {
                binding.imgFlag.setImageResource(R.drawable.red_flag);
            }

            // Both branches set the visibility, so a recycled row never keeps another country's
            // selection mark.
            if (isStringOk(country.getSelectedOption())) {
                binding.imgSelectionStatus.setVisibility(View.VISIBLE);
            } else {
                binding.imgSelectionStatus.setVisibility(View.GONE);
            }

            // Arabic and Persian, both right-to-left languages, turn the arrow 180 degrees; every
            // other language resets it to 0 so recycled rows are not left rotated.
            if (Locale.getDefault().getLanguage().equals("ar") || Locale.getDefault().getLanguage().equals("fa")) {
                binding.imgArrow.setRotation(180);
            } else {
                binding.imgArrow.setRotation(0);
            }
        }
    }
}
