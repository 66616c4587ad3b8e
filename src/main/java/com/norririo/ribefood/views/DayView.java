/*
 * A compound view that inflates R.layout.day and gathers its four MealView children into mealViews
 * by id. It passes listeners through to them, hands out each meal's adapter, sets the weekday
 * label from R.array.week, and picks a traffic-light image from a semaphore code. That code also
 * decides whether the statistics button shows.
 */
package com.norririo.ribefood.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.adapters.UsersFoodsAdapter;
import com.norririo.ribefood.constants.RibefoodConstants.Apat;
import com.norririo.ribefood.constants.RibefoodConstants.Semafor;

public class DayView extends RelativeLayout {

	/**
	 * Entries are filled from findViewById and stay null if the layout lacks that id. setListener
	 * and getFoodsAdapter check for null, but moveToFirst does not.
	 */
	MealView[] mealViews;

	public DayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateXML(attrs);
	}

	public DayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateXML(attrs);
	}

	public DayView(Context context) {
		super(context);
		inflateXML(null);
	}

	private void inflateXML(AttributeSet attrs) {
		final String inflater = Context.LAYOUT_INFLATER_SERVICE;
		final LayoutInflater li;
		li = (LayoutInflater) getContext().getSystemService(inflater);
		li.inflate(R.layout.day, this);

		// Initialize the layout elements
		mealViews = new MealView[Apat.LENGHT];
		// This index order fixes which meal number reaches which view through
		// getFoodsAdapter(meal). The array must have room for four entries.
		mealViews[0] = (MealView) findViewById(R.id.mv_breakfast);
		mealViews[1] = (MealView) findViewById(R.id.mv_lunch);
		mealViews[2] = (MealView) findViewById(R.id.mv_picnic);
		mealViews[3] = (MealView) findViewById(R.id.mv_dinner);

		setGravity(Gravity.CENTER_VERTICAL);
	}

	public MealView[] getMealViews() {
		return mealViews;
	}

	public void setListener(OnClickListener listener) {
		for (int i = 0; i < Apat.LENGHT; i++) {
			if (mealViews[i] != null) {
				mealViews[i].setAddFoodOnClickListener(listener);
			}
		}
	}

	public void setStatisticsListener(OnClickListener listener) {
		findViewById(R.id.btn_statistics).setOnClickListener(listener);
	}

	/**
	 * day indexes R.array.week directly; a value outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setDayText(int day) {
		((TextView) findViewById(R.id.txt_day)).setText(getResources()
				.getStringArray(R.array.week)[day]);
	}

	public void updateSemaphore(int semaphore) {
		int resource = R.drawable.semaforo_0;

		// Codes that match no case keep semaforo_0.
		switch (semaphore) {
		case Semafor.VERMELL:
			resource = R.drawable.semaforo_1;
			break;
		case Semafor.GROC:
			resource = R.drawable.semaforo_2;
			break;
		case Semafor.BLAU:
			resource = R.drawable.semaforo_3;
			break;
		case Semafor.VERD:
			resource = R.drawable.semaforo_4;
			break;
		default:
			break;
		}

		((ImageView) findViewById(R.id.img_semafor)).setImageResource(resource);

		// Any non-negative code shows the button, including codes that matched no case above.
		if (semaphore >= 0) {
			findViewById(R.id.btn_statistics).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.btn_statistics).setVisibility(View.INVISIBLE);
		}
	}

	public UsersFoodsAdapter getFoodsAdapter(int meal) {
		if (mealViews[meal] != null) {
			return mealViews[meal].getFoodsAdapter();
		} else {
			return null;
		}
	}

	/**
	 * Rewinds every meal's list. All four MealViews, and each one's list, must exist.
	 */
	public void moveToFirst() {
		for (int i = 0; i < Apat.LENGHT; i++) {
			mealViews[i].moveToFirst();
		}
	}
}
