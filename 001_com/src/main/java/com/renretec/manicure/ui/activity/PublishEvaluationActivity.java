/*
 * Collects four ratings, optional text and at least one photo for an order, uploads the photos,
 * then posts the evaluation and may open the success screen. photoPaths feeds the grid and, as the
 * same list object, postEntity.imagePaths. While there are fewer than nine entries, a trailing
 * "ic_publish_add_pic" entry marks the add-photo cell. A submit click runs validateAndSubmit,
 * which strips that placeholder in prepareImagePaths and calls uploadNext; checkUploadDone
 * re-enters uploadNext once uploadedCount plus failedCount reaches the expected count. submit
 * sends the grades, text and post JSON, and onSuccess or onError clears the submitting flag.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MultiPostEntity;
import com.renretec.manicure.entity.PublishEvaluationEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UploadThread;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.PhotoPickAdapter;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.PhotoDisplayGrid;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.ImageFileUtil;
import com.renretec.manicure.util.KeyValue;
import com.renretec.manicure.util.ResultListenerRegistry;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.PostJsonBuilder;
import com.renretec.manicure.util.UploadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The create-evaluation post in submit is the only request this class issues with itself as
 * listener; image uploads report to their own listener objects.
 */
public class PublishEvaluationActivity extends BaseActivity implements View.OnClickListener, ResultListener {
	
	private static final String TAG = PublishEvaluationActivity.class.getSimpleName();
	
	private DefaultTitleView titleView;
	private RatingBar serverRatingBar;
	private RatingBar effectRatingBar;
	private RatingBar imageRatingBar;
	private RatingBar punctualRatingBar;
	private EditText contentEditText;
	private Button submitButton;
	private String orderId; // 订单id
	/**
	 * Each grade starts at 5, so a bar the user never touches is sent as full marks; onClick
	 * refuses a grade of 0.
	 */
	float serverGrade = 5;
	float effectGrade = 5;
	float imageGrade = 5;
	float punctualGrade = 5;
	private String evaluationContent; // 评价内容
	/**
	 * Set in submit and cleared in onSuccess and onError, so submit clicks do nothing while a post
	 * is in flight.
	 */
	private boolean submitting; // 防止重复提交
	TextView serverLabel;
	TextView effectLabel;
	TextView imageLabel;
	TextView punctualLabel;
    TextView hintView;
    private PhotoDisplayGrid photoGrid;
    PhotoPickAdapter photoAdapter;
    /**
     * Picked image paths, plus a trailing placeholder while there are fewer than nine entries.
     */
    ArrayList<String> photoPaths;
    MultiPostEntity postEntity;
    PostJsonBuilder imageUtils;
    /**
     * uploadedCount and failedCount tally finished uploads; checkUploadDone compares their sum
     * with a target, and uploadNext shows uploadedCount/totalImageCount as progress.
     */
    int uploadedCount;
    int failedCount;
    int totalImageCount;
    /**
     * Incremented on each uploadNext round; from 5 rounds on, with failures left, the retry dialog
     * appears instead of another round.
     */
    int retryCount;
    boolean dialogDismissed;
    /**
     * Set when uploadNext starts a round; while it is true, validateAndSubmit ignores submit
     * clicks.
     */
    boolean uploadInProgress;
	
	/**
	 * Above 4 gives the positive label, above 2.5 up to 4 the middle one, 0 to 2.5 the negative
	 * one, and a negative score an empty string. Grades 5, 5, 4, 3 average 4.25, giving 好评; four
	 * grades of 4 average exactly 4, giving 中评.
	 */
	private String scoreToText(float widgetScore) {
		String text = "";
		if (widgetScore > 4) {
			text = "好评";
		} else if (widgetScore > 2.5 && widgetScore <= 4) {
			text = "中评";
		} else {
			if (widgetScore >= 0 && widgetScore <= 2.5) {
				text = "差评";
			}
		}
		return text;
	}
	
	/**
	 * The listener gets the grid position and path of this image; the returned thread is the one
	 * uploadNext casts to UploadThread.
	 */
	private Thread uploadImage(String imagePath, int position) {
        String url = "http://mapp.nailapp.example/mapi/postimage";
        return UploadUtils.uploadFile(this, url, imagePath, new PublishImageUploadListener(this, position, imagePath));
	}
	
	
	/**
	 * Read from the launch intent; any non-zero value stops handleSubmitResponse from opening the
	 * success screen.
	 */
	private int sunOrderKey;
	
