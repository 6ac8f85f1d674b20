// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout), written for this app: a row
// of equal tabs, each a clickable frame holding an icon above a title TextView (and a hidden number
// badge), with an indicator under the selected tab and an optional underline. A click on another tab
// selects it and calls onTabSelect, a click on the selected one calls onTabReselect; setCurrentTab
// only changes the look. Sizes are in dp, text size in sp.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {
    private final LinearLayout tabsContainer;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final Paint paint = new Paint();
    private int currentTab;
    private OnTabSelectListener listener;

    private int textSelectColor = Color.parseColor("#333333");
    private int textUnselectColor = Color.parseColor("#999999");
    private float textSize = 13;
    private int indicatorColor = Color.parseColor("#5478FF");
    /** 0 or less: as wide as the tab. */
    private float indicatorWidth;
    private float indicatorHeight;
    private int underlineColor = Color.parseColor("#DDDDDD");
    private float underlineHeight;
    private int underlineGravity = Gravity.BOTTOM;
    /** 0 hides the icons. */
    private float iconWidth = 24;
    private float iconHeight = 24;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * An empty list is accepted here and just leaves the row without tabs, while the library's
     * setTabData throws IllegalStateException for a null or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> data) {
        tabEntities.clear();
        tabEntities.addAll(data);
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            tabsContainer.addView(newTab(i), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentTab >= tabEntities.size()) currentTab = 0;
        updateTabs();
    }

    private View newTab(final int position) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        box.addView(icon);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setText(tabEntities.get(position).getTabTitle());
        box.addView(title);
        tab.addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth((int) dp(16));
        badge.setPadding((int) dp(4), 0, (int) dp(4), 0);
        GradientDrawable red = new GradientDrawable();
        red.setColor(Color.parseColor("#F44336"));
        red.setCornerRadius(dp(8));
        badge.setBackground(red);
        badge.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        badgeParams.setMargins(0, (int) dp(2), (int) dp(4), 0);
        tab.addView(badge, badgeParams);

        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != currentTab) {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        };
        tab.setOnClickListener(click);
        title.setOnClickListener(click);
        return tab;
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            boolean selected = i == currentTab;
            ViewGroup tab = (ViewGroup) tabsContainer.getChildAt(i);
            tab.setSelected(selected);
            ViewGroup box = (ViewGroup) tab.getChildAt(0);
            ImageView icon = (ImageView) box.getChildAt(0);
            TextView title = (TextView) box.getChildAt(1);
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            CustomTabEntity entity = tabEntities.get(i);
            int res = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // In this stub, an icon width or height of 0 or less hides the icon. In the library, 0
            // or less means that side wraps the image, and the icon stays visible.
            if (res != 0 && iconWidth > 0 && iconHeight > 0) {
                icon.setImageResource(res);
                icon.setLayoutParams(new LinearLayout.LayoutParams((int) dp(iconWidth), (int) dp(iconHeight)));
                icon.setVisibility(VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getHeight();
        if (underlineHeight > 0) {
            paint.setColor(underlineColor);
            float h = dp(underlineHeight);
            float top = underlineGravity == Gravity.TOP ? 0 : height - h;
            canvas.drawRect(0, top, getWidth(), top + h, paint);
        }
        View tab = tabsContainer.getChildAt(currentTab);
        if (indicatorHeight > 0 && tab != null) {
            paint.setColor(indicatorColor);
            float w = indicatorWidth > 0 ? dp(indicatorWidth) : tab.getWidth();
            float center = tab.getLeft() + tab.getWidth() / 2f;
            canvas.drawRect(center - w / 2, height - dp(indicatorHeight), center + w / 2, height, paint);
        }
    }

    /** Selects without calling the listener; an index out of range is ignored. */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= tabEntities.size()) return;
        currentTab = position;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabEntities.size();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public TextView getTitleView(int position) {
        ViewGroup tab = (ViewGroup) tabsContainer.getChildAt(position);
        return (TextView) ((ViewGroup) tab.getChildAt(0)).getChildAt(1);
    }

    /** A number badge on the tab. */
    public void showMsg(int position, int num) {
        if (position < 0 || position >= tabEntities.size()) return;
        TextView badge = (TextView) ((ViewGroup) tabsContainer.getChildAt(position)).getChildAt(1);
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.setVisibility(VISIBLE);
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    public void setTextsize(float sp) {
        textSize = sp;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorWidth(float dp) {
        indicatorWidth = dp;
        invalidate();
    }

    public void setIndicatorHeight(float dp) {
        indicatorHeight = dp;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setUnderlineHeight(float dp) {
        underlineHeight = dp;
        invalidate();
    }

    /** Gravity.TOP or Gravity.BOTTOM. */
    public void setUnderlineGravity(int gravity) {
        underlineGravity = gravity;
        invalidate();
    }

    public void setIconWidth(float dp) {
        iconWidth = dp;
        updateTabs();
    }

    public void setIconHeight(float dp) {
        iconHeight = dp;
        updateTabs();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
