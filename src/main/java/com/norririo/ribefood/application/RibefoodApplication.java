package com.norririo.ribefood.application;

import android.app.Application;
import android.content.Context;

/**
 * Application of Ribefood: keeps the application context for classes that have no other context
 * at hand.
 */
public class RibefoodApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	/**
	 * Returns null if called before the application's onCreate has run.
	 */
	public static Context context() {
		return context;
	}
}
