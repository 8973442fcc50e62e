/*
 * A tapped row in the second red-envelope list becomes the selected position in secondAdapter.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class RedEnvelopeListItemClickListener implements AdapterView.OnItemClickListener {

    final RedEnvelopesUseActivity activity;

    RedEnvelopeListItemClickListener(RedEnvelopesUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list position is shifted down by one, so the row at position 3 selects adapter index
        // 2 and position 0 gives -1.
        activity.secondAdapter.setSelectedPosition(i - 1);
    }
}
