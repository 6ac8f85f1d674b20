/*
 * Binds to an inflated toolbar layout and offers chainable setters for its back button, title, two
 * text buttons, two icon actions and background. setView must run first: it looks up the child
 * views by id, then clears ripple backgrounds, makes the back button finish the hosting Activity,
 * and hides it. Before setView most setters do nothing because each checks its view for null. The
 * back icon, padding, action margin and text visibility are still kept in fields and used later.
 * Text visibility and the action margin share state, so the second action's right margin follows
 * whether a text button is shown.
 */
package com.melvolor.dapp.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvolor.dapp.R;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.To;

public class ToolbarHelper {

    private View toolbar;
    private View root;
    private ImageView backView;
    private TextView titleView;
    private TextView text1View;
    private TextView text2View;
    private ImageView action1View;
    private ImageView action2View;
    private ViewGroup container;

    /**
     * Action margin in pixels, kept so that visibility changes of the text buttons can recompute
     * the margins.
     */
    private int actionMargin;

    /**
     * Recorded even before setView; setActionMargin reads both flags to decide the second action's
     * right margin.
     */
    private boolean text1Visible = false;
    private boolean text2Visible = false;

    /**
     * True makes the back button finish the Activity, false makes it run backListener; setView
     * sets it to true.
     */
    private boolean backEnable;
    /**
     * Read from the theme when the helper is constructed, so Res must be able to resolve
     * attributes at that point; setPadding overwrites these values.
     */
    private int paddingLeft = Res.getAttrPixel(R.attr.android_padding_content);
    private int paddingRight = Res.getAttrPixel(R.attr.android_padding_content);

    /**
     * setBackIconVisible reapplies whatever drawable is held here, so an icon set before setView
     * still appears.
     */
    private Drawable backIcon = Res.getAttrDrawable(R.attr.android_icon_back_dark);

    private OnClickListener backListener;

    public ToolbarHelper() {
    }

    /**
     * Getters return null before setView, or when the layout lacks the matching id.
     */
    public ImageView getAction1View() {
        return action1View;
    }

    public ImageView getAction2View() {
        return action2View;
    }

    public TextView getText1View() {
        return text1View;
    }

    public TextView getText2View() {
        return text2View;
    }

    /**
     * Must be called before the other setters take effect. Any id missing from the layout leaves
     * its field null, and later setters skip that view. The three calls at the end give a known
     * start: no ripple backgrounds, a back click finishes the Activity, and the back button is
     * hidden with content padding on the title.
     */
    public void setView(View toolbar) {
        this.toolbar = toolbar;
        this.backView = (ImageView) toolbar.findViewById(R.id.android_back);
        this.titleView = (TextView) toolbar.findViewById(R.id.android_title);
        this.text1View = (TextView) toolbar.findViewById(R.id.android_text1);
        this.text2View = (TextView) toolbar.findViewById(R.id.android_text2);
        this.action1View = (ImageView) toolbar.findViewById(R.id.android_action1);
        this.action2View = (ImageView) toolbar.findViewById(R.id.android_action2);
        this.container = (ViewGroup) toolbar.findViewById(R.id.android_container);

        this.setRipple(false);
        this.setBackIconEnable(true);
        this.setBackIconVisible(false);
    }

