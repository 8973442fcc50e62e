/*
 * Click handler that finishes the MyCollectionActivity it holds, whichever view was clicked, so
 * that screen closes.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class CollectionBackClickListener implements View.OnClickListener {
    final MyCollectionActivity activity;

    CollectionBackClickListener(MyCollectionActivity foo) {
        activity = foo;
    }

    @Override
    public void onClick(View arg) {
        activity.finish();
    }

}
