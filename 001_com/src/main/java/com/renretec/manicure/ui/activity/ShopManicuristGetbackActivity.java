/*
 * Runs a two-page flow on a ViewFlipper. On page 0 a photo returned from TakePictureActivity is
 * uploaded through ImageUploader. On page 1 the name, ID number and phone are collected and posted
 * with the store id to an audit endpoint. showForm and showPreviousPage move between the pages and
 * keep flipperPage in step, and onKeyDown and onActivityResult read that field to choose what to
 * do. submit guards against repeat posts with the submitting flag, which onSuccess and onError
 * clear. The activity registers with EventHub in onCreate and unregisters in onDestroy; it
 * finishes itself when index 16 arrives and announces 18 after a post that ErrorHandler accepts.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.UploadLoading;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.ImageUploader;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class ShopManicuristGetbackActivity extends BaseActivity implements View.OnClickListener, ResultListener, IndexListener {


    /**
     * Prefixes the request log lines written in onError and onSuccess.
     */
    private static final String TAG = ShopManicuristGetbackActivity.class.getSimpleName();

    private DefaultTitleView titleView54;
    private UploadLoading uploadLoading;
    private ViewFlipper flipper;

        /**
         * Holds the path returned by the camera activity; uploadIdImage sends the file at this
         * path.
         */
        String imagePath;
        String idImage;
        private String realName;
        private String mobilePhone;
        private String idCard;

        /**
         * Mirrors the flipper's visible child: 0 is the first page, where a returned photo starts
         * an upload, and 1 is the form. Only showForm and showPreviousPage set it here.
         */
        int flipperPage;

        /**
         * Set true once the request has been queued and cleared by both callbacks, so a second tap
         * while a post is pending returns early from submit.
         */
        private boolean submitting;

        ImageView icCardImage;

        private EditText nameEdit;
        private EditText idCardEdit;
        private EditText phoneEdit;
        private CheckBox agreeCheck;

         Button submitButton;
        private TextView agreementText;
        private StoreInfo storeInfo;
        private ImageUploader imageUploader;
        private Button backButton;

         /**
          * Starts true and turns false when an upload begins on page 0. From then on, Back on page
          * 0 asks for confirmation instead of finishing.
          */
         boolean allowExit = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api24_user_certification);
        // submit reads storeInfo.id without a null check, so this screen needs the "store_info"
        // extra to be present.
        storeInfo = (StoreInfo) getIntent().getSerializableExtra("store_info");

        imageUploader = ImageUploader.getInstance(this);
        // Paired with the removal in onDestroy, so EventHub stops calling this activity once it is
        // destroyed.
        EventHub.getInstance().addIndexListener(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventHub.getInstance().removeIndexListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 208, the one openCamera uses, is handled; any other result is ignored.
        switch (requestCode) {
            case 208:

                if (resultCode == RESULT_OK) {

                    if (data != null) {
                        // A null intent and an empty path show the same toast. A non-empty path
                        // starts an upload only while page 0 is showing.
                        imagePath = data.getExtras().getString("image_path");
                        if (!TextUtils.isEmpty(imagePath)) {
                            if (flipperPage == 0) {
                                allowExit = false;
                                uploadIdImage();
                            }

                        } else {
                            NavUtils.showResourceToast(this, R.string.toast_get_bitmap);
                        }
                    } else {
                        NavUtils.showResourceToast(this, R.string.toast_get_bitmap);
                    }

                }

                break;

        }
    }

    private void uploadIdImage() {
        // The callback object is given this activity so it can act on it when the upload finishes.
        imageUploader.uploadImage(uploadLoading, imagePath, new ShopManicuristGetbackUploadCallback(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.api24_user_certification_agreement:
                showAgreement();
                break;
        }
    }

    /**
     * Advances to page 1. The animations and cache setting are applied after showNext, so they
     * only affect later flips, not this one.
     */
    final void showForm() {
        flipper.showNext();
        flipperPage = 1;

        flipper.setInAnimation(this, R.anim.push_left_in);
        flipper.setOutAnimation(this, R.anim.push_left_out);
        flipper.setPersistentDrawingCache(ViewGroup.PERSISTENT_ALL_CACHES);
        flipper.setFlipInterval(1000);
    }

    final void submit() {

        // When offline, submitting is also cleared and a toast is shown. After that come the
        // duplicate guard and then validateForm, which copies the fields that the post sends.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            submitting = false;
            NavUtils.showResourceToast(this, R.string.toast_network_disable);
            return;
        }

        if (TextUtils.isEmpty(storeInfo.id + "")) {
            return;
        }

        if (submitting)
            return;

        if (!validateForm()) {
            return;
        }


        showLoadingDialog();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard from the focused view's window before the loading dialog and
        // request.
        imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        postManicuristAudit(storeInfo.id + "", idImage, realName, mobilePhone, idCard);
        // Set only after postManicuristAudit has queued the request; onSuccess and onError reset
        // it.
        submitting = true;
    }

    /**
     * Returns to page 0 but leaves allowExit unchanged, so Back there still asks for confirmation
     * if an upload had begun.
     */
    final void showPreviousPage() {
        flipper.showPrevious();
        flipperPage = 0;
    }

    /**
     * Copies the three fields into members that submit sends, and returns false after the first
     * failing check with its toast. Values are trimmed before they are checked, so the checks
     * apply to the same text that the request sends.
     */
    private boolean validateForm() {
        realName = nameEdit.getText().toString().trim();
        idCard = idCardEdit.getText().toString().trim();
        mobilePhone = phoneEdit.getText().toString().trim();

        if (TextUtils.isEmpty(realName) ||
                TextUtils.isEmpty(idCard) ||
                TextUtils.isEmpty(mobilePhone)) {
            NavUtils.showResourceToast(this, R.string.bad_blank);
            return false;
        }
        // Counted in chars after trimming: a 1-char or 16-char name fails, and 2 to 15 chars pass.
        if (realName.length() < 2
                || realName.length() > 15) {
            NavUtils.showResourceToast(this, R.string.bad_user_name_length);
            return false;
        }

        if (!AppUtils.isPhoneNumber(mobilePhone)) {
            NavUtils.showResourceToast(this, R.string.bad_phone);
            return false;
        }
        // The ID number is checked only by length after trimming, so exactly 18 chars pass and 17
        // fail. The agreement box is checked last, so a form with several problems shows only the
        // first message.
        if (idCard.length() != 18) {
            NavUtils.showResourceToast(this, R.string.bad_id_card);
            return false;
        }
        if (!agreeCheck.isChecked()) {
            NavUtils.showResourceToast(this, R.string.label_disagree);
            return false;
        }
        return true;
    }

    /**
     * Opens TakePictureActivity for a camera photo with the two boolean flags, under request code
     * 208, so onActivityResult receives the path.
     */
    public void openCamera() {
        Bundle b = new Bundle();
        b.putBoolean("crop_shop_getback",true);
        b.putBoolean("bundle_camera", true);
        NavUtils.startActivityForResultWithBundleAndTransition(this,
                TakePictureActivity.class, 208, b, R.anim.push_up_in, R.anim.fade_out);
    }

    @Override
    public void onError(int status, int requestCode, String result) {

        // Logs, closes the loading dialog and clears submitting so the form can be sent again; no
        // message is shown to the user.
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        dismissLoadingDialog();
        submitting = false;

    }


    @Override
    public void onSuccess(int status, int requestCode, String result, String rawResult, Object attachData) {

        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);

        dismissLoadingDialog();
        submitting = false;
        // The reply text is parsed into code and message. Only when ErrorHandler.handleErrorCode
        // returns true does the confirm dialog open and index 18 get broadcast.
        BaseEntity baseEntity = new BaseEntity(result);

        if (ErrorHandler.handleErrorCode(this, baseEntity.code, baseEntity.message)) {

            final ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setListener(new ShopManicuristGetbackExitDialogListener(this, confirmDialog));
            confirmDialog.setOnShowListener(new ShopManicuristGetbackDialogShowListener(this, confirmDialog));
            confirmDialog.show();
            // Title and content are set after show(), once the dialog's views exist.
            confirmDialog.setTitle(getString(R.string.text_audit_submit_getback));
            confirmDialog.setContent(getString(R.string.text_audit_submit_content) + getString(R.string.text_audit_submit_hint));

            EventHub.getInstance().notifyIndexChanged(18);
        }
    }

    /**
     * The name, phone and ID are trimmed again even though validateForm already trimmed them;
     * idImage is sent as given. The map keys are the field names of the request.
     */
    public void postManicuristAudit(String store_id, String idImage, String realName, String mobilePhone, String idCard) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("store_id", store_id);
        params.put("id_image", idImage);
        params.put("real_name", realName.trim());
        params.put("mobilephone", mobilePhone.trim());
        params.put("id_card", idCard.trim());

        // Request code 140004 tags this call; both callbacks only log it and do not branch on it.
        BaseRequest.create(this)
                .setUrl("https://api.nailapp.example/mapi/audit_manicurist")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(140004)
                .setListener(this)
                .execute();

    }

    @Override
    public void onIndexChanged(int index) {
        // Only index 16 is acted on, and it closes the activity; any other index is ignored.
        switch (index) {
            case 16:
                finish();
                break;

        }
    }


    /**
     * Opens ShowNailWebViewActivity with the agreement page and a localized title; onClick calls
     * it when the agreement text is tapped.
     */
    public void showAgreement() {
        Bundle bundle = new Bundle();
        String url = "http://www.nailapp.example/agreement.html";
        bundle.putString("web_url", url);
        bundle.putString("web_title", getString(R.string.api24_user_certification_legal));
        NavUtils.startActivityWithBundle(this, ShowNailWebViewActivity.class, bundle);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first Back event (repeat count 0) is handled, so held-key repeats go to the
        // default handling. On page 0 this finishes the activity, or asks first if an upload
        // began. On page 1 it returns to page 0. Any other flipperPage value falls through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event
                .getRepeatCount() == 0) {

            if (flipperPage == 0) {

                if (!allowExit) {

                    final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setListener(new ShopManicuristGetbackDialogCancelListener(this,confirmDialog));
                    confirmDialog.show();
                    confirmDialog.setTitle(getString(R.string.text_certification_cancle));
                    return true;
                }
                finish();
                return true;
            } else if (flipperPage == 1) {
                showPreviousPage();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public String getPageName() {
        return ShopManicuristGetbackActivity.class.getSimpleName();
    }

    @Override
    protected void initViews() {

        // Each click target gets its own listener object holding this activity. Only the agreement
        // text uses this class's onClick.
        titleView54 = (DefaultTitleView) findViewById(R.id.api24_user_certification_titlebar);
        titleView54.setTitle(R.string.text_title_shop_manicurist_getback);
        titleView54.setOnTitleClickListener(new ShopManicuristGetbackCallback(this));

        uploadLoading = (UploadLoading) findViewById(R.id.api24_user_certification_upload);

        // The ID image view comes from UploadLoading rather than findViewById, so the upload view
        // and the tap target are one widget.
        icCardImage = uploadLoading.getIcCardImage();
        flipper = (ViewFlipper) findViewById(R.id.api24_user_certification_flipper);
        icCardImage.setOnClickListener(new ShopManicuristGetbackSubmitClickListener(this));
        nameEdit = (EditText) findViewById(R.id.api24_user_certification_name);
        idCardEdit = (EditText) findViewById(R.id.api24_user_certification_idcard);
        phoneEdit = (EditText) findViewById(R.id.api24_user_certification_mobile);
        agreeCheck = (CheckBox) findViewById(R.id.api24_user_certification_agree_protocol);
        agreementText = (TextView) findViewById(R.id.api24_user_certification_agreement);
        agreementText.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.api24_user_certification_submit);
        backButton = (Button) findViewById(R.id.api24_user_certification_submit_back);
        submitButton.setOnClickListener(new ShopManicuristGetbackClickListener(this));
        backButton.setOnClickListener(new ShopManicuristGetbackOnClickListener(this));

    }


}
