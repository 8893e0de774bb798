package com.oz.world;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.oz.world.utils.ui.EdgeToEdgeHelper;

import java.util.Locale;

/**
 * Web page screen. Extra "islem" 6 searches the text in extra "ulke_adi" on the web; 7 opens
 * "ulke_adi" as the page's URL.
 */
public class SuperWebView extends AppCompatActivity {

    /**
     * Searches append the encoded text to this; see the islem 6 branch below.
     */
    private static final String SEARCH_URL = "https://www.google.com/search?q=";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_web_view);

        EdgeToEdgeHelper.applyEdgeToEdge(this);

        String text = getIntent().getStringExtra("ulke_adi");

        Toolbar toolbar = findViewById(R.id.toolbar_web);
        // Set up arrow back button based on device language
        if (Locale.getDefault().getLanguage().equals("ar") || Locale.getDefault().getLanguage().equals("fa")) {
            // Arabic and Farsi read right to left, so in those languages the forward arrow points
            // back toward the previous screen.
            toolbar.setNavigationIcon(R.drawable.ic_arrow_forward_black_24dp);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        }
        toolbar.setTitle(R.string.web_browser_tv);
        toolbar.setSubtitle(text);
        toolbar.setNavigationOnClickListener(this::onNavigateClick);

        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view rather than in another app.
        webView.setWebViewClient(new WebViewClient());

        // Any other value, including the default 0 when the extra is absent, loads no page.
        int islem = getIntent().getIntExtra("islem", 0);
        if (islem == 6) {
            // Uri.encode keeps spaces, '&' or '#' inside the q parameter; e.g. "New Zealand" is
            // sent as "New%20Zealand".
            webView.loadUrl(SEARCH_URL + Uri.encode(text));
        } else if (islem == 7) {
            webView.loadUrl(text);
        }
    }

    /**
     * The toolbar arrow only closes this screen and returns to whichever one opened it.
     */
    private void onNavigateClick(View v) {
        finish();
    }
}
