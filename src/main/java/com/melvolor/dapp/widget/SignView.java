/*
 * Draws a row of sign-in entries along a horizontal line. Each entry shows a gray dot or a signed
 * icon, its reward above and its label below, and the line segments between entries are blue or
 * gray by sign state. onMeasure sets startX so that seven items are centred across the screen
 * width, and onSizeChanged turns startX and itemCount into the list of item centres. onDraw walks
 * the centres and reads the entries by the same index. setData swaps in new entries and reruns the
 * centre calculation so that centres and entries keep the same count.
 */
package com.melvolor.dapp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.melvolor.dapp.R;
import com.melvolor.dapp.util.DisplayUtils;
import com.melvolor.dapp.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SignView extends View
{

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Takes the full size the parent offers. startX below depends on the screen width, not on
		// this measured width.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		// center seven items with six gaps across the screen width
		startX = (UiUtils.getScreenWidth() - itemSize * 7 - itemSpacing * 6) / 2.0f;
	}

	/**
	 * These initialisers can call getContext() because field initialisers run after the View
	 * superclass constructor has stored the context.
	 */
	private int topPadding = DisplayUtils.dpToPx(getContext(), 10f);
	private float startX;
	private float centerY;
	private float lineTop;
	private float lineBottom;
	private float lineHeight = DisplayUtils.dpToPx(getContext(), 3f);
	private Paint linePaint;
	private Paint whitePaint;

	private Paint textPaint;
	private float itemSize = DisplayUtils.dpToPx(getContext(), 21.5f);
	private float iconSize = DisplayUtils.dpToPx(getContext(), 21.5f);
	private float dotSize = DisplayUtils.dpToPx(getContext(), 16f);
	private float tagGap = DisplayUtils.dpToPx(getContext(), 20f);
	private float iconWidth = DisplayUtils.dpToPx(getContext(), 30f);

	private float textGap = DisplayUtils.dpToPx(getContext(), 15f);

	/**
	 * drawItems reads entries and centers by the same index, so they must hold the same count;
	 * setData keeps them aligned.
	 */
	private List<SignEntry> entries;

	private List<Float> centers;
	private float itemSpacing = DisplayUtils.dpToPx(getContext(), 30f);
	private int itemCount = 0;

	private Paint bluePaint;
	private Paint dotPaint;

	private int currentIndex;
	private int colorGray = ContextCompat.getColor(getContext(), R.color.mine_gray);
	private int colorTextGray = ContextCompat.getColor(getContext(), R.color.mine_text_gray);
	private int colorBlue = ContextCompat.getColor(getContext(), R.color.mine_blue);
	private int colorWhite = ContextCompat.getColor(getContext(), R.color.white);

	private Drawable alreadyIcon;
	private Drawable headIcon;

	private boolean enabled = true;
	
	private float unitSize =  itemSpacing/BASE_SIZE * MAX_SCALE;
	
	private static final int BASE_SIZE = 230;
	private static final int MAX_SCALE = 10;
	
	private int signedIndex;

	public SignView(Context context)
	{
		this(context, null);
	}

	public SignView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SignView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	private void initPaints()
	{
		entries = new ArrayList<SignEntry>();
		centers = new ArrayList<Float>();
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(colorGray);
		linePaint.setStrokeWidth(2f);
		linePaint.setStyle(Style.FILL);

		whitePaint = new Paint();
		whitePaint.setAntiAlias(true);
		whitePaint.setColor(colorWhite);
		whitePaint.setStrokeWidth(2f);
		whitePaint.setStyle(Style.FILL);

		bluePaint = new Paint();
		bluePaint.setAntiAlias(true);
		bluePaint.setColor(colorBlue);
		bluePaint.setStyle(Style.FILL);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(colorTextGray);
		textPaint.setStyle(Style.FILL);
		textPaint.setTextSize(DisplayUtils.spToPx(getContext(), 12f));

		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(colorGray);
		dotPaint.setStyle(Style.FILL);

		alreadyIcon = ContextCompat.getDrawable(getContext(), R.drawable.sign_alread);

		headIcon = ContextCompat.getDrawable(getContext(), R.drawable.sign_tou);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// centerY is the vertical middle of the line: the top padding, half the icon, then room
		// for the reward tag and its text gap above.
		centerY = topPadding + iconSize / 2 + tagGap + textGap;
		lineTop = centerY - lineHeight / 2;
		lineBottom = centerY + lineHeight / 2;

		// Centres depend on itemCount, so they are rebuilt on a size change and by setData; with no
		// entries there is no centre.
		centers.clear();
		// Each later centre lies itemSize + itemSpacing to the right of the previous one. With
		// 21.5dp items and 30dp spacing, centres are 51.5dp apart.
		float currentCenter = startX + itemSize / 2;
		if (itemCount > 0) centers.add(currentCenter);
		for (int i = 1; i < itemCount; i++)
		{
			currentCenter = currentCenter + itemSize + itemSpacing;
			centers.add(currentCenter);
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected synchronized void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		drawItems(canvas);
		
	}

	@SuppressLint({ "DrawAllocation" })
	private void drawItems(Canvas canvas)
	{
		for (int i = 0; i < centers.size(); i++)
		{
			// itemCenter is the right edge of item i (its centre plus half an item), where the
			// connector to the next item starts.
			float itemCenter = centers.get(i) + itemSize / 2;
			// The last item has no connector after it.
			if (i != centers.size() - 1)
			{
				// state 1 is signed, -1 is not signed
				if (entries.get(i + 1).getState() == 1)
				{
					// When the next entry is signed (state 1), the whole gap up to it is blue.
					canvas.drawRect(itemCenter, lineTop, itemCenter + itemSpacing, lineBottom, bluePaint);
				}
				else if (i < centers.size() - 1 && entries.get(i).getState() == 1
						&& entries.get(i + 1).getState() == -1)
				{

					// From a signed entry to an unsigned one, the first half of the gap is blue
					// and the rest is gray, reaching the edge of the next dot.
					canvas.drawRect(itemCenter, lineTop, itemCenter + itemSpacing / 2, lineBottom, bluePaint);
					canvas.drawRect(itemCenter + itemSpacing / 2, lineTop, itemCenter + itemSpacing
							+ (itemSize / 2 - dotSize / 2), lineBottom, linePaint);
				} else {
					// Otherwise one gray bar runs from under this dot's edge to under the next
					// dot's edge.
					canvas.drawRect(itemCenter - (itemSize / 2 - dotSize / 2), lineTop, itemCenter + itemSpacing
							+ (itemSize / 2 - dotSize / 2), lineBottom, linePaint);
				}
			}

			float centX = centers.get(i);
			// The icon bounds are an itemSize square centred on (centX, centerY).
			Rect alreadyDest = new Rect((int) (centX - itemSize / 2), (int) (centerY - iconSize / 2), (int) (centX + itemSize
					/ 2), (int) (centerY + iconSize / 2));
			SignEntry entry = entries.get(i);
			// An unsigned entry gets a gray dot and a signed one gets the signed icon; any other
			// state draws neither.
			if (entry.getState() == -1)
			{
				canvas.drawCircle(centX, centerY, dotSize / 2, dotPaint);
			} else if (entry.getState() == 1)
			{
				alreadyIcon.setBounds(alreadyDest);
				alreadyIcon.draw(canvas);
			}

			// The head icon sits above the item and spans tagGap vertically around a point textGap
			// above the icon's top. It is drawn only for signed entries, and the reward text is
			// drawn over it.
			Rect icHead = new Rect((int) (centX - iconWidth / 2), (int) (centerY - iconSize / 2 - tagGap / 2 - textGap), (int) (centX + iconWidth / 2), (int) (centerY - iconSize / 2 + tagGap / 2 - textGap));
			if (entry.getState() == 1)
			{
				headIcon.setBounds(icHead);
				headIcon.draw(canvas);

			}

			textPaint.setColor(colorTextGray);
			String text = entry.getLabel();
			FontMetrics fontMetrics = textPaint.getFontMetrics();
			// A baseline that centres text vertically on y = centerY − iconSize/2 − textGap:
			// adding (−ascent − descent)/2 lowers the baseline by half the glyph height.
			float textTopY = centerY - iconSize / 2 - textGap + (-fontMetrics.ascent - fontMetrics.descent) / 2;
			
			
			textPaint.setTextAlign(Align.CENTER);
			// The label goes below the icon, textGap plus 2dp under its bottom edge.
			canvas.drawText(text, centX, centerY + iconSize / 2 + textGap + DisplayUtils.dpToPx(getContext(), 2f), textPaint);

			// A signed entry shows "+reward" in white, 3dp above the centred baseline; other
			// entries show the bare reward in gray on that baseline.
			if (entry.getState() == 1)
			{
				textPaint.setColor(colorWhite);
				String tag = "+" + entry.getReward();
				fontMetrics = textPaint.getFontMetrics();
				textPaint.setTextAlign(Align.CENTER);

				canvas.drawText(tag, centX, textTopY - DisplayUtils.dpToPx(getContext(), 3f), textPaint);
			} else
			{
				textPaint.setColor(colorTextGray);
				String tag = entry.getReward() + "";
				fontMetrics = textPaint.getFontMetrics();
				float textBaseline = centerY - iconSize / 2 - textGap + (-fontMetrics.ascent - fontMetrics.descent) / 2;
				textPaint.setTextAlign(Align.CENTER);
				canvas.drawText(tag, centX, textBaseline, textPaint);
			}
		}
	}

	public synchronized void setData(List<SignEntry> entries, int signedIndex)
	{
		// A null list is ignored and the previous entries stay in place.
		if(entries == null) return;
		this.entries = entries;
		// signedIndex is stored 0-based, so 3 stores 2. Passing 0 leaves the earlier value
		// unchanged.
		if(signedIndex != 0){
			this.signedIndex = signedIndex-1;
		}
		
		this.itemCount = this.entries.size();
		// Rebuilds the centres for the new itemCount at the current size, because no size change
		// may follow. postInvalidate then asks for a redraw and can be called from a thread other
		// than the UI thread.
		onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
		this.postInvalidate();
	}

}
