/*
 * Loads one cursor off the main thread and keeps it as the loader's own. deliverResult swaps in
 * the new cursor and closes the old one. onStartLoading replays the cached cursor before
 * reloading. Cancel and reset close any cursor that no caller will receive.
 */
package com.norririo.ribefood.database;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Cursor loader whose query is given by the subclass in loadInBackground; a cursor that is
 * replaced, cancelled or reset is closed.
 */
public abstract class PrivateCursorLoader extends AsyncTaskLoader<Cursor> {

	Cursor cursor;

	public PrivateCursorLoader(Context context) {
		super(context);
	}

	@Override
	public void deliverResult(Cursor newCursor) {
		if (isReset()) {
			if (newCursor != null)
				newCursor.close();
			return;
		}
		Cursor oldCursor = cursor;
		cursor = newCursor;
		if (isStarted())
			super.deliverResult(newCursor);
		// The identity check keeps a redelivered cached cursor from being closed while it is still
		// in use, as when onStartLoading passes the same cursor back in.
		if (oldCursor != null && oldCursor != newCursor && !oldCursor.isClosed())
			oldCursor.close();
	}

	@Override
	protected void onStartLoading() {
		if (cursor != null)
			deliverResult(cursor);
		if (takeContentChanged() || cursor == null)
			forceLoad();
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	public void onCanceled(Cursor canceled) {
		if (canceled != null && !canceled.isClosed())
			canceled.close();
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		if (cursor != null && !cursor.isClosed())
			cursor.close();
		cursor = null;
	}
}
