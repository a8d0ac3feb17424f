/*
 * Static helpers that build an input dialog's content in code. card creates the root, and
 * addTitle, addEdit and addButtons append to it in the order they are called, so calling them as
 * title, edit, buttons gives the standard layout. addTitle and addEdit return the view the caller
 * fills in or reads, while addButtons only wires the two click listeners. center sizes the
 * dialog's window and is applied to the window separately from the card.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.belbevik.core.R;

/**
 * What the text input dialogs built in code share (InputTextFragment, the live room's password
 * dialog): a white card with a bold title, a framed edit box and cancel / confirm at the bottom.
 */
public final class InputDialogViews {

    /**
     * No instances; every member is static.
     */
    private InputDialogViews() {
    }

    /**
     * The white card with round corners, its views one below the other.
     */
    public static LinearLayout card(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = SizeUtils.dp2px(16);
        // The bottom padding is 8dp, half of the other sides, and sits under the 44dp button row.
        root.setPadding(padding, padding, padding, SizeUtils.dp2px(8));
        // A GradientDrawable gives the white rounded background without a drawable resource.
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.white));
        background.setCornerRadius(SizeUtils.dp2px(8));
        root.setBackground(background);
        return root;
    }

    /**
     * Adds the bold title, centred across the card.
     */
    public static TextView addTitle(LinearLayout card) {
        Context context = card.getContext();
        TextView title = new TextView(context);
        title.setTextSize(17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(ContextCompat.getColor(context, R.color.black_333));
        title.setGravity(Gravity.CENTER);
        // The full-width params are what let CENTER gravity centre the text across the whole card.
        card.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return title;
    }

    /**
     * Adds the framed edit box across the card, topMarginDp below the view before it.
     */
    public static EditText addEdit(LinearLayout card, int topMarginDp) {
        Context context = card.getContext();
        EditText edit = new EditText(context);
        edit.setTextSize(15);
        edit.setTextColor(ContextCompat.getColor(context, R.color.black_333));
        edit.setHintTextColor(ContextCompat.getColor(context, R.color.black_999));
        int editPadding = SizeUtils.dp2px(10);
        // The text sits 10dp inside the 1dp grey frame on every side.
        edit.setPadding(editPadding, editPadding, editPadding, editPadding);
        GradientDrawable editBackground = new GradientDrawable();
        editBackground.setColor(ContextCompat.getColor(context, R.color.white));
        editBackground.setStroke(SizeUtils.dp2px(1), ContextCompat.getColor(context, R.color.common_gray));
        editBackground.setCornerRadius(SizeUtils.dp2px(4));
        edit.setBackground(editBackground);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // topMarginDp is converted to pixels here, e.g. 12 becomes 36 px at density 3.
        editParams.topMargin = SizeUtils.dp2px(topMarginDp);
        card.addView(edit, editParams);
        return edit;
    }

    /**
     * Adds cancel and confirm side by side, each half the card wide.
     */
    public static void addButtons(LinearLayout card, View.OnClickListener onCancel, View.OnClickListener onConfirm) {
        Context context = card.getContext();
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The button row is 44dp tall and 8dp below the view before it.
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(44));
        buttonsParams.topMargin = SizeUtils.dp2px(8);
        card.addView(buttons, buttonsParams);

        TextView cancel = createButton(context, "取消", R.color.black_999);
        TextView confirm = createButton(context, "确定", R.color.primary);
        // Width 0 with weight 1 on both buttons splits the row's width equally between them.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // The listeners are attached as given; the helpers do not dismiss the dialog themselves.
        cancel.setOnClickListener(onCancel);
        confirm.setOnClickListener(onConfirm);
    }

    private static TextView createButton(Context context, String text, int colorRes) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(ContextCompat.getColor(context, colorRes));
        return button;
    }

    /**
     * Centres the window, widthFraction of the screen wide.
     */
    public static void center(Window window, double widthFraction) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // The cast truncates: a fraction of 0.8 on a 1080 px screen gives 864 px.
        lp.width = (int) (ScreenUtils.getScreenWidth() * widthFraction);
        lp.gravity = Gravity.CENTER;
        // The changed attributes are written back with setAttributes so the window picks up the
        // new width and gravity.
        window.setAttributes(lp);
    }
}
