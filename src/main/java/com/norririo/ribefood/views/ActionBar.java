/*
 * Inflates a fixed layout into itself, reads an optional title attribute and grows a horizontal
 * row of buttons, one per added Action, indexed from zero in the order they were added. Each
 * AbstractAction binds to its button in setView, styles it as text or drawable and routes clicks
 * to performAction. Removing an action or changing its image goes by position, and out-of-range
 * indexes are ignored.
 */
package com.norririo.ribefood.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norririo.ribefood.R;

/**
 * The app's own action bar: a logo, a title and a row of actions, each an image or a text button.
 */
public class ActionBar extends RelativeLayout {

	private LayoutInflater inflater;
	private TextView titleView;
	private LinearLayout actionsView;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.actionbar, this);
		titleView = (TextView) findViewById(R.id.actionbar_title);
		actionsView = (LinearLayout) findViewById(R.id.actionbar_actions);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
		String title = a.getString(R.styleable.ActionBar_title);
		if (title != null)
			setTitle(title);
		// recycle hands the styled-attribute array back to the framework, so it must come after
		// every read from it.
		a.recycle();
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void addAction(Action action) {
		// Inflating with attachToRoot false applies the parent's layout params without adding the
		// view, so addView below adds it exactly once.
		Button view = (Button) inflater.inflate(R.layout.actionbar_item, actionsView, false);
		action.setView(view);
		actionsView.addView(view);
	}

	public void removeActionAt(int index) {
		if (index >= 0 && index < actionsView.getChildCount())
			actionsView.removeViewAt(index);
	}

	public void changeActionImage(int index, int drawable) {
		if (index >= 0 && index < actionsView.getChildCount())
			actionsView.getChildAt(index).setBackgroundResource(drawable);
	}

	public interface Action {
		void setView(Button view);

		void performAction(View view);
	}

	/**
	 * An action shown as its drawable, or as its text on the bar's button background.
	 */
	public static abstract class AbstractAction implements Action, View.OnClickListener {
		private int drawable;
		private String text;
		private Button view;

		public AbstractAction(int drawable) {
			this.drawable = drawable;
		}

		public AbstractAction(String text) {
			this.text = text;
		}

		@Override
		public void setView(Button view) {
			this.view = view;
			// Text given in the constructor takes precedence; otherwise the drawable becomes the
			// button background.
			if (text != null)
				view.setText(text);
			else
				view.setBackgroundResource(drawable);
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			performAction(v);
		}

		public void changeText(String text) {
			// The text is stored even before setView, so it is applied when the button is bound
			// later.
			this.text = text;
			if (view != null)
				view.setText(text);
		}
	}
}
