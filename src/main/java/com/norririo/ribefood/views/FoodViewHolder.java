/*
 * Plain holder with public fields for a food row's views and values: name, portion, grams per size
 * and recommendation. It has no behaviour.
 */
package com.norririo.ribefood.views;

import android.widget.ImageView;
import android.widget.TextView;

public class FoodViewHolder {
	public TextView txt_title_food;
	public long id_food;
	public String food_name;
	public float portion;
	public int grams_large;
	public int grams_medium;
	public int grams_small;
	public int recomendation;
	public ImageView img_piece_large;
	public ImageView img_piece_medium;
	public ImageView img_piece_small;
}