    public ToolbarHelper setRipple(boolean ripple) {
        // All five views must exist; if any one is missing, no background is changed.
        if (action1View != null
                && action2View != null
                && text1View != null
                && text2View != null
                && backView != null) {
            // Ripple drawables need API 21 or later, so older versions and ripple=false both clear
            // the backgrounds. Icons get the action bar item background and text buttons get the
            // selectable item background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ripple) {
                ViewCompat.setBackground(action1View,
                        Res.getAttrDrawable(android.R.attr.actionBarItemBackground));
                ViewCompat.setBackground(action2View,
                        Res.getAttrDrawable(android.R.attr.actionBarItemBackground));
                ViewCompat.setBackground(text1View,
                        Res.getAttrDrawable(android.R.attr.selectableItemBackground));
                ViewCompat.setBackground(text2View,
                        Res.getAttrDrawable(android.R.attr.selectableItemBackground));
                ViewCompat.setBackground(backView,
                        Res.getAttrDrawable(android.R.attr.actionBarItemBackground));
            } else {
                ViewCompat.setBackground(action1View, null);
                ViewCompat.setBackground(action2View, null);
                ViewCompat.setBackground(text1View, null);
                ViewCompat.setBackground(text2View, null);
                ViewCompat.setBackground(backView, null);
            }
        }
        return this;
    }

    /**
     * Values go through Res.toPixel. The title gets padding on both sides, the container only on
     * the right. A later setBackIconVisible replaces the title padding with theme values, not
     * these.
     */
    public ToolbarHelper setPadding(float paddingLeft, float paddingRight) {
        this.paddingLeft = Res.toPixel(paddingLeft);
        this.paddingRight = Res.toPixel(paddingRight);
        if (titleView != null) {
            titleView.setPadding(this.paddingLeft, 0, this.paddingRight, 0);
        }
        if (container!=null){
            container.setPadding(0,0,this.paddingRight,0);
        }
        return this;
    }

    /**
     * Stores the icon even when there is no back view, so setBackIconVisible applies it later.
     */
    public ToolbarHelper setBackIcon(Drawable drawable) {
        this.backIcon = drawable;
        if (backView != null) {
            backView.setImageDrawable(backIcon);
        }
        return this;
    }

    public ToolbarHelper setBackIcon(@DrawableRes int drawable) {
        return setBackIcon(Res.getDrawable(drawable));
    }

    /**
     * Unlike setBackIcon, the theme icon is stored only when the back view exists.
     */
    public ToolbarHelper setBackIconLight() {
        if (backView != null) {
            backIcon = Res.getAttrDrawable(R.attr.android_icon_back_light);
            backView.setImageDrawable(backIcon);
        }
        return this;
    }

    public ToolbarHelper setBackIconDark() {
        if (backView != null) {
            backIcon = Res.getAttrDrawable(R.attr.android_icon_back_dark);
            backView.setImageDrawable(backIcon);
        }
        return this;
    }

    /**
     * Reapplies the stored icon on each call. Title padding is small on both sides while the back
     * button shows and content padding while it is hidden, ignoring values from setPadding.
     */
    public ToolbarHelper setBackIconVisible(boolean visible) {
        if (backView != null) {
            backView.setImageDrawable(backIcon);
            backView.setVisibility(visible ? View.VISIBLE : View.GONE);
            titleView.setPadding(visible ? Res.getAttrPixel(R.attr.android_padding_small) : Res
                            .getAttrPixel(R.attr.android_padding_content),
                    0, visible ? Res.getAttrPixel(R.attr.android_padding_small) : Res.getAttrPixel(R.attr.android_padding_content), 0);
        }
        return this;
    }

    /**
     * Looks the back view up again from the toolbar instead of using backView. With enable true
     * the click finishes the Activity; a listener from setBackIconClickListener is kept but does
     * not run until enable is false.
     */
    public ToolbarHelper setBackIconEnable(boolean enable) {
        backEnable = enable;
        if (toolbar != null) {
            ImageView backIv = (ImageView) toolbar.findViewById(R.id.android_back);
            if (backIv != null) {
                backIv.setOnClickListener(enable ? finishListener : backListener);
            }
        }
        return this;
    }
    /**
     * Sets the listener directly without storing it, so a later setBackIconEnable or
     * setBackIconClickListener replaces it.
     */
    public ToolbarHelper setBackIconClickListener2(OnClickListener listener){
        if(backView!=null){
            backView.setOnClickListener(listener);
        }
        return this;
    }
    /**
     * Stores the listener and reapplies the current mode. Because setView turns finishing on,
     * callers must also call setBackIconEnable(false) for this listener to run.
     */
    public ToolbarHelper setBackIconClickListener(OnClickListener listener) {
        backListener = listener;
        setBackIconEnable(backEnable);
        return this;
    }

    public ToolbarHelper setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    /**
     * Res.getString resolves the id, then the CharSequence overload applies the text.
     */
    public ToolbarHelper setTitle(@StringRes int title) {
        return setTitle(Res.getString(title));
    }

    public ToolbarHelper setTitleColor(@ColorInt int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
        return this;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unrecognized string; the other
     * string color setters behave the same way.
     */
    public ToolbarHelper setTitleColor(String color) {
        return setTitleColor(Color.parseColor(color));
    }

    public ToolbarHelper setTitleSize(float size) {
        if (titleView != null) {
            titleView.setTextSize(size);
        }
        return this;
    }

    public ToolbarHelper setTitleBold(boolean bold) {
        if (titleView != null) {
            titleView.setTypeface(bold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return this;
    }

    /**
     * Takes effect only when the root view is a support Toolbar; other layouts ignore it.
     */
    public ToolbarHelper setTitleMargin(float margin) {
        if (toolbar instanceof Toolbar) {
            ((Toolbar) toolbar).setTitleMarginStart(Res.toPixel(margin));
        }
        return this;
    }

    /**
     * The margin goes through Res.toPixel and is written into each view's existing
     * MarginLayoutParams, so the parent must use MarginLayoutParams or the cast fails. Both
     * actions get the margin on the left. The second action gets it on the right only while a text
     * button is visible: with margin m and text1 shown, action2 has m on both sides, and with both
     * texts hidden its right margin is 0.
     */
    public ToolbarHelper setActionMargin(float margin) {
        actionMargin = Res.toPixel(margin);
        if (action1View != null) {
            MarginLayoutParams lp = (MarginLayoutParams) action1View.getLayoutParams();
            lp.leftMargin = actionMargin;
        }
        if (action2View != null) {
            MarginLayoutParams lp = (MarginLayoutParams) action2View.getLayoutParams();
            lp.leftMargin = actionMargin;
            lp.rightMargin = (text1Visible || text2Visible) ? actionMargin : 0;
        }
        return this;
    }

    public ToolbarHelper setAction1Icon(Drawable drawable) {
        if (action1View != null) {
            action1View.setImageDrawable(drawable);
        }
        return this;
    }

    public ToolbarHelper setAction1Icon(@DrawableRes int icon) {
        return setAction1Icon(Res.getDrawable(icon));
    }

    public ToolbarHelper setAction2Icon(Drawable drawable) {
        if (action2View != null) {
            action2View.setImageDrawable(drawable);
        }
        return this;
    }

    public ToolbarHelper setAction2Icon(@DrawableRes int icon) {
        return setAction2Icon(Res.getDrawable(icon));
    }

    /**
     * Hidden actions use GONE, so they take no space in the layout.
     */
    public ToolbarHelper setAction1Visible(boolean visible) {
        if (action1View != null)
            action1View.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ToolbarHelper setAction2Visible(boolean visible) {
        if (action2View != null)
            action2View.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ToolbarHelper setText1(CharSequence text) {
        if (text1View != null) {
            text1View.setText(text);
        }
        return this;
    }

    public ToolbarHelper setText1(@StringRes int text) {
        return setText1(Res.getString(text));
    }

    public ToolbarHelper setText2(CharSequence text) {
        if (text2View != null) {
            text2View.setText(text);
        }
        return this;
    }

    public ToolbarHelper setText2(@StringRes int text) {
        return setText2(Res.getString(text));
    }

    public ToolbarHelper setText1Color(@ColorInt int color) {
        if (text1View != null) {
            text1View.setTextColor(color);
        }
        return this;
    }

    public ToolbarHelper setText1Color(String color){
        return setText1Color(Color.parseColor(color));
    }

    public ToolbarHelper setText2Color(@ColorInt int color) {
        if (text2View != null) {
            text2View.setTextColor(color);
        }
        return this;
    }

    public ToolbarHelper setText2Color(String color){
        return setText2Color(Color.parseColor(color));
    }

    public ToolbarHelper setText1Size(float size) {
        if (text1View != null) {
            text1View.setTextSize(size);
        }
        return this;
    }

    public ToolbarHelper setText2Size(float size) {
        if (text2View != null) {
            text2View.setTextSize(size);
        }
        return this;
    }

    public ToolbarHelper setText1Bold(boolean bold){
        if (text1View != null) {
            text1View.setTypeface(bold? Typeface.defaultFromStyle(Typeface.BOLD):Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return this;
    }

    public ToolbarHelper setText2Bold(boolean bold){
        if (text2View != null) {
            text2View.setTypeface(bold?Typeface.defaultFromStyle(Typeface.BOLD):Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return this;
    }

    /**
     * The flag is saved even without a view. The stored pixel margin is then turned back into a
     * dip value with Res.toDip and passed to setActionMargin, which recomputes the second action's
     * right margin.
     */
    public ToolbarHelper setText1Visible(boolean visible) {
        text1Visible = visible;
        if (text1View != null)
            text1View.setVisibility(visible ? View.VISIBLE : View.GONE);
        setActionMargin(Res.toDip(actionMargin));
        return this;
    }

    /**
     * Recomputes the margins the same way as setText1Visible.
     */
    public ToolbarHelper setText2Visible(boolean visible) {
        text2Visible = visible;
        if (text2View != null)
            text2View.setVisibility(visible ? View.VISIBLE : View.GONE);
        setActionMargin(Res.toDip(actionMargin));
        return this;
    }

    public ToolbarHelper setAction1ClickListener(OnClickListener listener) {
        if (action1View != null) {
            action1View.setOnClickListener(listener);
        }
        return this;
    }

    public ToolbarHelper setAction2ClickListener(OnClickListener listener) {
        if (action2View != null) {
            action2View.setOnClickListener(listener);
        }
        return this;
    }

    public ToolbarHelper setText1ClickListener(OnClickListener listener) {
        if (text1View != null) {
            text1View.setOnClickListener(listener);
        }
        return this;
    }

    public ToolbarHelper setText2ClickListener(OnClickListener listener) {
        if (text2View != null) {
            text2View.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Does nothing until setView has provided a toolbar.
     */
    public ToolbarHelper setBackground(Drawable background) {
        if (toolbar != null)
            ViewCompat.setBackground(toolbar,background);
        return this;
    }

    public ToolbarHelper setBackground(@DrawableRes int background) {
        return setBackground(Res.getDrawable(background));
    }

    /**
     * Wraps the parsed color in a ColorDrawable, which replaces the toolbar background rather than
     * tinting it.
     */
    public ToolbarHelper setBackgroundColor(String background) {
        return setBackground(new ColorDrawable(Color.parseColor(background)));
    }

    public ToolbarHelper setBackgroundColor(@ColorInt int background) {
        return setBackground(new ColorDrawable(background));
    }

    /**
     * Finishes the Activity behind the clicked view. A view's context can be a ContextWrapper,
     * such as a themed wrapper, around the Activity, so the loop follows getBaseContext until it
     * reaches one. If no Activity is in the chain, the click does nothing.
     */
    private OnClickListener finishListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            if (context instanceof Activity) {
                ((Activity) v.getContext()).finish();
            } else {
                while (context instanceof ContextWrapper) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                        return;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
            }
        }
    };

    private OnClickListener finishListener2 = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            To.show("22443435");
        }
    };

}
