// Stand-in for XPopup's ConfirmPopupView (com.lxj.xpopup.impl), written for this app: a title, a
// text and the buttons 取消 and 确定; 确定 closes the popup and calls the listener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {

    public ConfirmPopupView(Context context, String title, String content, final OnConfirmListener listener) {
        super(context);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView titleView = new TextView(context);
        // An empty or null title still leaves a blank title row here, while the library's confirm
        // popup hides its title view when the title is empty.
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setPadding(0, pad, 0, pad);
        root.addView(contentView);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.END);
        TextView cancel = newButton(context, "取消", Color.parseColor("#999999"), pad);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        row.addView(cancel);
        TextView confirm = newButton(context, "确定", Color.parseColor("#5478FF"), pad);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onConfirm();
            }
        });
        row.addView(confirm);
        root.addView(row);
        addView(root);
    }

    private static TextView newButton(Context context, String text, int color, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        return button;
    }
}
