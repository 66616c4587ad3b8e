/*
 * Holds one user profile and converts it between three forms: a Parcel (CREATOR, the Parcel
 * constructor and writeToParcel), a database Cursor row (the two Cursor constructors) and
 * ContentValues for writing back. Every constructor first runs clean(), so any field that no
 * source fills keeps an id of -1, an empty nick or zero. The flags are stored as ints, matching
 * the columns. getBMI derives a body-mass index from weight and height, and
 * getBMIConditionStringRes maps that index to a string resource.
 */
package com.norririo.ribefood.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.norririo.ribefood.R;

public class User implements Parcelable {

	/**
	 * Parcelable requires this; createFromParcel hands the Parcel to the Parcel constructor, whose
	 * read order must match writeToParcel.
	 */
	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
		public User createFromParcel(Parcel in) {
			return new User(in);
		}

		public User[] newArray(int size) {
			return new User[size];
		}
	};
	long id;
	String nick;
	long id_disease;
	int age;
	int weight;
	int height;
	int is_man;
	int is_sport;
	int is_preg;
	int is_baby;

	public User() {
		clean();
	}

	public User(Parcel in) {
		this();
		// The order must match writeToParcel exactly: long, string, long, then seven ints.
		// Reordering any read shifts every field after it.
		id = in.readLong();
		nick = in.readString();
		id_disease = in.readLong();
		age = in.readInt();
		weight = in.readInt();
		height = in.readInt();
		is_man = in.readInt();
		is_sport = in.readInt();
		is_preg = in.readInt();
		is_baby = in.readInt();
	}

	/**
	 * Reads only the first row. On an empty cursor moveToFirst fails, the defaults from clean()
	 * stay, and the cursor is not closed. On success the cursor is closed here, so the caller
	 * cannot read from it again.
	 */
	public User(Cursor cursor) {
		this();
		if (cursor.moveToFirst()) {
			// The column names must stay in step with the keys written in getContentValues.
			id = cursor.getLong(cursor.getColumnIndex("_id"));
			nick = cursor.getString(cursor.getColumnIndex("nick"));
			id_disease = cursor.getLong(cursor
					.getColumnIndex("idPatologia"));
			age = cursor.getInt(cursor.getColumnIndex("edat"));
			weight = cursor.getInt(cursor.getColumnIndex("pes"));
			height = cursor.getInt(cursor.getColumnIndex("alt"));
			is_man = cursor.getInt(cursor.getColumnIndex("esHome"));
			is_sport = cursor.getInt(cursor.getColumnIndex("esEsportista"));
			is_preg = cursor.getInt(cursor.getColumnIndex("esGestant"));
			is_baby = cursor.getInt(cursor.getColumnIndex("esLactant"));
			cursor.close();
		}
	}

	/**
	 * Same mapping as the first-row constructor, but for the row at position. A successful read
	 * closes the cursor, so one cursor yields at most one User this way.
	 */
	public User(Cursor cursor, int position) {
		this();
		if (cursor.moveToPosition(position)) {
			id = cursor.getLong(cursor.getColumnIndex("_id"));
			nick = cursor.getString(cursor.getColumnIndex("nick"));
			id_disease = cursor.getLong(cursor
					.getColumnIndex("idPatologia"));
			age = cursor.getInt(cursor.getColumnIndex("edat"));
			weight = cursor.getInt(cursor.getColumnIndex("pes"));
			height = cursor.getInt(cursor.getColumnIndex("alt"));
			is_man = cursor.getInt(cursor.getColumnIndex("esHome"));
			is_sport = cursor.getInt(cursor.getColumnIndex("esEsportista"));
			is_preg = cursor.getInt(cursor.getColumnIndex("esGestant"));
			is_baby = cursor.getInt(cursor.getColumnIndex("esLactant"));
			cursor.close();
		}
	}

	public void clean() {
		// -1 means "no id yet"; getContentValues relies on it to leave _id out.
		id = -1;
		nick = "";
		id_disease = -1;
		age = 0;
		weight = 0;
		height = 0;
		is_man = 0;
		is_sport = 0;
		is_preg = 0;
		is_baby = 0;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public long getId_disease() {
		return id_disease;
	}

	public void setId_disease(long id_disease) {
		this.id_disease = id_disease;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Returns true only when the stored value is exactly 1. The other flag getters return the raw
	 * int.
	 */
	public boolean getIs_man() {
		return is_man == 1;
	}

	public void setIs_man(int is_man) {
		this.is_man = is_man;
	}

	public int getIs_sport() {
		return is_sport;
	}

	public void setIs_sport(int is_sport) {
		this.is_sport = is_sport;
	}

	public int getIs_preg() {
		return is_preg;
	}

	public void setIs_preg(int is_preg) {
		this.is_preg = is_preg;
	}

	public int getIs_baby() {
		return is_baby;
	}

	public void setIs_baby(int is_baby) {
		this.is_baby = is_baby;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(nick);
		dest.writeLong(id_disease);
		dest.writeInt(age);
		dest.writeInt(weight);
		dest.writeInt(height);
		dest.writeInt(is_man);
		dest.writeInt(is_sport);
		dest.writeInt(is_preg);
		dest.writeInt(is_baby);
	}

	public ContentValues getContentValues() {
		ContentValues actionValues = new ContentValues();
		// Leaving _id out when it is -1 lets the database assign the key on insert.
		if (id != -1) {
			actionValues.put("_id", id);
		}
		actionValues.put("nick", nick);
		actionValues.put("idPatologia", id_disease);
		actionValues.put("edat", age);
		actionValues.put("pes", weight);
		actionValues.put("alt", height);
		actionValues.put("esHome", is_man);
		actionValues.put("esEsportista", is_sport);
		actionValues.put("esGestant", is_preg);
		actionValues.put("esLactant", is_baby);
		return actionValues;
	}

	public float getBMI() {
		// The 10000 divisor turns a height in centimetres into square metres. Example: weight 70,
		// height 175 gives 175*175/10000 = 3.0625, and 70/3.0625 ≈ 22.86. A height of 0 makes the
		// float division give Infinity, or NaN when weight is also 0.
		return weight / (((float) height * height) / 10000.f);
	}

	public int getBMIConditionStringRes() {
		// The bands are <18 underweight, 18–25 normal, 25–30 overweight, 30–40 obese, and anything
		// else morbidly obese. 22.86 falls in normal. NaN fails every comparison and so also ends
		// in the last branch.
		final float BMI = getBMI();
		if (BMI < 18.0f) {
			return R.string.bmi_underweight;
		} else if (BMI >= 18.0f && BMI < 25.0f) {
			return R.string.bmi_normal;
		} else if (BMI >= 25.0f && BMI < 30.0f) {
			return R.string.bmi_overweight;
		} else if (BMI >= 30.0f && BMI < 40.0f) {
			return R.string.bmi_obese;
		} else {
			return R.string.bmi_morbidly_obese;
		}
	}
}
