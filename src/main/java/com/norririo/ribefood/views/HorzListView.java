package com.norririo.ribefood.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Horizontal list of items, used for the foods of a meal.
 */
@SuppressWarnings("deprecation")
public class HorzListView extends Gallery {

	public HorzListView(Context context) {
		super(context);
	}

	public HorzListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Selects the item before the selected one.
	 *
	 * @return false when the first item was already selected.
	 */
	public boolean movePrevious() {
		// Position 0 and no selection (-1) both leave the selection unchanged.
		if (getSelectedItemPosition() > 0) {
			setSelection(getSelectedItemPosition() - 1);
			return true;
		}
		return false;
	}
}
