package com.renretec.manicure.ui.view;

/**
 * Receives the position of the item picked in a SearchPostParamView list.
 */
public interface ParamSelectListener {

	void onParamSelected(int position);

}
