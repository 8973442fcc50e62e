/*
 * Full-screen dialog for writing a new post with a title and a detail, which are submitted as a
 * POST request. The send button validates the input, shows a loading dialog and sets the
 * submitting flag. CreatePostCallback later dismisses the loading dialog, clears the flag and
 * reports to the CreatePostListener. The context passed in must be an Activity, because it is cast
 * for toasts and for the length watchers.
 */
package com.renretec.manicure.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.renretec.manicure.R;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.util.AlbumDialogs;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class CreatePostDialog extends Dialog implements View.OnClickListener {

    static final String TAG = CreatePostDialog.class.getSimpleName();
    private Button cancelButton;
    Context context;
    public EditText detailEdit;
    /**
     * This is read only in onCreate, so it must be set before the dialog is first shown in order
     * to choose the window animation.
     */
    public DialogMode mode = DialogMode.menu;
    /**
     * Created anew on each accepted submit and closed by CreatePostCallback.
     */
    MessageDialog loadingDialog;
    private Button submitButton;
    public EditText titleEdit;
    CreatePostListener resultListener;
    /**
     * True from a submit until its callback arrives, which blocks a second request from repeated
     * taps.
     */
    boolean submitting;

    public CreatePostDialog(Context context) {
        super(context, R.style.yubase_transparentDialog);
        this.context = context;
    }

    private void createPost(String title, String detail) {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("detail", detail);
        // Every request is sent with publish set, and the title and detail arrive already trimmed
        // from onClick.
        params.put("publish", "publish");
        BaseRequest.create(this.getContext())
                .setMethod("post")
                .setUrl("http://mapp.nailshop.example/mapi/create_collect")
                .putParams(params)
                .setListener(new CreatePostCallback(this))
                .execute();
    }

    public void setResultListener(CreatePostListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_cancel:
                dismiss();
                return;
            case R.id.post_send:
                String title = this.titleEdit.getText().toString().trim();
                String detail = this.detailEdit.getText().toString().trim();
                if (TextUtils.isEmpty(detail)) {
                    detail = "";
                }
                // Line breaks are removed from the detail. For example, a detail of a, newline, b
                // becomes ab.
                if (!detail.equals("")) {
                    detail = detail.replaceAll("\n", "").trim();
                }
                // The title is required: a blank one shows a toast and sends nothing. An empty
                // detail is allowed.
                if (TextUtils.getTrimmedLength(title) == 0) {
                    NavUtils.showToast((Activity) this.context, (CharSequence) this.context.getString(R.string.text_title_empty));
                    return;
                } else if (!this.submitting) {
                    this.loadingDialog = new MessageDialog(this.context);
                    this.loadingDialog.setMessage(this.context.getString(R.string.loading_message));
                    this.loadingDialog.setCanceledOnTouchOutside(false);
                    this.loadingDialog.show();
                    this.submitting = true;
                    createPost(title, detail);
                    return;
                } else {
                    return;
                }
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leho_popup_post_menu);
        this.titleEdit = (EditText) findViewById(R.id.ppm_post_title_value);
        this.detailEdit = (EditText) findViewById(R.id.ppm_post_detail_value);
        this.titleEdit.requestFocus();
        Window window = getWindow();
        // Window animations are set here and again by the mode switch below, so the mode's
        // animation is the one that stays.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 1.0f;
        getWindow().setWindowAnimations(R.style.EducationSettingDialogAnim);
        getWindow().setAttributes(attributes);
        // The dialog is sized to the full screen width and height.
        getWindow().setLayout(AppUtils.getScreenWidth(getContext()), AppUtils.getScreenHeight(getContext()));
        switch (this.mode) {
            case menu:
                window.setWindowAnimations(android.R.style.Animation_Dialog);
                break;
            case shake:
                window.setWindowAnimations(R.style.ShareActionDialogAnim);
                break;
        }
        this.submitButton = (Button) findViewById(R.id.post_send);
        this.cancelButton = (Button) findViewById(R.id.post_cancel);
        this.submitButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        // Length watchers are attached only after both the title and detail fields have been
        // looked up.
        AlbumDialogs.addLengthWatchers((Activity) this.context, this.titleEdit, this.detailEdit);
    }
}
