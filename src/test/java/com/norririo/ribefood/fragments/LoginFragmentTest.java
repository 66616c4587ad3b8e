/*
 * Drives the profile screen of the start activity: the add and edit form with its list-dialog
 * pickers, the user list that can be shown, tapped, edited or deleted, and the Go button that
 * starts the weekly menu with the chosen user. Each test seeds the database and preferences first
 * and only then builds the activity, so it loads them. It then clicks through the views and checks
 * both the screen and the stored profiles.
 */
package com.norririo.ribefood.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.RibefoodTestCase;
import com.norririo.ribefood.activities.InitActivity;
import com.norririo.ribefood.activities.MenuActivity;
import com.norririo.ribefood.utils.RibefoodHelper;
import com.norririo.ribefood.utils.User;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginFragmentTest extends RibefoodTestCase {

	InitActivity activity;

	private InitActivity start() {
		// Creates, starts and resumes a new activity and keeps it for the helpers; calling it
		// again acts as a relaunch.
		activity = Robolectric.buildActivity(InitActivity.class).setup().get();
		return activity;
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** Taps a field and picks the given position in the list dialog it opens. */
	private void pick(int field, int position) {
		// The position indexes the dialog's list, so callers pass the value minus the list's first
		// entry.
		view(field).performClick();
		dialogList().performItemClick(null, position, position);
	}

	private ListView users() {
		return (ListView) view(R.id.list_users);
	}

	@Test
	public void createProfileStoresItAndListsIt() {
		// Ann is saved first, so the new profile gets id 2 and the second row.
		saveProfile("Ann", true, 60, 170);
		start();
		((EditText) view(R.id.edt_user_name)).setText("Joan");
		// Age positions start at 16, weight at 40 and height at 140, so these pick 30, 70 and 175;
		// disease positions are id minus one.
		pick(R.id.edt_user_age, 30 - 16);
		pick(R.id.edt_user_weight, 70 - 40);
		pick(R.id.edt_user_height, 175 - 140);
		// The form starts as a man: one tap shows Woman and the pregnant and infant boxes, a
		// second tap hides them, and the profile is saved as a man.
		assertEquals(View.GONE, view(R.id.chk_is_pregnant).getVisibility());
		view(R.id.txt_user_sex).performClick();
		assertEquals("Woman", text(R.id.txt_user_sex));
		assertEquals(View.VISIBLE, view(R.id.chk_is_pregnant).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.chk_is_infant).getVisibility());
		view(R.id.txt_user_sex).performClick();
		assertEquals(View.GONE, view(R.id.chk_is_infant).getVisibility());
		pick(R.id.txt_user_disease, 7 - 1);
		assertEquals("Lactose intolerance", text(R.id.txt_user_disease));
		view(R.id.btn_edit_save).performClick();

		// Saving closes the form, and Go stays hidden until a user in the list is tapped.
		assertEquals(View.GONE, view(R.id.rl_user_edit).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.btn_go).getVisibility());
		// The list fills after the save, so the test waits for both rows.
		idleUntil(() -> users().getCount() == 2);
		users().performItemClick(null, 1, users().getAdapter().getItemId(1));
		assertEquals(View.VISIBLE, view(R.id.btn_go).getVisibility());
		User saved = RibefoodHelper.getDataHelper(activity).getUser(2);
		assertEquals("Joan", saved.getNick());
		assertEquals(30, saved.getAge());
		assertEquals(70, saved.getWeight());
		assertEquals(175, saved.getHeight());
		assertTrue(saved.getIs_man());
		assertEquals(7, saved.getId_disease());
	}

	@Test
	public void theAddFormStartsWithNoDiseaseAndCancelOrHeaderKeepsThePickedProfilesDisease() {
		start();
		((EditText) view(R.id.edt_user_name)).setText("Lucia");
		pick(R.id.edt_user_age, 10);
		pick(R.id.edt_user_weight, 10);
		pick(R.id.edt_user_height, 10);
		// Disease position 1 stores id 2.
		pick(R.id.txt_user_disease, 2 - 1);
		view(R.id.btn_edit_save).performClick();
		assertEquals(2, data().getUser(1).getId_disease());
		idleUntil(() -> users().getCount() == 1);
		users().performItemClick(null, 0, users().getAdapter().getItemId(0));

		// The add form starts with the no-disease label even though the picked profile has disease
		// 2.
		view(R.id.btn_add_user).performClick();
		assertEquals(data().getDiseaseById(0), text(R.id.txt_user_disease));
		view(R.id.btn_edit_cancel).performClick();
		// Cancelling asks first; after confirming, Go still passes the picked profile with its own
		// disease.
		confirm();
		view(R.id.btn_go).performClick();
		User passed = shadowOf(activity).getNextStartedActivity().getParcelableExtra("user");
		assertEquals(2, passed.getId_disease());
		view(R.id.btn_add_user).performClick();
		// Tapping the header while the form is open also asks and closes it, again leaving the
		// picked profile's disease alone.
		view(R.id.txt_user_name).performClick();
		confirm();
		view(R.id.btn_go).performClick();
		passed = shadowOf(activity).getNextStartedActivity().getParcelableExtra("user");
		assertEquals(2, passed.getId_disease());

		view(R.id.btn_add_user).performClick();
		((EditText) view(R.id.edt_user_name)).setText("Pau");
		pick(R.id.edt_user_age, 10);
		pick(R.id.edt_user_weight, 10);
		pick(R.id.edt_user_height, 10);
		view(R.id.btn_edit_save).performClick();
		assertEquals("Pau", data().getUser(2).getNick());
		// A profile saved without picking a disease stores 0.
		assertEquals(0, data().getUser(2).getId_disease());
	}

	@Test
	public void emptyNameOrMissingAgeGiveTheFieldIncorrectDialog() {
		start();
		pick(R.id.edt_user_age, 10);
		pick(R.id.edt_user_weight, 10);
		pick(R.id.edt_user_height, 10);
		view(R.id.btn_edit_save).performClick();
		// Without a name the save is refused with the field-incorrect message.
		assertEquals(activity.getString(R.string.dlg_msg_field_incorrect), latestAlertMessage());

		((EditText) view(R.id.edt_user_name)).setText("Joan");
		((TextView) view(R.id.edt_user_age)).setText("");
		// A name with a blank age is refused too; the form stays open and nothing reaches the
		// database.
		view(R.id.btn_edit_save).performClick();
		assertEquals(activity.getString(R.string.dlg_msg_field_incorrect), latestAlertMessage());
		assertEquals(View.VISIBLE, view(R.id.rl_user_edit).getVisibility());
		assertEquals(0, RibefoodHelper.getDataHelper(activity).getUsersList().getCount());
	}

	@Test
	public void headerTogglesTheListAndTappingAUserMakesItTheDefault() {
		User first = saveProfile("Ann", true, 60, 170);
		User second = saveProfile("Bob", true, 80, 170);
		RibefoodHelper.getPreferences(RuntimeEnvironment.getApplication()).putDefaultUser(first.getId());
		start();
		assertEquals("Ann", text(R.id.txt_user_name));
		view(R.id.txt_user_name).performClick();
		assertEquals(View.VISIBLE, view(R.id.rl_user_selec).getVisibility());
		view(R.id.txt_user_name).performClick();
		// The header toggles the user list; idling for 600 ms lets the hiding finish before the
		// check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.GONE, view(R.id.rl_user_selec).getVisibility());

		view(R.id.txt_user_name).performClick();
		idleUntil(() -> users().getCount() == 2);
		// Tapping the second row makes Bob both the shown user and the stored default, so the
		// relaunch opens on Bob.
		users().performItemClick(null, 1, users().getAdapter().getItemId(1));
		assertEquals("Bob", text(R.id.txt_user_name));
		assertEquals(second.getId(), RibefoodHelper.getPreferences(activity).getDefaultUser());

		start();
		assertEquals("Bob", text(R.id.txt_user_name));
	}

	@Test
	public void editingAProfileUpdatesItsRow() {
		User ann = saveProfile("Ann", true, 60, 170);
		saveProfile("Bob", true, 80, 170);
		start();
		idleUntil(() -> users().getCount() == 2);
		// A row view built from the adapter has an edit button that fills the form with that
		// profile and retitles it.
		View row = users().getAdapter().getView(0, null, users());
		row.findViewById(R.id.btn_edit_user).performClick();
		assertEquals("Edit profile", text(R.id.txt_title_edit_profile));
		assertEquals("Ann", text(R.id.edt_user_name));
		// Weight position 40 means 80, and saving updates Ann's row instead of adding one.
		pick(R.id.edt_user_weight, 80 - 40);
		view(R.id.btn_edit_save).performClick();

		assertEquals(80, RibefoodHelper.getDataHelper(activity).getUser(ann.getId()).getWeight());
		assertEquals(2, RibefoodHelper.getDataHelper(activity).getUsersList().getCount());
	}

	@Test
	public void deletingAProfileRemovesItAndItsMenuThenGoSaysThereIsNoUser() {
		User ann = saveProfile("Ann", true, 60, 170);
		saveProfile("Bob", true, 80, 170);
		// Ann gets one menu entry, which has to disappear with her.
		saveFood(ann, 1, 1, 0, 0);
		RibefoodHelper.getPreferences(RuntimeEnvironment.getApplication()).putDefaultUser(ann.getId());
		start();
		idleUntil(() -> users().getCount() == 2);
		// The delete button asks first; after confirming, the profile reads back with id -1 and
		// its menu rows are gone.
		users().getAdapter().getView(0, null, users()).findViewById(R.id.btn_delete_user).performClick();
		assertEquals(activity.getString(R.string.dlg_msg_delete_user), latestAlertMessage());
		confirm();

		assertEquals(-1, data().getUser(ann.getId()).getId());
		assertEquals(0, data().getUserMenuByDayAndMeal(ann.getId(), 0, 0).getCount());
		idleUntil(() -> users().getCount() == 1);

		// The deleted profile was the default, and Go now shows the no-user message and starts no
		// activity.
		view(R.id.btn_go).performClick();
		assertEquals(activity.getString(R.string.dlg_msg_no_user), latestAlertMessage());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void cancellingAnEditAsksThenClosesThePanelWithoutSaving() {
		start();
		((EditText) view(R.id.edt_user_name)).setText("Joan");
		// Cancel only asks; the form stays until the dialog is confirmed, and nothing is saved.
		view(R.id.btn_edit_cancel).performClick();
		assertEquals(View.VISIBLE, view(R.id.rl_user_edit).getVisibility());
		confirm();
		assertEquals(View.GONE, view(R.id.rl_user_edit).getVisibility());
		assertEquals(0, RibefoodHelper.getDataHelper(activity).getUsersList().getCount());
	}

	@Test
	public void goOpensTheWeeklyMenuForTheDefaultUser() {
		User ann = saveProfile("Ann", true, 60, 170);
		RibefoodHelper.getPreferences(RuntimeEnvironment.getApplication()).putDefaultUser(ann.getId());
		start();
		// With a stored default user, Go is visible from the start and passes that user as the
		// user extra of the menu intent.
		assertEquals(View.VISIBLE, view(R.id.btn_go).getVisibility());
		view(R.id.btn_go).performClick();
		Intent menu = shadowOf(activity).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		User passed = menu.getParcelableExtra("user");
		assertEquals(ann.getId(), passed.getId());
		assertFalse(passed.getNick().isEmpty());
	}
}
