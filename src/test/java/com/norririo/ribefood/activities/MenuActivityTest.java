/*
 * Robolectric tests of the weekly menu screen. They cover loading a saved menu with its semaphores
 * and profile card, changing days, edit mode reached through the first action bar button, adding
 * portions from the food list, removing foods, saving, clearing the week and the back button's
 * three steps. Helpers reach into the activity's day and meal views, tap portion images in the
 * expandable food list and count saved rows straight from the database.
 */
package com.norririo.ribefood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.RibefoodTestCase;
import com.norririo.ribefood.utils.Food;
import com.norririo.ribefood.utils.User;
import com.norririo.ribefood.views.MealView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuActivityTest extends RibefoodTestCase {

	/**
	 * Day and meal indexes as the data helper takes them: days 0 to 6 starting on Monday, meals 0
	 * to 3.
	 */
	static final int MONDAY = 0, WEDNESDAY = 2, BREAKFAST = 0, LUNCH = 1, DINNER = 3;

	MenuActivity menu;

	private MenuActivity open(User user) {
		menu = openMenu(user);
		return menu;
	}

	private MealView meal(int meal) {
		// Only the first day view is read; the tests expect it to show whichever day is selected.
		return menu.dayViews[0].getMealViews()[meal];
	}

	private int shown(int meal) {
		return meal(meal).getFoodsAdapter().getCount();
	}

	private int daySemaphoreImage() {
		// Compares by the resource id the drawable was created from, so the result can be checked
		// against R.drawable values.
		return shadowOf(((ImageView) menu.findViewById(R.id.img_semafor)).getDrawable()).getCreatedFromResId();
	}

	private void action(int index) {
		((ViewGroup) menu.findViewById(R.id.actionbar_actions)).getChildAt(index).performClick();
	}

	private void openFoodList(int meal) {
		meal(meal).findViewById(R.id.btn_add_food).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the portion image of the child-th food of the group-th category in the food list. */
	private void tapPortion(int group, int child, int portion) {
		ExpandableListView list = (ExpandableListView) menu.findViewById(R.id.list_foods);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// The child row is built from the adapter rather than taken from the list's children, so
		// it exists whether or not its group is on screen.
		View row = adapter.getChildView(group, child, false, null, list);
		row.findViewById(portion).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int savedRows(User user) {
		Cursor c = null;
		int rows = 0;
		// Covers all 7 × 4 = 28 day and meal slots, closing each cursor after counting its rows.
		for (int day = 0; day < 7; day++) {
			for (int meal = 0; meal < 4; meal++) {
				c = data().getUserMenuByDayAndMeal(user.getId(), day, meal);
				rows += c.getCount();
				c.close();
			}
		}
		return rows;
	}

	@Test
	public void savedMenuLoadsWithSemaphoresAndProfile() {
		User eva = saveProfile("Eva", false, 70, 175);
		saveFood(eva, 1, 2, MONDAY, BREAKFAST);
		saveFood(eva, 5, 2, MONDAY, LUNCH);
		saveFood(eva, 7, 1, MONDAY, LUNCH);
		open(eva);

		// The loading progress dialog is the latest dialog and is no longer showing once the menu
		// has loaded.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Monday", ((TextView) menu.findViewById(R.id.txt_day)).getText().toString());
		assertEquals(1, shown(BREAKFAST));
		assertEquals(2, shown(LUNCH));
		int semaphore = menu.menu.getDay(MONDAY).getSemaphore();
		assertTrue(semaphore >= 0 && semaphore <= 3);
		// Semaphore images are consecutive resources, so semaphore s maps to semaforo_1 + s.
		assertEquals(R.drawable.semaforo_1 + semaphore, daySemaphoreImage());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_statistics).getVisibility());
		int week = menu.menu.getWeeklySemaphore();
		// The weekly image is offset the same way for values 1 to 3 and falls back to
		// semaforo_sem_1 for any other value.
		assertEquals(week >= 1 && week <= 3 ? R.drawable.semaforo_sem_1 + week : R.drawable.semaforo_sem_1,
				shadowOf(menu.findViewById(R.id.img_week_sem).getBackground()).getCreatedFromResId());
		assertEquals("Eva", ((TextView) menu.findViewById(R.id.txt_name)).getText().toString());
		// 70 kg over 1.75 m squared is 22.857, which is shown rounded to 22.86.
		assertEquals("22.86 - Normal", ttText(R.id.ttx_IMC));
		assertEquals("Woman", ttText(R.id.ttx_sex));
		// The mother and pregnant rows show for a woman and are gone for a man.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ttx_mother).getVisibility());
		assertEquals("No", ttText(R.id.ttx_pregnant));

		User adam = saveProfile("Adam", true, 70, 175);
		open(adam);
		assertEquals(View.GONE, menu.findViewById(R.id.ttx_mother).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.ttx_pregnant).getVisibility());
		// A profile with no food shows semaforo_0 for the day.
		assertEquals(R.drawable.semaforo_0, daySemaphoreImage());
	}

	private String ttText(int id) {
		return ((TextView) menu.findViewById(id).findViewById(R.id.txt_tt_text)).getText().toString();
	}

	@Test
	public void pickingADayShowsItsMeals() {
		User eva = saveProfile("Eva", false, 70, 175);
		saveFood(eva, 1, 2, MONDAY, BREAKFAST);
		saveFood(eva, 12, 1, WEDNESDAY, DINNER);
		saveFood(eva, 13, 1, WEDNESDAY, DINNER);
		open(eva);
		menu.findViewById(R.id.txt_day).performClick();
		dialogList().performItemClick(null, WEDNESDAY, WEDNESDAY);

		assertEquals("Wednesday", ((TextView) menu.findViewById(R.id.txt_day)).getText().toString());
		assertEquals(0, shown(BREAKFAST));
		assertEquals(2, shown(DINNER));
	}

	@Test
	public void addingPortionsFromTheFoodListJoinsTheMealOnce() {
		User eva = saveProfile("Eva", false, 70, 175);
		open(eva);
		// The first action enters edit mode, which shows each meal's add button.
		action(0);
		assertEquals(View.VISIBLE, meal(LUNCH).findViewById(R.id.btn_add_food).getVisibility());
		openFoodList(LUNCH);
		assertTrue(menu.fr_edit.isVisible());
		// Picking a portion adds the food and closes the food list fragment.
		tapPortion(0, 0, R.id.img_piece_small);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.fr_edit.isVisible());
		openFoodList(LUNCH);
		tapPortion(0, 1, R.id.img_piece_large);

		assertEquals(2, shown(LUNCH));
		Food small = menu.menu.getDay(MONDAY).getFoodsOfMeal(LUNCH).get(0);
		Food large = menu.menu.getDay(MONDAY).getFoodsOfMeal(LUNCH).get(1);
		// A small portion is stored as amount 1 and a large one as amount 3, matching the portion
		// codes.
		assertEquals(1, small.getAmount());
		assertEquals(3, large.getAmount());
		assertNotEquals(small.getId(), large.getId());

		openFoodList(LUNCH);
		// Adding the first food again, even at another portion size, is refused with a toast.
		tapPortion(0, 0, R.id.img_piece_medium);
		assertEquals(menu.getString(R.string.msg_error_add_food), ShadowToast.getTextOfLatestToast());
		assertEquals(2, shown(LUNCH));
	}

	@Test
	public void tappingAFoodInEditModeRemovesIt() {
		User eva = saveProfile("Eva", false, 70, 175);
		saveFood(eva, 5, 2, MONDAY, LUNCH);
		saveFood(eva, 7, 1, MONDAY, LUNCH);
		open(eva);
		// Outside edit mode, tapping a food leaves the meal unchanged.
		meal(LUNCH).gl_meal.performItemClick(null, 0, 0);
		assertEquals(2, shown(LUNCH));

		action(0);
		meal(LUNCH).gl_meal.performItemClick(null, 0, 0);
		assertEquals(1, shown(LUNCH));
		// The first food, id 5, was removed, so food 7 is now first.
		assertEquals(7, menu.menu.getDay(MONDAY).getFoodsOfMeal(LUNCH).get(0).getId());
	}

	@Test
	public void saveRewritesTheMenuAndComputesTheSemaphore() {
		User eva = saveProfile("Eva", false, 70, 175);
		open(eva);
		assertEquals(R.drawable.semaforo_0, daySemaphoreImage());
		action(0);
		openFoodList(LUNCH);
		tapPortion(0, 0, R.id.img_piece_small);
		openFoodList(LUNCH);
		tapPortion(1, 0, R.id.img_piece_medium);
		action(0);
		// Pressing the first action again saves; the test waits for the bar to drop back to one
		// action before checking the database.
		idleUntil(() -> ((ViewGroup) menu.findViewById(R.id.actionbar_actions)).getChildCount() == 1);

		// Only the two foods added in edit mode are stored for the profile.
		assertEquals(2, savedRows(eva));
		assertEquals(R.drawable.semaforo_1 + menu.menu.getDay(MONDAY).getSemaphore(), daySemaphoreImage());
		assertEquals(View.INVISIBLE, meal(LUNCH).findViewById(R.id.btn_add_food).getVisibility());
	}

	@Test
	public void cleanEmptiesTheWholeWeekAfterConfirming() {
		User eva = saveProfile("Eva", false, 70, 175);
		saveFood(eva, 1, 2, MONDAY, BREAKFAST);
		saveFood(eva, 12, 1, WEDNESDAY, DINNER);
		open(eva);
		action(0);
		// In edit mode the second action clears the whole week, but only after the confirmation
		// dialog's yes.
		action(1);
		confirm();

		assertEquals(0, shown(BREAKFAST));
		for (int day = 0; day < 7; day++)
			assertEquals(0, menu.menu.getDay(day).getContFoodsOfDay());
	}

	@Test
	public void backClosesTheListThenLeavesEditModeReloadingThenLeaves() {
		User eva = saveProfile("Eva", false, 70, 175);
		saveFood(eva, 5, 2, MONDAY, LUNCH);
		saveFood(eva, 7, 1, MONDAY, LUNCH);
		open(eva);
		action(0);
		meal(LUNCH).gl_meal.performItemClick(null, 0, 0);
		openFoodList(LUNCH);
		assertTrue(menu.fr_edit.isVisible());

		// The first back closes the food list, and the food removed in edit mode stays gone.
		menu.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.fr_edit.isVisible());
		assertEquals(1, shown(LUNCH));

		// The second back leaves edit mode and reloads the saved menu, so the unsaved removal is
		// undone.
		menu.onBackPressed();
		assertEquals(View.INVISIBLE, meal(LUNCH).findViewById(R.id.btn_add_food).getVisibility());
		assertEquals(2, shown(LUNCH));
		assertFalse(menu.isFinishing());

		// The third back finishes the activity.
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}
}
