/*
 * Loads the id and nick of each user profile in the background through the shared DataHelper; the
 * Bundle argument is not read.
 */
package com.norririo.ribefood.database;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.norririo.ribefood.utils.RibefoodHelper;

public class UsersCursorLoader extends PrivateCursorLoader {

	public UsersCursorLoader(Context context, Bundle args) {
		super(context);
	}

	@Override
	public Cursor loadInBackground() {
		DataHelper helper = RibefoodHelper.getDataHelper(getContext());
		return helper.getUsersList();
	}
}
