/*
 * Adapter that builds each Line row in code, with one view type per Line type. onCreateViewHolder
 * creates a top divider, a content row and a bottom divider, adds to the row only the views that
 * type uses, and wires every listener once per holder. convert then sets margins, background,
 * dividers, height and padding, fills the type's views, and sets the holder's line last. The
 * listeners read the holder's line when they fire, so they always act on the Line bound at that
 * moment. Because the line is null while binding, events that binding itself fires do not write
 * into any Line.
 */
package com.melvolor.dapp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kyleduo.switchbutton.SwitchButton;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.ui.line.ButtonLine;
import com.melvolor.dapp.ui.line.CommonLine;
import com.melvolor.dapp.ui.line.CustomLine;
import com.melvolor.dapp.ui.line.EditorLine;
import com.melvolor.dapp.ui.line.HeaderLine;
import com.melvolor.dapp.ui.line.LabelLine;
import com.melvolor.dapp.ui.line.Line;
import com.melvolor.dapp.ui.line.ToggleLine;

/**
 * Shows Line rows, one view type per Line type, with rows built in code. The whole row takes the
 * clicks; top and bottom margins leave a gap around it, left and right margins pad its content.
 */
public class LineAdapter extends BaseAdapter<Line> {

    /**
     * Shorthand for the layout sizes used throughout.
     */
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Separate from BaseAdapter's listeners; the row click handlers read these fields when they
     * fire, so setting a listener later still reaches rows already created.
     */
    private OnItemClickListener listener;
    private OnItemLongClickListener longListener;

    public LineAdapter() {
        // 0 is passed as the layout because onCreateViewHolder is overridden and builds rows in
        // code.
        super(0);
    }

    @Override
    public int getItemViewType(int position) {
        // The Line type doubles as the view type, so a holder is only reused for lines of the same
        // type, which the casts in convert depend on.
        return getItem(position).getType();
    }

