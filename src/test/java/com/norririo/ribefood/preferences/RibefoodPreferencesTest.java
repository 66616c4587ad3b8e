/*
 * Checks how the preferences choose and keep the interface language, and what the default user
 * reads before one is stored.
 */
package com.norririo.ribefood.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norririo.ribefood.RibefoodTestCase;
import com.norririo.ribefood.constants.RibefoodConstants.Languages;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RibefoodPreferencesTest extends RibefoodTestCase {

	@Test
	public void firstLanguageIsThePhonesWhenKnownElseEnglishAndIsKept() {
		// A Catalan phone locale is taken and stored on first read, so a later switch to French
		// keeps Catalan; French itself maps to English, and an unset default user reads -1.
		Locale.setDefault(new Locale("ca"));
		RibefoodPreferences preferences = new RibefoodPreferences(RuntimeEnvironment.getApplication());
		assertFalse(preferences.userHasDefaultLanguage());
		assertEquals(Languages.CA, preferences.getUserLanguage());
		assertTrue(preferences.userHasDefaultLanguage());
		Locale.setDefault(Locale.FRENCH);
		assertEquals(Languages.CA, preferences.getUserLanguage());
		assertEquals(Languages.EN, preferences.getPhoneLanguage());
		assertEquals(-1, preferences.getDefaultUser());
	}
}
