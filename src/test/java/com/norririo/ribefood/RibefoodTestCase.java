package com.norririo.ribefood;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norririo.ribefood.constants.RibefoodConstants.DataBase;

import java.io.File;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test starts from a fresh copy of the shipped database and an English device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RibefoodTestCase {

	@Before
	public void freshDatabase() {
		new File(DataBase.PATH + DataBase.NAME).delete();
		Locale.setDefault(Locale.ENGLISH);
	}

	/** Runs the main looper until the condition holds, giving background tasks time to finish. */
	protected static void idleUntil(BooleanSupplier condition) {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		if (!condition.getAsBoolean())
			throw new AssertionError("condition not reached");
	}
}
