/*
 * Draws a row of BannerItemView pills, one for each ViewPager page. The selected pill grows wider
 * at full opacity while the previously selected one shrinks and fades to 0.4 alpha. bindViewPager
 * rebuilds the children from the adapter count and adds a page listener. currentPosition holds the
 * index currently shown as large, so the listener knows which child to shrink. Gap, pill size and
 * pill location come from styled attributes with dp defaults.
 */
package com.melvolor.dapp.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melvolor.dapp.R;
import com.melvolor.dapp.util.DisplayUtils;

public class BannerIndicator extends LinearLayout
{

	private static final String TAG = "BannerIndicator";
	
	private int currentPosition;
	private int margin;
	/**
	 * Length in milliseconds of both the grow and the shrink animation.
	 */
	private int duration = 100;
	private int itemWidth;
	private int itemHeight;
	/**
	 * Passed to every item as its BannerItemView location. The default 1 is LOCATION_RIGHT.
	 */
	private int location;

	public BannerIndicator(Context context)
	{
		this(context, null);
	}

	public BannerIndicator(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public BannerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		setOrientation(HORIZONTAL);

		// Attributes are read by index: 0 is the gap (default 3dp), 1 the location, 2 the height
		// (default 4dp) and 3 the width (default 12dp).
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicator);
		margin = (int) ta.getDimension(0, DisplayUtils.dpToPx(context, 3f));
		itemWidth = (int) ta.getDimension(3, DisplayUtils.dpToPx(context,12f));
		itemHeight = (int) ta.getDimension(2, DisplayUtils.dpToPx(context, 4f));
		location = ta.getInt(1, 1);
		ta.recycle();

	}

	public void bindViewPager(final ViewPager viewPager, final int currentItem)
	{
		// Children are removed first so that binding again does not append a second row.
		this.removeAllViews();
		// an indicator is only shown for two or more pages
		if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() < 2) return;

		for (int i = 0; i < viewPager.getAdapter().getCount(); i++)
		{

			BannerItemView itemView = new BannerItemView(getContext(), location);
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
			// Only items after the first get a left gap, so n items have n−1 gaps. Item 0 starts
			// opaque and the rest start dimmed.
			if (i > 0)
			{
				itemParams.setMargins(margin, 0, 0, 0);
				itemView.setAlpha(0.4f);
			}
			else
			{
				itemParams.setMargins(0, 0, 0, 0);
				itemView.setAlpha(1.0f);
			}
			itemView.setLayoutParams(itemParams);
			this.addView(itemView);

			// setLarge returns at once while child currentItem has not yet been added, so the grow
			// takes effect on the pass that creates that child and on later passes.
			currentPosition = currentItem;
			setLarge(currentItem);
		}
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{
				// Switches only on a real change of page, then records the new position so that
				// the next change shrinks this pill.
				if (currentPosition != position)
				{
					
					switchIndicator(currentPosition, position);
					currentPosition = position;
				}

			}
		});
	}


	private void switchIndicator(int currentPosition, int newPosition)
	{
		setLarge(newPosition);
		setSmall(currentPosition);
	}

	private void setLarge(int i)
	{
		// An index with no child returns without starting any animation.
		if(!(getChildAt(i) instanceof BannerItemView)) return;
		AnimatorSet set = new AnimatorSet();
		ValueAnimator growAnimator = createGrowAnimator((BannerItemView) getChildAt(i));
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(getChildAt(i), "alpha", 0.4f, 1.0f);
		set.play(growAnimator).with(alphaAnimator);
		set.setDuration(duration);
		set.start();
	}

	private ValueAnimator createGrowAnimator(BannerItemView itemView)
	{
		// rectWidth is the length added to a circle the width of itemHeight. Animating it from 0
		// to the expanded width stretches the pill out.
		return ObjectAnimator.ofFloat(itemView, "rectWidth", 0, getExpandedWidth(itemView));
	}
	
	/**
	 * Extra length beyond a circle of diameter itemHeight. Left and right pills grow one way by
	 * the full difference, while a centre pill grows by half on each side. For 12dp by 4dp this
	 * gives 8dp for LEFT or RIGHT and 4dp for CENTER; any other location gives 0.
	 */
	private int getExpandedWidth(BannerItemView itemView)
	{
		int width = 0;
		switch(itemView.getLocation()){
		case BannerItemView.LOCATION_LEFT:
		case BannerItemView.LOCATION_RIGHT:
			width = itemWidth - itemHeight;
			break;
		case BannerItemView.LOCATION_CENTER:
			width = (itemWidth - itemHeight)/2;
			break;
		}
		return width;
	}

	private ValueAnimator createShrinkAnimator(BannerItemView itemView)
	{
		return ObjectAnimator.ofFloat(itemView, "rectWidth", getExpandedWidth(itemView), 0f);
	}

	public void setSmall(int i)
	{
		// The reverse of setLarge: it shrinks child i's rectWidth back to 0 while fading the child
		// at currentPosition from 1.0 to 0.4.
		if(!(getChildAt(i) instanceof BannerItemView)) return;
		
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator original = ObjectAnimator.ofFloat(getChildAt(currentPosition), "alpha", 1.0f, 0.4f);
		ValueAnimator shrinkAnimator = createShrinkAnimator((BannerItemView) getChildAt(i));
		set.play(shrinkAnimator).with(original);
		set.setDuration(duration);
		set.start();
	}

}
