package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

class QuestVerifyViewHolder{
	final QuestVerifyAdapter adapter;
	TextView textView;
	
	QuestVerifyViewHolder(QuestVerifyAdapter adapter){
		this.adapter = adapter;
	}
}
