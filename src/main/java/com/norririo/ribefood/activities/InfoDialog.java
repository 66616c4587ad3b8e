package com.norririo.ribefood.activities;

import android.content.Context;

import com.norririo.ribefood.R;

/**
 * Scrolling text dialog with the more-information title.
 */
public class InfoDialog extends RibefoodDialog {

	public InfoDialog(Context context, String text) {
		// The title always comes from the main_more_info string; only the body text varies.
		super(context, context.getResources().getString(R.string.main_more_info), text);
	}
}
