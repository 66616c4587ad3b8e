/*
 * Checks which BMI band a weight and height fall in.
 */
package com.norririo.ribefood.utils;

import static org.junit.Assert.assertEquals;

import com.norririo.ribefood.R;
import com.norririo.ribefood.RibefoodTestCase;

import org.junit.Test;

public class UserTest extends RibefoodTestCase {

	private static int band(int weight, int height) {
		User user = new User();
		user.setWeight(weight);
		user.setHeight(height);
		return user.getBMIConditionStringRes();
	}

	@Test
	public void bmiBandsAreHalfOpenAtTheirLowerBounds() {
		// At 100 cm the BMI equals the weight, so bands start at 18, 25, 30 and 40, each lower
		// bound inclusive.
		assertEquals(R.string.bmi_underweight, band(17, 100));
		assertEquals(R.string.bmi_normal, band(18, 100));
		assertEquals(R.string.bmi_overweight, band(25, 100));
		assertEquals(R.string.bmi_obese, band(30, 100));
		assertEquals(R.string.bmi_obese, band(39, 100));
		assertEquals(R.string.bmi_morbidly_obese, band(40, 100));
	}
}
