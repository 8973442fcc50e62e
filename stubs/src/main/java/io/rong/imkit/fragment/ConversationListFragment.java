// Stand-in for RongCloud's ConversationListFragment: not connected to RongCloud, so the list is empty.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ConversationListFragment extends Fragment {

    public static ConversationListFragment getInstance() {
        return new ConversationListFragment();
    }

    /**
     * Ignores the Uri RongCloud's fragment reads to choose which conversation types to list.
     */
    public void setUri(Uri uri) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView empty = new TextView(inflater.getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无会话（未连接）");
        return empty;
    }
}
