/*
 * Runs the style list screen under its own page name and sets the same layout again after the
 * parent onCreate finishes.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;

import com.renretec.manicure.R;

public class StyleStoreListActivity extends StyleListActivity {

    @Override
    public String getPageName() {
        return StyleStoreListActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_domanicure_list);
    }

}
