package com.norririo.ribefood.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norririo.ribefood.R;
import com.norririo.ribefood.database.DataHelper;
import com.norririo.ribefood.preferences.RibefoodPreferences;

import java.io.IOException;

/**
 * Static helpers shared by the screens: preferences, the one database helper, dialogs and sizes.
 */
public class RibefoodHelper {

	private static DataHelper dataHelper;
	private static Context dataHelperContext;

	public static RibefoodPreferences getPreferences(Context ctx) {
		// Builds a new preferences wrapper on each call.
		return new RibefoodPreferences(ctx);
	}

	/**
	 * One DataHelper per application; on first use the database is copied from the assets if it
	 * is not there yet, then opened.
	 */
	public static synchronized DataHelper getDataHelper(Context ctx) {
		// Only the application context is stored in the static field, so no activity is kept by
		// it.
		Context appContext = ctx.getApplicationContext();
		// A different application context, as with each freshly built test application, replaces
		// the helper. The old helper is not closed here.
		if (dataHelper == null || dataHelperContext != appContext) {
			dataHelper = new DataHelper(appContext);
			dataHelperContext = appContext;
			try {
				dataHelper.createDataBase();
			} catch (IOException e) {
				// A failed copy becomes an Error, so callers cannot go on without a database.
				throw new Error("Unable to create database", e);
			}
			// The database is opened only after the copy, so the file exists when it is opened.
			dataHelper.openDataBase();
		}
		return dataHelper;
	}

	public static boolean isDataConnectionAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network counts as no connection.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Shows the message with a yes button that runs the listener and a no button that closes.
	 */
	public static void showConfirmationDialog(Context ctx, String message, DialogInterface.OnClickListener yesListener) {
		new AlertDialog.Builder(ctx).setMessage(message)
				.setPositiveButton(ctx.getResources().getString(R.string.dlg_ans_yes), yesListener)
				.setNegativeButton(ctx.getResources().getString(R.string.dlg_ans_no), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	public static int getPixelsFromDp(Context ctx, int dp) {
		// Adding 0.5 before the cast rounds to nearest: 10 dp at density 1.5 is 15 px, and 3 dp
		// gives 4.5, which becomes 5.
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Decodes the image at a power-of-two sample size that still covers reqWidth x reqHeight.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size; no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		int inSampleSize = 1;
		// The size doubles while the next halving still covers both sides. A 1000 wide by 800 high
		// image asked for at 200x200 gets 4 (250x200); 8 would give 125x100.
		while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		// The second pass decodes the pixels at the chosen sample size.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}
