/*
 * Displays a list of Food objects, one FoodView per row, from an ArrayList given through
 * setFoodsArray; getCount, getView and both remove methods work on that list rather than on the
 * ArrayAdapter's own storage.
 */
package com.norririo.ribefood.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norririo.ribefood.R;
import com.norririo.ribefood.utils.Food;
import com.norririo.ribefood.views.FoodView;

import java.util.ArrayList;

public class UsersFoodsAdapter extends ArrayAdapter<Food> {

    ArrayList<Food> foods;

    public UsersFoodsAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);

    }

    public void setFoodsArray(ArrayList<Food> foods) {
        this.foods = foods;
    }

    /**
     * Returns 0 while no list has been set, since the NullPointerException from the null field is
     * caught.
     */
    public int getCount() {
        int count = 0;
        try {
            count = foods.size();
        } catch (NullPointerException e) {
        }
        return count;
    }

    /**
     * The argument is an index: remove(2) drops the third food and shifts later ones down.
     */
    public void remove(long food) {

        foods.remove(foods.get((int) food));

    }
    /**
     * Removes from the end until the list is empty, which leaves the same list object in place.
     */
    public void removeAll(){
        while(foods.size()>0)foods.remove(foods.size()-1);
    }

    static class ViewHolder {
        FoodView foodView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder = null;


        if (row == null) {
        	row = new FoodView(getContext());

            holder = new ViewHolder();
            holder.foodView = (FoodView) row.findViewById(R.id.food);
            row.setTag(holder);
        } else {

            holder = (ViewHolder) row.getTag();
        }
        Food food = foods.get(position);

        holder.foodView.setFood(food);

        return row;
    }
}
