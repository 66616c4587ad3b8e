/*
 * Robolectric tests of the start screen. They cover the first-run layout with no saved profile,
 * the language picker that restarts the activity, the web link with its no-network toast, and the
 * database export. Dialog rows are clicked through the base class helpers, and activities started
 * by clicks are read back from the shadow's next started intent.
 */
package com.norririo.ribefood.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.RibefoodTestCase;
import com.norririo.ribefood.constants.RibefoodConstants;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InitActivityTest extends RibefoodTestCase {

	@Test
	public void startShowsActionBarPhraseLinkAndAddPanelOnFirstRun() {
		InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();

		// With no profile saved yet, the action bar holds a single action.
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.actionbar_actions)).getChildCount());
		assertNotSame(Typeface.DEFAULT, ((TextView) activity.findViewById(R.id.txt_phrase)).getTypeface());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_link_tecnatox).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_user_edit).getVisibility());
		// On first run the profile edit panel is open and the go button is hidden.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_go).getVisibility());
		assertEquals("New profile", ((TextView) activity.findViewById(R.id.txt_title_edit_profile)).getText().toString());
	}

	@Test
	public void pickingSpanishRestartsTheScreenInSpanish() {
		InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
		((ViewGroup) activity.findViewById(R.id.actionbar_actions)).getChildAt(0).performClick();
		// Cancelling the dialog the first action opened leaves the screen as it was, so it is not
		// finishing below.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.edt_user_age).performClick();
		// Age rows start at 16, so position 30 - 16 = 14 is age 30.
		dialogList().performItemClick(null, 30 - 16, 30 - 16);
		assertFalse(activity.isFinishing());
		assertEquals("30", ((TextView) activity.findViewById(R.id.edt_user_age)).getText().toString());

		((ViewGroup) activity.findViewById(R.id.actionbar_actions)).getChildAt(0).performClick();
		ListView languages = dialogList();
		assertEquals(3, languages.getCount());
		// Picking Spanish finishes this screen and starts a new one, which the test builds from
		// the restart intent.
		languages.performItemClick(null, RibefoodConstants.Languages.ES, RibefoodConstants.Languages.ES);

		assertTrue(activity.isFinishing());
		Intent restart = shadowOf(activity).getNextStartedActivity();
		InitActivity spanish = Robolectric.buildActivity(InitActivity.class, restart).setup().get();
		assertEquals("Planifica una semana sana, libre de contaminantes",
				((TextView) spanish.findViewById(R.id.txt_phrase)).getText().toString());
		assertEquals("Sin enfermedad", ((TextView) spanish.findViewById(R.id.txt_user_disease)).getText().toString());
		spanish.findViewById(R.id.txt_user_disease).performClick();
		ListView diseases = dialogList();
		// A disease constant's row index is the constant minus one.
		assertEquals("Enfermedad celíaca", textOfRow(diseases, RibefoodConstants.Patologies.CELIAQUIA - 1));
	}

	@Test
	public void linkOpensTheWebPageOrSaysThereIsNoConnection() {
		InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
		activity.findViewById(R.id.btn_link_tecnatox).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
		assertEquals(RibefoodConstants.URL_TECNATOX, shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the connection check reports false and the link shows a toast
		// instead of starting the web page.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.findViewById(R.id.btn_link_tecnatox).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.msg_error_internet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exportCopiesTheDatabaseFileToExternalStorage() throws Exception {
		InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
		// Any old backup is deleted first, so the comparison cannot pass on a stale file.
		File backup = new File(Environment.getExternalStorageDirectory(), "__ribefood_ddbb.rdb");
		backup.delete();
		activity.exportDDBB();
		File database = new File(RibefoodConstants.DataBase.PATH + RibefoodConstants.DataBase.NAME);
		// The export must be a byte-for-byte copy of the database file.
		assertArrayEquals(Files.readAllBytes(database.toPath()), Files.readAllBytes(backup.toPath()));
	}
}
