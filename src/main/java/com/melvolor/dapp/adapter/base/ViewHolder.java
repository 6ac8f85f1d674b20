/*
 * Holds one RecyclerView row and offers chainable setters that look up a child view by id and
 * change its text, colour, image, size, visibility, tag or click listener. Each setter starts from
 * getView and returns the holder, so calls can be strung together. Colour resources are resolved
 * through the row's own Context. Image setters pass values that are neither Integer nor null to
 * Glide, and the size setters rewrite the layout params the view already has.
 */
package com.melvolor.dapp.adapter.base;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntRange;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melvolor.dapp.R;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Searches the row's view tree anew on every call. A missing id gives null, so the setters
     * below throw NullPointerException. A view that is not a T throws ClassCastException where the
     * result is assigned, e.g. TextView tv = getView(id) on an ImageView.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        View view = itemView.findViewById(id);
        return (T) view;
    }

    public ViewHolder setBackgroundColor(@IdRes int id, @ColorInt int color) {
        getView(id).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundColorRes(@IdRes int id, @ColorRes int resId) {
        // ContextCompat reads the colour through the row's context and also works on API levels
        // that lack Context.getColor(int).
        int color = ContextCompat.getColor(itemView.getContext(), resId);
        getView(id).setBackgroundColor(color);
        return this;
    }

    /**
     * ViewCompat makes this work on levels without View.setBackground; a null drawable removes the
     * background.
     */
    public ViewHolder setBackground(@IdRes int id, Drawable drawable) {
        View view = getView(id);
        ViewCompat.setBackground(view, drawable);
        return this;
    }

    /**
     * This int overload takes a drawable resource id, and 0 clears the background.
     */
    public ViewHolder setBackground(@IdRes int id, @DrawableRes int resId) {
        View view = getView(id);
        view.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setText(@IdRes int id, CharSequence text) {
        TextView tv = getView(id);
        tv.setText(text);
        return this;
    }

    /**
     * The int is looked up as a string resource, so to show a number pass String.valueOf(n) to the
     * CharSequence overload.
     */
    public ViewHolder setText(@IdRes int id, @StringRes int resId) {
        TextView tv = getView(id);
        tv.setText(resId);
        return this;
    }


    /**
     * Both hint setters cast to EditText, so a plain TextView id throws ClassCastException.
     */
    public ViewHolder setHintText(@IdRes int id, CharSequence text) {
        EditText et = getView(id);
        et.setHint(text);
        return this;
    }

    public ViewHolder setHintText(@IdRes int id, @StringRes int resId) {
        EditText et = getView(id);
        et.setHint(resId);
        return this;
    }

    public ViewHolder setTextColor(@IdRes int id, @ColorInt int color) {
        TextView tv = getView(id);
        tv.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColorRes(@IdRes int id, @ColorRes int resId) {
        TextView tv = getView(id);
        int color = ContextCompat.getColor(itemView.getContext(), resId);
        tv.setTextColor(color);
        return this;
    }

    public ViewHolder setHintColor(@IdRes int id, @ColorInt int color) {
        EditText et = getView(id);
        et.setHintTextColor(color);
        return this;
    }

    public ViewHolder setHintColorRes(@IdRes int id, @ColorRes int resId) {
        EditText et = getView(id);
        int color = ContextCompat.getColor(itemView.getContext(), resId);
        et.setHintTextColor(color);
        return this;
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels, so 14f means 14sp.
     */
    public ViewHolder setTextSize(@IdRes int id, float size) {
        TextView tv = getView(id);
        tv.setTextSize(size);
        return this;
    }

    /**
     * Replaces the whole typeface with the default family, so a custom font on the view is
     * dropped.
     */
    public ViewHolder setTextBold(@IdRes int id, boolean isBold) {
        TextView tv = getView(id);
        tv.setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
        return this;
    }

    /**
     * An Integer is taken as a drawable resource id and null clears the image. Anything else, such
     * as a URL string, goes to Glide with no placeholder.
     */
    public ViewHolder setImage(@IdRes int id, Object value) {
        ImageView img = getView(id);
        if (value instanceof Integer) {
            img.setImageResource((Integer) value);
        } else if (value == null) {
            img.setImageDrawable(null);
        } else {
            Glide.with(img).load(value).into(img);
        }
        return this;
    }

    /**
     * Same dispatch as setImage, but Glide shows def_detail while loading and when the load fails.
     */
    public ViewHolder setDetailImg(@IdRes int id, Object value) {
        ImageView img = getView(id);
        if (value instanceof Integer) {
            img.setImageResource((Integer) value);
        } else if (value == null) {
            img.setImageDrawable(null);
        } else {
            RequestOptions options = new RequestOptions().error(R.drawable.def_detail).placeholder(R.drawable.def_detail);
            Glide.with(img).load(value).apply(options).into(img);
        }
        return this;
    }

    /**
     * Unlike the other image setters, null shows def_head instead of clearing the image.
     */
    public ViewHolder setHeadImg(@IdRes int id, Object value) {
        ImageView img = getView(id);
        if (value instanceof Integer) {
            img.setImageResource((Integer) value);
        } else if (value == null) {
            img.setImageResource(R.drawable.def_head);
        } else {
            RequestOptions options = new RequestOptions().error(R.drawable.def_head).placeholder(R.drawable.def_head);
            Glide.with(img).load(value).apply(options).into(img);
        }
        return this;
    }

    /**
     * Like setDetailImg, but with def_app as the placeholder and error image; null still clears.
     */
    public ViewHolder setAppImg(@IdRes int id, Object value) {
        ImageView img = getView(id);
        if (value instanceof Integer) {
            img.setImageResource((Integer) value);
        } else if (value == null) {
            img.setImageDrawable(null);
        } else {
            RequestOptions options = new RequestOptions().error(R.drawable.def_app).placeholder(R.drawable.def_app);
            Glide.with(img).load(value).apply(options).into(img);
        }
        return this;
    }

    /**
     * Maps 0..255 onto View's 0..1 alpha: 255 gives 1.0, 128 gives about 0.502 and 0 gives fully
     * transparent.
     */
    public ViewHolder setAlpha(@IdRes int viewId, @IntRange(from = 0, to = 255) int alpha) {
        View view = getView(viewId);
        view.setAlpha(alpha / 255f);
        return this;
    }

    /**
     * Width is in pixels or MATCH_PARENT/WRAP_CONTENT. The view needs existing layout params, or
     * getLayoutParams returns null and this throws. Calling setLayoutParams again requests a new
     * layout.
     */
    public ViewHolder setWidth(@IdRes int viewId, int width) {
        View view = getView(viewId);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Sizes the whole row, itemView, instead of a child; the units and preconditions match the
     * overload above.
     */
    public ViewHolder setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = width;
        itemView.setLayoutParams(layoutParams);
        return this;
    }


    public ViewHolder setHeight(@IdRes int viewId, int height) {
        View view = getView(viewId);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        return this;
    }


    public ViewHolder setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = height;
        itemView.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * The cast needs margin-aware params from the parent layout; a plain ViewGroup.LayoutParams
     * throws ClassCastException. Margins are in pixels.
     */
    public ViewHolder setMargins(@IdRes int viewId, int left, int top, int right, int bottom) {
        View view = getView(viewId);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        return this;
    }

    /**
     * Pixels; all four sides are replaced at once, including any padding from XML.
     */
    public ViewHolder setPadding(@IdRes int viewId, int left, int top, int right, int bottom) {
        View view = getView(viewId);
        view.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * Needs a TextView; Gravity flags can be OR-ed, e.g. Gravity.CENTER_VERTICAL | Gravity.START.
     */
    public ViewHolder setGravity(@IdRes int viewId, int gravity) {
        TextView textView = getView(viewId);
        textView.setGravity(gravity);
        return this;
    }

    /**
     * false gives INVISIBLE, which hides the view but keeps its space; setGone frees the space.
     */
    public ViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * The flag is inverted: true hides the view with GONE and false shows it.
     */
    public ViewHolder setGone(@IdRes int viewId, boolean gone) {
        View view = getView(viewId);
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * View.setTag(int, Object) throws IllegalArgumentException unless the key is an app resource
     * id; tags under different keys are kept side by side.
     */
    public ViewHolder setTag(@IdRes int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * Replaces any earlier listener on that view; a recycled holder keeps the old one until this
     * is called again.
     */
    public ViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Divides the rounded pixel size by density, e.g. 24px at density 2.0 gives 12.0f dp.
     */
    private float toDip(@DimenRes int dimenId) {
        float density = itemView.getResources().getDisplayMetrics().density;
        return toPix(dimenId) / density;
    }

    /**
     * getDimensionPixelSize converts dp or sp to whole pixels, e.g. 8dp at density 1.5 gives 12.
     */
    private int toPix(@DimenRes int dimenId) {
        return itemView.getResources().getDimensionPixelSize(dimenId);
    }
}
