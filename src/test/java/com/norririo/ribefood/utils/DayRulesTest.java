/*
 * Checks the food and day rules: how portion size and body weight scale a food's values, and how a
 * day's semaphore and ranges come out for a disease.
 */
package com.norririo.ribefood.utils;

import static org.junit.Assert.assertEquals;

import com.norririo.ribefood.R;
import com.norririo.ribefood.RibefoodTestCase;
import com.norririo.ribefood.constants.RibefoodConstants.Contaminants;
import com.norririo.ribefood.constants.RibefoodConstants.Nutrients;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DayRulesTest extends RibefoodTestCase {

	/** Walnuts L, chicken S, swordfish L, egg L, bread M, milk L and spinach L. */
	static final long[][] FULL_DAY = { { 15, 3 }, { 10, 1 }, { 9, 3 }, { 12, 3 }, { 4, 2 }, { 1, 3 }, { 14, 3 } };

	/**
	 * Builds the day of a 70 kg man with the given disease and computes the semaphore only after
	 * every food is added.
	 */
	private static Day day(long disease, long[][] foods) {
		User user = new User();
		user.setIs_man(1);
		user.setWeight(70);
		user.setId_disease(disease);
		Day day = new Day();
		for (long[] food : foods)
			day.addFood(RuntimeEnvironment.getApplication(), user,
					data().getFoodById(disease, food[0], (int) food[1], user.getWeight()), 1);
		day.calculateSemaphore(RuntimeEnvironment.getApplication(), user);
		return day;
	}

	@Test
	public void portionsScaleNutrientsByGramsAndContaminantsByBodyWeight() {
		Food pasta = data().getFoodById(0, 5, 2, 70);
		// Size 2 pasta counts 80 g, so 12.5 per 100 g gives 10.
		assertEquals(12.5 * 80 / 100, pasta.getNutrients(Nutrients.PROTEINA), 0.001);
		Food swordfish = data().getFoodById(0, 9, 1, 70);
		assertEquals(1000.0 * 100 / 70 * 0.9, swordfish.getContaminants(Contaminants.MERCURI), 0.01);
		assertEquals(R.drawable.a9_1, swordfish.getImage());
	}

	@Test
	public void neverRecommendedFoodTurnsTheDayRedOnlyForCoeliacNutAndLactoseDiseases() {
		// The full day is 1 with no disease or disease 9 and 0 with diseases 6 and 3; an empty day
		// reads -1.
		assertEquals(1, day(0, FULL_DAY).getSemaphore());
		assertEquals(0, day(6, FULL_DAY).getSemaphore());
		assertEquals(0, day(3, FULL_DAY).getSemaphore());
		assertEquals(1, day(9, FULL_DAY).getSemaphore());
		assertEquals(-1, new Day().getSemaphore());
	}

	@Test
	public void contaminantAndNutrientZonesFollowTheLimits() {
		Day day = day(0, FULL_DAY);
		assertEquals(1, day.getContaminantRange(Contaminants.MERCURI));
		assertEquals(0, day.getContaminantRange(Contaminants.CADMI));
		assertEquals(2, day.getContaminantRange(Contaminants.ETERCLORATS));
		// Lowering the cadmium limit to 0.5 moves the same intake from range 0 to 1.
		setContaminantLimit(Contaminants.CADMI, 0.5);
		assertEquals(1, day(0, FULL_DAY).getContaminantRange(Contaminants.CADMI));

		Day vitaminB12 = day(0, new long[][] { { 7, 3 }, { 8, 3 } });
		// Zone 2 for B12 is reported as range 1.
		assertEquals(2, vitaminB12.nutZone[Nutrients.B12]);
		assertEquals(1, vitaminB12.getNutrientRange(Nutrients.B12));
		assertEquals(0, vitaminB12.getNutrientRange(Nutrients.FIBRA));
	}
}
