/*
 * Robolectric tests of the chart screen reached from the weekly menu. They open it from the
 * statistics button or the weekly semaphore and check each bar's height and colour against the Day
 * carried in the intent and the data helper's reference amounts. They also tap bars to open
 * per-element detail charts and read the info dialog in two languages. Helpers build the Monday
 * menu, open a GraphActivity and idle the main looper so its work finishes, and switch charts
 * through the first action bar button.
 */
package com.norririo.ribefood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.RibefoodTestCase;
import com.norririo.ribefood.constants.RibefoodConstants;
import com.norririo.ribefood.utils.Day;
import com.norririo.ribefood.utils.RibefoodHelper;
import com.norririo.ribefood.utils.User;
import com.norririo.ribefood.views.CustomAxisView;

import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GraphActivityTest extends RibefoodTestCase {

	User eva;

	/** Opens the weekly menu of a woman with two foods saved on Monday. */
	private MenuActivity menuWithTwoFoods() {
		// Day 0 is Monday; food 5 goes in at meal 1 as a medium portion and food 9 at meal 3 as a
		// small one.
		eva = saveProfile("Eva", false, 70, 175);
		saveFood(eva, 5, 2, 0, 1);
		saveFood(eva, 9, 1, 0, 3);
		return openMenu(eva);
	}

	private static GraphActivity open(Intent intent) {
		GraphActivity graph = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
		// Idling runs the tasks posted during setup before the test reads the chart.
		shadowOf(Looper.getMainLooper()).idle();
		return graph;
	}

	private static GraphActivity openFrom(MenuActivity menu, int button) {
		menu.findViewById(button).performClick();
		return open(shadowOf(menu).getNextStartedActivity());
	}

	private static XYSeries bars(GraphActivity graph) {
		// Series 0 holds the bars; as the assertions below show, their y values are percentages of
		// each element's reference amount.
		return graph.dataset.getSeriesAt(0);
	}

	private static void switchChart(GraphActivity graph) {
		((ViewGroup) graph.findViewById(R.id.actionbar_actions)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the middle of the bar's slot on an overview chart, whose bars stand left to right. */
	private static Intent tapBar(GraphActivity graph, int index) {
		int[] margins = graph.renderer.getMargins();
		// getMargins gives top, left, bottom and right, so indexes 1 and 3 are the side margins.
		// With 27 bars on a 540-pixel plot, bar 0 is tapped 10 pixels in from the left margin.
		int width = graph.graphView.getWidth() - margins[1] - margins[3];
		float x = margins[1] + (index + 0.5f) * width / bars(graph).getItemCount();
		float y = graph.graphView.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// A down and an up 50 ms later at the same point make a tap rather than a drag.
		graph.graphView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		graph.graphView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(graph).getNextStartedActivity();
	}

	@Test
	public void dayChartsShowNutrientsThenContaminantsInTheirRangeColours() {
		MenuActivity menu = menuWithTwoFoods();
		GraphActivity graph = openFrom(menu, R.id.btn_statistics);
		Day day = graph.getIntent().getParcelableExtra("day");

		assertEquals("Monday", ((TextView) graph.findViewById(R.id.actionbar_title)).getText().toString());
		assertEquals(27, bars(graph).getItemCount());
		// Nutrients are numbered 1 to 27, and bar i - 1 shows nutrient i.
		for (int i = 1; i <= 27; i++) {
			float expected = day.getAmountOfNutrient(i) * 100 / data().getRecommendedOfNutrient(i, eva);
			assertEquals(expected, bars(graph).getY(i - 1), 0.001);
			int range = day.getNutrientRange(i);
			// Nutrient range 1 is green, range 2 is yellow and any other range is red.
			assertEquals(range == 2 ? Color.YELLOW : range == 1 ? Color.GREEN : Color.RED, graph.colors[i - 1]);
		}

		switchChart(graph);
		assertEquals(12, bars(graph).getItemCount());
		for (int i = 1; i <= 12; i++) {
			int range = day.getContaminantRange(i);
			// Contaminant range 0 is green, range 1 is red and range 2 is white; white bars get no
			// height check.
			assertEquals(range == 1 ? Color.RED : range == 0 ? Color.GREEN : Color.WHITE, graph.colors[i - 1]);
			if (range != 2)
				assertEquals(day.getAmountOfContaminant(i) * 100 / data().getMaximumContaminantDiari(i), bars(graph).getY(i - 1), 0.001);
		}
		// With these two foods, mercury is expected to be over its limit on Monday.
		assertEquals(Color.RED, graph.colors[RibefoodConstants.Contaminants.MERCURI - 1]);

		switchChart(graph);
		assertEquals(27, bars(graph).getItemCount());
	}

	@Test
	public void weeklySemaphoreOpensTheWeeklyChartsOrSaysTheWeekIsEmpty() {
		// Lowering cadmium's stored limit to 0.5 puts the week's cadmium in range 1, as asserted
		// below.
		setContaminantLimit(RibefoodConstants.Contaminants.CADMI, 0.5);
		MenuActivity menu = menuWithTwoFoods();
		GraphActivity graph = openFrom(menu, R.id.img_week_sem);
		Day week = graph.getIntent().getParcelableExtra("day");

		assertEquals("Weekly evaluation", ((TextView) graph.findViewById(R.id.actionbar_title)).getText().toString());
		for (int i = 1; i <= 27; i++) {
			float expected = week.getAmountOfNutrient(i) * 100 / data().getRecommendedOfNutrientWeekly(i, eva);
			assertEquals(expected, bars(graph).getY(i - 1), 0.001);
		}
		assertEquals(1, week.getContaminantRange(RibefoodConstants.Contaminants.CADMI));

		MenuActivity empty = openMenu(saveProfile("Adam", true, 80, 180));
		empty.findViewById(R.id.img_week_sem).performClick();
		// A profile with no saved food gets a toast instead of a chart.
		assertEquals(null, shadowOf(empty).getNextStartedActivity());
		assertEquals(empty.getString(R.string.msg_error_without_food), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingABarOpensTheFoodsShareAndTheInfoDescription() {
		MenuActivity menu = menuWithTwoFoods();
		GraphActivity graph = openFrom(menu, R.id.btn_statistics);
		Intent detail = tapBar(graph, RibefoodConstants.Nutrients.PROTEINA - 1);
		// The detail intent carries graph type 2 for a nutrient, and type 3 for a contaminant
		// further down.
		assertEquals(2, detail.getIntExtra("graph", 0));
		assertEquals(RibefoodConstants.Nutrients.PROTEINA, detail.getIntExtra("element", 0));

		GraphActivity nutrient = open(detail);
		assertEquals(View.VISIBLE, nutrient.findViewById(R.id.sec_graph).getVisibility());
		assertEquals(View.GONE, nutrient.findViewById(R.id.legend_container).getVisibility());
		// Detail bars are labelled with the names of the day's foods.
		assertEquals("Pasta", nutrient.renderer.getXTextLabel(2));
		assertEquals("Swordfish", nutrient.renderer.getXTextLabel(3));
		Day day = detail.getParcelableExtra("day");
		assertEquals(day.getFoodsOfMeal(1).get(0).getNutrients(2), bars(nutrient).getY(1), 0.001);
		assertTrue(((LinearLayout) nutrient.findViewById(R.id.graph_container)).getChildAt(1) instanceof CustomAxisView);
		assertEquals(data().getDescription(2, 1, 0), info(nutrient));
		// After the language preference changes, the same info button shows the description with
		// last argument 1, which is checked to be Spanish.
		RibefoodHelper.getPreferences(RuntimeEnvironment.getApplication()).putUserLanguage(RibefoodConstants.Languages.ES);
		String spanish = info(nutrient);
		assertEquals(data().getDescription(2, 1, 1), spanish);
		assertTrue(spanish.contains("proteína") || spanish.contains("Proteína"));

		// Back on the day chart, the test switches to contaminants before tapping the mercury bar.
		switchChart(graph);
		Intent contaminant = tapBar(graph, RibefoodConstants.Contaminants.MERCURI - 1);
		assertEquals(3, contaminant.getIntExtra("graph", 0));
		assertEquals(RibefoodConstants.Contaminants.MERCURI, contaminant.getIntExtra("element", 0));
		GraphActivity mercury = open(contaminant);
		// The language preference is still Spanish, so the food label comes out translated.
		assertEquals("Pez espada", mercury.renderer.getXTextLabel(3));
		assertEquals(data().getDescription(3, 2, 1), info(mercury));
	}

	private static String info(GraphActivity graph) {
		graph.findViewById(R.id.btn_detail).performClick();
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog)).getText().toString();
	}
}
