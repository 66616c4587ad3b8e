/*
 * Keeps a user's weekly meal plan of Setmana.LENGHT days, loads it from and saves it to the
 * database on background tasks, and rates the whole week with a traffic-light semaphore. The
 * constructor starts a LoadMenuTask that rebuilds each Day meal by meal from stored rows. save
 * runs SaveMenuTask, which deletes the user's stored menu and writes every food back. After
 * loading (when updateSemaphore is true) and after saving, per-day semaphores are recomputed and
 * calculateWeeklySemaphore sums the week, classifies the totals and keeps the worst of three
 * partial ratings. The totals and zone arrays it fills are reused by getDayFromWeekData.
 */
package com.norririo.ribefood.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.norririo.ribefood.R;
import com.norririo.ribefood.activities.MenuActivity;
import com.norririo.ribefood.constants.RibefoodConstants.Apat;
import com.norririo.ribefood.constants.RibefoodConstants.Contaminants;
import com.norririo.ribefood.constants.RibefoodConstants.Nutrients;
import com.norririo.ribefood.constants.RibefoodConstants.Patologies;
import com.norririo.ribefood.constants.RibefoodConstants.Recomanat;
import com.norririo.ribefood.constants.RibefoodConstants.Semafor;
import com.norririo.ribefood.constants.RibefoodConstants.Setmana;

import java.util.ArrayList;

public class Menu {
	/**
	 * Weekly rating written only by calculateWeeklySemaphore; it holds the int default 0 until
	 * that first runs.
	 */
	int semaphore;
	User user;
	Day[] days;
	/**
	 * Indexed by nutrient id, with slot 0 unused; the weekly loops read ids 1 through
	 * Nutrients.LENGHT inclusive, so the array size must exceed that count.
	 */
	float[] nutAmount;
	float[] contAmount;
	int[] nutZone; // 0: deficiencia. 1: en rango. 2: exceso.
	int[] contZone; // 0: incremento admitido. 1: no admitido.

	public Menu(Context ctx, User user) {
		this.user = user;
		days = new Day[Setmana.LENGHT];
		for (int i = 0; i < Setmana.LENGHT; i++) {
			days[i] = new Day();
		}
		nutAmount = new float[28]; // 0 dummie
		contAmount = new float[13]; // 0 dummie
		nutZone = new int[28];
		contZone = new int[13];
		// Loading is asynchronous, so the days are still empty when the constructor returns; ctx
		// must be a MenuActivity, because the task's completion casts it to one.
		new LoadMenuTask(ctx, true).execute();
	}

	/**
	 * The day index is used without a bounds check, so a value outside 0..Setmana.LENGHT-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int addFood(Context ctx, Food food, int day, int meal) {
		return days[day].addFood(ctx, user, food, meal);
	}

	public void removeFood(long foodId, int day, int the_meal) {
		days[day].removeFood(foodId, the_meal);
	}

	public Day getDay(int day) {
		return days[day];
	}

	public User getUser() {
		return user;
	}

	public void save(Context ctx) {
		new SaveMenuTask(ctx).execute();
	}

	public void saveAsync(Context ctx) {
		// The stored menu is deleted first so that writing every current food afterwards does not
		// duplicate rows from an earlier save.
		RibefoodHelper.getDataHelper(ctx).deleteMenu(user.getId());
		for (int i = 0; i < Setmana.LENGHT; i++) {
			for (int j = 0; j < Apat.LENGHT; j++) {
				for (int k = 0; k < days[i].getFoodsOfMeal(j).size(); k++) {
					RibefoodHelper.getDataHelper(ctx).addFoodToMenu(
							days[i].getFoodsOfMeal(j).get(k), user, i, j);
				}
			}
			// Each day's semaphore is recalculated after that day's foods are written, and the
			// weekly one only after all days.
			days[i].calculateSemaphore(ctx, user);
		}
		calculateWeeklySemaphore(ctx);
	}

	/**
	 * Called from LoadMenuTask on a background thread; with updateSemaphore false no rating is
	 * computed and, on non-vertical layouts, the activity's views are refreshed instead.
	 */
	public void load(Context ctx, boolean updateSemaphore) {
		for (int i = 0; i < Setmana.LENGHT; i++) {
			loadDay(ctx, i, updateSemaphore);
		}
		if (updateSemaphore) {
			calculateWeeklySemaphore(ctx);
		} else {
			if (!ctx.getResources().getBoolean(R.bool.vertical)) {
				((MenuActivity) ctx).refreshTEditViews();
			}
		}
	}

