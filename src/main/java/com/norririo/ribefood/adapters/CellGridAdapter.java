/*
 * Backs a 32-cell grid laid out as four rows of eight: the first cell of each row is a meal header
 * with an image and a title, and the other cells show up to two foods plus a count badge. Food
 * slots live in foods, 32 arrays of two entries, and per-cell totals in numTotalFoods; setFood,
 * cleanFood and setTotalNumOfFoods fill them and getView reads both by position. Header views are
 * added to a recycled row when first needed and removed again when that row is reused for a food
 * cell.
 */
package com.norririo.ribefood.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.utils.Food;
import com.norririo.ribefood.utils.RibefoodHelper;
import com.norririo.ribefood.views.FoodView;

import java.util.ArrayList;

public class CellGridAdapter extends ArrayAdapter<Food[]> {


	static class ViewHolder {
		FoodView[] fd_views;
		TextView txt_numOfFoods;
	}
	
	/**
	 * Total food count per cell, indexed 0 to 31; getView shows it only when it exceeds
	 * NUM_OF_FOODS.
	 */
	int[] numTotalFoods = new int[32];
	private static final int NUM_OF_FOODS = 2;

	/**
	 * Each entry holds NUM_OF_FOODS slots; getView treats a slot whose id is -1 as empty.
	 */
	ArrayList<Food[]> foods = new ArrayList<Food[]>();

