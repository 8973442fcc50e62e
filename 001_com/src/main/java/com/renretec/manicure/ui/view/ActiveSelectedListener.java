/*
 * Callback that receives a chosen start and end time, the matching actives and an event index.
 */
package com.renretec.manicure.ui.view;

import com.renretec.manicure.entity.ActiveEntity;

import java.util.List;

public interface ActiveSelectedListener {

	void onSelected(String startTimeString, String endTimeString, List<ActiveEntity.Active> actives, int eventIndex);

}
