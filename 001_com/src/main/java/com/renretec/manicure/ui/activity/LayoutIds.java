package com.renretec.manicure.ui.activity;

class LayoutIds {
    public static int getFirstLayoutId() {
        return 2131493258;
    }

    public static int getSecondLayoutId() {
        return 2131493260;
    }
}
