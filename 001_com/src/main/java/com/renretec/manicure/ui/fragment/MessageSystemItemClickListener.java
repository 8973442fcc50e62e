/*
 * Opens the message writing screen for a tapped system message. The screen gets reply type 2 and
 * the whole message object, and is started for a result with request code 219. The message is read
 * at adapter index pos minus 1, because list position 0 is not a message.
 */
package com.renretec.manicure.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.MsgPrivateEntity.MsgPrivate;
import com.renretec.manicure.ui.activity.MessageWriteActivity;
import com.renretec.manicure.util.NavUtils;

class MessageSystemItemClickListener implements AdapterView.OnItemClickListener {

    final MessageSystemFragment fragment;

    MessageSystemItemClickListener(MessageSystemFragment frag) {
        fragment = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // Taps on the header row are ignored. The message list is indexed one behind the list view
        // position.
        if (pos < 1)
            return;
        MsgPrivate msg = fragment.systemAdapter.getItems().get(pos - 1);
        Bundle bundle = new Bundle();
        bundle.putInt("reply_type", 2);
        bundle.putSerializable("private_msg_entity", msg);
        NavUtils.startActivityForResultWithBundle(fragment.getActivity(), MessageWriteActivity.class,
                219, bundle);
    }

}
