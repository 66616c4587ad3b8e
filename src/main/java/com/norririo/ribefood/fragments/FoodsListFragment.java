/*
 * Shows food categories and their foods in an expandable list and passes the user's food picks to
 * the hosting activity. onAttach requires the activity to implement OnFoodsActionListener, and
 * onCreateView queries the category cursor. onActivityCreated wraps that cursor in a FoodsAdapter,
 * using the locale's name column for both group and child titles plus the menu user's disease id,
 * installs it in the list and hands the adapter to the listener. Each click the adapter reports
 * becomes a Food carrying the user's disease id and weight, delivered through onFoodAdded. The
 * host must also be a MenuActivity.
 */
package com.norririo.ribefood.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.activities.MenuActivity;
import com.norririo.ribefood.adapters.FoodsAdapter;
import com.norririo.ribefood.utils.Food;
import com.norririo.ribefood.utils.RibefoodHelper;

public class FoodsListFragment extends Fragment implements FoodsAdapter.OnFoodAction{
	
	/**
	 * The cursor is opened in onCreateView and closed in onDestroyView, so it lives only as long
	 * as the view.
	 */
	Cursor c_groups;
	FoodsAdapter foodsAdapter;
	OnFoodsActionListener foodListener;
	/**
	 * These are the callbacks the host activity must implement. They receive the built adapter
	 * once, and each picked food.
	 */
	public interface OnFoodsActionListener {
	    public void onFoodAdded(Food food);
	    public void onFoodAdapterCreated(FoodsAdapter adapter);
	}
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			foodListener = (OnFoodsActionListener)activity;
        } catch (ClassCastException e) {
            // Rethrows with the activity's name in the message, so a host lacking the interface
            // fails at attach time rather than at the first callback.
            throw new ClassCastException(activity.toString()
                    + " must implement OnFoodsActionListener");
        }
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);		
		View view = inflater.inflate(R.layout.list_foods, container, false);
		c_groups = RibefoodHelper.getDataHelper(getActivity()).getCategoryFoodsList();
		return view;	
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String localeColumName = RibefoodHelper.getDataHelper(getActivity()).getLocaleColumName();
		
		// Needs getMenuUser() to be non-null when the activity is created, because its disease id is
		// passed to the adapter.
		foodsAdapter = new FoodsAdapter(getActivity(), c_groups,
		        R.layout.item_title_list_foods, R.layout.item_title_list_foods,
		        new String[] {  localeColumName },
		        new int[] { R.id.txt_title_cat_food }, 
		        R.layout.item_list_foods, R.layout.item_list_foods,
		        new String[] { localeColumName },
		        new int[] { R.id.txt_title_food }, this, ((MenuActivity) getActivity()).getMenuUser().getId_disease()
		        );
		
		((ExpandableListView)getView().findViewById(R.id.list_foods)).setAdapter(foodsAdapter);
		((ExpandableListView)getView().findViewById(R.id.list_foods)).setDivider(getResources().getDrawable(R.drawable.red_bg));
		((ExpandableListView)getView().findViewById(R.id.list_foods)).setDividerHeight(1);
		((ExpandableListView)getView().findViewById(R.id.list_foods)).setGroupIndicator(null);
		((ExpandableListView)getView().findViewById(R.id.list_foods)).setSelector(new ColorDrawable(Color.TRANSPARENT));		
		foodListener.onFoodAdapterCreated(foodsAdapter);	
	}
	/**
	 * The Food constructor takes grams before portion, the reverse of this callback's parameter
	 * order. Disease id and weight are read from the current menu user on each click.
	 */
	@Override
	public void onFoodClicked(long id_food, String name, String resource,
			int amount, float portion, int grams) {
		foodListener.onFoodAdded(new Food(getActivity(), id_food, name, resource,
				amount, grams, portion, ((MenuActivity)getActivity()).getMenuUser().getId_disease(), ((MenuActivity)getActivity()).getMenuUser().getWeight()));
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closing here pairs with the query in onCreateView, so a recreated view works on a fresh
		// cursor.
		c_groups.close();
	}
	
}
