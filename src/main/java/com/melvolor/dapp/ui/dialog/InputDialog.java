/*
 * A bottom dialog that asks for one line of text, with a configurable title, hint, button texts,
 * colors, sizes, input type and length limit. The builder-style setters store each value, and once
 * setUiBeforShow has looked up the views, they also apply it to the view right away.
 * setUiBeforShow applies every stored value when the dialog is shown. Submit first asks the
 * optional check listener, which can block closing by returning true; otherwise it marks the
 * dialog as submitted and dismisses it. dismiss hides the keyboard, closes the dialog, and then
 * hands the text to the submit listener only if submit was pressed.
 */
package com.melvolor.dapp.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.melvolor.dapp.R;
import com.melvolor.dapp.util.Keyboard;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.Shape;

public class InputDialog extends BottomBaseDialog<InputDialog> {

    private TextView dialogTitle;
    private TextView dialogHint;
    private TextView dialogCancel;
    private TextView dialogSubmit;
    private EditText dialogInput;
    private LinearLayout dialogContainer;

    /**
     * Values are held here for setUiBeforShow, so setters called before the views exist are not
     * lost.
     */
    private CharSequence title;
    private CharSequence input;
    private CharSequence hint;
    private CharSequence cancelText = "取消";
    private CharSequence submitText = "确定";
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private int maxLength = 100;

    /**
     * Button background colors; they are read only in setUiBeforShow, so commonColor and
     * pressedColor must be set before the dialog is shown.
     */
    private int commonColor = Res.getColor(R.color.foreground);
    private int pressedColor = Res.getColor(R.color.common_pressed);

    /**
     * Resolved from theme attributes when the dialog is constructed.
     */
    private int cancelColor = Res.getAttrColor(R.attr.android_color_hint);
    private int submitColor = Res.getAttrColor(R.attr.android_color_body);
    private float cancelSize = Res.getAttrDip(R.attr.android_size_body);
    private float submitSize = Res.getAttrDip(R.attr.android_size_body);

    private OnSubmitListener submitListener;
    private OnCheckListener checkListener;

    /**
     * Set to true by submit and to false by cancel; dismiss reads it to decide whether
     * submitListener runs.
     */
    private boolean submit;

