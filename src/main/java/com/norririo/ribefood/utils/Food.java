/*
 * Represents one food eaten in a meal: its id, name, serving amount, gram weight, edible portion,
 * drawable id, per-serving nutrient and contaminant amounts, and its recommendation level for a
 * disease. The data constructors set identity and size fields first. setNutrients and
 * setContaminants then read per-food rows through RibefoodHelper and scale them to the serving,
 * and the recommendation is looked up last. Instances travel between components as Parcelables,
 * and getContentValuesForMenu turns one into a row keyed by profile, day and meal.
 */
package com.norririo.ribefood.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class Food implements Parcelable{
	long id;
	String name;
	int amount;
	int grams;
	float portion;
	int image;
	/**
	 * Both arrays are indexed directly by the ids read from the database, so nutrient ids must
	 * stay below 28 and contaminant ids below 13; entries with no row stay 0.
	 */
	float nutrients []; //28
	float contaminants [];//13
	int recommended;
	
	public Food(){
		id=-1;
		nutrients =  new float[28];
		contaminants =  new float[13];
	}
	
	public Food(Context ctx, long id, String name, String resource, int amount, int grams, float portion, long disease, float userWheight){
		this.id = id;
		this.name = name;
		// getIdentifier returns 0 when no drawable named a<id>_<amount> exists, so image is then
		// 0.
		this.image = ctx.getResources().getIdentifier("a"+id+"_"+amount, "drawable", ctx.getPackageName());
		this.amount = amount;
		this.grams = grams;
		this.portion = portion;
		nutrients =  new float[28];
		contaminants =  new float[13];
		// These calls must come after the grams and portion assignments, since both scaling
		// formulas read those fields.
		setNutrients(ctx);
		setContaminants(ctx, userWheight);
		getRecommendation(ctx,disease);
	}
	
	public Food(Context ctx, Cursor cursor, String colName, String colAmount, int amount, long disease, float userWheight){
		nutrients =  new float[28];
		contaminants =  new float[13];
		// When the cursor is empty the id stays 0 and the name null.
		if(cursor.moveToFirst()){
			this.id = cursor.getLong(cursor.getColumnIndex("_id"));
			this.name = cursor.getString(cursor.getColumnIndex(colName));
			this.amount = amount;
			this.image = ctx.getResources().getIdentifier("a"+id+"_"+amount, "drawable", ctx.getPackageName());
			this.grams = cursor.getInt(cursor.getColumnIndex(colAmount));
			this.portion = (float)cursor.getDouble(cursor.getColumnIndex("porcioComestible"));
			setNutrients(ctx);
			setContaminants(ctx, userWheight);
			getRecommendation(ctx,disease);
		}
		cursor.close();
	}
		
	public Food(Parcel in){
		this.id = in.readLong();
		this.name = in.readString();
		this.image = in.readInt();
		this.amount = in.readInt();
		this.grams = in.readInt();
		this.portion = in.readFloat();
		this.recommended = in.readInt();
		// readFloatArray fills an existing array and needs the length that was written, so the
		// arrays are allocated before reading.
		nutrients =  new float[28];
		contaminants =  new float[13];
		in.readFloatArray(nutrients);
		in.readFloatArray(contaminants);
	}

	@Override
	public boolean equals(Object o) {
		// Only ids are compared, which lets Day.removeFood find an entry with a probe Food that
		// holds just the id.
		boolean equals = false;
		if(o instanceof Food){
			equals = ((Food) o).getId()==id;
		}
		return equals;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the reads in the Parcel constructor field for field, or values
		// land in the wrong fields.
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeInt(image);
		dest.writeInt(amount);
		dest.writeInt(grams);
		dest.writeFloat(portion);
		dest.writeInt(recommended);
		dest.writeFloatArray(nutrients);
		dest.writeFloatArray(contaminants);
	}
	
	private void setNutrients(Context ctx){
		//Obtenim el nutrients de l'aliment.
		Cursor nut = RibefoodHelper.getDataHelper(ctx).getNutrientsOfFood(id);
		if(nut.moveToFirst()){
			do{
				//Posem el valor del contingut proporcionalment una porció d'aquell aliment.
				nutrients[nut.getInt(nut.getColumnIndex("idNutrient"))] = (float)(nut.getDouble(nut.getColumnIndex("quantitat"))/100.0*grams*portion);
			}while(nut.moveToNext());
		}
		nut.close();
	}

	private void setContaminants(Context ctx, float userWheight){
		//Obtenim els contaminants de l'aliment.
		Cursor cont = RibefoodHelper.getDataHelper(ctx).getContaminantOfFood(getId());
		if(cont.moveToFirst()){
			do{
				//Posem la quantitat de contaminant que conte una porció de l'aliment.
				contaminants[cont.getInt(cont.getColumnIndex("idContaminant"))] = (float)(cont.getDouble(cont.getColumnIndex("quantitat"))*(float)grams/userWheight*portion);
			}while(cont.moveToNext());
		}
		cont.close();
	}
	
	//Busca el tipus de recomenacio que li correspon a l'aliment.
	private void getRecommendation(Context ctx, long id_disease){
		recommended = RibefoodHelper.getDataHelper(ctx).getRecommendation(this.id, id_disease);
	}
	
	public long getId(){
		return id;
	}
	
	public String getName(){
		return name;
	}
	
	public int getAmount(){
		return amount;
	}

	public float getPortion(){
		return portion;
	}

	public int getImage() {
		return image;
	}
	
	public float getNutrients(int nutrient){
		return nutrients[nutrient];
	}
	
	public float getContaminants(int contaminant){
		return contaminants[contaminant];
	}
	
	public int getRecommendation(){
		return recommended;
	}
	
	public static final Parcelable.Creator<Food> CREATOR = new Parcelable.Creator<Food>() {
		public Food createFromParcel(Parcel in) {
			return new Food(in);
		}

		public Food[] newArray(int size) {
			return new Food[size];
		}
	};
	
	public ContentValues getContentValuesForMenu(long id_user, int day, int meal){
		// amount is stored as the ration, and the meal and day indexes are passed through
		// unchanged.
		ContentValues actionValues = new ContentValues();
		actionValues.put("idPerfil", id_user);
		actionValues.put("idAliment", this.id);
		actionValues.put("menjada", meal);
		actionValues.put("dia", day);
		actionValues.put("racio", amount);
		return actionValues;
	}
}
