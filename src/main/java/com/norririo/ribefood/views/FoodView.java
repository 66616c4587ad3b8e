/*
 * A compound view that inflates R.layout.food and shows one Food: its name, its image, a
 * background chosen by its recommendation, and a portion-size icon to the left of the name. The
 * food's id is kept for getFoodId and stays -1 until setFood runs.
 */
package com.norririo.ribefood.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.constants.RibefoodConstants.Quantintat;
import com.norririo.ribefood.constants.RibefoodConstants.Recomanat;
import com.norririo.ribefood.utils.Food;
import com.norririo.ribefood.utils.RibefoodHelper;

public class FoodView extends RelativeLayout {

	long idFood;

	public FoodView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateXML(attrs);
	}

	public FoodView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateXML(attrs);
	}

	public FoodView(Context context) {
		super(context);
		inflateXML(null);
	}

	private void inflateXML(AttributeSet attrs) {
		// Every FoodView gets the same id; MealView places two of them in one parent.
		setId(R.id.food);

		idFood = -1;

		final String inflater = Context.LAYOUT_INFLATER_SERVICE;
		final LayoutInflater li;
		li = (LayoutInflater) getContext().getSystemService(inflater);
		li.inflate(R.layout.food, this);
	}

	public void setFood(Food food) {
		this.idFood = food.getId();

		((TextView) findViewById(R.id.txt_food)).setText(food.getName());
		((ImageView) findViewById(R.id.img_food)).setImageResource(food
				.getImage());

		// never to be eaten
		if (food.getRecommendation() == Recomanat.MAI) {
			((ImageView) findViewById(R.id.img_food))
					.setBackgroundResource(R.drawable.food_never_bg);
		} else {
			((ImageView) findViewById(R.id.img_food))
					.setBackgroundResource(R.drawable.food_bg);
		}

		// Padding of 10dp horizontally and 5dp vertically is applied again on every setFood call.
		setPadding(RibefoodHelper.getPixelsFromDp(getContext(), 10),
				RibefoodHelper.getPixelsFromDp(getContext(), 5),
				RibefoodHelper.getPixelsFromDp(getContext(), 10),
				RibefoodHelper.getPixelsFromDp(getContext(), 5));

		int drawable = R.drawable.piece_no;
		// An amount that matches none of the three sizes keeps the piece_no icon.
		switch (food.getAmount()) {
		case Quantintat.PETITA:
			drawable = R.drawable.piece_small;
			break;
		case Quantintat.MITJANA:
			drawable = R.drawable.piece_medium;
			break;
		case Quantintat.GRAN:
			drawable = R.drawable.piece_big;
			break;
		default:
			break;
		}
		if (drawable > 0) {
			Drawable img = getContext().getResources().getDrawable(drawable);
			// setCompoundDrawables uses the drawable's own bounds, so they are set explicitly to
			// 14x15dp here.
			img.setBounds(0, 0, RibefoodHelper.getPixelsFromDp(getContext(), 14), RibefoodHelper.getPixelsFromDp(getContext(), 15));
			((TextView) findViewById(R.id.txt_food)).setCompoundDrawables(img, null, null, null);
			((TextView) findViewById(R.id.txt_food)).setCompoundDrawablePadding(RibefoodHelper.getPixelsFromDp(getContext(), 3));
		}
	}

	public long getFoodId() {
		return idFood;
	}
}
