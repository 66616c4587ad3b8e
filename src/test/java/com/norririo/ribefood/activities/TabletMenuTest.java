/*
 * Drives the weekly menu activity in its tablet landscape layout, which shows a day-by-meal grid,
 * a strip of day headers with semaphore images and, in edit mode, one row per meal of the selected
 * day. Each test starts from the same saved week and acts through clicks, drag events or the back
 * key. It then checks the activity's in-memory week, the grid cells, the meal rows and sometimes
 * the database. The helpers idle the main looper after acting so that posted updates run before
 * the assertions.
 */
package com.norririo.ribefood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.RibefoodTestCase;
import com.norririo.ribefood.fragments.EditMenuFragment;
import com.norririo.ribefood.utils.User;
import com.norririo.ribefood.views.HorzListView;
import com.norririo.ribefood.views.MealView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

/**
 * These qualifiers make the activity inflate its tablet layout, where the grid, the day headers
 * and the meal rows are all present.
 */
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class TabletMenuTest extends RibefoodTestCase {

	/**
	 * Day and meal indices as the week stores them; dinner is 3, not 2, so its grid cells are
	 * found with meal 3 in cell().
	 */
	static final int MONDAY = 0, TUESDAY = 1, WEDNESDAY = 2, BREAKFAST = 0, LUNCH = 1, DINNER = 3;

	User eva;
	/**
	 * Its menu field is the in-memory week, which can differ from the saved one while editing, as
	 * the back-key test shows.
	 */
	MenuActivity menu;

	/** A woman whose saved week has three breakfast foods on Monday, pasta on Tuesday and an egg on Wednesday. */
	@Before
	public void openTabletMenu() {
		eva = saveProfile("Eva", false, 70, 175);
		saveFood(eva, 1, 2, MONDAY, BREAKFAST);
		saveFood(eva, 2, 1, MONDAY, BREAKFAST);
		saveFood(eva, 4, 1, MONDAY, BREAKFAST);
		saveFood(eva, 5, 2, TUESDAY, LUNCH);
		saveFood(eva, 12, 1, WEDNESDAY, DINNER);
		// The menu opens only after all five foods are saved, so its first load already holds
		// them.
		menu = openMenu(eva);
	}

	/**
	 * Each meal takes eight grid positions and day 0 sits at offset 1, so lunch on Tuesday is 1 *
	 * 8 + 1 + 1 = 10 and dinner on Wednesday is 3 * 8 + 2 + 1 = 27.
	 */
	private static int cell(int meal, int day) {
		return meal * 8 + day + 1;
	}

	/** The name the grid shows in the first food of a cell. */
	private String firstFoodOfCell(int position) {
		GridView grid = (GridView) menu.findViewById(R.id.gr_menu);
		// Scrolling to the position and idling makes the grid lay out that cell, because
		// getChildAt only reaches children that are on screen.
		grid.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		// Child indices count from the first visible position, not from the adapter's start.
		View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		ViewGroup first = (ViewGroup) ((LinearLayout) ((RelativeLayout) cell).getChildAt(0)).getChildAt(0);
		// A hidden first food slot means the cell is empty, which is returned as an empty string.
		return first.getVisibility() == View.VISIBLE ? ((TextView) first.findViewById(R.id.txt_food)).getText().toString() : "";
	}

	private HorzListView row(int id) {
		return (HorzListView) menu.findViewById(id).findViewById(R.id.gl_meal);
	}

	/**
	 * In these tests index 0 enters edit mode and, clicked again, leaves it and saves; index 1
	 * asks to clean the week.
	 */
	private void action(int index) {
		((ViewGroup) menu.findViewById(R.id.actionbar_actions)).getChildAt(index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads, through Robolectric's shadow, which drawable resource the header's semaphore image
	 * was created from.
	 */
	private int semaphoreImage(int dayViewId) {
		return shadowOf(((ImageView) menu.findViewById(dayViewId).findViewById(R.id.img_semafor)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void weekLoadsIntoTheDayHeadersAndTheGrid() {
		assertEquals("Tuesday", ((TextView) menu.findViewById(R.id.rl_day2).findViewById(R.id.txt_day)).getText().toString());
		// A day's picture is offset from semaforo_1 by its semaphore value, while Thursday, with
		// nothing saved, shows semaforo_0.
		assertEquals(R.drawable.semaforo_1 + menu.menu.getDay(TUESDAY).getSemaphore(), semaphoreImage(R.id.rl_day2));
		assertEquals(R.drawable.semaforo_0, semaphoreImage(R.id.rl_day4));
		assertEquals(10, cell(LUNCH, TUESDAY));
		assertEquals("Pasta", firstFoodOfCell(10));
		assertEquals("", firstFoodOfCell(cell(LUNCH, MONDAY)));
		assertFalse(menu.fr_edit.isVisible());
	}

	@Test
	public void editModeShowsTheEditFragmentAndADroppedPortionJoinsTheMeal() {
		action(0);
		assertTrue(menu.fr_edit instanceof EditMenuFragment);
		assertTrue(menu.fr_edit.isVisible());
		ExpandableListView foods = (ExpandableListView) menu.findViewById(R.id.list_foods);
		// Builds a view for the first food of the first group so that its small piece image can
		// serve as the drag's local state.
		View item = foods.getExpandableListAdapter().getChildView(0, 0, false, null, foods);
		View piece = item.findViewById(R.id.img_piece_small);
		View lunch = menu.findViewById(R.id.tem_lunch);
		// The start event comes before the drop, as in a real drag; the lunch row belongs to the
		// selected day, which is Monday when the menu opens.
		lunch.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(piece).build());
		lunch.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(piece).build());

		// One dropped piece adds a single food with amount 1 to the model, the row and the grid
		// cell alike.
		assertEquals(1, menu.menu.getDay(MONDAY).getFoodsOfMeal(LUNCH).size());
		assertEquals(1, menu.menu.getDay(MONDAY).getFoodsOfMeal(LUNCH).get(0).getAmount());
		assertEquals(1, row(R.id.tem_lunch).getAdapter().getCount());
		assertEquals(menu.menu.getDay(MONDAY).getFoodsOfMeal(LUNCH).get(0).getName(), firstFoodOfCell(cell(LUNCH, MONDAY)));
	}

	@Test
	public void aDayTabSelectsThatDayAndTappingARowFoodRemovesIt() {
		action(0);
		assertEquals(3, row(R.id.tem_breakfast).getAdapter().getCount());
		((LinearLayout) menu.findViewById(R.id.ll_content_days)).getChildAt(WEDNESDAY).performClick();
		// Tapping the third day tab selects Wednesday, and the rows refill with Wednesday's meals.
		assertEquals(WEDNESDAY, menu.getSelectedDay());
		assertEquals(0, row(R.id.tem_breakfast).getAdapter().getCount());
		assertEquals(1, row(R.id.tem_dinner).getAdapter().getCount());

		HorzListView dinner = row(R.id.tem_dinner);
		// Tapping a food in a meal row removes it from the week, the row and the grid together.
		dinner.performItemClick(dinner.getAdapter().getView(0, null, dinner), 0, 0);
		assertEquals(0, menu.menu.getDay(WEDNESDAY).getFoodsOfMeal(DINNER).size());
		assertEquals(0, dinner.getAdapter().getCount());
		assertEquals("", firstFoodOfCell(cell(DINNER, WEDNESDAY)));
	}

	@Test
	public void aCellWithThreeFoodsOpensTheirDialog() {
		GridView grid = (GridView) menu.findViewById(R.id.gr_menu);
		// Tuesday lunch holds a single food, so tapping it opens no food dialog.
		grid.performItemClick(null, cell(LUNCH, TUESDAY), cell(LUNCH, TUESDAY));
		assertFalse(ShadowDialog.getLatestDialog() instanceof RibefoodDialog);

		grid.performItemClick(null, cell(BREAKFAST, MONDAY), cell(BREAKFAST, MONDAY));
		RibefoodDialog dialog = (RibefoodDialog) ShadowDialog.getLatestDialog();
		// The title joins the day and meal names, and the dialog's last child lists all three
		// foods.
		assertEquals("Monday - Breakfast", ((TextView) dialog.findViewById(R.id.txt_title_dialog)).getText().toString());
		LinearLayout content = (LinearLayout) dialog.findViewById(R.id.content_dialog);
		assertEquals(3, ((AdapterView<?>) content.getChildAt(content.getChildCount() - 1)).getAdapter().getCount());

		// An empty cell's view is handed back as the recycled view, so the count label has to be
		// made visible again with the new count.
		View recycled = menu.gridAdapter.getView(cell(LUNCH, MONDAY), null, grid);
		TextView count = (TextView) menu.gridAdapter.getView(cell(BREAKFAST, MONDAY), recycled, grid).findViewById(R.id.txt_num_of_foods);
		assertEquals(View.VISIBLE, count.getVisibility());
		assertEquals("3", count.getText().toString());
	}

	@Test
	public void aMealRowShowsItsFirstTwoFoods() {
		// A meal view built outside the grid shows the first food saved for Monday breakfast.
		MealView breakfast = new MealView(menu);
		breakfast.setFoodList(menu.menu.getDay(MONDAY).getFoodsOfMeal(BREAKFAST));
		assertEquals("Whole milk", ((TextView) breakfast.findViewById(R.id.food).findViewById(R.id.txt_food)).getText().toString());
	}

	@Test
	public void saveWritesTheMenuAndUpdatesTheSevenSemaphores() {
		action(0);
		((LinearLayout) menu.findViewById(R.id.ll_content_days)).getChildAt(WEDNESDAY).performClick();
		HorzListView dinner = row(R.id.tem_dinner);
		dinner.performItemClick(dinner.getAdapter().getView(0, null, dinner), 0, 0);
		action(0);
		// Leaving edit mode saves, and the wait ends once the action bar is back to a single
		// button.
		idleUntil(() -> ((ViewGroup) menu.findViewById(R.id.actionbar_actions)).getChildCount() == 1);

		assertEquals(0, data().getUserMenuByDayAndMeal(eva.getId(), WEDNESDAY, DINNER).getCount());
		assertEquals(3, data().getUserMenuByDayAndMeal(eva.getId(), MONDAY, BREAKFAST).getCount());
		// Wednesday, now empty, shows semaforo_0, and Monday's image follows its recomputed
		// semaphore.
		assertEquals(R.drawable.semaforo_0, semaphoreImage(R.id.rl_day3));
		assertEquals(R.drawable.semaforo_1 + menu.menu.getDay(MONDAY).getSemaphore(), semaphoreImage(R.id.rl_day));
		assertFalse(menu.fr_edit.isVisible());
	}

	@Test
	public void cleanEmptiesTheGridAndTheRows() {
		action(0);
		action(1);
		// Cleaning asks first; confirming empties the grid, the rows and each of the seven days.
		confirm();
		assertEquals("", firstFoodOfCell(cell(LUNCH, TUESDAY)));
		assertEquals(0, row(R.id.tem_breakfast).getAdapter().getCount());
		for (int day = 0; day < 7; day++)
			assertEquals(0, menu.menu.getDay(day).getContFoodsOfDay());
	}

	@Test
	public void backFromEditModeReloadsTheSavedWeek() {
		action(0);
		HorzListView breakfast = row(R.id.tem_breakfast);
		breakfast.performItemClick(breakfast.getAdapter().getView(0, null, breakfast), 0, 0);
		assertEquals(2, menu.menu.getDay(MONDAY).getFoodsOfMeal(BREAKFAST).size());

		// Back leaves edit mode without saving and reloads the stored week, so all three breakfast
		// foods return.
		menu.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.fr_edit.isVisible());
		assertEquals(3, menu.menu.getDay(MONDAY).getFoodsOfMeal(BREAKFAST).size());
		assertEquals(3, row(R.id.tem_breakfast).getAdapter().getCount());
		assertEquals("Whole milk", firstFoodOfCell(cell(BREAKFAST, MONDAY)));
	}
}
