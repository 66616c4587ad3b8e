/*
 * A row for one meal. It inflates R.layout.meal, reads its meal index from the MealView_meal
 * attribute, and sets the title text and image from it. When R.bool.vertical is true, foods show
 * in a HorzListView backed by UsersFoodsAdapter. Otherwise two fixed FoodViews show the first
 * foods of the list. The mode starts read-only; setMode with ESCRIPTURA shows the add button and
 * makes a tap on a listed food remove it.
 */
package com.norririo.ribefood.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.adapters.UsersFoodsAdapter;
import com.norririo.ribefood.constants.RibefoodConstants.Apat;
import com.norririo.ribefood.constants.RibefoodConstants.Menu;
import com.norririo.ribefood.utils.Food;

import java.util.ArrayList;

public class MealView extends RelativeLayout {

	/**
	 * Index into R.array.meal and the Apat cases. It is set once, when the view is built.
	 */
	int meal;
	int mode;
	boolean isTable;
	FoodView[] list_foods;
	public HorzListView gl_meal;
	UsersFoodsAdapter usersFoodAdapter;

	public MealView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateXML(attrs);
	}

	public MealView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateXML(attrs);
	}

	public MealView(Context context) {
		super(context);
		inflateXML(null);
	}

	private void inflateXML(AttributeSet attrs) {
		final String inflater = Context.LAYOUT_INFLATER_SERVICE;
		final LayoutInflater li;
		li = (LayoutInflater) getContext().getSystemService(inflater);
		li.inflate(R.layout.meal, this);

		// The table layout is used when the vertical resource is false.
		isTable = !getResources().getBoolean(R.bool.vertical);

		setBackgroundResource(R.drawable.menu_row_bg);

		TypedArray attributes = getContext().obtainStyledAttributes(attrs,
				R.styleable.MealView);

		// With no attribute set, as for views created in code, the default 0 is used.
		meal = attributes.getInteger(R.styleable.MealView_meal, 0);

		// The TypedArray must be recycled once its values have been read.
		attributes.recycle();

		// read-only mode
		mode = Menu.LECTURA;

		setMeal();

		// The adapter is created in both layouts, so getFoodsAdapter never returns null.
		usersFoodAdapter = new UsersFoodsAdapter(getContext(),
				R.layout.food);

		gl_meal = (HorzListView) findViewById(R.id.gl_meal);

		// The list exists only in layouts that contain gl_meal. Without it, taps do nothing, but
		// moveToFirst still dereferences gl_meal.
		if (gl_meal != null) {
			gl_meal.setAdapter(usersFoodAdapter);
			gl_meal.setSelection(0);

			gl_meal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// edit mode, a tap removes the food
					if (mode == Menu.ESCRIPTURA) {
						// Removes the food by row id and refreshes, then calls movePrevious once
						// for each position before the tapped one. For example, a tap at position
						// 3 steps back three times.
						usersFoodAdapter.remove(id);
						refresh();

						for (int i = 0; i < position; i++) {
							gl_meal.movePrevious();
						}
					}
				}

			});
		}

		// Table layouts show the first two foods in fixed views, beside the meal image.
		if (isTable) {
			// Both FoodViews share the id R.id.food.
			list_foods = new FoodView[] { new FoodView(getContext()), new FoodView(getContext()) };
			LinearLayout ll_foods = new LinearLayout(getContext());
			ll_foods.addView(list_foods[0]);
			ll_foods.addView(list_foods[1]);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, R.id.txt_title_meal);
			params.addRule(RelativeLayout.RIGHT_OF, R.id.img_meal);
			addView(ll_foods, params);
		}
	}

	private void setMeal() {

		((TextView) findViewById(R.id.txt_title_meal)).setText(getResources()
				.getStringArray(R.array.meal)[meal]);

		// If meal matches none of the four cases, these stay -1 and the title gets no compound
		// drawable.
		int drawableTitle = -1;
		int drawableImg = -1;

		switch (meal) {
		case Apat.ESMORZAR:
			drawableTitle = R.drawable.img_title_breakfast;
			drawableImg = R.drawable.img_row_breakfast;
			break;
		case Apat.DINAR:
			drawableTitle = R.drawable.img_title_lunch;
			drawableImg = R.drawable.img_row_lunch;
			break;
		case Apat.BERENAR:
			drawableTitle = R.drawable.img_title_snack;
			drawableImg = R.drawable.img_row_snack;
			break;
		case Apat.SOPAR:
			drawableTitle = R.drawable.img_title_dinner;
			drawableImg = R.drawable.img_row_dinner;
			break;
		default:
			break;
		}

		if (drawableTitle > 0) {
			((TextView) findViewById(R.id.txt_title_meal))
					.setCompoundDrawablesWithIntrinsicBounds(drawableTitle, 0,
							0, 0);
		}
		((ImageView) findViewById(R.id.img_meal)).setImageResource(drawableImg);
	}

	public int getMeal() {
		return meal;
	}

	/**
	 * Only the edit mode shows the add button and enables tap-to-remove.
	 */
	public int setMode(int mode) {
		if (mode == Menu.ESCRIPTURA) {
			findViewById(R.id.btn_add_food).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.btn_add_food).setVisibility(View.INVISIBLE);
		}

		this.mode = mode;

		// Returns the mode it was given, unchanged.
		return mode;
	}

	public void setAddFoodOnClickListener(OnClickListener listener) {
		findViewById(R.id.btn_add_food).setOnClickListener(listener);
	}

	public UsersFoodsAdapter getFoodsAdapter() {
		return usersFoodAdapter;
	}

	public void setFoodList(ArrayList<Food> listFoods) {
		if (isTable) {
			// A list with fewer than two foods leaves both fixed views as they were. Items after
			// the second are not shown.
			for (int i = 0; i < 2; i++) {
				if (listFoods.size() > 1) {
					list_foods[i].setFood(listFoods.get(i));
				}
			}
		} else {
			usersFoodAdapter.setFoodsArray(listFoods);
		}
	}

	/**
	 * In the table layout refresh and clean do nothing, because the adapter is not displayed.
	 */
	public void refresh() {
		if (!isTable) {
			usersFoodAdapter.notifyDataSetChanged();
		}
	}

	public void clean() {
		if (!isTable) {
			usersFoodAdapter.removeAll();
			usersFoodAdapter.notifyDataSetChanged();
		}
	}

	public void moveToFirst() {
		// Steps back until movePrevious returns false, which lands on the first item.
		while (gl_meal.movePrevious()) {
		}
	}

}
