/*
 * Checks the data helper's queries against the app's database: recommended nutrient amounts for
 * profile groups, daily and weekly contaminant limits, the disease list and disease-dependent food
 * lists, and names that follow the saved language.
 */
package com.norririo.ribefood.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.norririo.ribefood.RibefoodTestCase;
import com.norririo.ribefood.constants.RibefoodConstants.Contaminants;
import com.norririo.ribefood.constants.RibefoodConstants.Languages;
import com.norririo.ribefood.utils.RibefoodHelper;
import com.norririo.ribefood.utils.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DataHelperTest extends RibefoodTestCase {

	/**
	 * Sets only the sex, pregnancy and infant flags; sex is stored as 1 or 0.
	 */
	private static User user(boolean man, int pregnant, int baby) {
		User user = new User();
		user.setIs_man(man ? 1 : 0);
		user.setIs_preg(pregnant);
		user.setIs_baby(baby);
		return user;
	}

	@Test
	public void recommendedAmountIsTheMidpointOfTheProfileGroupsBands() {
		int monounsaturated = 5;
		// A woman with no flags gets 40, pregnancy with the infant flag 45, the infant flag alone
		// 50, and a man 50 even with the pregnancy flag.
		assertEquals(40, data().getRecommendedOfNutrient(monounsaturated, user(false, 0, 0)), 0.01);
		assertEquals(45, data().getRecommendedOfNutrient(monounsaturated, user(false, 1, 1)), 0.01);
		assertEquals(50, data().getRecommendedOfNutrient(monounsaturated, user(false, 0, 1)), 0.01);
		assertEquals(50, data().getRecommendedOfNutrient(monounsaturated, user(true, 1, 0)), 0.01);
		float[] weekly = data().getMaxMinOfNutrientWeeklyById(user(false, 0, 0), monounsaturated);
		// The weekly recommendation is the midpoint of elements 0 and 1 of the weekly pair.
		assertEquals((weekly[0] + weekly[1]) / 2, data().getRecommendedOfNutrientWeekly(monounsaturated, user(false, 0, 0)), 0.01);
	}

	@Test
	public void contaminantLimitsAreWeeklyOverSevenAndAHundredWithoutLimit() {
		// The daily mercury limit is the weekly 1300 divided by seven; a contaminant without a
		// limit reports 100 and an unknown id 0.
		assertEquals(1300f / 7, data().getMaximumContaminantDiari(Contaminants.MERCURI), 0.01);
		assertEquals(1300f, data().getMaximumContaminantWeekly(Contaminants.MERCURI), 0.01);
		assertEquals(100f, data().getMaximumContaminantDiari(Contaminants.ETERCLORATS), 0.01);
		assertEquals(0f, data().getMaximumContaminantDiari(99), 0.01);
		// Names are indexed by id minus one, and the dioxins name spans two lines.
		assertTrue(data().getContaminantsNames()[Contaminants.DIOXINES - 1].contains("\n"));
	}

	@Test
	public void diseaseListEndsWithTheNoDiseaseRowAndFoodsCarryTheirAdvice() {
		// The ten rows end with the no-disease row, which is also what id 0 resolves to.
		Cursor diseases = data().getDiseasesList("nom_en");
		assertEquals(10, diseases.getCount());
		diseases.moveToPosition(2);
		assertEquals(3, diseases.getInt(0));
		diseases.moveToLast();
		assertEquals("No disease", diseases.getString(1));
		diseases.close();
		assertEquals("No disease", data().getDiseaseById(0));

		// With a nonzero second argument each food row carries a frequencia column; with 0 the
		// column is absent.
		Cursor cereals = data().getFoodsListByCategory(2, 3);
		assertEquals(3, cereals.getCount());
		cereals.moveToFirst();
		assertEquals(3, cereals.getInt(cereals.getColumnIndex("frequencia")));
		cereals.close();
		Cursor anyone = data().getFoodsListByCategory(2, 0);
		assertEquals(-1, anyone.getColumnIndex("frequencia"));
		anyone.close();
		assertEquals(1, data().getRecommendation(4, 0));
		assertEquals(3, data().getRecommendation(4, 3));
	}

	@Test
	public void namesAndDescriptionsFollowTheSavedLanguage() {
		assertEquals("Protein", data().getNutrientsNames()[1]);
		// Saving Catalan switches the locale column to nom_ca, and descriptions follow it even
		// when English is passed.
		RibefoodHelper.getPreferences(RuntimeEnvironment.getApplication()).putUserLanguage(Languages.CA);
		assertEquals("nom_ca", data().getLocaleColumName());
		assertEquals("Proteïnes", data().getNutrientsNames()[1]);
		assertTrue(data().getDescription(2, 1, Languages.EN).startsWith("Les proteïnes"));
	}
}
