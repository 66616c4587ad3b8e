package com.norririo.ribefood;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norririo.ribefood.activities.InitActivity;
import com.norririo.ribefood.activities.MenuActivity;
import com.norririo.ribefood.constants.RibefoodConstants.DataBase;
import com.norririo.ribefood.database.DataHelper;
import com.norririo.ribefood.utils.RibefoodHelper;
import com.norririo.ribefood.utils.User;

import java.io.File;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test starts from a fresh copy of the shipped database and an English device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RibefoodTestCase {

	@Before
	public void freshDatabase() {
		// Deleting the file makes the next getDataHelper copy the shipped asset again, since the
		// copy runs only when the file is absent.
		new File(DataBase.PATH + DataBase.NAME).delete();
		// The tests compare against English texts.
		Locale.setDefault(Locale.ENGLISH);
	}

	/** Runs the main looper until the condition holds, giving background tasks time to finish. */
	protected static void idleUntil(BooleanSupplier condition) {
		// At most 500 rounds of 10 ms, about five seconds, before failing.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A final idle runs whatever the last round posted before the condition is checked.
		shadowOf(Looper.getMainLooper()).idle();
		if (!condition.getAsBoolean())
			throw new AssertionError("condition not reached");
	}

	/** Answers yes to the latest confirmation dialog. */
	protected static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String latestAlertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The list of the latest list dialog. */
	protected static ListView dialogList() {
		LinearLayout content = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.content_dialog);
		// The list is taken as the last child of the dialog's content layout.
		return (ListView) content.getChildAt(content.getChildCount() - 1);
	}

	protected static String textOfRow(ListView list, int position) {
		// The row is built through the adapter, so rows that are not laid out can still be read.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.txt_text_dialog)).getText().toString();
	}

	protected static DataHelper data() {
		return RibefoodHelper.getDataHelper(RuntimeEnvironment.getApplication());
	}

	/** Changes a contaminant's stored weekly limit in the database the app has copied. */
	protected static void setContaminantLimit(int contaminant, double limit) {
		// Called first so the database has been copied to the path before it is opened directly.
		data();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DataBase.PATH + DataBase.NAME, null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("UPDATE master_contaminants SET ingestamaxima = ? WHERE _id = ?", new Object[] { limit, contaminant });
		db.close();
	}

	/** Stores a 30-year-old profile without disease through the app's own data helper. */
	protected static User saveProfile(String nick, boolean man, int weight, int height) {
		User user = new User();
		user.setNick(nick);
		user.setAge(30);
		user.setWeight(weight);
		user.setHeight(height);
		// Sex is stored as 1 for a man and 0 for a woman.
		user.setIs_man(man ? 1 : 0);
		user.setId_disease(0);
		data().addUser(user);
		return user;
	}

	/** Adds a saved menu entry: a portion (1 small, 2 medium, 3 large) of a food to a meal of a day. */
	protected static void saveFood(User user, long food, int portion, int day, int meal) {
		data().addFoodToMenu(data().getFoodById(user.getId_disease(), food, portion, user.getWeight()), user, day, meal);
	}

	/** Starts the app with the user as default, taps go and waits for the weekly menu to load. */
	protected static MenuActivity openMenu(User user) {
		// The default user is stored before the start screen is built and go is tapped.
		RibefoodHelper.getPreferences(RuntimeEnvironment.getApplication()).putDefaultUser(user.getId());
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		init.findViewById(R.id.btn_go).performClick();
		Intent intent = shadowOf(init).getNextStartedActivity();
		final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
		// A non-empty name is taken as the sign that the menu has finished loading.
		idleUntil(() -> ((TextView) menu.findViewById(R.id.txt_name)).getText().length() > 0);
		return menu;
	}
}
