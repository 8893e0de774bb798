/*
 * Shows one large flag image in a zoomable view under a toolbar with an up button, and on the
 * first visit shows a dialog about zooming. onCreate reads the "f_help" flag from the private
 * "FlagMapHelp" preferences, and zoom_help_show sets it to true, so later launches skip the
 * dialog.
 */
package com.oz.world;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.oz.world.utils.ui.EdgeToEdgeHelper;

import java.util.Objects;

public class FlagMap extends AppCompatActivity {

    /**
     * The clicked view is unused; it is only there to match the click listener's lambda shape.
     */
    private static void dismissZoomHelp(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flag_map);

        EdgeToEdgeHelper.applyEdgeToEdge(this);

        SubsamplingScaleImageView imageView = findViewById(R.id.imageView);

        // The image is loaded from a drawable resource into a view that supports pan and zoom.
        imageView.setImage(ImageSource.resource(R.drawable.allflags));

        Toolbar toolbar = findViewById(R.id.toolbar_flagsmap);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        // The title is left empty so only the subtitle names the screen.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle(getString(R.string.Flag_map));

        SharedPreferences f_help_pref = getSharedPreferences("FlagMapHelp", MODE_PRIVATE);
        boolean help_shown = f_help_pref.getBoolean("f_help", false);
        if (!help_shown) zoom_help_show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, but super still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void zoom_help_show() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_zoom);
        ImageView imageButton_close_key = dialog.findViewById(R.id.imageButton_pop_uo_close_key);
        imageButton_close_key.setOnClickListener(view -> dismissZoomHelp(dialog, view));
        dialog.show();
        // The flag is saved as soon as the dialog is shown, not on dismiss, so cancelling it still
        // counts as seen.
        SharedPreferences.Editor editor = getSharedPreferences("FlagMapHelp", MODE_PRIVATE).edit();
        editor.putBoolean("f_help", true);
        editor.apply();
    }

}
