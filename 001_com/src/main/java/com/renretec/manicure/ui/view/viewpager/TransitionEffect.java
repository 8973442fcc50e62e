package com.renretec.manicure.ui.view.viewpager;

/**
 * How EffectViewPager moves the two pages of a swipe.
 */
public enum TransitionEffect {
    Standard, Accordion, RotateUp, RotateDown
}
