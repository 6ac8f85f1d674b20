// Stand-in for XPopup's BottomListPopupView (com.lxj.xpopup.impl), written for this app: a title
// over a list of texts at the bottom of the screen; a tap closes the popup and reports the item's
// position and text.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BasePopupView {

    public BottomListPopupView(Context context, String title, final String[] data, final OnSelectListener listener) {
        super(context);
        gravity = Gravity.BOTTOM;
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(context);
        // An empty or null title still takes a padded row here; the library's bottom list hides
        // its title view when the title is empty.
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#999999"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView);

        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(data[i]);
            item.setTextColor(Color.parseColor("#333333"));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) listener.onSelect(position, data[position]);
                }
            });
            root.addView(item);
        }
        addView(root);
    }

    @Override
    protected int getMaxWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
