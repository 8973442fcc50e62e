/*
 * Callback that receives the view clicked on a guide page.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

public interface GuidePageClickListener {
    void onClick(View view);
}
