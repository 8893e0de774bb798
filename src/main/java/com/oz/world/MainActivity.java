/*
 * Hosts the start screen: a bottom bar swaps fragments in main_container, and the toolbar menu
 * opens four other activities. onCreate opens the country database before anything else so later
 * screens find it ready, then shows the first tab only on a fresh start.
 */
package com.oz.world;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.oz.world.data.db.CountryDatabase;
import com.oz.world.ui.askai.AskAiFragment;
import com.oz.world.ui.home.SearchforCountriesActivity;
import com.oz.world.ui.statistics.StatisticsFragment;
import com.oz.world.ui.worldagenda.WorldAgendaActivity;

/**
 * The start screen: the games hub and the Ask AI tab in a bottom bar, and a toolbar menu to the
 * screens that have no other way in.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar_main));
        // Opening the database creates oz.db from the shipped country data on the first start.
        CountryDatabase.getInstance(this).getWritableDatabase();

        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav);
        // Returning true lets the bar mark the tapped item as selected.
        bottomNav.setOnNavigationItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        // After a recreation the fragment manager restores the last fragment itself, so replacing
        // it here is skipped.
        if (savedInstanceState == null) {
            showTab(R.id.nav_games);
        }
    }

    /**
     * Only nav_ask_ai gets AskAiFragment; every other id, nav_games included, shows
     * StatisticsFragment, and replace drops whatever fragment was shown.
     */
    private void showTab(int itemId) {
        Fragment fragment = itemId == R.id.nav_ask_ai ? AskAiFragment.newInstance() : StatisticsFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each handled item returns true; any other item goes to the superclass.
        if (id == R.id.action_countries) {
            startActivity(new Intent(this, SearchforCountriesActivity.class));
        } else if (id == R.id.action_around_me) {
            startActivity(new Intent(this, AroundMeActivity.class));
        } else if (id == R.id.action_search_web) {
            startActivity(new Intent(this, SearchWebActivity.class));
        } else if (id == R.id.action_world_agenda) {
            startActivity(new Intent(this, WorldAgendaActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
