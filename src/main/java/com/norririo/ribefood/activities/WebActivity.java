/*
 * Full-screen activity that inflates the web layout and loads the fixed project URL into its
 * WebView.
 */
package com.norririo.ribefood.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.constants.RibefoodConstants;

/**
 * Shows the project's web page.
 */
public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, or findViewById below returns null.
		setContentView(R.layout.web);
		((WebView) findViewById(R.id.web)).loadUrl(RibefoodConstants.URL_TECNATOX);
	}
}