    /**
     * A row is a divider, the content and a divider; the content holds the views of its type
     * (0 common, 1 header, 2 button, 3 toggle, 4 label, 5 editor, 6 custom: filled on bind).
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(MATCH, WRAP));
        final LineHolder h = new LineHolder(item);
        h.top = new View(context);
        h.row = new LinearLayout(context);
        h.row.setGravity(Gravity.CENTER_VERTICAL);
        h.bottom = new View(context);
        // Dividers start at height 0; divider() sets their real height, colour and margins on each
        // bind.
        item.addView(h.top, new LinearLayout.LayoutParams(MATCH, 0));
        item.addView(h.row, new LinearLayout.LayoutParams(MATCH, WRAP));
        item.addView(h.bottom, new LinearLayout.LayoutParams(MATCH, 0));

        boolean common = viewType == 0, editor = viewType == 5;
        // The order of these add calls fixes the left-to-right order: head, name image, name, edit
        // box, hint, toggle, hint image.
        if (viewType == 1) h.head = add(h.row, new ImageView(context), 0);
        if (common || viewType == 1 || viewType == 3 || editor)
            h.nameImg = add(h.row, new ImageView(context), 0);
        // Common and editor rows give weight 1 to the hint, so it fills the space and sits at the
        // end; other types give it to the name. Button names are centred across that width, and
        // custom rows get no name because their view is added on bind.
        if (viewType != 6) h.name = add(h.row, new TextView(context), common || editor ? 0 : 1);
        if (viewType == 2) h.name.setGravity(Gravity.CENTER);
        if (editor) h.edit = add(h.row, new EditText(context), 0);
        if (common || editor) {
            h.hint = add(h.row, new TextView(context), 1);
            h.hint.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        if (viewType == 3) h.toggle = add(h.row, new SwitchButton(context), 0);
        if (common || viewType == 1 || editor) h.hintImg = add(h.row, new ImageView(context), 0);

        item.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(h, h.line);
        });
        // Returns false when no long listener is set, so the long press is not consumed.
        item.setOnLongClickListener(v -> longListener != null && longListener.onItemLongClick(h, h.line));
        // Head taps go to the line's own head listener, not the row listener; convert makes the
        // head clickable only when that listener exists.
        if (h.head != null) h.head.setOnClickListener(v -> {
            HeaderLine line = (HeaderLine) h.line;
            HeaderLine.OnHeadClickListener l = line.getOnHeadClickListener();
            if (l != null) l.onHeadClick(h.head, line);
        });
        // The new state is stored in the line before its listener runs, so the listener and any
        // later rebind see it.
        if (h.toggle != null) h.toggle.setOnCheckedChangeListener((button, checked) -> {
            ToggleLine line = (ToggleLine) h.line;
            line.setBtnChecked(checked);
            ToggleLine.OnCheckedChangeListener l = line.getOnCheckedChangeListener();
            if (l != null) l.onCheckedChange(h.toggle, line);
        });
        if (h.edit != null) {
            // Returns true, consuming the IME action, only when the line has an action listener;
            // otherwise false leaves the default handling in place.
            h.edit.setOnEditorActionListener((v, actionId, event) -> {
                EditorLine line = (EditorLine) h.line;
                if (line.getOnEditorActionListener() == null) return false;
                line.getOnEditorActionListener().onEditorAction(h.edit, line);
                return true;
            });
            // Typed text goes back into the line, so a rebind shows it again.
            h.edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The null check matters because binding calls setText on this box; without
                    // it, the new line's text would be written into the line bound before.
                    if (h.line != null) ((EditorLine) h.line).setEditText(s.toString());
                }
            });
        }
        return h;
    }

    @Override
    protected void convert(ViewHolder holder, Line line) {
        LineHolder h = (LineHolder) holder;
        // Cleared before any view is changed, so watchers fired by binding have no line to update;
        // it is set again at the end.
        h.line = null;
        // These margins sit on the item itself, so they leave a gap outside the row and its
        // background.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) h.itemView.getLayoutParams();
        params.topMargin = line.getMarginTop();
        params.bottomMargin = line.getMarginBottom();
        ViewCompat.setBackground(h.itemView, line.getBackground());
        // 0 shows both dividers, 1 only the top one, 2 only the bottom one, and any other value
        // hides both; for example, 1 leaves the bottom divider GONE.
        int divider = line.getDividerType();
        divider(h.top, line, divider == 0 || divider == 1);
        divider(h.bottom, line, divider == 0 || divider == 2);
        h.row.getLayoutParams().height = line.getHeight();
        // Left and right margins become padding inside the row, so the background still runs edge
        // to edge.
        h.row.setPadding(line.getMarginLeft(), 0, line.getMarginRight(), 0);

        switch (line.getType()) {
            case 0:
                CommonLine common = (CommonLine) line;
                text(h.name, common.getName(), common.isNameBold(), common.getNameColor(), common.getNameSize());
                image(h.nameImg, common.getNameImg(), common.getNameImgWidth(), true, common.getNameMargin());
                margin(h.name, common.getNameMargin());
                text(h.hint, common.getHint(), common.isHintBold(), common.getHintColor(), common.getHintSize());
                margin(h.hint, common.getHintMargin());
                image(h.hintImg, common.getHintImg(), common.getHintImgWidth(), common.isHintImgVisible(), 0);
                break;
            case 1:
                HeaderLine header = (HeaderLine) line;
                // A size of 0 or less means WRAP_CONTENT on both sides; for example, 0 lets the
                // loaded image set the size.
                int size = header.getHeadImgSize() > 0 ? header.getHeadImgSize() : WRAP;
                h.head.getLayoutParams().width = size;
                h.head.getLayoutParams().height = size;
                margin(h.head, header.getHeadMargin());
                // Without a head listener the head is not clickable, so taps on it reach the row's
                // click listener.
                h.head.setClickable(header.getOnHeadClickListener() != null);
                // def_head shows both while loading and when the load fails.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.def_head).error(R.drawable.def_head);
                if (header.isHeadCircular()) options = options.circleCrop();
                Glide.with(h.head).load(header.getHeadImg()).apply(options).into(h.head);
                text(h.name, header.getName(), header.isNameBold(), header.getNameColor(), header.getNameSize());
                image(h.nameImg, header.getNameImg(), header.getNameImgWidth(), true, header.getNameMargin());
                margin(h.name, header.getNameMargin());
                image(h.hintImg, header.getHintImg(), header.getHintImgWidth(), header.isHintImgVisible(), 0);
                break;
            case 2:
                ButtonLine button = (ButtonLine) line;
                text(h.name, button.getName(), button.isNameBold(), button.getNameColor(), button.getNameSize());
                break;
            case 3:
                ToggleLine toggle = (ToggleLine) line;
                text(h.name, toggle.getName(), toggle.isNameBold(), toggle.getNameColor(), toggle.getNameSize());
                image(h.nameImg, toggle.getNameImg(), toggle.getNameImgWidth(), true, toggle.getNameMargin());
                margin(h.name, toggle.getNameMargin());
                h.toggle.getLayoutParams().width = toggle.getBtnWidth();
                h.toggle.getLayoutParams().height = toggle.getBtnHeight();
                // Material style only tints the switch; otherwise a state list gives the back
                // colour when checked and light gray in every other state, and the thumb uses the
                // font colour.
                if (toggle.isBtnMaterial()) {
                    h.toggle.setTintColor(toggle.getBtnBackColor());
                } else {
                    // The empty state set matches any state, so it must come last or it would hide
                    // the checked entry.
                    int[][] states = {{android.R.attr.state_checked}, {}};
                    int[] colors = {toggle.getBtnBackColor(), Color.LTGRAY};
                    h.toggle.setBackColor(new ColorStateList(states, colors));
                    h.toggle.setThumbColor(ColorStateList.valueOf(toggle.getBtnFontColor()));
                }
                // Set without an event, so binding does not call the line's listener.
                h.toggle.setCheckedImmediatelyNoEvent(toggle.isBtnChecked());
                break;
            case 4:
                LabelLine label = (LabelLine) line;
                text(h.name, label.getName(), label.isNameBold(), label.getNameColor(), label.getNameSize());
                break;
            case 5:
                EditorLine editor = (EditorLine) line;
                text(h.name, editor.getName(), editor.isNameBold(), editor.getNameColor(), editor.getNameSize());
                image(h.nameImg, editor.getNameImg(), editor.getNameImgWidth(), true, editor.getNameMargin());
                margin(h.name, editor.getNameMargin());
                EditText edit = h.edit;
                edit.getLayoutParams().width = editor.getEditWidth();
                edit.getLayoutParams().height = editor.getEditHeight();
                margin(edit, editor.getEditMargin());
                ViewCompat.setBackground(edit, editor.getEditBackground());
                edit.setPadding(editor.getEditPadding(), 0, editor.getEditPadding(), 0);
                edit.setInputType(editor.getEditType());
                edit.setImeOptions(editor.getEditIme());
                int length = editor.getEditLength();
                // A length of 0 or less clears the filters; without that, a reused box would keep
                // the previous line's limit. For example, 11 caps input at 11 characters.
                edit.setFilters(length > 0 ? new InputFilter[]{new InputFilter.LengthFilter(length)} : new InputFilter[0]);
                // The filters are set before the text, so setText applies the new limit to it.
                text(edit, editor.getEditText(), editor.isEditBold(), editor.getEditColor(), editor.getEditSize());
                edit.setHint(editor.getEditHint());
                edit.setHintTextColor(editor.getEditHintColor());
                text(h.hint, editor.getHint(), editor.isHintBold(), editor.getHintColor(), editor.getHintSize());
                image(h.hintImg, editor.getHintImg(), editor.getHintImgWidth(), editor.isHintImgVisible(), 0);
                break;
            case 6:
                CustomLine custom = (CustomLine) line;
                View view = custom.getView();
                // The view is moved only when this row does not already hold it, so a rebind of
                // the same line leaves the layout alone.
                if (view.getParent() != h.row) {
                    // A view has one parent: it leaves the row that showed it before.
                    if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                    // Custom holders add no views of their own, so this only removes an earlier
                    // line's custom view.
                    h.row.removeAllViews();
                    h.row.addView(view, new LinearLayout.LayoutParams(MATCH, MATCH));
                }
                // A matching view fills the row edge to edge.
                if (custom.isMatch()) h.row.setPadding(0, 0, 0, 0);
                break;
        }
        h.line = line;
    }

    /**
     * Overloads BaseAdapter's setter, so a lambda must be given its type (a typed field or a cast).
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longListener = listener;
    }

    /**
     * A positive weight sets the width to 0 so that the weight alone decides it; otherwise the
     * view wraps its content.
     */
    private static <V extends View> V add(LinearLayout row, V view, float weight) {
        row.addView(view, new LinearLayout.LayoutParams(weight > 0 ? 0 : WRAP, WRAP, weight));
        return view;
    }

