/*
 * Draws one indicator pill: a rounded rectangle of full view height, anchored at the centre, the
 * left edge or the right edge according to location. Its length is the view height plus rectWidth.
 * BannerIndicator animates rectWidth through setRectWidth, and each call redraws the pill.
 */
package com.melvolor.dapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.melvolor.dapp.R;
import com.melvolor.dapp.util.UiUtils;

public class BannerItemView extends View
{

	private static final String TAG = "BannerItemView";

	/**
	 * Location codes. BannerIndicator's getExpandedWidth switches on the same values.
	 */
	public static final int LOCATION_CENTER = 0;
	public static final int LOCATION_RIGHT = 1;
	public static final int LOCATION_LEFT = 2;
	private Paint paint;
	private float rectWidth;
	private RectF rect = new RectF();
	private int location = LOCATION_CENTER;
	
	public BannerItemView(Context context)
	{
		super(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(UiUtils.getColor(R.color.color_gloable_text));
	}

	/**
	 * Chains to the one-argument constructor for the paint, then sets location.
	 */
	public BannerItemView(Context context,int location){
		this(context);
		this.location = location;
	}
	/**
	 * The XML path paints red instead of the theme text colour, and keeps location at
	 * LOCATION_CENTER.
	 */
	public BannerItemView(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		switch (location)
		{
		case LOCATION_CENTER:
			// Centre case: a core one height wide, extended by rectWidth on both sides. Width 12,
			// height 4 and rectWidth 4 give left 6−2−4 = 0 and right 2+6+4 = 12.
			rect.left = getWidth() / 2 - getHeight() / 2 - rectWidth;
			rect.right = getHeight() / 2 + getWidth() / 2 + rectWidth;
			rect.top = 0;
			rect.bottom = getHeight();
			break;
		case LOCATION_LEFT:
			rect.left = 0;
			// Left case: pinned at x = 0, and the right end moves out to height + rectWidth.
			rect.right = getHeight() + rectWidth;
			rect.top = 0;
			rect.bottom = getHeight();
			break;
		case LOCATION_RIGHT:
			rect.left = getWidth() - getHeight() - rectWidth;
			rect.right = getWidth();
			rect.top = 0;
			rect.bottom = getHeight();
			break;
		}
		
		// A corner radius of half the height gives the pill round ends.
		canvas.drawRoundRect(rect, getHeight()/2, getHeight()/2, paint);
	}

	public float getRectWidth()
	{
		return rectWidth;
	}

	public void setRectWidth(float rectWidth)
	{
		this.rectWidth = rectWidth;
		// invalidate makes every animator step redraw the pill.
		invalidate();
	}

	public int getLocation()
	{
		return location;
	}

	public void setLocation(int location)
	{
		this.location = location;
	}

}
