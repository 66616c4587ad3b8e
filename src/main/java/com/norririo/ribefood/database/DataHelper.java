/*
 * Wraps the app's SQLite database of user profiles, foods, nutrient and contaminant data,
 * recommended ranges and a weekly menu. Callers must call openDataBase before any query, because
 * every query and write method uses the db field that it sets; OpenHelper handles creating,
 * copying and deleting the database file. Some query methods return raw Cursors that the caller
 * must read and close. Others read the cursor themselves into a String, float, array or model
 * object and close it. The insert, update and delete methods catch failures and show a short Toast
 * instead of throwing. Localized text comes from column names picked per call by
 * getLocaleColumName, based on the user's language preference.
 */
package com.norririo.ribefood.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.norririo.ribefood.R;
import com.norririo.ribefood.constants.RibefoodConstants;
import com.norririo.ribefood.constants.RibefoodConstants.Contaminants;
import com.norririo.ribefood.constants.RibefoodConstants.Languages;
import com.norririo.ribefood.constants.RibefoodConstants.Nutrients;
import com.norririo.ribefood.constants.RibefoodConstants.Quantintat;
import com.norririo.ribefood.constants.RibefoodConstants.Recomanat;
import com.norririo.ribefood.constants.RibefoodConstants.Sex;
import com.norririo.ribefood.utils.Food;
import com.norririo.ribefood.utils.RibefoodHelper;
import com.norririo.ribefood.utils.User;

import java.io.IOException;

public class DataHelper {

	/**
	 * Used for string resources, Toasts and preferences, and passed on to Food.
	 */
	Context ctx;

	OpenHelper openHelper;
	/**
	 * Stays null until openDataBase runs; each query method below dereferences it.
	 */
	SQLiteDatabase db;
	ContentValues contentValues;

	public DataHelper(Context context) {
		this.ctx = context;
		openHelper = new OpenHelper(context);
	}

	/**
	 * Unlike closeDataBase this has no null check, so openDataBase must have run first.
	 */
	public void close() {
		this.db.close();
	}

	public void createDataBase() throws IOException {
		openHelper.createDataBase();
	}

	public boolean deleteDataBase() {
		return openHelper.deleteDataBase();
	}

	public void openDataBase() throws SQLException {
		// Opens the file at its fixed app-data path in read-write mode and throws an SQLException
		// if it cannot be opened.
		db = SQLiteDatabase.openDatabase("/data/data/com.norririo.ribefood/databases/ribefood_bbdd.rdb", null, SQLiteDatabase.OPEN_READWRITE);
	}

	public void closeDataBase() {
		if (db != null)
			db.close();
	}

	/**
	 * Reports only whether db has ever been assigned: closeDataBase does not reset the field, so
	 * this stays true after closing.
	 */
	public boolean isOpenDataBase() {
		return db != null;
	}

	public void prepareToCopyDatabase() {
		openHelper.prepareToCopyDatabase();

	}

