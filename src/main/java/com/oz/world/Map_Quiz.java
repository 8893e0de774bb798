package com.oz.world;

import android.os.Bundle;
import android.view.View;

import com.oz.world.data.db.entity.CountryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Map quiz: the flag quiz's round, asking for a continent shown on a map and by name; the right
 * flag is of a country there, the other three of countries elsewhere.
 */
public class Map_Quiz extends FlagQuiz {
    /** The continent asked, as named in the country data (also its string and map_ drawable). */
    String continent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate already starts the first round, so this class's pickRound runs before the
        // lines below.
        super.onCreate(savedInstanceState);
        Objects.requireNonNull(getSupportActionBar()).setSubtitle(getString(R.string.hub_map_quiz));
        binding.textView.setText(R.string.mapquiz_hint);
        binding.mapQuizImg.setVisibility(View.VISIBLE);
    }

    @Override
    void pickRound() {
        // The continent is weighted by its number of countries. An empty list makes nextInt(0)
        // throw.
        CountryEntity asked = countries.get(random.nextInt(countries.size()));
        continent = asked.continentName;
        List<CountryEntity> elsewhere = new ArrayList<>();
        for (CountryEntity country : countries) {
            // continentName must be non-null, and at least three countries must lie outside it for
            // subList(0, 3).
            if (!continent.equals(country.continentName)) {
                elsewhere.add(country);
            }
        }
        Collections.shuffle(elsewhere, random);
        question = getString(getResources().getIdentifier(continent, "string", getPackageName()));
        binding.mapQuizImg.setImageResource(getResources().getIdentifier("map_" + continent, "drawable", getPackageName()));
        setOptions(asked, elsewhere.subList(0, 3));
    }
}
