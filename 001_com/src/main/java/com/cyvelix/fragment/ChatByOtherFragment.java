/*
 * Shows a layout with two text views and reports a tap on either one to a host as a number: 1 for
 * the camera view and 2 for the image view. onAttach finds the host, checking the activity first
 * and then the parent fragment. onCreateView sets the two view fields that onClick compares
 * against, so taps can only be matched after it has run.
 */
package com.cyvelix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;

/**
 * 描述：(拍照和选择本地相片)
 */
@SuppressLint("ValidFragment")
public class ChatByOtherFragment extends Fragment implements OnClickListener {

	/**
	 * Set in onCreateView. onClick compares the clicked view against these by reference, not by
	 * ID.
	 */
	private TextView tvChatByCamera, tvChatByImg;

	private View view;

	/**
	 * Public and empty, so the framework can re-create the fragment when its screen is restored.
	 */
	public ChatByOtherFragment() {
	};

	/**
	 * Returns a fresh instance with no arguments bundle, since the fragment reads none.
	 */
	public static ChatByOtherFragment getInstance() {
		return new ChatByOtherFragment();
	}

	/**
	 * Bound in onAttach. onClick skips the callback while this is still null.
	 */
	private onChoiceListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity is checked first, so if both the activity and the parent fragment implement
		// the interface, the activity receives the choices. If neither does, attaching fails with
		// IllegalArgumentException.
		if (activity instanceof onChoiceListener) {
			listener = (onChoiceListener) activity;
		} else if (getParentFragment() instanceof onChoiceListener) {
			listener = (onChoiceListener) getParentFragment();
		} else {
			throw new IllegalArgumentException(activity + " must implement interface "
					+ onChoiceListener.class.getSimpleName());
		}

	}

	@Override
	public void onClick(View v) {
		if (v == tvChatByCamera) {
			if (listener != null) {
				listener.onChoice(1);
			}
		} else if (v == tvChatByImg) {
			if (listener != null) {
				listener.onChoice(2);
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Layout and view IDs are looked up by name at runtime, so the finder is initialised with
		// the activity before any lookup.
		com.cyvelix.utils.ResourceIDFinder.init(getActivity());
		// Inflated without a parent, so the layout is not attached to container here.
		view = inflater.inflate(
				com.cyvelix.utils.ResourceIDFinder.getResLayoutID("layout_chat_by_other"), null, false);
		tvChatByCamera = (TextView) view
				.findViewById(com.cyvelix.utils.ResourceIDFinder.getResIdID("textview_choice_from_camera"));
		tvChatByCamera.setOnClickListener(this);
		tvChatByImg = (TextView) view
				.findViewById(com.cyvelix.utils.ResourceIDFinder.getResIdID("textview_choice_from_image"));
		
		tvChatByImg.setOnClickListener(this);
		
		return view;
	}

	/**
	 * 描述：(回掉)
	 */
	public interface onChoiceListener {
		/**
		 * Description:1、相机；2、图片（相册）
		 * 
		 * @param type
		 */
		void onChoice(int type);
	}

}
