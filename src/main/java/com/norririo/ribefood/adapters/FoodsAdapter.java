/*
 * Backs an expandable list whose groups are categories from the given cursor and whose children
 * are foods loaded per category and disease id through the data helper. Each child row carries a
 * FoodViewHolder tag with the food's id, name, portion, recommendation and grams for three piece
 * sizes, plus three images loaded from drawables named "a" + id + "_1", "_2" or "_3". Where
 * R.bool.vertical is true, clicking an image reports the food, piece size, grams and drawable name
 * to the fragment through OnFoodAction. Otherwise images get the touch listener from
 * setOnImageTouchListener, which must be set before child views are created.
 */
package com.norririo.ribefood.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorTreeAdapter;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.constants.RibefoodConstants.Quantintat;
import com.norririo.ribefood.constants.RibefoodConstants.Recomanat;
import com.norririo.ribefood.utils.RibefoodHelper;
import com.norririo.ribefood.views.FoodViewHolder;

public class FoodsAdapter extends SimpleCursorTreeAdapter {

	/**
	 * Used only in the exception message when the fragment is null.
	 */
	private final String TAG = "FoodsAdapter.java";

	/**
	 * piece is a Quantintat constant, url is the drawable name of the chosen image, and grams is
	 * that size's ration.
	 */
	public interface OnFoodAction {

		public void onFoodClicked(long id, String name, String url, int piece,
				float portion, int grams);
	}

	OnFoodAction foodAction;

	Context context;
	long id_disease;

	/**
	 * Holds the group last expanded or collapsed, -1 before either; getChildView compares against
	 * it to decide on the fade.
	 */
	int lastGroupExpanded = -1;
	View.OnTouchListener onImageTouchListener;

	public FoodsAdapter(Context context, Cursor cursor, int collapsedGroupLayout,
			int expandedGroupLayout, String[] groupFrom, int[] groupTo,
			int childLayout, int lastChildLayout, String[] childrenFrom,
			int[] childrenTo, Fragment frag, long id_disease) {
		super(context, cursor, collapsedGroupLayout, expandedGroupLayout, groupFrom,
				groupTo, childLayout, lastChildLayout, childrenFrom,
				childrenTo);
		this.context = context;
		this.id_disease = id_disease;
		// A null fragment throws a plain Exception that the second catch turns into a
		// ClassCastException saying the fragment is null; a fragment not implementing OnFoodAction
		// fails the cast and gets its own message.
		try {
			if (frag == null)
				throw new Exception();
			this.foodAction = (OnFoodAction) frag;
		} catch (ClassCastException e) {
			throw new ClassCastException(frag.toString()
					+ " must implement OnUserAction");
		} catch (Exception e) {
			throw new ClassCastException(TAG + " fragment is null");
		}

	}

	@Override
	protected Cursor getChildrenCursor(Cursor groupCursor) {
		// The group cursor must have an "_id" column; that category id and id_disease select the
		// children.
		long idCategory = groupCursor.getLong(groupCursor
				.getColumnIndex("_id"));

		return RibefoodHelper.getDataHelper(context).getFoodsListByCategory(
				idCategory, id_disease);

	}