    public InputDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        return Res.inflate(getContext(), R.layout.common_dialog_input);
    }

    @Override
    public void setUiBeforShow() {
        // Back presses and outside touches don't close the dialog, so only the two buttons end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        dialogTitle = (TextView) getCreateView().findViewById(R.id.dialog_title);
        dialogHint = (TextView) getCreateView().findViewById(R.id.dialog_hint);
        dialogCancel = (TextView) getCreateView().findViewById(R.id.dialog_cancel);
        dialogSubmit = (TextView) getCreateView().findViewById(R.id.dialog_submit);
        dialogInput = (EditText) getCreateView().findViewById(R.id.dialog_input);
        dialogContainer = (LinearLayout) getCreateView().findViewById(R.id.dialog_container);

        dialogCancel.setText(cancelText);
        dialogCancel.setTextColor(cancelColor);
        dialogCancel.setTextSize(cancelSize);
        dialogSubmit.setText(submitText);
        dialogSubmit.setTextColor(submitColor);
        dialogSubmit.setTextSize(submitSize);
        dialogTitle.setText(title);
        dialogInput.setText(input);
        dialogInput.setHint(hint);
        dialogInput.setInputType(inputType);
        // Replaces any filters from the layout with a single length limit, which is 100 characters
        // by default.
        dialogInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Puts the cursor after any preset input; this must come after setText.
        dialogInput.setSelection(dialogInput.getText().length());

        dialogInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters this edit inserted. Typing a letter (count 1)
                // shows the hint label, and a deletion (count 0) clears it, whatever length
                // remains.
                if (count == 0) {
                    dialogHint.setText("");
                } else {
                    dialogHint.setText(hint);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Rounded panel drawn behind the whole dialog content.
        Drawable drawable = Shape.newInstance()
                .color(Res.getColor(R.color.foreground))
                .width(100)
                .height(100)
                .cornerRadius(Res.toPixel(5))
                .asRect();

        Drawable normal = Shape.newInstance()
                .color(commonColor)
                .cornerRadius(Res.toPixel(2))
                .asRect();

        Drawable pressed = Shape.newInstance()
                .color(pressedColor)
                .cornerRadius(Res.toPixel(2))
                .asRect();

        StateListDrawable cancelBackground = new StateListDrawable();
        StateListDrawable submitBackground = new StateListDrawable();
        // Both buttons share the same normal and pressed drawables. The not-pressed and pressed
        // states exclude each other, so the order of the addState calls does not change the
        // result.
        cancelBackground.addState(new int[]{-android.R.attr.state_pressed}, normal);
        cancelBackground.addState(new int[]{android.R.attr.state_pressed}, pressed);

        submitBackground.addState(new int[]{-android.R.attr.state_pressed}, normal);
        submitBackground.addState(new int[]{android.R.attr.state_pressed}, pressed);

        ViewCompat.setBackground(dialogCancel, cancelBackground);
        ViewCompat.setBackground(dialogSubmit, submitBackground);
        ViewCompat.setBackground(dialogContainer, drawable);

        dialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A check listener that returns true keeps the dialog open, for example to reject
                // invalid input; with no listener, the text is always accepted.
                if (checkListener != null && checkListener.onCheck(getInput())) {
                    return;
                }
                submit = true;
                dismiss();
            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit = false;
                dismiss();
            }
        });
    }


    /**
     * The setters from here to maxLength store their value and, if the views already exist, update
     * the shown view too; each one returns this for chaining.
     */
    public InputDialog title(CharSequence title) {
        this.title = title;
        if (dialogTitle != null) {
            dialogTitle.setText(title);
        }
        return this;
    }

    public InputDialog input(CharSequence input) {
        this.input = input;
        if (dialogInput != null) {
            dialogInput.setText(input);
        }
        return this;
    }

    public InputDialog hint(CharSequence hint) {
        this.hint = hint;
        if (dialogHint != null) {
            dialogHint.setText(hint);
        }
        return this;
    }

    public InputDialog cancel(CharSequence cancel) {
        cancelText = cancel;
        if (dialogCancel != null) {
            dialogCancel.setText(cancel);
        }
        return this;
    }

    public InputDialog cancel(@StringRes int resId) {
        cancelText = Res.getString(resId);
        if (dialogCancel != null) {
            dialogCancel.setText(cancelText);
        }
        return this;
    }

    public InputDialog cancelColor(@ColorInt int color) {
        cancelColor = color;
        if (dialogCancel != null) {
            dialogCancel.setTextColor(color);
        }
        return this;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public InputDialog cancelColor(String color) {
        cancelColor = Color.parseColor(color);
        if (dialogCancel != null) {
            dialogCancel.setTextColor(cancelColor);
        }
        return this;
    }

    /**
     * The size goes to TextView.setTextSize, which reads it as scaled pixels.
     */
    public InputDialog cancelSize(float size) {
        cancelSize = size;
        if (dialogCancel != null) {
            dialogCancel.setTextSize(size);
        }
        return this;
    }

    /**
     * Converts the dimension resource through Res.getDip before storing it.
     */
    public InputDialog cancelSize(@DimenRes int resId) {
        cancelSize = Res.getDip(resId);
        if (dialogCancel != null) {
            dialogCancel.setTextSize(cancelSize);
        }
        return this;
    }

    public InputDialog submit(CharSequence submit) {
        submitText = submit;
        if (dialogSubmit != null) {
            dialogSubmit.setText(submit);
        }
        return this;
    }

    public InputDialog submit(@StringRes int resId) {
        submitText = Res.getString(resId);
        if (dialogSubmit != null) {
            dialogSubmit.setText(submitText);
        }
        return this;
    }

    public InputDialog submitColor(@ColorInt int color) {
        submitColor = color;
        if (dialogSubmit != null) {
            dialogSubmit.setTextColor(color);
        }
        return this;
    }

    public InputDialog submitColor(String color) {
        submitColor = Color.parseColor(color);
        if (dialogSubmit != null) {
            dialogSubmit.setTextColor(submitColor);
        }
        return this;
    }

    public InputDialog submitSize(float size) {
        submitSize = size;
        if (dialogSubmit != null) {
            dialogSubmit.setTextSize(size);
        }
        return this;
    }

    public InputDialog submitSize(@DimenRes int resId) {
        submitSize = Res.getDip(resId);
        if (dialogSubmit != null) {
            dialogSubmit.setTextSize(submitSize);
        }
        return this;
    }

    public InputDialog inputType(int inputType) {
        this.inputType = inputType;
        if (dialogInput != null) {
            dialogInput.setInputType(inputType);
        }
        return this;
    }

    public InputDialog maxLength(int maxLength) {
        this.maxLength = maxLength;
        if (dialogInput != null) {
            dialogInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        return this;
    }


    /**
     * Only stored; the new color appears the next time setUiBeforShow builds the backgrounds.
     */
    public InputDialog commonColor(@ColorInt int color) {
        commonColor = color;
        return this;
    }

    public InputDialog commonColor(String color) {
        commonColor = Color.parseColor(color);
        return this;
    }

    public InputDialog pressedColor(@ColorInt int color) {
        pressedColor = color;
        return this;
    }

    public InputDialog pressedColor(String color) {
        pressedColor = Color.parseColor(color);
        return this;
    }

    public InputDialog submitListener(OnSubmitListener listener) {
        submitListener = listener;
        return this;
    }

    public InputDialog checkListener(OnCheckListener listener) {
        checkListener = listener;
        return this;
    }

    /**
     * Returns the whole current text; it depends on dialogInput, which setUiBeforShow assigns.
     */
    private CharSequence getInput() {
        return dialogInput.getText().subSequence(0, dialogInput.getText().length());
    }

    @Override
    public void dismiss() {
        // Hides the keyboard first, then calls submitListener after super.dismiss, so the listener
        // runs with the dialog already closed.
        Keyboard.hide(dialogInput);
        super.dismiss();
        if (submit && submitListener != null) {
            submitListener.onSubmit(getInput());
        }
    }

    public interface OnSubmitListener {
        void onSubmit(CharSequence input);
    }

    /**
     * Returning true means the input is rejected and the dialog stays open.
     */
    public interface OnCheckListener {
        boolean onCheck(CharSequence input);
    }
}
