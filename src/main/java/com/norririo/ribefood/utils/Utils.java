package com.norririo.ribefood.utils;

import android.os.Build;

import java.math.BigDecimal;

public class Utils {

	public static boolean isHoneycombOrAbove() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * Rounds half up to the given number of decimals: 22.857 with 2 gives 22.86.
	 */
	public static float round(float value, int decimals) {
		// Going through Float.toString keeps the digits as printed; new BigDecimal(value) would
		// carry the float's binary error into the rounding.
		return new BigDecimal(Float.toString(value)).setScale(decimals, BigDecimal.ROUND_HALF_UP).floatValue();
	}
}
