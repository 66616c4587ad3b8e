/*
 * Shows a dialog with a title and one of three bodies, chosen by the constructor used: scrollable
 * plain text, a vertical list of strings, or a horizontal list of foods. The text constructor sets
 * justText, the string-array constructor sets vertical, and the foods constructor leaves both
 * false, which onCreate reads to pick the body. Clicking a string row reports its id to the
 * listener and closes the dialog. Every constructor casts the context to OnDialogListListener, so
 * the hosting context must implement it.
 */
package com.norririo.ribefood.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.adapters.StringDialogAdapter;
import com.norririo.ribefood.adapters.UsersFoodsAdapter;
import com.norririo.ribefood.utils.Food;
import com.norririo.ribefood.views.HorzListView;

import java.util.ArrayList;

public class RibefoodDialog extends AlertDialog {

	/**
	 * Receives the id of the string row the user clicked in the vertical list.
	 */
	public interface OnDialogListListener {
		public void onItemSelected(long id);
	}

	OnDialogListListener listener;
	String title;
	String text;

	ArrayList<Food> foods;
	boolean vertical;
	boolean justText;
	String[] texts;
	int height, width;

	public RibefoodDialog(Context context, String title, String text) {
		super(context);
		this.title = title;
		this.text = text;
		justText = true;
		// The cast throws ClassCastException at construction if the context does not implement
		// OnDialogListListener.
		listener = (OnDialogListListener) context;
	}

	public RibefoodDialog(Context context, String title, String[] texts) {
		super(context);
		this.title = title;
		this.texts = texts;
		vertical = true;
		listener = (OnDialogListListener) context;
	}

	/**
	 * width and height are stored for onCreate, which applies them to the content container only
	 * when both are nonzero.
	 */
	public RibefoodDialog(Context context, String title, ArrayList<Food> foods,
			int width, int height) {
		super(context);
		this.title = title;
		this.foods = foods;
		this.height = height;
		this.width = width;
		vertical = false;
		listener = (OnDialogListListener) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog);

		// Only the foods constructor sets these fields; with the zero defaults the container keeps
		// its layout size.
		if (width != 0 && height != 0) {
			ViewGroup.LayoutParams params = ((LinearLayout) findViewById(R.id.content_dialog))
					.getLayoutParams();
			params.width = width;
			params.height = height;
			((LinearLayout) findViewById(R.id.content_dialog))
					.setLayoutParams(params);
		}
		((TextView) findViewById(R.id.txt_title_dialog)).setText(title);

		// justText is checked first; vertical only matters when it is false.
		if (justText) {
			findViewById(R.id.txt_dialog).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.txt_dialog)).setText(text);
			((TextView) findViewById(R.id.txt_dialog))
					.setMovementMethod(new ScrollingMovementMethod());
		} else {
			if (vertical) {
				addList();
			} else {
				addHorizontalList();
			}
		}

	}

	private void addList() {
		StringDialogAdapter adapter = new StringDialogAdapter(getContext(),
				R.layout.item_list_dialog);

		// The adapter must receive the strings before the list is attached, since its count comes
		// from this array.
		adapter.setTextsArray(texts);

		ListView list = new ListView(getContext());
		list.setDivider(getContext().getResources().getDrawable(
				R.drawable.main_users_separator));
		list.setDividerHeight(2);
		list.setCacheColorHint(Color.TRANSPARENT);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// StringDialogAdapter does not override getItemId, so ArrayAdapter supplies the
				// position as id; clicking the third string reports 2.
				listener.onItemSelected(id);
				// The listener is told before the dialog closes.
				dismiss();
			}
		});

		((LinearLayout) findViewById(R.id.content_dialog)).addView(list);

	}

	private void addHorizontalList() {
		UsersFoodsAdapter usersFoodAdapter = new UsersFoodsAdapter(
				getContext(), R.layout.food);

		usersFoodAdapter.setFoodsArray(foods);

		HorzListView list = new HorzListView(getContext());
		// The list fills the content container, which onCreate may already have sized with width
		// and height.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		list.setLayoutParams(params);
		list.setGravity(Gravity.CENTER_VERTICAL);
		list.setAdapter(usersFoodAdapter);

		((LinearLayout) findViewById(R.id.content_dialog)).addView(list);

	}

}
