/*
 * Opens the browser activity for the clicked subject item, using the detail of the content entry
 * at the same position.
 */
package com.renretec.manicure.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.CommodityEntity;
import com.renretec.manicure.ui.activity.MyYouzanBrowserActivity;

class SubjectItemClickListener implements AdapterView.OnItemClickListener {
	final DiscoverySubjectView view;

	SubjectItemClickListener(DiscoverySubjectView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		// Nothing opens when the entity, its content list or the entry at that position is null.
		// The position must lie within the list.
		if (view.entity != null && view.entity.getContent() != null) {
			CommodityEntity.ContentBean contentBean = view.entity.getContent().get(position);
			if (contentBean != null) {
				view.context.startActivity(MyYouzanBrowserActivity.newIntent(
						view.context, contentBean.getDetail()));
			}
		}
	}
}