    /**
     * Sets only the right margin; the cast needs a LinearLayout parent, which every view added to
     * the row has.
     */
    private static void margin(View view, int end) {
        ((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = end;
    }

    /**
     * The size goes through setTextSize(float), so it is in sp; the typeface is replaced by the
     * default one in bold or normal.
     */
    private static void text(TextView tv, CharSequence text, boolean bold, int color, float size) {
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(size);
        tv.setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * An Integer is a drawable resource; any other image goes through Glide.
     */
    private static void image(ImageView iv, Object img, int width, boolean visible, int end) {
        // A null image counts as hidden too; GONE removes it from the layout, and width and margin
        // are set only when it is shown.
        boolean shown = visible && img != null;
        iv.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (!shown) return;
        iv.getLayoutParams().width = width;
        margin(iv, end);
        // Example: an R.drawable id arrives as an Integer and goes to setImageResource; a URL
        // string goes to Glide.
        if (img instanceof Integer) iv.setImageResource((Integer) img);
        else Glide.with(iv).load(img).into(iv);
    }

    /**
     * Colour, height and side margins are reapplied on every bind, since holders are reused across
     * lines with different dividers.
     */
    private static void divider(View view, Line line, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.setBackgroundColor(line.getDividerColor());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = line.getDividerHeight();
        params.leftMargin = line.getDividerMarginLeft();
        params.rightMargin = line.getDividerMarginRight();
    }

    /**
     * The row's views; a type leaves the ones it does not show null. line is the bound Line, null
     * while binding so that the bind itself fires no line listener.
     */
    private static class LineHolder extends ViewHolder {
        LinearLayout row;
        View top, bottom;
        TextView name, hint;
        ImageView nameImg, hintImg, head;
        SwitchButton toggle;
        EditText edit;
        /**
         * Read by every listener at event time.
         */
        Line line;

        LineHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Gets the holder as well as the line, so the listener can reach the row's views.
     */
    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, Line line);
    }

    /**
     * Its return value is returned from the row's long click, so true consumes the press.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(ViewHolder holder, Line line);
    }
}
