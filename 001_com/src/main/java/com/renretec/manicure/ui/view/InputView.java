/*
 * Compound input row inflated from view_input: optional title and icon, an EditText and a clear
 * button, all configured once from InputView XML attributes in init. The view itself listens for
 * clicks on the clear button and empties the text; getInput returns the trimmed text and setInput
 * writes text with the cursor placed at its end. When the focusable attribute is false, the row
 * blocks focus from its children and takes clicks itself, so the field reads as not editable.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

/**
 * 输入框(带标题、图标和清除按钮){@link InputView}
 */
public class InputView extends LinearLayout implements View.OnClickListener {

    private TextView titleView;
    private EditText editText;
    private ImageView clearView;
    private ImageView iconView;

    public InputView(Context context) {
        super(context);
        init(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @SuppressLint("NewApi")
    public InputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Unset attributes default to no clear button, input type -1, gravity 1 (right-aligned),
        // single line, maxLength -1, focusable, and the text_color_content colour.
        TypedArray ta = getContext()
                .obtainStyledAttributes(attrs, R.styleable.InputView);
        String title = ta.getString(R.styleable.InputView_input_item_title);
        String inputHint = ta
                .getString(R.styleable.InputView_input_item_input_hint);
        boolean showClear = ta.getBoolean(R.styleable.InputView_show_clear,
                false);

        int inputType = ta.getInteger(R.styleable.InputView_input_type, -1);

        Drawable icon = ta.getDrawable(R.styleable.InputView_input_item_icon);
        int gravity = ta.getInteger(R.styleable.InputView_input_item_gravity,
                1);

        boolean singleLine = ta.getBoolean(R.styleable.InputView_singleLine,
                true);
        final int maxLength = ta.getInteger(R.styleable.InputView_maxLength, -1);

        boolean focusable = ta.getBoolean(R.styleable.InputView_focusable, true);

        int inputColor = ta.getColor(R.styleable.InputView_input_item_input_color, context.getResources().getColor(R.color.text_color_content));
        // Recycled once every value is read; the inflated child views are looked up only
        // afterwards.
        ta.recycle();

        inflate(context, R.layout.view_input, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        editText = (EditText) findViewById(R.id.et_input);
        clearView = (ImageView) findViewById(R.id.iv_clear);
        clearView.setOnClickListener(this);
        iconView = (ImageView) findViewById(R.id.iv_icon);

        editText.setHintTextColor(context.getResources().getColor(R.color.text_color_disable));
        editText.setTextColor(inputColor);

        // 设置不可编辑
        if (!focusable) {
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            setClickable(true);
            setFocusable(true);
        }

        if (icon != null) {
            iconView.setImageDrawable(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        editText.setSingleLine(singleLine);
        // Only 0 aligns the text left; the default 1 and any other value align it right.
        editText.setGravity(gravity == 0 ? Gravity.CENTER_VERTICAL
                | Gravity.LEFT : Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        clearView.setVisibility(showClear ? View.VISIBLE : View.GONE);
        editText.setHint(inputHint);
        // 仅数字输入
        if (inputType == 1) {
            // Value 1 is the only input type handled; the default -1 and any other value keep the
            // layout's input type.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // 添加监听
        editText.addTextChangedListener(new InputLengthWatcher(maxLength));
    }

    public String getInput() {
        // Leading and trailing whitespace are dropped, so input of only spaces returns an empty
        // string.
        return editText.getText().toString().trim();
    }

    public EditText getInputView() {
        return editText;
    }

    @Override
    public void onClick(View v) {
        // Only the clear button registers this listener.
        if (v.equals(clearView)) {
            editText.setText("");
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Overridden so the title and field follow this row; it touches the child fields, so it
        // works only after init has looked them up, as init does before calling it.
        super.setFocusable(focusable);
        titleView.setFocusable(focusable);
        editText.setFocusable(focusable);
        if (focusable) {
            // 对于只读情况，focusable inTouchMode为false，加上避免输入框无法获得焦点。
            editText.setFocusableInTouchMode(true);
        }

    }

    /**
     * 设置默认显示值
     */
    public void setInput(int inputRsId) {
        // setText takes the resource id; the string is fetched again only to move the cursor past
        // its last character.
        editText.setText(inputRsId);
        String input = this.getContext().getString(inputRsId);
        if (!TextUtils.isEmpty(input)) {
            editText.setSelection(input.length());
        }
    }

    public void setInput(String input) {
        // Null leaves the current text untouched.
        if (input != null) {
            editText.setText(input);
            editText.setSelection(input.length());
        }
    }
}
