/*
 * Click handler for the bad evaluations list that turns an evaluation's author into a user entity
 * and opens that user's person centre.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.EvaluationListInfo;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.util.NavUtils;

/**
 * A row of the bad evaluations opens the page of the user who wrote it.
 */
class BadItemClickListener implements AdapterView.OnItemClickListener {
    final EvaluationListActivity activity;

    BadItemClickListener(EvaluationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition counts header rows, so positions map to items without manual offsets.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EvaluationListInfo) {
            EvaluationListInfo info = (EvaluationListInfo) item;
            // Only these four author fields are copied into a fresh entity; userHeadImage becomes
            // userImage and every other field keeps its default.
            UserInfoEntity user = new UserInfoEntity();
            user.userId = info.userId;
            user.userName = info.userName;
            user.userNick = info.userNick;
            user.userImage = info.userHeadImage;
            NavUtils.openPersonCenter(activity, user);
        }
    }
}
