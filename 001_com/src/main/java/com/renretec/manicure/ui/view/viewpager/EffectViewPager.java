package com.renretec.manicure.ui.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewPager that turns, folds or fades the two pages of a swipe. Adapters register each page view
 * with setObjectForPosition so the pager knows which views sit left and right of the swipe.
 */
public class EffectViewPager extends ViewPager {

    /** Largest turn in degrees of a RotateUp/RotateDown swipe. */
    static final float MAX_ROTATION = 15f;

    private TransitionEffect effect = TransitionEffect.Standard;
    private boolean fadeEnabled;
    private final SparseArray<Object> pageObjects = new SparseArray<Object>();

    public EffectViewPager(Context context) {
        super(context);
    }

    public EffectViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setObjectForPosition(Object page, int position) {
        pageObjects.put(position, page);
    }

    /** The view registered for position, or null when none is or it left the pager. */
    private View findViewFromObject(int position) {
        Object page = pageObjects.get(position);
        if (!(page instanceof View) || ((View) page).getParent() == null) {
            return null;
        }
        return (View) page;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        View left = findViewFromObject(position);
        View right = findViewFromObject(position + 1);
        if (offset == 0f) {
            reset(left);
            reset(right);
        } else {
            animatePages(left, right, offset);
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    /**
     * offset runs from 0 (left page fully shown) to 1 (right page fully shown).
     */
    void animatePages(View left, View right, float offset) {
        switch (effect) {
        case Accordion:
            if (left != null) {
                left.setPivotX(left.getWidth());
                left.setPivotY(0);
                left.setScaleX(1f - offset);
            }
            if (right != null) {
                right.setPivotX(0);
                right.setPivotY(0);
                right.setScaleX(offset);
            }
            break;
        case RotateUp:
        case RotateDown:
            boolean up = effect == TransitionEffect.RotateUp;
            if (left != null) {
                left.setPivotX(left.getWidth() * 0.5f);
                left.setPivotY(up ? 0 : left.getHeight());
                left.setRotation((up ? 1 : -1) * MAX_ROTATION * offset);
            }
            if (right != null) {
                right.setPivotX(right.getWidth() * 0.5f);
                right.setPivotY(up ? 0 : right.getHeight());
                right.setRotation((up ? 1 : -1) * MAX_ROTATION * (offset - 1f));
            }
            break;
        default:
            break;
        }
        if (fadeEnabled) {
            if (left != null) {
                left.setAlpha(1f - offset);
            }
            if (right != null) {
                right.setAlpha(offset);
            }
        }
    }

    private static void reset(View page) {
        if (page != null) {
            page.setRotation(0f);
            page.setScaleX(1f);
            page.setAlpha(1f);
        }
    }
}
