/*
 * Draws one drawable resource as a legend swatch. It paints after the standard view drawing, at
 * fixed pixel bounds from (0,10) to (20,20).
 */
package com.norririo.ribefood.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class LegendView extends View {

	Drawable shape;
	int size;

	public LegendView(Context context, int drawableRes, int size) {
		super(context);

		shape = context.getResources().getDrawable(drawableRes);

		this.size = size;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		shape.setBounds(0, 10, 20, 20);
		shape.draw(canvas);
	}
}
