/*
 * Shows a title next to or above a text value, using the orientation, title and text size read
 * once from styleable attributes at inflation. Afterwards only the text part changes, through
 * setText.
 */
package com.norririo.ribefood.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.utils.RibefoodHelper;

public class TitleTextView extends LinearLayout {

	public TitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateXML(attrs);
	}

	public TitleTextView(Context context) {
		super(context);
		inflateXML(null);
	}

	private void inflateXML(AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.title_text, this);
		
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.TitleTextView);
		String title = a.getString(R.styleable.TitleTextView_titleText);
		int orientation = a.getInteger(R.styleable.TitleTextView_orientation, 0);
		float size = a.getDimension(R.styleable.TitleTextView_textSize, getResources().getDimension(R.dimen.menu_profile_small));
		a.recycle();

		// The dimension only picks between two sizes: the menu_profile_small default gives 11, and
		// any other value gives 14. setTextSize reads these as scaled pixels.
		size = (size == getResources().getDimension(R.dimen.menu_profile_small)) ? 11 : 14;
		
		LayoutParams l = (LayoutParams) ((TextView)findViewById(R.id.txt_tt_title)).getLayoutParams();
		
		// Compared with LinearLayout.VERTICAL, so an absent attribute (0, which is HORIZONTAL)
		// gives the horizontal layout. There, a 5 dp right margin on the title keeps it apart from
		// the text.
		if (orientation == VERTICAL)
			setOrientation(VERTICAL);
		else {
			setOrientation(HORIZONTAL);
			l.setMargins(l.leftMargin, l.topMargin, RibefoodHelper.getPixelsFromDp(getContext(), 5), l.bottomMargin);
		}
		((TextView)findViewById(R.id.txt_tt_title)).setLayoutParams(l);
		
		((TextView)findViewById(R.id.txt_tt_title)).setText(title);
		((TextView)findViewById(R.id.txt_tt_title)).setTextSize(size);
		
		((TextView)findViewById(R.id.txt_tt_text)).setTextSize(size);
		
	}

	public void setText(String text) {
		((TextView)findViewById(R.id.txt_tt_text)).setText(text);				
	}

}
