/*
 * Lets the user type space-separated tags, validates each one and returns the accepted list to the
 * calling activity as an OK result. onCreate reads how many tags the caller already has before
 * initViews wires the buttons. onClick either closes the screen or runs the validation, which
 * checks each tag's length and the combined count against a cap of 12.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;

public class InputMyTagActivity extends BaseActivity implements View.OnClickListener{
	private View backButton ;
	private View closeButton;
	private EditText tagInput;
	private View confirmButton;
	/**
	 * Number of tags the caller already holds, read in onCreate from "bundle_current_tag_num"; it
	 * is 0 when the extra is absent.
	 */
	private int currentTagNum;
	private ArrayList<String> tags = new ArrayList<String>();
	

	@Override
	protected void initViews() {
		backButton = findViewById(R.id.bar_back);
		backButton.setOnClickListener(this);
		closeButton = findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		tagInput = (EditText)findViewById(R.id.tag_input);
		confirmButton = findViewById(R.id.tag_input_confirm);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_back:
		case R.id.close:
			finish();
			break;
		case R.id.tag_input_confirm:
			String tag  = tagInput.getEditableText().toString().trim();
			if(TextUtils.isEmpty(tag))
				NavUtils.showResourceToast(this, R.string.have_not_inputed_tag);
			else{
				// Commas and hashes are deleted rather than treated as separators, so "a,b"
				// becomes the single tag "ab".
				tag = tag.replace(",", "");
				tag = tag.replace("#", "");
				// Consecutive spaces yield empty pieces: "nail  art" splits into "nail", "" and
				// "art", and the empty piece is skipped below.
				String[] temps = tag.split(" ");
				// The list is reused on every confirm click, so it is cleared first and holds
				// nothing from an earlier rejected attempt.
				tags.clear();
				for (String s : temps) {
					if("".equals(s))
						continue;
					// A single tag shorter than 2 or longer than 16 characters rejects the whole
					// input, with a toast naming that tag, and nothing is returned.
					if(s.length()<2){
						NavUtils.showToast(this, String.format(getString(R.string.tag_too_short),s));
						return;
					}else if(s.length() >16){
						NavUtils.showToast(this, String.format(getString(R.string.tag_too_long),s));
						return;
					}else
					tags.add(s);
				}
				// With 10 existing tags, adding 3 gives 13 > 12, so the toast reports 2 free slots
				// and the screen stays open.
				if(currentTagNum+tags.size() >12){
					NavUtils.showToast(this, String.format(getString(R.string.has_to_mutch_tag),String.valueOf(12 - currentTagNum)));
					return ;
				}
				Intent data = new Intent();
				data.putStringArrayListExtra("bundle_input_tags", tags);
				setResult(Activity.RESULT_OK, data);
				EventStats.recordEvent(this, "add_tag_pic");
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_input_poster_tag);
		currentTagNum = getIntent().getIntExtra("bundle_current_tag_num", 0);
		initViews();
	}

	

}