	/**
	 * Grades go as float strings such as "5.0", and post_content is the JSON that PostJsonBuilder
	 * builds from postEntity.
	 */
	final void submit() {
		submitting = true;
		showLoadingDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", orderId);
		params.put("server_grade", String.valueOf(serverGrade));
		params.put("effect_grade", String.valueOf(effectGrade));
		params.put("image_grade", String.valueOf(imageGrade));
		params.put("punctual_grade", String.valueOf(punctualGrade));
		params.put("evaluation_content", evaluationContent);
		params.put("post_content", imageUtils.buildPostJson(postEntity).toString());
		BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/create_new_evaluation").putParams(params).setMethod("post").setRequestCode(180009).setListener(this).execute();
	}
	
	@Override
	public String getPageName() {
		return null;
	}

	/**
	 * When fromH5 is set, a failed sun_order result is reported before the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (fromH5) {
			reportSunOrder(false);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_publish_evaluation:
			// Grades are checked in order, so only the first zero grade gets a prompt.
			if (serverGrade == 0) {
				NavUtils.showResourceToast(this, R.string.evaluation_prompt_server_grade);
			} else if (effectGrade == 0) {
				NavUtils.showResourceToast(this, R.string.evaluation_prompt_effect_grade);
			} else if (imageGrade == 0) {
				NavUtils.showResourceToast(this, R.string.evaluation_prompt_image_grade);
			} else if (punctualGrade == 0) {
				NavUtils.showResourceToast(this, R.string.evaluation_prompt_punctual_grade);
			} else {
				evaluationContent = contentEditText.getEditableText().toString();
				// Empty text is replaced by the label for the mean of the four grades, so
				// evaluation_content is never sent empty.
				if (TextUtils.isEmpty(evaluationContent)) {
					evaluationContent = scoreToText(((serverGrade + effectGrade + imageGrade + punctualGrade) / 4));
				}
				if (!submitting) {
					validateAndSubmit();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The title begins with failedCount, the number of images that failed in the last round.
	 */
	private void showRetryDialog() {
		dismissLoadingDialog();
		dialogDismissed = false;
		ConfirmDialog retryDialog = new ConfirmDialog(this);
		retryDialog.setListener(new PublishEvaluationDialogListener(this, retryDialog));
		retryDialog.show();
		retryDialog.setTitle(failedCount + getString(R.string.retry_save_photo));
		retryDialog.setConfirmTextIfSet(getString(R.string.try_again));
		retryDialog.setCancelTextIfSet(getString(R.string.share_cancel));
		retryDialog.setOnCancelListener(new PublishEvaluationCancelListener(this));
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_publish_evaluation);
		orderId = getIntent().getStringExtra("order_id");
		// Missing extras default to false and 0: no sun_order reporting, and the success screen
		// opens after a post.
		fromH5 = getIntent().getBooleanExtra("is_FromH5", false);
		sunOrderKey = getIntent().getIntExtra("sunorder_key", 0);
		// Without an order id nothing can be evaluated, so the activity closes before any view is
		// built.
		if (TextUtils.isEmpty(orderId)) {
			finish();
		} else {
			initViews();
		}
	}
	// 初始化视图
	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.title_view_publish_evaluation);
		titleView.setTitle(R.string.publish_evaluation);
		titleView.setOnTitleClickListener(new PublishEvaluationBackListener(this));
		
		serverLabel = (TextView) findViewById(R.id.tv_tip_server);
		serverRatingBar = (RatingBar) findViewById(R.id.rating_server);
		serverRatingBar.setOnRatingBarChangeListener(new ServiceRatingListener(this));
		
		effectLabel = (TextView) findViewById(R.id.tv_tip_effect);
		effectRatingBar = (RatingBar) findViewById(R.id.rating_effect);
		effectRatingBar.setOnRatingBarChangeListener(new AttitudeRatingListener(this));
		
		imageLabel = (TextView) findViewById(R.id.tv_tip_image);
		imageRatingBar = (RatingBar) findViewById(R.id.rating_image);
		imageRatingBar.setOnRatingBarChangeListener(new SpeedRatingListener(this));
		
		punctualLabel = (TextView) findViewById(R.id.tv_tip_punctual);
		punctualRatingBar = (RatingBar) findViewById(R.id.rating_punctual);
		punctualRatingBar.setOnRatingBarChangeListener(new QualityRatingListener(this));
		
		hintView = (TextView) findViewById(R.id.tv_evaluation_hint);
		contentEditText = (EditText) findViewById(R.id.et_evaluation_content);
		submitButton = (Button) findViewById(R.id.bt_publish_evaluation);
		submitButton.setOnClickListener(this);
		contentEditText.addTextChangedListener(new ContentTextWatcher(this));
        postEntity = new MultiPostEntity();
        imageUtils = PostJsonBuilder.getInstance(this);
        // photoPaths is null on a fresh start, so the grid begins with only the placeholder.
        if (photoPaths == null) {
            photoPaths = new ArrayList();
        }
        if (photoPaths.size() < 9) {
            photoPaths.add("ic_publish_add_pic");
        }
        if (photoPaths.size() > 0) {
            // The list itself is assigned, not a copy, so edits to photoPaths, such as
            // prepareImagePaths removing the placeholder, also change postEntity.imagePaths.
            postEntity.imagePaths = photoPaths;
            Integer[] size = imageUtils.getImageSize(photoPaths.get(0));
            postEntity.width = size[0];
            postEntity.height = size[1];
            postEntity.imagePath = photoPaths.get(0);
        }
        photoGrid = (PhotoDisplayGrid) findViewById(R.id.evaluate_pager_grid);
        showPhotos(photoPaths);
        setLoadingCancelListener(new CancelUploadListener(this));
	}
	
    /**
     * A new adapter is built on each call, and its click listener gets the same list the adapter
     * shows.
     */
    private void showPhotos(ArrayList<String> photos) {
        photoAdapter = new PhotoPickAdapter(this);
        photoAdapter.setItems(photos);
        photoGrid.setAdapter(photoAdapter);
        photoAdapter.setOnPhotoClickListener(new ImagePickerItemClickListener(this, photos));
    }
	
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ArrayList<String> imageUrls;
        // Code 1 appends the picked paths. The placeholder is dropped, the new paths are added,
        // and the placeholder comes back only below nine entries. Three photos plus five new ones
        // make eight photos, then nine entries with the placeholder.
        if (intent.getIntExtra("new_intent", 0) == 1) {
            imageUrls = (ArrayList) intent.getSerializableExtra("list");
            if (photoPaths.contains("ic_publish_add_pic")) {
                photoPaths.remove("ic_publish_add_pic");
            }
            photoPaths.addAll(imageUrls);
            postEntity.imagePaths = photoPaths;
            if (!photoPaths.contains("ic_publish_add_pic") && photoPaths.size() < 9) {
                photoPaths.add("ic_publish_add_pic");
            }
            showPhotos(photoPaths);
        } else if (intent.getIntExtra("new_intent", 0) == 2) {
            // Code 2 replaces the whole list, points postEntity at it, and adds the placeholder if
            // it is absent.
            photoPaths = (ArrayList) intent.getSerializableExtra("list");
            postEntity.imagePaths = photoPaths;
            if (!photoPaths.contains("ic_publish_add_pic")) {
                photoPaths.add("ic_publish_add_pic");
            }
            showPhotos(photoPaths);
        }
    }
	
    void checkUploadDone(int processed) {
        // For example, 2 successes and 1 failure against a processed value of 3 start another
        // uploadNext pass.
        if (uploadedCount + failedCount == processed) {
            uploadNext();
        }
    }
	
    private void launchSuccess(PublishEvaluationEntity entity) {
        // The success screen needs an image id, a path and a post id, so it is skipped when the
        // response has no post or there are no images; it gets the first image path.
        if (entity != null && entity.post != null && postEntity.imagePaths != null && postEntity.imagePaths.size() != 0) {
            Intent i = new Intent(this, PublishEvaluationSuccessActivity.class);
            i.putExtra("image_id", entity.post.postImage);
            i.putExtra("image_path", postEntity.imagePaths.get(0));
            i.putExtra("post_id", entity.post.postId);
            NavUtils.startActivityGuarded(this, i);
        }
    }
    
    final void pickPhotos() {
        if (ImageFileUtil.isSdCardMounted()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("send_post", true);
            bundle.putBoolean("bundle_camera", true);
            bundle.putBoolean("from_publish", true);
            bundle.putInt("from_type", 1);
            // Passes the number of photos already chosen: the list size minus the placeholder
            // slot.
            bundle.putInt("selected_photos_num", photoPaths.size() - 1);
            NavUtils.startActivityForResultWithBundleAndTransition(this, TakePictureActivity.class, bundle, 1, R.anim.slide_in_right, R.anim.zoom_exit);
            return;
        }
        NavUtils.showResourceToast(this, R.string.sd_card_not_mounted);
    }
    
    /**
     * Only when ErrorHandler.handleErrorCode returns true does the response lead to event 23, the
     * toast, RESULT_OK and closing.
     */
    private void handleSubmitResponse(String result) {
    	PublishEvaluationEntity entity = new PublishEvaluationEntity(result);
    	// if异常处理
        if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
            EventHub.getInstance().dispatchEvent(23);
            NavUtils.showResourceToast(this, R.string.toast_evaluation_publish_success);
            if (sunOrderKey == 0) {
                launchSuccess(entity);
            }
            if (fromH5) {
                reportSunOrder(true);
            }
            setResult(RESULT_OK);
            finish();
        }
    }
    
    /**
     * If the placeholder is anywhere in the list, the last entry is removed. Because imagePaths is
     * the same list, totalImageCount then counts real photos, and the first photo supplies the
     * cover path and size. The method always returns true.
     */
    private boolean prepareImagePaths() {
        // the trailing entry is the add-picture placeholder
        if (photoPaths.contains("ic_publish_add_pic")) {
            photoPaths.remove(photoPaths.size() - 1);
        }
        totalImageCount = postEntity.imagePaths.size();
        if (totalImageCount > 0) {
            Integer[] size = imageUtils.getImageSize(postEntity.imagePaths.get(0));
            postEntity.width = size[0];
            postEntity.height = size[1];
            postEntity.imagePath = postEntity.imagePaths.get(0);
        }
        return true;
    }

    final void uploadNext() {
        // Checks run in order. With no network it shows a toast and uploads nothing. After five or
        // more rounds with failures, and while finished is false, it shows the retry dialog.
        // Otherwise it starts a new round.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            NavUtils.showResourceToast(this, R.string.network_be_unusable);
        } else if (retryCount >= 5 && !finished && failedCount > 0) {
            showRetryDialog();
        } else {
            retryCount++;
            // A non-empty pendingUploads re-sends only the positions it holds, with failedCount
            // reset; each retry keeps its original grid position as its key.
            if (pendingUploads.size() != 0) {
                showLoadingDialog();
                showLoadingMessage(getString(R.string.spot_loading) + uploadedCount + "/" + totalImageCount);
                failedCount = 0;
                uploadInProgress = true;
                for (int i = 0; i < pendingUploads.size(); i++) {
                    int position = pendingUploads.keyAt(i);
                    uploadImage(pendingUploads.get(position), position);
                }
            } else if (!isDialogActive()) {
                showLoadingDialog();
                showLoadingMessage(getString(R.string.spot_loading) + uploadedCount + "/" + totalImageCount);
                uploadInProgress = true;
                for (int i = 0; i < postEntity.imagePaths.size(); i++) {
                    UploadThread thread = (UploadThread) uploadImage(postEntity.imagePaths.get(i), i);
                    uploadResults.add(thread);
                }
            }
        }
    }

    private void validateAndSubmit() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            NavUtils.showResourceToast(this, R.string.network_be_unusable);
        } else if (!uploadInProgress) {
            // True only when the list's single entry is the placeholder, meaning no photo was
            // picked; a single real photo passes.
            if (photoPaths.size() - 1 == 0 && (photoPaths.size() != 1 || photoPaths.contains("ic_publish_add_pic"))) {
                NavUtils.showToast(this, getString(R.string.publish_piciture_null));
            } else if (prepareImagePaths()) {
                retryCount = 0;
                failedCount = 0;
                dialogDismissed = false;
                // If an earlier attempt uploaded every image (uploadedCount non-zero and equal to
                // totalImageCount), the post is sent straight away; otherwise counting restarts at
                // zero and a round begins.
                if (uploadedCount == 0 || uploadedCount != totalImageCount) {
                    uploadedCount = 0;
                    uploadNext();
                } else if (!submitting) {
                    submit();
                }
            }
        }
    }
    
    private boolean fromH5;
    /**
     * Maps grid position to path for uploads to send again; uploadNext uses it in place of a full
     * round whenever it is non-empty.
     */
    SparseArray<String> pendingUploads = new SparseArray();
    ArrayList<UploadThread> uploadResults = new ArrayList();

	/**
	 * 异常返回
	 */
	@Override
	public void onError(int statusCode, int requestCode, String result) {
		Logger.info(TAG, "status:" + statusCode + ", requestCode:" + requestCode + ", result:" + result);
		dismissLoadingDialog();
		// Clearing submitting lets the user press submit again.
		submitting = false;
        setResult(RESULT_CANCELED);
        if (fromH5) {
            reportSunOrder(false);
        }
	}

	/**
	 * 成功返回  以及结果异常返回
	 */
	@Override
	public void onSuccess(int statusCode, int requestCode, String result, String headers, Object data) {
		Logger.info(TAG, "status:" + statusCode + ", requestCode:" + requestCode + ", result:" + result);
		dismissLoadingDialog();
		handleSubmitResponse(result);
		// submitting is cleared only after the response is handled, which may already have
		// finished the activity.
		submitting = false;
	}
	
	public void reportSunOrder(boolean suc) {
        ResultListenerRegistry.getInstance().notifyListeners(new KeyValue("sun_order", suc));
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back resets failedCount, so a later uploadNext counts no failures and does not open the
        // retry dialog on their account.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            failedCount = 0;
        }
        return super.onKeyDown(keyCode, event);
    }
}
