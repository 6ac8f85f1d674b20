// Stand-in for FlycoDialog's BaseAlertDialog (com.flyco.dialog.widget.internal), written for this
// app: a title, a content text and 1-3 buttons in a row. Buttons, their texts, colours and
// listeners go left to right in the order given; a button with no listener closes the dialog.
package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
    private String title = "温馨提示";
    private String content;
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定", "继续"};
    private int[] btnTextColors = {Color.parseColor("#999999"), Color.parseColor("#5478FF"), Color.parseColor("#5478FF")};
    private OnBtnClickL[] listeners = {};

    private TextView titleView;
    private TextView contentView;
    private final TextView[] buttons = new TextView[3];

    public BaseAlertDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth((int) (280 * density));

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(pad, pad, pad, 0);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(contentView);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setPadding(0, pad * 3 / 4, 0, pad * 3 / 4);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            buttons[i] = button;
        }
        root.addView(row);
        return root;
    }

    /** Puts the texts into the views made by onCreateView; a subclass's own view is left alone. */
    @Override
    public void setUiBeforShow() {
        if (titleView == null) return;
        titleView.setText(title);
        contentView.setText(content);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setVisibility(i < btnNum ? View.VISIBLE : View.GONE);
            if (i < btnTexts.length) buttons[i].setText(btnTexts[i]);
            if (i < btnTextColors.length) buttons[i].setTextColor(btnTextColors[i]);
        }
    }

    @SuppressWarnings("unchecked")
    public T title(String title) {
        this.title = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T content(String content) {
        this.content = content;
        return (T) this;
    }

    /** 1 to 3. */
    @SuppressWarnings("unchecked")
    public T btnNum(int btnNum) {
        // Out-of-range counts are clamped into 1 to 3 here, so 0 gives one button and 5 gives
        // three; the library's btnNum throws IllegalStateException for a count outside 1 to 3
        // instead.
        this.btnNum = Math.max(1, Math.min(3, btnNum));
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnText(String... texts) {
        // Here only the first three texts are copied, and fewer than three leave the later default
        // texts in place; the library throws IllegalStateException when given no texts or more
        // than three.
        System.arraycopy(texts, 0, btnTexts, 0, Math.min(texts.length, btnTexts.length));
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnTextColor(int... colors) {
        System.arraycopy(colors, 0, btnTextColors, 0, Math.min(colors.length, btnTextColors.length));
        return (T) this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }
}
