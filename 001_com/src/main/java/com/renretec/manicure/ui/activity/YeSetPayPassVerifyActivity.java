/*
 * Collects a security question and its answer, then reveals a password entry view. The spinner
 * starts with a placeholder item whose issue_no is -1. onResume requests the question list (8192)
 * until one response has been accepted, and that list is appended after the placeholder.
 * Submitting checks for a non-empty answer and a real selection, then hides the keyboard and shows
 * the password view. Request 4096 hides that view on failure. On success it either toasts the
 * server message for codes 91000 and 91009, or stores the question-set flag and finishes.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.QuestVerifyListEntity;
import com.renretec.manicure.entity.QuestVerifyListEntity.QuestVerify;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.UserInfoDao;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.adapter.QuestVerifyAdapter;
import com.renretec.manicure.ui.view.CustomSpinnerListener;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.TypefaceTextView;
import com.renretec.manicure.ui.view.YEPswInputView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YeSetPayPassVerifyActivity extends BaseActivity implements
		View.OnClickListener, ResultListener {

	private static final String TAG = YeSetPayPassVerifyActivity.class
			.getName();
	private InputMethodManager inputMethodManager;
	private DefaultTitleView titleView83;
	private CustomSpinnerListener issueSpinner;
	View submitButton;

	int countdown = 10;

	EditText answerEdit;
	TypefaceTextView issueTextView;
	ImageListAdapter issueAdapter;
	ImageView iconView;
	QuestVerify selectedIssue;
	YEPswInputView pswInputView;
	/**
	 * Set only in onSuccess once an accepted list has been appended. It stops both further list
	 * requests on resume and a second append.
	 */
	private boolean issueListLoaded;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_question);
		initViews();
		// Obtained after initViews; hideKeyboardThenShowInput depends on it being set before the
		// first submit.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void initViews() {
		titleView83 = (DefaultTitleView) findViewById(R.id.title_view);
		titleView83.setTitle("设置密保");
		titleView83
				.setOnTitleClickListener(new SetPayPassVerifyCloseListener(this));
		issueSpinner = (CustomSpinnerListener) findViewById(R.id.issue_spinner);
		iconView = (ImageView) findViewById(R.id.image_view);
		issueAdapter = new QuestVerifyAdapter(this);
		issueTextView = (TypefaceTextView) findViewById(R.id.questions_text_view);

		// The placeholder occupies adapter position 0 with issue_no -1, which validateAndSubmit
		// treats as no selection.
		QuestVerify verify = new QuestVerify();
		verify.issue_no = -1;
		verify.issue_content = "请选择密保问题";
		List<QuestVerify> questList = new ArrayList<QuestVerify>();
		questList.add(verify);
		issueAdapter.appendItems(questList);

		issueSpinner.setAdapter(issueAdapter);

		issueSpinner
				.setSpinnerEventsListener(new PayPassVisibilityListener(this));

		issueSpinner.setOnItemSelectedListener(new PayPassQuestionSelectListener(this));
		answerEdit = (EditText) findViewById(R.id.answer_edit);
		answerEdit.addTextChangedListener(new PayPassTextWatcher(this));

		submitButton = findViewById(R.id.submit_pass_text_button);
		submitButton.setOnClickListener(this);

		pswInputView = (YEPswInputView) findViewById(R.id.yePswInputView);
		// INVISIBLE keeps the view's layout space; the later hides use GONE, which also removes it
		// from layout.
		pswInputView.setVisibility(View.INVISIBLE);

		pswInputView
				.setOnInputCompleteListener(new PayPassSubmitListener(this));
		pswInputView.setOnCancelPayListener(new PayPassHideClickListener(this));
		pswInputView.getmYePswView().setMaskEnabled(true);

	}

	@Override
	public String getPageName() {
		return YeSetPayPassVerifyActivity.class.getName();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on resume until a list has been accepted. The first accepted response is appended
		// to the adapter after the placeholder.
		if (!issueListLoaded) {
			loadIssueList();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void validateAndSubmit() {

		// An empty answer stops here, before the question selection is checked.
		if (answerEdit.getText().toString().length() <= 0) {
			NavUtils.showToastWithIcon(this, "密码长度不够!", 0, 1);
			return;
		}

		// The spinner position indexes the adapter directly, because the placeholder and the
		// fetched questions share one list.
		QuestVerify item = (QuestVerify) issueAdapter.getItem(issueSpinner
				.getSelectedItemPosition());
		// Leaving the spinner on the placeholder at position 0 is rejected here.
		if (item.issue_no == -1) {
			NavUtils.showToastWithIcon(this, "请选择密保问题!", 0, 1);
			return;
		}

		hideKeyboardThenShowInput();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_pass_text_button:
			validateAndSubmit();
			break;
		}
	}

	void hideKeyboardThenShowInput() {
		// Hides the keyboard tied to the answer field's window, with flag 0 for no special
		// behaviour, then reveals the password view.
		inputMethodManager.hideSoftInputFromWindow(answerEdit.getWindowToken(),
				0);
		showPswInput();
	}

	/**
	 * Every failure shows a toast, and only request 4096 also hides the password view. A failed
	 * 8192 request leaves issueListLoaded false, so the next onResume asks again.
	 */
	@Override
	public void onError(int status, int requestCode, final String result) {
		Logger.info(TAG, "responseFail:" + result);
		if (!NetworkUtil.isNetworkAvailable(this)) {
			NavUtils.showResourceToast(this, R.string.message_network_error);
		} else {
			NavUtils.showResourceToast(this, R.string.message_network_busy);
		}

		switch (requestCode) {

		case 4096:
			pswInputView.setVisibility(View.GONE);
			break;
		}

	}

	@Override
	public void onSuccess(int status, int requestCode,
			final String result, final String extra, Object object) {
		Logger.info(TAG, "responseSuccess:" + result);

		switch (requestCode) {

		case 8192:
			// Parsed from the raw result string. A rejected code leaves issueListLoaded false, so
			// the list is requested again on the next resume.
			QuestVerifyListEntity listEntity = new QuestVerifyListEntity(result);
			if (ErrorHandler.handleErrorCode(this, listEntity.code,
					listEntity.message)) {
				// Guards against a second accepted response, for example from overlapping requests
				// after quick resumes, appending the list twice.
				if (!issueListLoaded) {
					issueAdapter.appendItems(listEntity.questList);
					issueAdapter.notifyDataSetChanged();
					issueListLoaded = true;
				}
			}
			break;

		case 4096:
			BaseEntity resultEntity = new BaseEntity(result);
			if (ErrorHandler.handleErrorCode(this, resultEntity.code,
					resultEntity.message)) {
				// Codes 91000 and 91009 pass handleErrorCode but only show the server message as a
				// toast, leaving the password view visible and the screen open.
				if (resultEntity.code == 91000 || resultEntity.code == 91009) {
					NavUtils.showToast(this, resultEntity.message);

				} else {

					// The question-set flag is stored before the view is hidden and the screen
					// finishes.
					UserInfoDao.getInstance(this)
							.setPayPasswordQuestionSet(true);
					pswInputView.setVisibility(View.GONE);
					NavUtils.showToastWithIcon(this, "密保设置成功!", 0, 1);
					finish();

				}

			}
			break;
		}

	}

	void showPswInput() {
		// Reached only after validateAndSubmit has passed both of its checks.
		pswInputView.setVisibility(View.VISIBLE);
	}

	void loadIssueList() {
		// Sends an empty parameter map; the response comes back to onSuccess under request code
		// 8192.
		HashMap<String, String> params = new HashMap<String, String>();
		BaseRequest.create(this)
				.setUrl("https://mapp.nailapp.example/api/finance/issue/list")
				.putParams(params)
				.setMethod("post")
				.setRequestCode(8192)
				.setListener(this)
				.execute();

	}

}
