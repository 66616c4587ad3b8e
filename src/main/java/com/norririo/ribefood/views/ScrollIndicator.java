/*
 * An ImageView that adds at most one of three custom drawable states (up, down or scrolling), so a
 * state-list drawable can choose the arrow image. Each setter sets its own flag and clears the
 * other two, so the states never combine. The setters only change the flags, so the new image
 * appears when the drawable state is next rebuilt, for example after refreshDrawableState().
 */
package com.norririo.ribefood.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norririo.ribefood.R;

public class ScrollIndicator extends ImageView {

	    /**
	     * When set this view displays its up arrow.
	     */
	    private static final int[] STATE_UP = {R.attr.state_up};

	    /**
	     * When set this view displays its down arrow.
	     */
	    private static final int[] STATE_DOWN = {R.attr.state_down};

	    /**
	     * When set this view displays its scrolling arrows.
	     */
	    private static final int[] STATE_SCROLLING = {R.attr.state_scrolling};

	    private boolean mIsUp = false;
	    private boolean mIsDown = false;
	    private boolean mIsScrolling = false;

	    public ScrollIndicator(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    @Override
	    public int[] onCreateDrawableState(int extraSpace) {
	        // Reserves three extra slots so that mergeDrawableStates has room. Merging without
	        // spare slots would overflow the array.
	        final int[] drawableState = super.onCreateDrawableState(extraSpace + 3);

	        if (mIsUp)
	        {
	            mergeDrawableStates(drawableState, STATE_UP);
	        }

	        if (mIsDown)
	        {
	            mergeDrawableStates(drawableState, STATE_DOWN);
	        }

	        if (mIsScrolling)
	        {
	            mergeDrawableStates(drawableState, STATE_SCROLLING);
	        }

	        return drawableState;
	    }

	    public void setUp()
	    {
	         mIsUp = true;
	         mIsDown = false;
	         mIsScrolling = false;
	    }

	    public void setDown()
	    {
	         mIsDown = true;
	         mIsUp = false;
	         mIsScrolling = false;
	    }

	    public void setScrolling()
	    {
	         mIsScrolling = true;
	         mIsUp = false;
	         mIsDown = false;
	    }
	}
