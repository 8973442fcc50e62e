package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

class QuestVerifyViewHolder{
	TextView textView;
}