	/**
	 * insert returns -1 on failure; on success the new row id is stored back into user, so
	 * updateUser and deleteUser can later match it by _id.
	 */
	public void addUser(User user) {
		try {
			long id = db.insert("rbf_perfil", null, user.getContentValues());
			if (id == -1) {
				throw new Exception();
			} else {
				user.setId(id);
			}
		} catch (Exception e) {
			Toast.makeText(ctx, ctx.getResources().getString(R.string.msg_error_add_user), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Rows are matched on _id, so the user must already carry an id from addUser or getUser.
	 */
	public void updateUser(User user) {
		try {
			long isOK = db.update("rbf_perfil", user.getContentValues(), "_id=?",
					new String[] { user.getId() + "" });
			if (isOK == -1) {
				throw new Exception();
			}
		} catch (Exception e) {
			Toast.makeText(ctx, ctx.getResources().getString(R.string.msg_error_mod_user), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * After the profile row is deleted, its weekly menu rows are removed too; a failure in
	 * deleteMenu shows its own Toast.
	 */
	public void deleteUser(long id_user) {
		try {
			int isOK = db.delete("rbf_perfil", "_id=?", new String[] { id_user + "" });
			if (isOK == -1) {
				throw new Exception();
			}
			deleteMenu(id_user);
		} catch (Exception e) {
			Toast.makeText(ctx, ctx.getResources().getString(R.string.msg_error_del_user), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * The cursor is handed to the User constructor unread, so reading and closing it are left to
	 * User.
	 */
	public User getUser(long id) {
		Cursor c = db.query("rbf_perfil", null, "_id=?", new String[] { id + "" }, null, null, null);
		return new User(c);
	}

	public Cursor getUsersList() {
		return db.query("rbf_perfil", new String[] { "_id", "nick" }, null, null, null, null, null);
	}

	/**
	 * Unions the master rows with one extra row, id '0' with the localized no-disease label, so
	 * the list offers a "none" choice. disease_name is inserted directly into the SQL as a column
	 * name, not bound as a parameter.
	 */
	public Cursor getDiseasesList(String disease_name) {
		String query = "select * from("
				+ "select _id," + disease_name + " from master_patologies "
				+ "union select '0' ," + "'" + ctx.getResources().getString(R.string.diseaseLess) + "')" + "order by _id asc";
		return db.rawQuery(query, null);
	}

	/**
	 * Falls back to the no-disease label when no row matches.
	 */
	public String getDiseaseById(long id_disease) {
		// Uses the name column for the current app language.
		Cursor c = db.query("master_patologies", new String[] { "_id", getLocaleColumName() }, "_id=?",
				new String[] { id_disease + "" }, null, null, null);
		String disease = ctx.getResources().getString(R.string.diseaseLess);
		if (c != null && c.moveToFirst()) {
			disease = c.getString(c.getColumnIndex(getLocaleColumName()));
		}
		c.close();
		return disease;
	}

	public Cursor getCategoryFoodsList() {
		return db.query("master_tipus_aliments", new String[] { "_id", getLocaleColumName() }, null, null, null, null, getLocaleColumName());
	}

	/**
	 * Returns "" when the food id has no row; each %N% marker in the plot name becomes a line
	 * break.
	 */
	public String getFoodPlotName(long id_food) {
		String text = "";
		Cursor c = db.query("aliments", new String[] { getLocaleColumName() + "_plot" }, "_id=?",
				new String[] { id_food + "" }, null, null, null);
		if (c.moveToFirst())
			text = c.getString(c.getColumnIndex(getLocaleColumName() + "_plot")).replace("%N%", "\n");
		c.close();

		return text;
	}

	/**
	 * Disease ids 1 to 9 join rbf_F_A_P and also return each food's frequencia for that disease.
	 * Any other id takes the plain branch, sorted by localized name and without a frequencia
	 * column. For example, 0, the no-disease entry, uses the plain branch. The caller closes the
	 * returned cursor.
	 */
	public Cursor getFoodsListByCategory(long id_category, long id_disease) {
		Cursor c = null;

		if (id_disease >= 1 && id_disease <= 9) {// solo si es un id de patología entre 1 y 9
			String query = "select f._id, f.idTipusAliment, f.porcioComestible, f." + getLocaleColumName() + ", f.racioP, f.racioM, "
					+ "f.racioG, r.frequencia from aliments f, rbf_F_A_P r " + " where f._id= r.idAliment and idPatologia = ? and idTipusAliment = ?";
			c = db.rawQuery(query, new String[] { id_disease + "", id_category + "" });
		} else {
			c = db.query("aliments", new String[] { "_id", "idTipusAliment", "porcioComestible", getLocaleColumName(),
					"racioP", "racioM", "racioG" }, "idTipusAliment=?", new String[] { id_category + "" },
					null, null, getLocaleColumName());

		}

		return c;
	}

	/**
	 * racio selects the serving column to read, so Quantintat.MITJANA reads racioM. The cursor,
	 * the column names and the user's weight go to the Food constructor, which builds the result.
	 */
	public Food getFoodById(long id_disease, long id_food, int racio, float user_weight) {
		String rac = "";
		String locale_name = getLocaleColumName();
		if (racio == Quantintat.PETITA)
			rac = "racioP";
		else if (racio == Quantintat.MITJANA)
			rac = "racioM";
		else if (racio == Quantintat.GRAN)
			rac = "racioG";
		Cursor c = db.query("aliments",
				new String[] { "_id", "porcioComestible", locale_name, rac },
				"_id=?", new String[] { id_food + "" }, null, null, null);
		return new Food(ctx, c, locale_name, rac, racio, id_disease, user_weight);
	}

	public Cursor getNutrientsOfFood(long id_food) {
		return db.query("rbf_Q_N_A", new String[] { "idNutrient", "quantitat" },
				"idAliment=?", new String[] { "" + id_food }, null, null, "idNutrient asc");
	}

	public float getRecommendedOfNutrient(int id_nutrient, User user) {
		// The checks run in order, so a man is always HOME, whatever the other flags hold.
		// Otherwise pregnancy (GEST) is checked before getIs_baby (LACT), and DONA is the default.
		int genere = Sex.DONA;

		if (user.getIs_man())
			genere = Sex.HOME;
		else if (user.getIs_preg() == 1)
			genere = Sex.GEST;
		else if (user.getIs_baby() == 1)
			genere = Sex.LACT;
		String query = "select valor from master_franges_nutrients where id_nutrient=? AND genere"
				+ "=? AND (franja = 3 OR franja = 4 ) ";
		Cursor c = db.rawQuery(query, new String[] { id_nutrient + "", genere + "" });
		// Returns the mean of the franja 3 and 4 values: 10 and 14 give 12. The divisor is always
		// 2, so a single matching row is halved and no rows give 0.
		float sum = 0;
		if (c.moveToFirst()) {
			do {
				sum += (float) c.getDouble(c.getColumnIndex("valor"));
			} while (c.moveToNext());
		}
		c.close();
		return sum / 2;

	}

	public float getRecommendedOfNutrientWeekly(int id_nutrient, User user) {
		int genere = Sex.DONA;
		if (user.getIs_man())
			genere = Sex.HOME;
		else if (user.getIs_preg() == 1)
			genere = Sex.GEST;
		else if (user.getIs_baby() == 1)
			genere = Sex.LACT;
		// Same gender choice and halving as the daily version, but over the weekly table's franja
		// 1 and 2.
		String query = "select valor from master_franges_nutrients_setmanals where id_nutrient=? AND "
				+ "genere=? AND (franja = 1 OR franja = 2)";
		Cursor c = db.rawQuery(query, new String[] { id_nutrient + "", genere + "" });
		float sum = 0;
		if (c.moveToFirst()) {
			do {
				sum += (float) c.getDouble(c.getColumnIndex("valor"));
			} while (c.moveToNext());
		}
		c.close();

		return sum / 2;

	}

	/**
	 * Turns the stored ingestamaxima into a daily limit by dividing it by DAYS_OF_WEEK. A stored 0
	 * gives 100, and an unknown id gives 0.
	 */
	public float getMaximumContaminantDiari(int id_contaminant) {
		float max_basic = 0;
		Cursor c = db.query("master_contaminants", new String[] { "ingestamaxima" }, "_id =?", new String[] { ""
				+ id_contaminant }, null, null, null);
		if (c.moveToFirst()) {
			if (c.getDouble(c.getColumnIndex("ingestamaxima")) != 0)
				max_basic = (float) (c.getDouble(c.getColumnIndex("ingestamaxima")) / RibefoodConstants.DAYS_OF_WEEK);
			else
				max_basic = 100;
		}
		c.close();
		return max_basic;
	}

	/**
	 * Returns the stored ingestamaxima as is, with the same fallbacks: 100 for a stored 0 and 0
	 * for an unknown id.
	 */
	public float getMaximumContaminantWeekly(int id_contaminant) {
		float max_basic = 0;
		Cursor c = db.query("master_contaminants", new String[] { "ingestamaxima" }, "_id =?", new String[] { ""
				+ id_contaminant }, null, null, null);
		if (c.moveToFirst()) {
			if (c.getDouble(c.getColumnIndex("ingestamaxima")) != 0)
				max_basic = (float) c.getDouble(c.getColumnIndex("ingestamaxima"));
			else
				max_basic = 100;
		}
		c.close();
		return max_basic;
	}

	/**
	 * The caller closes the returned cursor.
	 */
	public Cursor getContaminantOfFood(long id_food) {
		return db.query("rbf_Q_C_A", new String[] { "idContaminant", "quantitat" },
				"idAliment=?", new String[] { "" + id_food }, null, null, "idContaminant asc");
	}

	/**
	 * Fills a six-slot array with valor in franja order 1 to 6 for the user's gender group. It
	 * returns null when no row matches, and any slot without a row stays 0.
	 */
	public float[] getMaxMinOfNutrientById(User user, long id_nutrient) {
		float[] resp = null;

		int genere = Sex.DONA;
		if (user.getIs_man())
			genere = Sex.HOME;
		else if (user.getIs_preg() == 1)
			genere = Sex.GEST;
		else if (user.getIs_baby() == 1)
			genere = Sex.LACT;
		String query = "select valor from master_franges_nutrients where id_nutrient=? AND genere"
				+ "=? AND (franja = 1 OR franja = 2 OR franja"
				+ " = 3 OR franja = 4 OR franja = 5 OR franja = 6 ) "
				+ " order by franja";
		Cursor c = db.rawQuery(query, new String[] { id_nutrient + "", genere + "" });
		if (c.moveToFirst()) {
			resp = new float[6];
			int pos = 0;
			do {
				resp[pos] = (float) c.getDouble(c.getColumnIndex("valor"));
				pos++;
			} while (c.moveToNext());
		}
		c.close();
		return resp;
	}

	/**
	 * Two-slot version over the weekly table's franja 1 and 2; null when no row matches.
	 */
	public float[] getMaxMinOfNutrientWeeklyById(User user, long id_nutrient) {
		float[] resp = null;

		int genere = Sex.DONA;
		if (user.getIs_man())
			genere = Sex.HOME;
		else if (user.getIs_preg() == 1)
			genere = Sex.GEST;
		else if (user.getIs_baby() == 1)
			genere = Sex.LACT;
		String query = "select valor from master_franges_nutrients_setmanals where id_nutrient=? AND "
				+ "genere=? AND (franja = 1 OR franja = 2 ) " + " order by "
				+ "franja";
		Cursor c = db.rawQuery(query, new String[] { id_nutrient + "", genere + "" });
		if (c.moveToFirst()) {
			resp = new float[2];
			int pos = 0;
			do {
				resp[pos] = (float) c.getDouble(c.getColumnIndex("valor"));
				pos++;
			} while (c.moveToNext());
		}
		c.close();
		return resp;
	}

	public Cursor getLimitOfContaminants() {
		return db.query("master_contaminants", new String[] { "_id", "ingestamaxima" }, null, null, null, null, null);
	}

	/**
	 * If no rbf_F_A_P row pairs this food with this disease, the result defaults to
	 * Recomanat.SEMPRE.
	 */
	public int getRecommendation(long id_food, long id_disease) {
		Cursor c = db.query("rbf_F_A_P", new String[] { "frequencia" }, "idAliment=? and idPatologia=?", new String[] { id_food + "",
				id_disease + "" }, null, null, null);
		int rec = Recomanat.SEMPRE;
		if (c.moveToFirst()) {
			rec = c.getInt(c.getColumnIndex("frequencia"));
		}
		c.close();
		return rec;
	}

	/**
	 * The description column is chosen from the stored user language: desc_es, desc_ca, or desc_en
	 * for any other value. The result is "" when no row has this id and tipus.
	 */
	public String getDescription(int idItem, int tipo, int language) {

		String desc = "";
		int idiom_user = RibefoodHelper.getPreferences(ctx).getUserLanguage();
		String localecolumn = "";
		if (idiom_user == Languages.ES)
			localecolumn = "desc_es";
		else if (idiom_user == Languages.CA)
			localecolumn = "desc_ca";
		else
			localecolumn = "desc_en";
		Cursor c = db.query("descriptions", new String[] { localecolumn }, "_id = ? and tipus = ?", new String[] { idItem + "", tipo + "" }, null,
				null, null);

		if (c.moveToFirst()) {
			desc = c.getString(c.getColumnIndex(localecolumn));
		}
		c.close();
		return desc;
	}

	/**
	 * Each name goes to slot _id - 1, so _id 1 fills slot 0. Ids must run from 1 to
	 * Nutrients.LENGHT, or the store throws ArrayIndexOutOfBoundsException, and any id with no row
	 * leaves a null slot.
	 */
	public String[] getNutrientsNames() {
		String[] array_nutrients = new String[Nutrients.LENGHT];
		Cursor c = db.query("master_nutrients", new String[] { getLocaleColumName(), "_id" }, null, null, null, null, null);
		if (c.moveToFirst()) {
			do {
				array_nutrients[(int) c.getLong(c.getColumnIndex("_id")) - 1] = c.getString(c.getColumnIndex(getLocaleColumName()));
			} while (c.moveToNext());
		}
		c.close();
		return array_nutrients;
	}

	/**
	 * Same _id - 1 indexing; each label is the plot name followed by its unit in brackets, such as
	 * "X (mg)".
	 */
	public String[] getNutrientsGraphNames() {
		String[] array_nutrients = new String[Nutrients.LENGHT];
		Cursor c = db.query("master_nutrients", new String[] { getLocaleColumName() + "_plot", "_id", "unitats" }, null, null, null, null, null);
		if (c.moveToFirst()) {
			do {
				array_nutrients[(int) c.getLong(c.getColumnIndex("_id")) - 1] = c.getString(c.getColumnIndex(getLocaleColumName() + "_plot"))
						+ " (" + c.getString(c.getColumnIndex("unitats")) + ")";
			} while (c.moveToNext());
		}
		c.close();
		return array_nutrients;
	}

	/**
	 * Indexed by _id - 1 into Contaminants.LENGHT slots; each %N% marker becomes a line break.
	 */
	public String[] getContaminantsNames() {
		String[] array_contaminats = new String[Contaminants.LENGHT];
		Cursor c = db.query("master_contaminants", new String[] { getLocaleColumName(), "_id" }, null, null, null, null, null);
		if (c.moveToFirst()) {
			do {
				String name = c.getString(c.getColumnIndex(getLocaleColumName())).replace("%N%", "\n");
				array_contaminats[(int) c.getLong(c.getColumnIndex("_id")) - 1] = name;
			} while (c.moveToNext());
		}
		c.close();
		return array_contaminats;
	}

	/**
	 * Builds "plot name (unit)" labels, indexed the same way as getContaminantsNames.
	 */
	public String[] getContaminantsGraphNames() {
		String[] array_contaminats = new String[Contaminants.LENGHT];
		Cursor c = db.query("master_contaminants", new String[] { getLocaleColumName() + "_plot", "_id", "unitats" }, null, null, null, null, null);
		if (c.moveToFirst()) {
			do {
				array_contaminats[(int) c.getLong(c.getColumnIndex("_id")) - 1] = c.getString(c.getColumnIndex(getLocaleColumName() + "_plot"))
						+ " (" + c.getString(c.getColumnIndex("unitats")) + ")";
			} while (c.moveToNext());
		}
		c.close();
		return array_contaminats;
	}

	/**
	 * The row's values come from food.getContentValuesForMenu, using the user's id, the day and
	 * the meal number (menjada).
	 */
	public void addFoodToMenu(Food food, User user, int day, int menjada) {
		try {
			long id = db.insert("rbf_menu_setmanal", null, food.getContentValuesForMenu(user.getId(), day, menjada));
			if (id == -1) {
				throw new Exception();
			}
		} catch (Exception e) {
			Toast.makeText(ctx, ctx.getResources().getString(R.string.msg_error_save_menu), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Removes every menu row for the profile, across all days and meals.
	 */
	public void deleteMenu(long id_user) {
		try {
			int isOK = db.delete("rbf_menu_setmanal", "idPerfil=?", new String[] { "" + id_user });
			if (isOK == -1) {
				throw new Exception();
			}
		} catch (Exception e) {
			Toast.makeText(ctx, ctx.getResources().getString(R.string.msg_error_del_menu), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns the food id and serving (racio) for one profile, day and meal; the caller closes the
	 * cursor.
	 */
	public Cursor getUserMenuByDayAndMeal(long id_user, int day, int menjada) {
		return db.query("rbf_menu_setmanal", new String[] { "idAliment", "racio" }, "idPerfil"
				+ "=? AND dia=? AND menjada=?", new String[] { id_user + "", day + "", menjada + "" },
				null, null, null);

	}

	/**
	 * The language preference is read on every call, so a change applies to the next query. Any
	 * value other than ES or CA falls back to the English columns.
	 */
	public String getLocaleColumName() {
		int idiom_user = RibefoodHelper.getPreferences(ctx).getUserLanguage();
		String localecolumn = "";
		if (idiom_user == Languages.ES)
			localecolumn = "nom_es";
		else if (idiom_user == Languages.CA)
			localecolumn = "nom_ca";
		else
			localecolumn = "nom_en";
		return localecolumn;
	}
}
