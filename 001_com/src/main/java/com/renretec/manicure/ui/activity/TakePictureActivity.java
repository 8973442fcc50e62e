/*
 * Shows a picker overlay for taking a photo, choosing one from the album or, when enabled, opening
 * the order list, and then routes the chosen image according to the launch flags. onCreate reads
 * those flags before initViews, which lays out camera or gallery mode and schedules a staggered
 * entry animation. Results come back through onActivityResult by request code. Album picks (222)
 * and camera captures (208) are returned to the caller, sent to the cropper (221) or, for a
 * sendPost capture, re-encoded and passed to the filter screen (603). Static PostCache fields are
 * shared with other screens and cleared in onDestroy.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.GaussionBlurView;
import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.CameraHelper;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.NavUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TakePictureActivity extends BaseActivity implements
		OnClickListener, IndexListener {

	private View cameraBackground;
	private View cameraHint;
	private TextView monthText;
	private TextView yearText;
	private TextView dayText;
	private View galleryPanel;
	private View cameraPanel;
	Button cameraButton;
	Button albumButton;
	Button orderButton;
	private View orderContainer;
	private TextView albumLabel;
	private TextView cameraLabel;
	private GaussionBlurView blurView;

	private Button[] pickerButtons;

	/**
	 * Launch flags read once in onCreate. sendPost sends a capture to the filter screen,
	 * storeUploadImage returns the raw path as image_path, and otherwise the image goes to the
	 * cropper, which receives the three crop flags.
	 */
	private boolean sendPost;
	private boolean storeUploadImage;
	private boolean cropHead;
	private boolean cropCover;
	private boolean cropShopGetback;

	private boolean cameraMode;

	private boolean fromMain;
	private boolean fromPublish;
	private int selectedPhotosNum;
	/**
	 * A value of 2 makes album results pass back unchanged and keeps this activity alive behind
	 * the filter screen, so its 603 result can arrive.
	 */
	private int fromType;

	boolean showOrderVisible;

	/**
	 * playExitAnimation does nothing while exitAnimationEnabled is false. exitAnimating is set
	 * when the exit starts so that later back presses are ignored.
	 */
	boolean exitAnimationEnabled;
	boolean exitAnimating;

	@Override
	protected void initViews() {
		cameraBackground = findViewById(R.id.camera_background);
		cameraHint = findViewById(R.id.camera_hint);
		monthText = (TextView) findViewById(R.id.month);
		yearText = (TextView) findViewById(R.id.year);
		dayText = (TextView) findViewById(R.id.day);
		galleryPanel = findViewById(R.id.gallery_panel);
		cameraPanel = findViewById(R.id.camera_panel);
		cameraButton = (Button) findViewById(R.id.btn_camera);
		albumButton = (Button) findViewById(R.id.btn_album);
		orderButton = (Button) findViewById(R.id.btn_order);
		orderContainer = findViewById(R.id.order_container);
		pickerButtons = new Button[] { cameraButton, albumButton };

		albumLabel = (TextView) findViewById(R.id.album_label);
		cameraLabel = (TextView) findViewById(R.id.camera_label);

		blurView = (GaussionBlurView) findViewById(R.id.blur);

		// cameraMode and showOrderVisible must already be read from the intent, which is why
		// onCreate parses the extras before calling initViews.
		if (cameraMode) {
			galleryPanel.setVisibility(View.GONE);
			cameraPanel.setVisibility(View.VISIBLE);
			cameraHint.setVisibility(View.VISIBLE);
			cameraBackground.setBackgroundColor(getResources().getColor(
					R.color.black_transparent40));
			showCurrentDate();
		} else {
			galleryPanel.setVisibility(View.VISIBLE);
			cameraPanel.setVisibility(View.GONE);
			// In gallery mode the whole window root is made transparent rather than just the
			// panel.
			galleryPanel
					.getRootView()
					.setBackgroundColor(
							getResources().getColor(R.color.transparent));
		}

		cameraButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);

		albumLabel.setOnClickListener(this);
		cameraLabel.setOnClickListener(this);

		showEntryAnimation();

		blurView.setBlurBackground(this);
		// A tap on the blurred backdrop is handled by TakePictureCancelListener instead of the
		// buttons.
		blurView.setOnClickListener(new TakePictureCancelListener(this));
	}

	private void showEntryAnimation() {
		// The order row is laid out at once but its button starts invisible, so it occupies space
		// before its delayed entry task runs.
		if (showOrderVisible) {
			orderContainer.setVisibility(View.VISIBLE);
			orderButton.setVisibility(View.INVISIBLE);
		}
		Animation titleAnim = AnimationUtils.loadAnimation(this, R.anim.scaling_in_photo);
		titleAnim.setDuration(300);
		titleAnim.setInterpolator(new OvershootInterpolator(0.8f));

		Animation rightViewAnim = AnimationUtils.loadAnimation(this, R.anim.scaling_in_photo);
		rightViewAnim.setDuration(300);
		rightViewAnim.setInterpolator(new OvershootInterpolator(0.8f));

		Animation leftViewAnim = AnimationUtils.loadAnimation(this, R.anim.scaling_in_photo);
		leftViewAnim.setDuration(300);
		leftViewAnim.setInterpolator(new OvershootInterpolator(0.8f));

		titleAnim.setAnimationListener(new TakePictureEntryStartAnimListener(this));
		rightViewAnim.setAnimationListener(new TakePictureShowAnimListener(this));
		leftViewAnim.setAnimationListener(new TakePictureTitleAnimListener(this));
		// Tasks are staggered by posting on handlers: the first at 110 ms, the second at 650 ms,
		// and, with the order row, a third at 650 + 150 = 800 ms. All three animations are 300 ms
		// with a mild overshoot.
		new TakePictureAlbumEntryHandler(this).postDelayed(new TakePictureAlbumEntryTask(this,titleAnim), 110);
		long delay = 650;
		new TakePictureCameraEntryHandler(this).postDelayed(new TakePictureCameraEntryTask(this,rightViewAnim), delay);

		if (showOrderVisible) {
			delay += 150;
			new TakePictureOrderEntryHandler(this).postDelayed(new TakePictureOrderEntryTask(this,leftViewAnim), delay);
		}
	}

	
	private void showCurrentDate() {
		// The zone is the device's default zone, looked up by its full ID. TimeZone.getTimeZone
		// falls back to GMT for an ID it cannot parse.
		String timezone = TimeZone.getDefault().getID();
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone(timezone));
		// Calendar.MONTH is zero-based, so January arrives as 0 when passed to
		// getMonthAbbreviation.
		int month = c.get(Calendar.MONTH);
		int year = c.get(Calendar.YEAR);
		int day = c.get(Calendar.DAY_OF_MONTH);
		monthText.setText(DateUtils.getMonthAbbreviation(month));
		yearText.setText(String.valueOf(year));
		dayText.setText(String.valueOf(day));
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, which leaves the picker open.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Any OK result for request 204 simply passes success back to the caller.
			case 204:
				this.setResult(Activity.RESULT_OK);
				this.finish();
				break;
			case 208:
				processCapturedImage(data);
				break;
			case 222:
				// Branch order matters: fromType 2 forwards the album's intent unchanged, sendPost
				// returns OK with no data, storeUploadImage returns the selection, and otherwise
				// the selection is cropped. The selection is read from the static
				// PostCache.selectedName, not from data.
				if (fromType == 2) {
					this.setResult(Activity.RESULT_OK, data);
					this.finish();
				} else if (sendPost) {
					this.setResult(Activity.RESULT_OK);
					this.finish();
				} else if (storeUploadImage) {
					Intent intent = new Intent();
					intent.putExtra("image_path", PostCache.selectedName);
					this.setResult(Activity.RESULT_OK, intent);
					this.finish();
				} else {
					startCrop(PostCache.selectedName);
				}
				break;
			case 221:
				handleCropResult(data);
				break;
			// The filter screen is started with 603 only in processCapturedImage, and its result
			// is delivered only when this activity did not finish there, that is, when fromType is
			// 2.
			case 603:

				this.setResult(Activity.RESULT_OK, data);
				this.finish();
				break;
			}
		}
	}

	
	private void processCapturedImage(Intent data) {
		// The capture is read back from the file CameraHelper holds, not from the result intent. A
		// missing file closes the picker without a message.
		File file = CameraHelper.getInstance().getPhotoFile();
		if (file == null || !file.exists()) {
			this.finish();
			return;
		}

		if (TextUtils.isEmpty(file.getAbsolutePath())) {
			NavUtils.showResourceToast(this, R.string.failed_to_capture_photo);
			this.finish();
		} else if(sendPost){
			// For posts the photo is decoded at screen size, scaled to a 1000-pixel width and
			// written as quality-100 JPEG to a new file in the temp dir, named by the current
			// millisecond, for example 1700000000000.jpg.
			Bitmap bitmap = BitmapUtils.decodeFileScaledToScreen(TakePictureActivity.this, file.getAbsolutePath());
			String paths = ImageFileManager.getInstance(this).getTempDir()+ File.separator + System.currentTimeMillis() + ".jpg";
			File imageFile = new File(paths);
			FileOutputStream fos = null;
			boolean saved = false;
			try {
				fos = new FileOutputStream(imageFile);
				// saved is true only if a bitmap was decoded and compress succeeded. A failed
				// flush or close also clears it, so a partial file is never forwarded.
				saved = bitmap != null && BitmapUtils.scaleToWidth(bitmap,1000).compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} catch (Exception e) {
				e.printStackTrace();
				saved = false;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
						saved = false;
					}
				}
			}
			if (!saved) {
				NavUtils.showResourceToast(this, R.string.failed_to_capture_photo);
				this.finish();
				return;
			}

			// ImageFilterActivity receives a one-element list holding the new file path, plus the
			// caller-origin flags.
			ArrayList<String> list = new ArrayList<String>();
			list.add(paths);
			Bundle b = new Bundle();
			b.putSerializable("list", list);
			b.putBoolean("from_main", fromMain);
			b.putBoolean("from_publish", fromPublish);
			b.putInt("from_type", fromType);

			NavUtils.startActivityForResultWithBundle(this,ImageFilterActivity.class, 603, b);
			// Except for fromType 2, the picker closes right after launching the filter, so the
			// filter screen answers the original caller directly.
			if (fromType != 2) {
				this.finish();
			}
		
		} else if (storeUploadImage) {
			Intent intent = new Intent();
			intent.putExtra("image_path", file.getAbsolutePath());
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
		} else {
			startCrop(file.getAbsolutePath());
		}
		
	}
	
	/**
	 * Each crop flag is added only when set, so the cropper sees absent keys rather than false
	 * values.
	 */
	private void startCrop(String file) {
		Bundle b = new Bundle();
		if (cropHead) {
			b.putBoolean("crop_head", true);
		}
		if (cropCover) {
			b.putBoolean("crop_cover", true);
		}
		if (cropShopGetback) {
			b.putBoolean("crop_shop_getback", true);
		}
		b.putString("image_path", file);
		NavUtils.startActivityForResultWithBundle(this, CropperActivity.class,
				221, b);
	}

	/**
	 * Cropping is started only on paths where sendPost is false, so a non-empty path is always
	 * returned as image_path.
	 */
	private void handleCropResult(Intent data) {
		String path = data.getStringExtra("image_path");
		if (path == null || TextUtils.isEmpty(path)) {
			NavUtils.showResourceToast(this, R.string.failed_to_capture_photo);
			this.finish();
		} else {
			if (!sendPost) {
				Intent intent = new Intent();
				intent.putExtra("image_path", path);
				this.setResult(Activity.RESULT_OK, intent);
				this.finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_camera:
		case R.id.camera_label:
			// Both the camera button and its label open the camera. The result is handled in
			// processCapturedImage under request 208.
			CameraHelper.getInstance().takePhoto(this, true);
			break;
		case R.id.btn_album:
		case R.id.album_label:
			Bundle b = new Bundle();
			// The album screen gets the current selected-photo count and fromType, and its result
			// returns under request 222.
			b.putInt("selected_photos_num", selectedPhotosNum);
			b.putInt("from_type", fromType);
			NavUtils.startActivityForResultWithBundle(this,
					PhotoAlbumActivity.class, 222, b);
			break;

		case R.id.btn_order:
			// When logged out, the login screen opens and the picker stays. Otherwise the order
			// list opens with bundle_type_key 1 and the picker closes.
			if (!AccountManager.getInstance(this).isLoggedIn()) {
				NavUtils.startActivityGuarded(this, XiumjLoginActivity.class);
				return;
			}

			Bundle bundle = new Bundle();
			bundle.putInt("bundle_type_key", 1);
			NavUtils.startActivityWithBundle(this, OrderListActivity.class, bundle);
			finish();

			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is always consumed. It only starts the exit animation, and only once. While
			// exitAnimationEnabled is false, back has no effect.
			if (!exitAnimating) {
				playExitAnimation();
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return TakePictureActivity.class.getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_picture);
		setTransitionType(1);
		Intent intent = this.getIntent();
		sendPost = intent.getBooleanExtra("send_post", false);
		cameraMode = intent.getBooleanExtra("bundle_camera", false);
		cropHead = intent.getBooleanExtra("crop_head", false);
		cropCover = intent.getBooleanExtra("crop_cover", false);
		cropShopGetback = intent.getBooleanExtra("crop_shop_getback", false);
		storeUploadImage = intent.getBooleanExtra("store_upload_image", false);
		fromMain = intent.getBooleanExtra("from_main", false);
		fromPublish = intent.getBooleanExtra("from_publish", false);
		selectedPhotosNum = intent.getIntExtra("selected_photos_num", 0);
		fromType = intent.getIntExtra("from_type", 0);
		showOrderVisible = intent.getBooleanExtra("show_order_visible", false);
		// PostCache.loaded mirrors sendPost while this screen lives. onDestroy resets it together
		// with the selection and store info.
		PostCache.loaded = sendPost;
		// The EventHub registration is matched by removeIndexListener in onDestroy so that the hub
		// releases this activity.
		EventHub.getInstance().addIndexListener(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The blur resources taken in setBlurBackground are released here.
		blurView.releaseBlur();
		PostCache.selectedName = null;
		PostCache.loaded = false;
		PostCache.storeInfo = null;
		EventHub.getInstance().removeIndexListener(this);
	}

	/**
	 * Synchronized, and it checks the enable flag before setting exitAnimating, so a disabled exit
	 * leaves back presses free to retry later.
	 */
	final synchronized void playExitAnimation() {

		if (!exitAnimationEnabled)
			return;

		exitAnimating = true;

		Animation titleAnim = AnimationUtils.loadAnimation(this, R.anim.scaling_out_photo);
		titleAnim.setDuration(300);
		titleAnim.setInterpolator(new AccelerateInterpolator());
		Animation rightAnim = AnimationUtils.loadAnimation(this, R.anim.scaling_out_photo);
		rightAnim.setDuration(300);
		rightAnim.setInterpolator(new AccelerateInterpolator());
		Animation leftAnim = AnimationUtils.loadAnimation(this, R.anim.scaling_out_photo);
		leftAnim.setDuration(300);
		leftAnim.setInterpolator(new AccelerateInterpolator());

		titleAnim.setAnimationListener(new TakePictureHideTitleAnimListener(this));
		rightAnim.setAnimationListener(new TakePictureExitAnimListener(this));
		leftAnim.setAnimationListener(new TakePictureHideViewAnimListener(this));

		// With the order row, the order button animates at once and the camera and album tasks
		// follow at 100 and 200 ms. Without it, they run at 0 and 100 ms.
		long delay = 0;
		if (showOrderVisible) {
			orderButton.startAnimation(titleAnim);
			delay += 100;
		}
		new TakePictureCameraExitHandler(this).postDelayed(new TakePictureCameraExitTask(this,rightAnim), delay);

		new TakePictureAlbumExitHandler(this).postDelayed(new TakePictureAlbumExitTask(this,leftAnim), delay + 100);
	}

	@Override
	public void onIndexChanged(int index) {
		// Only index 17 from EventHub closes the picker. Every other index is ignored.
		if (index == 17) {
			finish();
		}
	}
}
