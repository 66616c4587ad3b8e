/*
 * Shows a list of strings, one TextView per row inflated from item_list_dialog. The strings are
 * kept in this adapter's own list, copied by setTextsArray, not in ArrayAdapter's storage; the
 * Food type parameter is never used for items. getCount and getView both read that list, so
 * setTextsArray must be called before the list is displayed.
 */
package com.norririo.ribefood.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.utils.Food;

import java.util.ArrayList;

public class StringDialogAdapter extends ArrayAdapter<Food> {

	static class ViewHolder {
		TextView txt_text_dialog;
	}

	ArrayList<String> texts;

	public StringDialogAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	/**
	 * Copies the array into a new list, so later changes to the caller's array do not show.
	 */
	public void setTextsArray(String[] texts) {
		this.texts = new ArrayList<String>(texts.length);

		for (int i = 0; i < texts.length; i++) {
			this.texts.add(texts[i]);
		}
	}

	/**
	 * texts is null until setTextsArray is called; the count is then 0.
	 */
	@Override
	public int getCount() {
		int count = 0;
		try {
			count = texts.size();
		} catch (NullPointerException e) {
		}
		return count;
	}

	/**
	 * Removes by index, with the long cast to int; later strings shift down one position.
	 */
	public void remove(long text) {
		texts.remove((int) text);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		ViewHolder holder;

		if (row == null) {

			LayoutInflater inflater = LayoutInflater.from(getContext());
			row = inflater.inflate(R.layout.item_list_dialog, parent, false);

			holder = new ViewHolder();

			holder.txt_text_dialog = (TextView) row
					.findViewById(R.id.txt_text_dialog);

			row.setTag(holder);
		} else
			holder = (ViewHolder) row.getTag();

		// position must be below the size of texts, which getCount guarantees for the list that
		// calls this.
		holder.txt_text_dialog.setText(texts.get(position));
		
		return row;
	}
}