	public void loadDay(Context ctx, int day, boolean updateSemaphore) {
		// Clearing first makes reloading idempotent: without it every load would append the stored
		// foods again.
		days[day].removeAllFoods();
		for (int j = 0; j < Apat.LENGHT; j++) {
			Cursor cursor = RibefoodHelper.getDataHelper(ctx)
					.getUserMenuByDayAndMeal(this.user.getId(), day, j);
			// An empty cursor skips the loop, leaving that meal empty, but the cursor is still
			// closed below.
			if (cursor.moveToFirst()) {
				do {
					// The food is rebuilt from its stored id and portion ("racio"), using the
					// user's disease id and weight.
					Food food = RibefoodHelper
							.getDataHelper(ctx)
							.getFoodById(
									this.user.getId_disease(),
									cursor.getLong(cursor
											.getColumnIndex("idAliment")),
									cursor.getInt(cursor
											.getColumnIndex("racio")),
									user.getWeight());
					days[day].addFood(ctx, this.user, food, j);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		if (updateSemaphore) {
			days[day].calculateSemaphore(ctx, this.user);
		}
	}

	public int getWeeklySemaphore() {
		return semaphore;
	}

	public boolean hasAnyFood() {
		boolean hasFoods = false;
		// The loop stops at the first day that has any food.
		for (int i = 0; !hasFoods && i < days.length; i++) {
			if (days[i].getContFoodsOfDay() > 0) {
				hasFoods = true;
			}
		}
		return hasFoods;
	}

	private void calculateWeeklySemaphore(Context ctx) {
		// contadores de nutrientes debajo, en rango, arriba y ajustes fuera de
		// rango
		int[] numNutFranja = new int[5];
		int[] acumRec = new int[4];

		// inicializamos los nutrientes y contaminantes del usuarios
		for (int i = 0; i < nutAmount.length; i++) {
			nutAmount[i] = 0;
		}
		for (int i = 0; i < contAmount.length; i++) {
			contAmount[i] = 0;
		}
		// inicializamos las zonas de nutrientes y contaminantes del usuarios
		for (int i = 0; i < nutZone.length; i++) {
			nutZone[i] = 0;
		}
		for (int i = 0; i < contZone.length; i++) {
			contZone[i] = 0;
		}

		// obtenemos la suma semanal de ingesta de nutrientes y aliemntos
		// recomendados
		for (int i = 0; i < Setmana.LENGHT; i++) {
			// Starts at 1 because slot 0 is unused.
			for (int j = 1; j <= Nutrients.LENGHT; j++) {
				nutAmount[j] += days[i].getAmountOfNutrient(j);
			}
			for (int j = 1; j <= Contaminants.LENGHT; j++) {
				contAmount[j] += days[i].getAmountOfContaminant(j);
			}
			// acumRec counts, per Recomanat category, how many such foods the week contains, as
			// summed from each day.
			for (int j = 0; j < acumRec.length; j++) {
				// sumamos los aliemntos recomendados necesarios para esta dieta
				acumRec[j] += days[i].getRecomendation(j);
			}
		}

		// obtenemos el numero de nutrientes que se cumplen su rango, estan por
		// debajo del mismo o por arriba del mismo
		for (int i = 1; i <= Nutrients.LENGHT; i++) {
			int color = getColorZoneOfNutrientWeekly(ctx, user, i, nutAmount[i]);
			nutZone[i] = color;

			// The eight exception nutrients go to separate buckets: deficit to EXCEP_DEFICIT,
			// excess to EXCEP_EXCES, anything else to OPTIM. The rest fall into OPTIM, DEFICIT or
			// EXCES.
			if (isNutrientExepWeekly(i)) {
				if (color == Nutrients.Franja.DEFICIT) {
					numNutFranja[Nutrients.Franja.EXCEP_DEFICIT]++;
				} else if (color == Nutrients.Franja.EXCES) {
					numNutFranja[Nutrients.Franja.EXCEP_EXCES]++;
				} else {
					numNutFranja[Nutrients.Franja.OPTIM]++;
				}
			} else {
				if (color == Nutrients.Franja.OPTIM) {
					numNutFranja[Nutrients.Franja.OPTIM]++;
				} else if (color == Nutrients.Franja.DEFICIT) {
					numNutFranja[Nutrients.Franja.DEFICIT]++;
				} else {
					numNutFranja[Nutrients.Franja.EXCES]++;
				}
			}
		}
		// calculamos el valor de los contaminantes
		getZoneOfContaminantWeekly(ctx, contZone, contAmount);

		int acumExcesCont = 0;
		// Only EXCES is counted, so NO_LIMIT zones do not raise the count.
		for (int i = 1; i <= Contaminants.LENGHT; i++) {
			if (contZone[i] == Contaminants.Franja.EXCES)
				acumExcesCont++;
		}

		// el semaforo semanal es el peor de los tres semaforos parciales
		semaphore = Math.min(
				Math.min(calcSemaforAliments(acumRec),
						calcSemaforContaminants(acumExcesCont)),
				calcSemaforNutrients(numNutFranja));
	}

	/**
	 * Example: MAI 0 and OCASIONAL 2 gives BLAU; MAI 0 and OCASIONAL 6, or MAI 2 and OCASIONAL 0,
	 * matches no branch and stays VERMELL; MAI 1 gives GROC.
	 */
	private int calcSemaforAliments(int[] acumRec) {
		int semafor = Semafor.VERMELL;

		// 3 = mejor nivel, 0 = peor nivel
		if (acumRec[Recomanat.MAI] == 0 && acumRec[Recomanat.OCASIONAL] == 0) {
			semafor = Semafor.VERD;
		} else if (acumRec[Recomanat.MAI] == 0 && (acumRec[Recomanat.OCASIONAL] >= 1 && acumRec[Recomanat.OCASIONAL] <= 3)) {
			semafor = Semafor.BLAU;
		} else if (acumRec[Recomanat.MAI] == 1 || (acumRec[Recomanat.OCASIONAL] >= 4 && acumRec[Recomanat.OCASIONAL] <= 5)) {
			semafor = Semafor.GROC;
		}
		// For these three pathologies, any week with at least one MAI food is forced to VERMELL,
		// overriding the level chosen above.
		if (acumRec[Recomanat.MAI] >= 1
				&& (user.getId_disease() == Patologies.CELIAQUIA || user.getId_disease() == Patologies.INT_FR_SECS || user
						.getId_disease() == Patologies.INT_LACT)) {
			semafor = Semafor.VERMELL;
		}

		return semafor;
	}

	/**
	 * Maps the count of contaminants in excess: 0 to VERD, 1 to BLAU, 2 to GROC, and 3 or more
	 * stays VERMELL.
	 */
	private int calcSemaforContaminants(int contExces) {
		int semafor = Semafor.VERMELL;

		/*
		 * Reglas del semaforo de contaminantes: Rojo si hay al menos tres
		 * contaminantes en exceso. Amarillo dos contaminantes en exceso.
		 * Amarillo un contaminante en exceso. Verde en otro caso.
		 */
		if (contExces == 0) {
			semafor = Semafor.VERD;
		} else if (contExces == 1) {
			semafor = Semafor.BLAU;
		} else if (contExces == 2) {
			semafor = Semafor.GROC;
		}

		return semafor;
	}

	/**
	 * The checks run from worst to best and the first match wins; with none, the result stays
	 * VERD. Example: DEFICIT 2 and EXCES 3 gives GROC, because the EXCES test matches first.
	 */
	private int calcSemaforNutrients(int[] numNutFranja) {
		int semafor = Semafor.VERD;

		// 0 = bajo, 1=en rango, 2= exceso, 3 = exceso en excepciones,
		// 4 = bajo en excepciones

		if ((numNutFranja[Nutrients.Franja.DEFICIT] >= 4) || numNutFranja[Nutrients.Franja.EXCES] >= 4
				|| (numNutFranja[Nutrients.Franja.EXCEP_DEFICIT] >= 5 && numNutFranja[Nutrients.Franja.EXCEP_DEFICIT] <= 8)) { // rojo
			semafor = Semafor.VERMELL;
		} else if ((numNutFranja[Nutrients.Franja.DEFICIT] == 3) || numNutFranja[Nutrients.Franja.EXCES] == 3
				|| (numNutFranja[Nutrients.Franja.EXCEP_DEFICIT] >= 3 && numNutFranja[Nutrients.Franja.EXCEP_DEFICIT] <= 4)) { // amarillo
			semafor = Semafor.GROC;
		} else if ((numNutFranja[Nutrients.Franja.DEFICIT] == 2)
				|| numNutFranja[Nutrients.Franja.EXCES] == 2
				|| (numNutFranja[Nutrients.Franja.EXCEP_EXCES] >= 4 && numNutFranja[Nutrients.Franja.EXCEP_EXCES] <= 8)
				|| (numNutFranja[Nutrients.Franja.EXCEP_DEFICIT] >= 1 && numNutFranja[Nutrients.Franja.EXCEP_DEFICIT] <= 2)) {
			semafor = Semafor.BLAU;
		}

		return semafor;
	}

	/**
	 * Bounds are inclusive and a null range counts as optimal. Example with range 10 to 20: 9.5
	 * gives DEFICIT, 20 gives OPTIM, 20.1 gives EXCES.
	 */
	private int getColorZoneOfNutrientWeekly(Context ctx, User user,
			int nutrient, float valorNutrient) {
		float[] rang_values = RibefoodHelper.getDataHelper(ctx)
				.getMaxMinOfNutrientWeeklyById(this.getUser(), nutrient);
		/*
		 * posibles retornos: 0 = debajo del rango 1 = en rango 2 = arriba del
		 * rango
		 */
		int color = Nutrients.Franja.OPTIM;
		if (rang_values != null
				&& (valorNutrient < rang_values[0] || valorNutrient > rang_values[1])) {
			if (valorNutrient < rang_values[0]) {
				color = Nutrients.Franja.DEFICIT;
			} else {
				color = Nutrients.Franja.EXCES;
			}
		}
		return color;
	}

	/**
	 * Nutrients listed here are judged by the exception thresholds in calcSemaforNutrients instead
	 * of the ordinary ones.
	 */
	public boolean isNutrientExepWeekly(int id_nutrient) {
		return id_nutrient == Nutrients.VIT_C
				|| id_nutrient == Nutrients.AGM
				|| id_nutrient == Nutrients.B12
				|| id_nutrient == Nutrients.B6
				|| id_nutrient == Nutrients.NIACINA
				|| id_nutrient == Nutrients.RIBOFLAVINA
				|| id_nutrient == Nutrients.TIAMINA
				|| id_nutrient == Nutrients.FOLIC;
	}

	private void getZoneOfContaminantWeekly(Context ctx, int[] contZone, float[] cantContaminant) {
		float max_week = 0;
		// obtenemos los maximos semanales de los contaminantes y colocamos el
		// resultado
		Cursor c = RibefoodHelper.getDataHelper(ctx).getLimitOfContaminants();
		if (c.moveToFirst()) {
			do {
				// The row id is used directly as an index into contZone and cantContaminant, so
				// every id must be below the 13-slot array size.
				int index = c.getInt(c.getColumnIndex("_id"));

				max_week = c.getFloat(c.getColumnIndex("ingestamaxima"));

				// A weekly maximum of 0 marks the contaminant NO_LIMIT whatever amount was eaten.
				if (max_week == 0) {
					contZone[index] = Contaminants.Franja.NO_LIMIT; // ninguna cantidad puede ser ingerida
				} else {
					// 0 = admitido, 1 = no admitido
					contZone[index] = cantContaminant[index] <= max_week ? Contaminants.Franja.OPTIM : Contaminants.Franja.EXCES;
				}
			} while (c.moveToNext());

		}
		c.close();
	}

	/**
	 * Builds a synthetic Day joining each meal's foods across all days, with the weekly totals and
	 * zones; these come from the last calculateWeeklySemaphore run and stay zeroed if it has not
	 * run yet.
	 */
	public Day getDayFromWeekData() {
		ArrayList[] foods = new ArrayList[Apat.LENGHT]; // una lista por comida
		for (int j = 0; j < Apat.LENGHT; j++) {
			foods[j] = new ArrayList<Food>();
			for (int i = 0; i < Setmana.LENGHT; i++) {
				foods[j].addAll(days[i].getFoodsOfMeal(j));
			}
		}
		return new Day(foods, nutAmount, nutZone, contAmount, contZone);
	}

	public class LoadMenuTask extends AsyncTask<Void, Void, Void> {
		Context ctx;
		ProgressDialog dialog;
		boolean updateSemaphore;

		public LoadMenuTask(Context ctx, boolean updateSemaphore) {
			this.ctx = ctx;
			dialog = new ProgressDialog(ctx);
			this.updateSemaphore = updateSemaphore;
		}

		@Override
		protected void onPreExecute() {
			// Non-cancelable, so the user cannot dismiss the dialog while the menu is still being
			// read.
			dialog.setCancelable(false);
			dialog.setMessage(ctx.getResources().getString(R.string.dlg_loading));
			dialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			// R.bool.vertical selects the phone or the tablet callback on the activity.
			if (ctx.getResources().getBoolean(R.bool.vertical)) {
				((MenuActivity) ctx).afterLoadSmartphoneMenu();
			} else {
				((MenuActivity) ctx).afterLoadTabletMenu();
			}

			// Dismissing can throw if the activity's window is already gone; the exception is
			// logged and swallowed so completion does not crash.
			if (dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					Log.e("Menu.java", "---- dialog: View not attached to window manager");
				}
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Database reads run here, off the UI thread.
			Menu.this.load(ctx, updateSemaphore);
			return null;
		}

	}

	public class SaveMenuTask extends AsyncTask<Void, Void, Void> {
		Context ctx;
		ProgressDialog dialog;

		public SaveMenuTask(Context ctx) {
			this.ctx = ctx;
			dialog = new ProgressDialog(ctx);

		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage(ctx.getResources().getString(R.string.dlg_saving));
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			((MenuActivity) ctx).afterSaveMenu();

			if (dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					Log.e("Menu.java", "---- dialog: View not attached to window manager");
				}
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Deletes and rewrites the menu and recomputes ratings, off the UI thread.
			Menu.this.saveAsync(ctx);
			return null;
		}

	}
}
