/*
 * Shows a grid of hour slots for one page of a date picker and returns the chosen hour to the host
 * activity. The host must implement DataSource, which supplies the hour range, the selected and
 * disabled hours, and the date details placed in the result. onAttach stores the data source and
 * onCreate reads the page position from the arguments, then initViews fills the grid. Tapping a
 * slot that carries a time tag finishes the activity with RESULT_OK and the chosen hour.
 */
package com.renretec.manicure.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renretec.manicure.R;
import com.renretec.manicure.listener.DataSource;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.adapter.TimeSlotAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class TimeSelectFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private View rootView;
	
	private GridView gridView;
	
	private TimeSlotAdapter hourAdapter;
	private DataSource dataSource;
	private List<Integer> hours;
	
	/**
	 * Page index taken from the arguments; onItemClick's own position parameter shadows it there,
	 * hence this.position.
	 */
	private int position;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hourAdapter = new TimeSlotAdapter(getActivity());
		
		Bundle args = getArguments();
		// Arguments must be present; without the key, getInt yields page 0.
		position = args.getInt("bundle_position");
	}

	@Override
	public String getPageName() {
		return TimeSelectFragment.class.getSimpleName();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement DataSource fails here with a ClassCastException.
		dataSource = (DataSource) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_hour, null);
		return rootView;
	}

	private void initViews() {
		gridView = (GridView) rootView.findViewById(R.id.gridView);
		gridView.setAdapter(hourAdapter);
		gridView.setOnItemClickListener(this);
		
		// Built before the adapter gets its items, since onItemClick looks hours up by grid
		// position.
		hours = buildHourList();
		hourAdapter.setSelectedHours(dataSource.getIdsForPage(position));
		// Only the first page also disables the hours from getSelectedIds.
		if (position == 0) {
			hourAdapter.setDisabledHours(dataSource.getSelectedIds());
		}
		hourAdapter.setItems(hours, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Cells without a non-empty R.id.tag_time tag are ignored.
		String tag = (String) view.getTag(R.id.tag_time);
		if (TextUtils.isEmpty(tag)) {
			return;
		}
		
		String key = dataSource.getKeyword();
		String name = dataSource.getDateTitle();
		// Grid position indexes the same list the adapter shows, so it maps straight to an hour.
		int hour = hours.get(position);
		Intent data = new Intent();
		data.putExtra("bundle_date_key", key);
		data.putExtra("bundle_hour_key", hour);
		data.putExtra("bundle_monthday_key", name);
		data.putExtra("bundle_week_key", dataSource.getNameAt(this.position));
		data.putExtra("bundle_millis_key", dataSource.getUpdateTime());
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}
	
	private List<Integer> buildHourList() {
		List<Integer> hours = new ArrayList<Integer>();
		// The two DataSource values are used as the first and last hour of an inclusive range.
		int start = dataSource.getPageCount();
		int end = dataSource.getCurrentPage();
		if (start <= end) {
			for (int i = 0; i <= (end - start); i++) {
				hours.add(start + i);
			}
		} else {
			for (int i = 0; i <= end; i++) {
				hours.add(i);
			}
			for (int i = 0; i <= (23 - start); i++) {
				hours.add(start + i);
			}
		}
		return hours;
	}
	
}