	@Override
	protected void bindChildView(View view, Context context, Cursor cursor,
			boolean isLastChild) {
		// Recycled child views still carry the previous row's holder values, so every field is
		// read again from the current cursor row.
		super.bindChildView(view, context, cursor, isLastChild);

		FoodViewHolder fdViewHolder;

		fdViewHolder = (FoodViewHolder) view.getTag();

		fdViewHolder.id_food = cursor.getLong(cursor
				.getColumnIndex("_id"));
		// The data helper picks the name column for the current locale.
		fdViewHolder.food_name = cursor.getString(cursor
				.getColumnIndex(RibefoodHelper.getDataHelper(context)
						.getLocaleColumName()));
		fdViewHolder.portion = cursor.getFloat(cursor
				.getColumnIndex("porcioComestible"));
		
		// If reading frequencia throws IllegalStateException, recomendation keeps whatever the
		// holder already had, the recycled row's value or its default.
		try{
			fdViewHolder.recomendation = cursor.getInt(cursor
				.getColumnIndex("frequencia"));
		}catch(IllegalStateException e){
			
		}
		fdViewHolder.grams_small = cursor.getInt(cursor
				.getColumnIndex("racioP"));
		fdViewHolder.grams_medium = cursor.getInt(cursor
				.getColumnIndex("racioM"));
		fdViewHolder.grams_large = cursor.getInt(cursor
				.getColumnIndex("racioG"));

		fdViewHolder.txt_title_food.setText(fdViewHolder.food_name);

		// Recomanat.MAI sets food_never_bg on all three images; every other value sets food_bg.
		if(fdViewHolder.recomendation == Recomanat.MAI){
			fdViewHolder.img_piece_small.setBackgroundResource(R.drawable.food_never_bg);
			fdViewHolder.img_piece_medium.setBackgroundResource(R.drawable.food_never_bg);
			fdViewHolder.img_piece_large.setBackgroundResource(R.drawable.food_never_bg);
		}
		else{
			fdViewHolder.img_piece_small.setBackgroundResource(R.drawable.food_bg);
			fdViewHolder.img_piece_medium.setBackgroundResource(R.drawable.food_bg);
			fdViewHolder.img_piece_large.setBackgroundResource(R.drawable.food_bg);
		}

		// The image is found by name, so food id 42 loads a42_1, decoded at a size sampled for 90
		// by 65 dp converted to pixels.
		fdViewHolder.img_piece_small.setImageBitmap(RibefoodHelper
				.decodeSampledBitmapFromResource(
						context.getResources(),
						context.getResources().getIdentifier(
								"a" + fdViewHolder.id_food + "_1",
								"drawable",
								context.getPackageName()),
						RibefoodHelper.getPixelsFromDp(context, 90),
						RibefoodHelper.getPixelsFromDp(context, 65)));
		fdViewHolder.img_piece_medium.setImageBitmap(RibefoodHelper
				.decodeSampledBitmapFromResource(
						context.getResources(),
						context.getResources().getIdentifier(
								"a" + fdViewHolder.id_food + "_2",
								"drawable",
								context.getPackageName()),
						RibefoodHelper.getPixelsFromDp(context, 90),
						RibefoodHelper.getPixelsFromDp(context, 65)));
		fdViewHolder.img_piece_large.setImageBitmap(RibefoodHelper
				.decodeSampledBitmapFromResource(
						context.getResources(),
						context.getResources().getIdentifier(
								"a" + fdViewHolder.id_food + "_3",
								"drawable",
								context.getPackageName()),
						RibefoodHelper.getPixelsFromDp(context, 90),
						RibefoodHelper.getPixelsFromDp(context, 65)));

	}

	@Override
	public View newChildView(Context context, Cursor cursor,
			boolean isLastChild, ViewGroup parent) {
		// The view returned by the superclass is discarded; this adapter inflates its own layout
		// instead.
		super.newChildView(context, cursor, isLastChild, parent);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.item_list_foods, parent, false);

		// The holder is filled here for the first binding; bindChildView refreshes it on every
		// bind, including this view's first.
		FoodViewHolder fdViewHolder = new FoodViewHolder();

		fdViewHolder.id_food = cursor.getLong(cursor
				.getColumnIndex("_id"));
		fdViewHolder.food_name = cursor.getString(cursor
				.getColumnIndex(RibefoodHelper.getDataHelper(context)
						.getLocaleColumName()));
		fdViewHolder.portion = cursor.getFloat(cursor
				.getColumnIndex("porcioComestible"));
		
		try{
			fdViewHolder.recomendation = cursor.getInt(cursor
				.getColumnIndex("frequencia"));
		}catch(IllegalStateException e){
			
		}
		fdViewHolder.grams_small = cursor.getInt(cursor
				.getColumnIndex("racioP"));
		fdViewHolder.grams_medium = cursor.getInt(cursor
				.getColumnIndex("racioM"));
		fdViewHolder.grams_large = cursor.getInt(cursor
				.getColumnIndex("racioG"));

