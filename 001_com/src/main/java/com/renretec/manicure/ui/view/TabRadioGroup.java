/*
 * LinearLayout that behaves like a RadioGroup for tabs, where each RadioButton sits as the first
 * child of a RelativeLayout wrapper. addView makes a tap on a wrapper check its button, and
 * records a button that is already checked when added. check(id) unchecks the old button, checks
 * the new one and reports the change through OnTabCheckedChangeListener. checkedId holds the
 * selected button's id, or -1 for none. Children must carry RadioGroup.LayoutParams to pass
 * checkLayoutParams.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

public class TabRadioGroup extends LinearLayout {
    CompoundButton.OnCheckedChangeListener childCheckedListener;
    /**
     * Id of the checked RadioButton, or -1 when none is checked.
     */
    int checkedId = -1;
    boolean ignoreCheckedChange = false;
    private OnTabCheckedChangeListener checkedChangeListener;
    private TabHierarchyChangeListener hierarchyListener;

    /**
     * The code-only constructor lays tabs out vertically, while the XML constructor lays them out
     * horizontally.
     */
    public TabRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        initListeners();
    }

    public TabRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        initListeners();
    }

    private void initListeners() {
        // Both helpers receive this group. The hierarchy listener is installed directly on the
        // ViewGroup.
        childCheckedListener = new ChildCheckedListener(this);
        hierarchyListener = new TabHierarchyChangeListener(this);
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    final void setButtonChecked(int id, boolean checked) {
        View view = findViewById(id);
        // findViewById searches the whole subtree, so buttons nested inside wrappers are found.
        // Ids that are missing or are not RadioButtons are ignored.
        if (view != null && view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    final void setCheckedId(int id) {
        checkedId = id;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    public void check(int id) {
        // Checking the id that is already checked returns without a callback. check(-1) always
        // runs: it unchecks the current button and reports -1, even if nothing was checked.
        if (id != -1 && (id == checkedId)) {
            return;
        }

        if (checkedId != -1) {
            setButtonChecked(checkedId, false);
        }

        if (id != -1) {
            setButtonChecked(id, true);
        }

        setCheckedId(id);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RelativeLayout) {
            // Any RelativeLayout child is assumed to hold a RadioButton at index 0. Anything else
            // there throws a ClassCastException. Children that are not RelativeLayouts are added
            // without these hooks.
            final RadioButton button = (RadioButton) ((RelativeLayout) child).getChildAt(0);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.setChecked(true);
                }
            });

            // A button added already checked takes over the selection. ignoreCheckedChange is held
            // true only while the previous button is unchecked.
            if (button.isChecked()) {
                ignoreCheckedChange = true;
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }
                ignoreCheckedChange = false;
                // The listener fires during addView, so it can be called while the layout is still
                // being inflated.
                setCheckedId(button.getId());
            }
        }

        super.addView(child, index, params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params that fail this check, such as plain LinearLayout.LayoutParams, are replaced
        // through generateLayoutParams when the child is added.
        return p instanceof RadioGroup.LayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RadioGroup.LayoutParams(getContext(), attrs);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    protected void onFinishInflate() {
        // Once inflation is finished, the recorded button is checked again and the listener is
        // notified once more with the same id.
        super.onFinishInflate();

        if (checkedId != -1) {
            ignoreCheckedChange = true;
            setButtonChecked(checkedId, true);
            ignoreCheckedChange = false;
            setCheckedId(checkedId);
        }
    }

    public void setOnCheckedChangeListener(OnTabCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }
}
