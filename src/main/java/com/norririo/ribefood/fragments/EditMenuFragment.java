/*
 * Builds the menu-editing screen: a row of tappable weekday labels above four meal editor views.
 * Tapping a label finds its day index by matching its text against the week string array, clears
 * the highlight on the previously selected day, stores the new index in the hosting MenuActivity
 * and asks the activity for that day's meal views. setUsersFoodAdaptersOfDay then loads each
 * meal's foods into the matching editor and refreshes it. The host must be a MenuActivity, since
 * getActivity() is cast to it throughout, and the meal editors exist only after onCreateView has
 * run.
 */
package com.norririo.ribefood.fragments;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.activities.MenuActivity;
import com.norririo.ribefood.constants.RibefoodConstants.Apat;
import com.norririo.ribefood.constants.RibefoodConstants.Setmana;
import com.norririo.ribefood.utils.Day;
import com.norririo.ribefood.utils.RibefoodHelper;
import com.norririo.ribefood.views.TEditMealView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class EditMenuFragment extends Fragment {
	FoodsListFragment fr_foods_list;
	/**
	 * Holds the four meal editors in the order breakfast, lunch, picnic, dinner; meal indices
	 * passed to refresh and setUsersFoodAdaptersOfDay are positions in this array.
	 */
	TEditMealView[] tabletEditMealsViews;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_edit, container, false);
		
		//Content Days : Start
		LinearLayout ll_content_days = ((LinearLayout) view.findViewById(R.id.ll_content_days));
		// Adds one label per day, each 150 dp wide and as tall as the row.
		for (int i = 0; i < Setmana.LENGHT; i++) {
			TextView txt_day = new TextView(getActivity());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(RibefoodHelper.getPixelsFromDp(getActivity(), 150),  ViewGroup.LayoutParams.MATCH_PARENT);
			txt_day.setLayoutParams(params);
			txt_day.setGravity(Gravity.CENTER);
			txt_day.setText(getResources().getStringArray(R.array.week)[i]);
			txt_day.setTextColor(Color.rgb(200,200, 200));
			
			
			txt_day.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					v.setBackgroundColor(Color.argb(50, 255, 0, 0));
					v.setSelected(true);
					for(int i=0;i<Setmana.LENGHT;i++){
						// The day index is recovered by comparing the label's text with the week
						// array, so labels must keep the exact array text; the loop stops at the
						// first match.
						if(((TextView)v).getText().toString().compareTo(getResources().getStringArray(R.array.week)[i]) == 0){
							// Clicking the day that is already selected changes nothing more.
							// Otherwise the old day's label is un-highlighted before the index is
							// overwritten, because the old index is needed to find that label.
							if(((MenuActivity)getActivity()).getSelectedDay() != i){
								((LinearLayout)EditMenuFragment.this.getView().findViewById(R.id.ll_content_days))
										.getChildAt(((MenuActivity)getActivity()).getSelectedDay()).setBackgroundColor(Color.TRANSPARENT);
								((LinearLayout)EditMenuFragment.this.getView().findViewById(R.id.ll_content_days))
										.getChildAt(((MenuActivity)getActivity()).getSelectedDay()).setSelected(false);
								((MenuActivity)getActivity()).setSelectedDay(i);
								((MenuActivity)getActivity()).getMealViewsForDay(((MenuActivity)getActivity()).getSelectedDay());
							}
							break;
						}
					}
				}
			});
			
			
			// After each label is added, the selected day is set back to 0 and the first label is
			// highlighted. Because this repeats on every pass, the screen always opens with the
			// first day selected.
			ll_content_days.addView(txt_day);
			
			((MenuActivity)getActivity()).setSelectedDay(0);
			((LinearLayout)view.findViewById(R.id.ll_content_days))
			.getChildAt(((MenuActivity)getActivity()).getSelectedDay()).setBackgroundColor(Color.argb(50, 255, 0, 0));
			((LinearLayout)view.findViewById(R.id.ll_content_days))
			.getChildAt(((MenuActivity)getActivity()).getSelectedDay()).setSelected(true);
		}
		//Content Days : End
		
		fr_foods_list = (FoodsListFragment)getActivity().getSupportFragmentManager().findFragmentById(R.id.fr_foods_list);
		// setUsersFoodAdaptersOfDay loops up to Apat.LENGHT over this array, so that count must
		// not exceed these four slots.
		tabletEditMealsViews = new TEditMealView[]{
				
				(TEditMealView) view.findViewById(R.id.tem_breakfast),
				(TEditMealView) view.findViewById(R.id.tem_lunch),
				(TEditMealView) view.findViewById(R.id.tem_picnic),
				(TEditMealView) view.findViewById(R.id.tem_dinner)
		};
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	/**
	 * selected_meal must be between 0 and 3. Any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void refresh(int selected_meal){
		tabletEditMealsViews[selected_meal].refresh();
	}

	/**
	 * Each meal index asks the day for that meal's foods, sets them on the matching editor and
	 * redraws it.
	 */
	public void setUsersFoodAdaptersOfDay(Day day) {
		
			for(int meal=0;meal<Apat.LENGHT;meal++){
				tabletEditMealsViews[meal].setFoodList(day.getFoodsOfMeal(meal));	
				refresh(meal);
			}
			
	}

	/**
	 * Empties every meal editor.
	 */
	public void refreshAll() {
		for(int meal=0;meal<tabletEditMealsViews.length;meal++){
			tabletEditMealsViews[meal].clear();
		}
	}
	/**
	 * On ACTION_DOWN, starts a drag with the touched view as its local state, so a drop handler
	 * can tell which view was dragged. The clip data only carries empty text. Returning true
	 * consumes the gesture, and other touch actions are not consumed.
	 */
	OnTouchListener touchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
	        boolean result = false;

	        if (event.getAction() == MotionEvent.ACTION_DOWN) {
	            ClipData data = ClipData.newPlainText("", "");
	            DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
	            v.startDrag(data, shadowBuilder, v, 0);
	            result = true;
	        }
	        return result;	        
		}
	};
	/**
	 * Exposes the shared drag listener so that food views created elsewhere can attach it.
	 */
	public OnTouchListener getTouchFoodsListener() {
		return touchListener;
	}
}