		fdViewHolder.txt_title_food = (TextView) view
				.findViewById(R.id.txt_title_food);
		fdViewHolder.img_piece_small = (ImageView) view
				.findViewById(R.id.img_piece_small);
		fdViewHolder.img_piece_medium = (ImageView) view
				.findViewById(R.id.img_piece_medium);
		fdViewHolder.img_piece_large = (ImageView) view
				.findViewById(R.id.img_piece_large);

		// R.bool.vertical chooses between the click handler below and the externally supplied
		// touch listener.
		if (context.getResources().getBoolean(R.bool.vertical)) {

			fdViewHolder.img_piece_small.setOnClickListener(onImageClickListener);
			fdViewHolder.img_piece_medium.setOnClickListener(onImageClickListener);
			fdViewHolder.img_piece_large.setOnClickListener(onImageClickListener);

		} else {

			// Views created before setOnImageTouchListener is called keep the listener value
			// present at creation, which may be null.
			fdViewHolder.img_piece_small.setOnTouchListener(onImageTouchListener);
			fdViewHolder.img_piece_medium
					.setOnTouchListener(onImageTouchListener);
			fdViewHolder.img_piece_large.setOnTouchListener(onImageTouchListener);
		}

		view.setTag(fdViewHolder);

		return view;
	}

	public void setOnImageTouchListener(View.OnTouchListener listener) {
		this.onImageTouchListener = listener;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		// Expanding and collapsing both record the group, so lastGroupExpanded is the group last
		// toggled either way.
		lastGroupExpanded = groupPosition;
		super.onGroupExpanded(groupPosition);
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		lastGroupExpanded = groupPosition;
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Only recycled views in groups at or after the last toggled group fade in; if group 2 was
		// toggled last, group 1's children appear without animation. The fade goes from alpha 0 to
		// 1 over 500 ms, and fillAfter keeps the final alpha.
		if (convertView != null && groupPosition >= lastGroupExpanded) {
			AnimationSet animationSet = new AnimationSet(true);
			AlphaAnimation animate = new AlphaAnimation(0, 1);
			animate.setDuration(500);
			animate.setFillAfter(true);
			animationSet.addAnimation(animate);
			convertView.startAnimation(animationSet);
		}

		// The superclass creates or recycles the view and calls newChildView and bindChildView.
		return super.getChildView(groupPosition, childPosition, isLastChild,
				convertView, parent);
	}

	/**
	 * Reads the holder from the tag of the image's parent, so the images must be direct children
	 * of the row root that newChildView tags.
	 */
	View.OnClickListener onImageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// These defaults are reported if the clicked view's id matches none of the three
			// images.
			int piece = 0;
			int grams = 0;
			String url = "";
			if (v.getId() == R.id.img_piece_small) {
				// For food 42's small image this yields PETITA, grams_small and "a42_1"; the
				// medium and large branches use _2 and _3.
				piece = Quantintat.PETITA;
				grams = ((FoodViewHolder) ((RelativeLayout) v.getParent())
						.getTag()).grams_small;
				url = "a"
						+ ((FoodViewHolder) ((RelativeLayout) v.getParent())
								.getTag()).id_food + "_1";
			} else if (v.getId() == R.id.img_piece_medium) {
				piece = Quantintat.MITJANA;
				grams = ((FoodViewHolder) ((RelativeLayout) v.getParent())
						.getTag()).grams_medium;
				url = "a"
						+ ((FoodViewHolder) ((RelativeLayout) v.getParent())
								.getTag()).id_food + "_2";
			} else if (v.getId() == R.id.img_piece_large) {
				piece = Quantintat.GRAN;
				grams = ((FoodViewHolder) ((RelativeLayout) v.getParent())
						.getTag()).grams_large;
				url = "a"
						+ ((FoodViewHolder) ((RelativeLayout) v.getParent())
								.getTag()).id_food + "_3";
			}

			foodAction
					.onFoodClicked(
							((FoodViewHolder) ((RelativeLayout) v.getParent())
									.getTag()).id_food,
							((FoodViewHolder) ((RelativeLayout) v.getParent())
									.getTag()).food_name,
							url,
							piece,
							((FoodViewHolder) ((RelativeLayout) v.getParent())
									.getTag()).portion,
							grams);
		}
	};

}
