/*
 * Six-digit code entry built from a hidden, transparent, cursorless EditText laid over a row of
 * six TextView boxes; the EditText receives the real input. Its text watcher copies each typed
 * digit into the matching box and moves the enabled state to the box that should look active. The
 * delete-key listener clears a box. The constructor scales box sizes and margins from a 375-unit
 * design width to the screen width, then builds the boxes and the EditText. Callers read the value
 * through getCodeText.
 */
package com.belbevik.component.login;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;

public class CodeLayout extends RelativeLayout {

    /**
     * Number of digits. InputVerifyCodeActivity also reads it to check that the code is complete.
     */
    final int MAX_LENGTH = 6;
    /**
     * These start as design-unit sizes; the constructor replaces them with pixel values.
     */
    private int tvWidth = 47;
    private int tvHeight;
    private int tvSpace = 9;
    private int leftMargin = 25;
    private int rightMargin = 25;
    private ArrayList<TextView> textList = new ArrayList<>();
    EditText etCodeText;

    public CodeLayout(Context context) {
        this(context,null);
    }

    public CodeLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The integer division happens first, so the scale factor is a whole number. On a
        // 1080-pixel-wide screen, 1080 / 375 = 2, which gives tvSpace 18 and margins of 50.
        tvSpace = ScreenUtils.getScreenWidth() / 375 * tvSpace;
        leftMargin = ScreenUtils.getScreenWidth() / 375 * leftMargin;
        rightMargin = ScreenUtils.getScreenWidth() / 375 * rightMargin;
        // The width left after five gaps and both margins is split across six boxes: (1080 - 90 -
        // 100) / 6 = 148 on that screen.
        tvWidth = (ScreenUtils.getScreenWidth() - tvSpace * 5 - leftMargin - rightMargin) / MAX_LENGTH;
        // Keeps the 47:78 width-to-height box ratio: 148 * 78 / 47 = 245.
        tvHeight = tvWidth * 78 / 47;

        // The boxes are added before the EditText, so the EditText sits on top and gets the
        // touches.
        initTextView(context);
        initEdit(context);
    }

    private void initTextView(Context context) {

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(linearLayout,layoutParams);

        for (int i = 0; i < MAX_LENGTH; i++) {
            TextView tvCodeText = new TextView(context);
            tvCodeText.setBackgroundResource(R.drawable.shape_input_code);
            tvCodeText.setTextSize(18);
            tvCodeText.setGravity(Gravity.CENTER);
            tvCodeText.setTextColor(ContextCompat.getColor(context,R.color.title));
            // Only the first box starts enabled; the enabled state marks the box that takes the
            // next digit.
            tvCodeText.setEnabled(i == 0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tvWidth, tvHeight);

            // The first box carries the left margin plus a gap, the last box carries the right
            // margin, and every other box carries the gap after it.
            if (i == 0) {
                params.leftMargin = leftMargin;
                params.rightMargin = tvSpace;
            } else if (i == MAX_LENGTH - 1) {
                params.rightMargin = rightMargin;
            } else {
                params.rightMargin = tvSpace;
            }
            tvCodeText.setLayoutParams(params);
            linearLayout.addView(tvCodeText);
            textList.add(tvCodeText);
        }
    }

    private void initEdit(Context context) {
        etCodeText = new EditText(context);
        // The EditText is full width and as tall as the boxes, so it covers the whole row.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, tvHeight);
        addView(etCodeText,layoutParams);

        etCodeText.setCursorVisible(false);
        // A zero text size keeps the typed digits invisible; only the boxes show them.
        etCodeText.setTextSize(0);
        etCodeText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps typed input at MAX_LENGTH characters.
        etCodeText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        etCodeText.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));

        etCodeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("wwwww", count+"onTextChanged: " + start + ",end=" + before);
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() <= MAX_LENGTH) {
                        int index = 0;
                        // Copies character i into box i. Boxes past the current length are not
                        // cleared here; the key listener handles deletion.
                        while (index < s.length()) {
                            // The ++index in the end argument advances the loop, so subSequence
                            // takes exactly one character.
                            textList.get(index).setText(s.subSequence(index, ++index));
                        }

                        for (int i = 0; i < textList.size(); i++) {
                            // count is the number of characters just inserted. Inserting all six
                            // at once disables every box.
                            if (count == MAX_LENGTH) {
                                textList.get(i).setEnabled(false);
                            } else {
                                // Otherwise, adding characters enables the box after the edit
                                // point, and removing them enables the box at the edit point. For
                                // example, typing the third digit gives start 2 and count 1, which
                                // enables box 3; deleting it gives start 2 and count 0, which
                                // enables box 2.
                                textList.get(i).setEnabled(count > 0 ? i == start+1 : i == start);
                            }
                        }
                    }
                }else {
                    // Empty text resets the boxes so only the first is enabled.
                    for (int i = 0; i < textList.size(); i++) {
                        textList.get(i).setEnabled(i == 0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        etCodeText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // 点击删除去掉当前EditText里面的值
                int index = etCodeText.getText().length();
                // A length of 6 would index past the last box, so it is clamped to index 5.
                if (index >= MAX_LENGTH) {
                    index = MAX_LENGTH - 1;
                }
                textList.get(index).setText("");
            }
            // Returning false lets the EditText still handle the key and delete the character.
            return false;
        });
    }

    /**
     * Focusing the hidden EditText is what lets the user type into the boxes.
     */
    public void setEditTextFocus() {
        etCodeText.requestFocus();
    }

    /**
     * Returns the raw typed digits, which may be fewer than six.
     */
    public String getCodeText() {
        return etCodeText.getText().toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hides the soft keyboard once the view leaves the window, because the hidden EditText may
        // still hold focus.
        KeyboardUtils.hideSoftInput(this);
    }
}
