/*
 * Shows each question from the inherited item list as a single text row holding its issue content.
 * The row layout is inflated, and its text view looked up, only when no recycled view is offered.
 * Recycled rows reuse the holder stored in their tag.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.QuestVerifyListEntity;
import com.renretec.manicure.ui.ImageListAdapter;

public class QuestVerifyAdapter extends ImageListAdapter<QuestVerifyListEntity.QuestVerify>{
	public QuestVerifyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestVerifyViewHolder holder = null;
		if(convertView == null){
			holder = new QuestVerifyViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.quest_list_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.questPrefixTxt);
			convertView.setTag(holder);
		} else {
			holder = (QuestVerifyViewHolder) convertView.getTag();
		}
		
		holder = (QuestVerifyViewHolder) convertView.getTag();
		// The cast assumes the inherited getItem returns a QuestVerify at this position.
		QuestVerifyListEntity.QuestVerify question = (QuestVerifyListEntity.QuestVerify) getItem(position);
		holder.textView.setText(question.issue_content);
		
		return convertView;
	}
}
