/*
 * Displays one meal row of an editable menu: a title and image chosen by a meal index, plus a
 * horizontal list of the foods assigned to that meal. The index comes from the MealView styleable
 * attribute, and callers fill the list with setFoodList and then call refresh. Tapping a food
 * removes it, and in non-vertical layouts also tells the hosting MenuActivity; dropping a dragged
 * piece image onto the row sends that food and its portion size to the same activity.
 */
package com.norririo.ribefood.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.activities.MenuActivity;
import com.norririo.ribefood.adapters.UsersFoodsAdapter;
import com.norririo.ribefood.constants.RibefoodConstants.Apat;
import com.norririo.ribefood.constants.RibefoodConstants.Quantintat;
import com.norririo.ribefood.utils.Food;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TEditMealView extends RelativeLayout implements View.OnDragListener {

	HorzListView gl_meal;

	/**
	 * Read once at inflation; it indexes the R.array.meal strings and picks the row image, so it
	 * must stay within that array's bounds.
	 */
	int meal;

	UsersFoodsAdapter usersFoodAdapter;

	public TEditMealView(Context context) {
		super(context);
		inflateXML(null);
	}

	public TEditMealView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateXML(attrs);
	}

	public TEditMealView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateXML(attrs);
	}

	private void inflateXML(AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root makes the layout's children its own, so the
		// findViewById calls below resolve.
		inflater.inflate(R.layout.t_edit_meal, this);

		this.setBackgroundResource(R.drawable.menu_row_bg);

		usersFoodAdapter = new UsersFoodsAdapter(getContext(), R.layout.food);

		gl_meal = (HorzListView) findViewById(R.id.gl_meal);
		gl_meal.setAdapter(usersFoodAdapter);

		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.MealView);
		// Falls back to 0 when attrs is null or the attribute is absent, as with the one-argument
		// constructor.
		meal = a.getInteger(R.styleable.MealView_meal, 0);

		setMeal();

		gl_meal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Removes by item id, not by position.
				usersFoodAdapter.remove(id);

				// The context must be a MenuActivity or the cast throws ClassCastException.
				// movePrevious runs once per preceding position, so a tap at position 3 calls it
				// three times.
				if (!getResources().getBoolean(R.bool.vertical)) {
					((MenuActivity) getContext()).deleteFoodOfGrid(meal,
							((FoodView) v).getFoodId());
					for (int x = 0; x < position; x++)
						gl_meal.movePrevious();
				}

				refresh();
			}
		});

		a.recycle();

		// Without this registration the row gets no drag events and drops do nothing.
		this.setOnDragListener(this);
	}

	private void setMeal() {
		((TextView) findViewById(R.id.txt_title_meal))
				.setText(getResources().getStringArray(R.array.meal)[meal]);
		int meal_image = -1;
		switch (meal) {
		case Apat.ESMORZAR:
			meal_image = R.drawable.img_row_breakfast;
			break;
		case Apat.DINAR:
			meal_image = R.drawable.img_row_lunch;
			break;
		case Apat.BERENAR:
			meal_image = R.drawable.img_row_snack;
			break;
		case Apat.SOPAR:
			meal_image = R.drawable.img_row_dinner;
			break;
		}
		((ImageView) findViewById(R.id.img_meal))
				.setImageResource(meal_image);
	}

	public int getMeal() {
		return meal;
	}

	public void setAddFoodOnClickListener(OnClickListener listener) {
		findViewById(R.id.btn_add_food).setOnClickListener(listener);
	}

	public void setFoodList(ArrayList<Food> usersFoodsArray) {
		usersFoodAdapter.setFoodsArray(usersFoodsArray);
	}

	/**
	 * Needed after setFoodList or any adapter change so the list redraws.
	 */
	public void refresh() {
		usersFoodAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {

		switch (event.getAction()) {
		case DragEvent.ACTION_DRAG_STARTED:
			break;
		// Hides the image and tints the row while a drag hovers; EXITED and ENDED both restore it,
		// so the highlight clears whether or not the drop lands here.
		case DragEvent.ACTION_DRAG_ENTERED:
			((ImageView) findViewById(R.id.img_meal)).setVisibility(INVISIBLE);
			setBackgroundColor(Color.rgb(255, 200, 200));
			break;
		case DragEvent.ACTION_DRAG_LOCATION:
			break;
		case DragEvent.ACTION_DRAG_EXITED:
			((ImageView) findViewById(R.id.img_meal)).setVisibility(VISIBLE);
			setBackgroundResource(R.drawable.menu_row_bg);
			break;
		case DragEvent.ACTION_DROP:
			// The local state is the dragged piece image, whose parent layout's tag must be a
			// FoodViewHolder holding the food's id, name, portion and grams for each size.
			View view = (View) event.getLocalState();

			int piece = 0;
			int grams = 0;
			String id_food_piece = "";
			// The view id picks the size, and small, medium and large map to suffixes _1, _2 and
			// _3; a medium piece of food 12 gives "a12_2". An unmatched id leaves the initial
			// values in place.
			if (view.getId() == R.id.img_piece_small) {
				piece = Quantintat.PETITA;
				grams = ((FoodViewHolder) ((RelativeLayout) view.getParent())
						.getTag()).grams_small;
				id_food_piece = "a"
						+ ((FoodViewHolder) ((RelativeLayout) view.getParent())
								.getTag()).id_food + "_1";
			} else if (view.getId() == R.id.img_piece_medium) {
				piece = Quantintat.MITJANA;
				grams = ((FoodViewHolder) ((RelativeLayout) view.getParent())
						.getTag()).grams_medium;
				id_food_piece = "a"
						+ ((FoodViewHolder) ((RelativeLayout) view.getParent())
								.getTag()).id_food + "_2";
			} else if (view.getId() == R.id.img_piece_large) {
				piece = Quantintat.GRAN;
				grams = ((FoodViewHolder) ((RelativeLayout) view.getParent())
						.getTag()).grams_large;
				id_food_piece = "a"
						+ ((FoodViewHolder) ((RelativeLayout) view.getParent())
								.getTag()).id_food + "_3";
			}

			((MenuActivity) getContext()).addFoodTablet(
					meal,
					((FoodViewHolder) ((RelativeLayout) view.getParent())
							.getTag()).id_food,
					((FoodViewHolder) ((RelativeLayout) view.getParent())
							.getTag()).food_name, id_food_piece, piece,
					((FoodViewHolder) ((RelativeLayout) view.getParent())
							.getTag()).portion, grams);
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			((ImageView) findViewById(R.id.img_meal)).setVisibility(VISIBLE);
			setBackgroundResource(R.drawable.menu_row_bg);
			break;
		default:
			break;
		}

		// Returning true for every action, ACTION_DRAG_STARTED included, keeps this view receiving
		// the later drag events and the drop.
		return true;
	}

	public void clear() {
		usersFoodAdapter.removeAll();
		refresh();

	}
}
