/*
 * Opens one feed item in a WebView with a progress bar, loading the URL given as the "link" extra.
 * The WebView is made visible, given JavaScript and its clients, and loaded only when that extra
 * is present, but the key listener is attached in every case.
 */
package com.calteto.radiocovers.news;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calteto.radiocovers.R;

import app.news.RssWebChromeClient;
import app.news.RssWebViewClient;
import app.news.RssKeyListener;

public class RssFeedDetailActivity extends AppCompatActivity {
	public Bundle extras;
	public WebView webView;
	public ProgressBar progressBar;
	public RelativeLayout webViewContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rss_feed_detail);

		extras = getIntent().getExtras();

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("News Detail");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		webViewContainer = findViewById(R.id.rlWebView);
		progressBar = findViewById(R.id.progressBar1);
		// Uses a 0 to 100 scale, matching the percentage range of WebView load progress.
		progressBar.setMax(100);
		webView = findViewById(R.id.webView);

		// Without a link, the container keeps the visibility set by the layout and no page is
		// loaded.
		if (extras != null && extras.getString("link") != null) {
			webViewContainer.setVisibility(View.VISIBLE);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebChromeClient(new RssWebChromeClient(this));
			webView.setWebViewClient(new RssWebViewClient(this));
			webView.loadUrl(extras.getString("link"));
		}

		// In order to change the tasks related to back button press
		webView.setOnKeyListener(new RssKeyListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The toolbar's up arrow acts the same as the back button.
		if(id==android.R.id.home){
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