	public CellGridAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		// Prefilling all 32 positions lets setFood and getView index any cell without a bounds
		// error.
		for (int i = 0; i < 32; i++)
			foods.add(new Food[] { new Food(), new Food() });
	}

	public void setFood(int pos, int num, Food fd) {
		foods.get(pos)[num] = fd;
	}
	
	@Override
	public void clear() {
		// super.clear empties ArrayAdapter's own items, which this adapter does not use for its
		// count; the 32 slot arrays are rebuilt while numTotalFoods keeps its values.
		super.clear();
		foods = new ArrayList<Food[]>();
		for (int i = 0; i < 32; i++)
			foods.add(new Food[] { new Food(), new Food() });
	}
	
	/**
	 * Replaces each slot at pos with a new Food, so getView then shows whatever that default Food
	 * carries.
	 */
	public void cleanFood(int pos){
			for (int i = 0; i < foods.get(pos).length; i++) {
				foods.get(pos)[i] = new Food();
			}
	}

	public void setTotalNumOfFoods(int cell, int num) {
		numTotalFoods[cell] = num;
	}

	public int getTotalNumOfFoods(int cell) {
		return numTotalFoods[cell];
	}

	
	
	@Override
	public int getCount() {
		int count = 0;
		try {
			count = foods.size();
		} catch (NullPointerException e) {
		}
		return count;
	}

	/**
	 * Removes the array at that index by reference; later cells shift down one position and the
	 * count drops by one.
	 */
	public void remove(long food) {
		foods.remove(foods.get((int) food));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		ViewHolder holder;
		
		// The cell layout's root must be a RelativeLayout whose first child is a LinearLayout
		// holding the two FoodViews, since they are reached by child index.
		if (row == null) {

			LayoutInflater inflater = LayoutInflater.from(getContext());
			row = inflater.inflate(R.layout.cell, parent, false);

			holder = new ViewHolder();
			
			holder.fd_views = new FoodView[NUM_OF_FOODS];
			holder.fd_views[0] = (FoodView) ((LinearLayout) ((RelativeLayout) row)
					.getChildAt(0)).getChildAt(0);
			holder.fd_views[1] = (FoodView) ((LinearLayout) ((RelativeLayout) row)
					.getChildAt(0)).getChildAt(1);
			holder.txt_numOfFoods = (TextView) row
					.findViewById(R.id.txt_num_of_foods);
			
			row.setTag(holder);
		}
		else holder = (ViewHolder) row.getTag();
		
		// the first cell of every row of 8 is the meal header
		if ((position % 8) == 0) {
			holder.txt_numOfFoods.setVisibility(View.INVISIBLE);
			ImageView img_meal;

			// position / 8 is the row: 0 breakfast, 1 lunch, 2 snack, 3 dinner; position 16 gives
			// row 2, the snack image.
			int drawableBg = R.drawable.img_row_breakfast_tablet;
			if ((position / 8) == 1)
				drawableBg = R.drawable.img_row_lunch_tablet;
			else if ((position / 8) == 2)
				drawableBg = R.drawable.img_row_snack_tablet;
			else if ((position / 8) == 3)
				drawableBg = R.drawable.img_row_dinner_tablet;

			// A recycled row may already hold the header image from an earlier header binding, so
			// it is created only once per row view.
			if (row.findViewById(R.id.cell_img_meal) != null)
				img_meal = (ImageView) row.findViewById(R.id.cell_img_meal);
			else {// se nao inseriu, entao inserir
				img_meal = new ImageView(getContext());
				img_meal.setId(R.id.cell_img_meal);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				img_meal.setLayoutParams(params);

				img_meal.setPadding(
						RibefoodHelper.getPixelsFromDp(getContext(), 3), 0, 0,
						RibefoodHelper.getPixelsFromDp(getContext(), 8));

				img_meal.setAdjustViewBounds(true);

				((RelativeLayout) row.findViewById(R.id.rl_cell))
						.addView(img_meal);
			}
			img_meal.setImageResource(drawableBg);

			TextView txt_title_meal;

			// The title view follows the same rule: reuse it when present, otherwise build and add
			// it.
			if (row.findViewById(R.id.cell_title_meal) != null)
				txt_title_meal = (TextView) row
						.findViewById(R.id.cell_title_meal);
			else {// se nao inseriu, entao inserir
				txt_title_meal = new TextView(getContext());
				txt_title_meal.setId(R.id.cell_title_meal);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RibefoodHelper.getPixelsFromDp(getContext(), 24));

				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

				params.leftMargin = RibefoodHelper.getPixelsFromDp(getContext(),
						5);
				params.topMargin = RibefoodHelper.getPixelsFromDp(getContext(),
						10);

				txt_title_meal.setLayoutParams(params);

				txt_title_meal.setPadding(RibefoodHelper.getPixelsFromDp(
						getContext(), 7), 0, 0, 0);

				txt_title_meal.setTextColor(Color.WHITE);
				txt_title_meal.setGravity(Gravity.CENTER_VERTICAL);
				txt_title_meal.setShadowLayer(1, 1, 1, Color.BLACK);

				((RelativeLayout) row.findViewById(R.id.rl_cell))
						.addView(txt_title_meal);
			}
			txt_title_meal
					.setBackgroundResource(R.drawable.menu_title_meal_tablet_bg);
			// The title is entry position / 8 of the meal array, so position 24 uses index 3.
			txt_title_meal.setText(getContext().getResources().getStringArray(
					R.array.meal)[(position / 8)]);

			// Header cells show only the image and title, so both food slots are hidden and no
			// badge is shown.
			for (int i = 0; i < NUM_OF_FOODS; i++) {
				holder.fd_views[i].setVisibility(View.INVISIBLE);
			}

			return row;
		}

		// A row that served as a header may now be reused for a food cell, so its header views are
		// removed.
		if (row.findViewById(R.id.cell_img_meal) != null) {
			((RelativeLayout) row).removeView(row
					.findViewById(R.id.cell_img_meal));
		}
		if (row.findViewById(R.id.cell_title_meal) != null) {
			((RelativeLayout) row).removeView(row
					.findViewById(R.id.cell_title_meal));
		}

		Food[] food = foods.get(position);
		for (int i = 0; i < NUM_OF_FOODS; i++) {
			// Slots with id -1 are hidden, so a cell holding one food shows one view.
			if (food[i].getId() != -1) {
				holder.fd_views[i].setVisibility(View.VISIBLE);
				holder.fd_views[i].setFood(food[i]);
			} else {
				holder.fd_views[i].setVisibility(View.INVISIBLE);
			}
		}

		// The badge appears only when the total exceeds two: a total of 5 shows "5", while 2 hides
		// it.
		if (numTotalFoods[position] > NUM_OF_FOODS) {
			holder.txt_numOfFoods.setVisibility(View.VISIBLE);
			holder.txt_numOfFoods.setText("" + numTotalFoods[position]);
		} else
			holder.txt_numOfFoods.setVisibility(View.INVISIBLE);

		return row;
	}
}
