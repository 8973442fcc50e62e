/*
 * Abstract form row whose value lives in an ItemView. setData writes the content into the item,
 * getArriveTime reads it back, and subclasses decide when the input counts as complete. The shared
 * text watcher and inputCompleteListener are kept here for subclasses to report changes in
 * completeness.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class InputItemView extends LinearLayout {

	protected String subscribeTime;

	protected OnInputCompleteStatusListener inputCompleteListener;
	
	/**
	 * A subclass must assign itemView before setData, getArriveTime or
	 * setArriveTimeItemClickListener is called, since each of them dereferences it.
	 */
	protected ItemView itemView;
	
	/**
	 * Each instance gets its own watcher, bound to this view.
	 */
	protected TextWatcher textWatcher = new InputItemTextWatcher(this);

	public InputItemView(Context context) {
		super(context);
	}

	public InputItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InputItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	

	/**
	 * 内容改变后的回调
	 */
	protected void onContentEdited(Editable s){	};
	
	
	public void setData(String content, String subscribeTime){
		// The subscribe time is only stored, while the content goes straight into the item view.
		this.subscribeTime = subscribeTime;
		itemView.setContent(content);
	};
	/**
	 * @return 内容是否已经输入完整
	 */
	public abstract boolean isInputComplete();

	/**
	 * 最终输入的到时
	 */
	public String getArriveTime(){
		return itemView.getContent();
	}
	
	/**
	 * Returns the value last passed to setData, or null if setData has not been called.
	 */
	public String getSubcribeTime(){
		return subscribeTime;
	}

	/**
	 * 设置输入项的点击事件监听
	 */
	public void setArriveTimeItemClickListener(View.OnClickListener listener) {
		itemView.setOnClickListener(listener);
	}
	
	/**
	 * 设置内容填写完整状态改变的事件监听
	 */
	public void setOnInputCompleteStatusListener(OnInputCompleteStatusListener listener){
		this.inputCompleteListener = listener;
	}
	
	
}
