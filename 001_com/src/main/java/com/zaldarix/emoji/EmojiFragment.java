/*
 * Shows every entry of Emojicon.DATA in a grid and forwards a grid tap or the backspace key to the
 * host activity. The listeners are taken from the activity in onAttach, so the activity itself
 * must implement the interfaces. A host that implements neither still shows the panel, but its
 * taps do nothing.
 */
package com.zaldarix.emoji;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cyvelix.utils.ResourceIDFinder;
import android.support.v4.app.Fragment;
import com.zaldarix.emojicon.emoji.Emojicon;

/**
 * The emoji panel: a grid of emoji and a backspace key. Its host activity gets the clicks.
 */
public class EmojiFragment extends Fragment {

    /**
     * Distinct from the like-named interface in EmojiconsFragment; a host must implement this one
     * to receive backspace taps from this panel.
     */
    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View view);
    }

    private EmojiconGridFragment.OnEmojiconClickedListener clickedListener;
    private OnEmojiconBackspaceClickedListener backspaceListener;

    /**
     * Emoji always come from the system font, so useSystemDefault changes nothing.
     */
    public static EmojiFragment newInstance(boolean useSystemDefault) {
        return new EmojiFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each listener is set only when the activity implements that interface. Otherwise it
        // stays null and the matching tap is ignored.
        if (activity instanceof EmojiconGridFragment.OnEmojiconClickedListener) {
            clickedListener = (EmojiconGridFragment.OnEmojiconClickedListener) activity;
        }
        if (activity instanceof OnEmojiconBackspaceClickedListener) {
            backspaceListener = (OnEmojiconBackspaceClickedListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialised before the layout and id lookups below, since the view is built here.
        ResourceIDFinder.init(getActivity());
        View view = inflater.inflate(ResourceIDFinder.getResLayoutID("emojicon_fragment"), container, false);
        GridView gridView = (GridView) view.findViewById(ResourceIDFinder.getResIdID("emojicon_grid"));
        final BaseEmojiAdapter adapter = new BaseEmojiAdapter(getActivity(), Emojicon.DATA);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (clickedListener != null) {
                    // adapter.getItem supplies the emoji for the tapped grid position.
                    clickedListener.onEmojiconClicked(adapter.getItem(position));
                }
            }
        });
        view.findViewById(ResourceIDFinder.getResIdID("emojicon_backspace")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backspaceListener != null) {
                    backspaceListener.onEmojiconBackspaceClicked(v);
                }
            }
        });
        return view;
    }
}
