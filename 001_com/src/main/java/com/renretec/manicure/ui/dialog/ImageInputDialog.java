/*
 * Dialog that shows an image fetched from a URL next to a text field and reports the typed code to
 * an ImageInputListener. loadImage shows a placeholder and starts an ImageLoadTask, which writes
 * the bitmap into captchaView and clears the loading flag when done; while the flag is set,
 * further loadImage calls do nothing. Tapping the image reloads it from the URL given to
 * setImageUrl and clears the field. The image view, context and loading flag are package-visible
 * so that task can reach them.
 */
package com.renretec.manicure.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renretec.manicure.R;

public class ImageInputDialog extends Dialog implements View.OnClickListener {
	ImageView captchaView;
	private ImageInputListener listener;
	private Button confirmButton;
	private Button cancelButton;
	private EditText inputView;
	Context context;
	/**
	 * True while an ImageLoadTask runs; set in loadImage and cleared by the task when it finishes.
	 */
	boolean loading;
	/**
	 * Stored only for callers through getCodeType; nothing in this class reads it.
	 */
	private int codeType;
	private String imageUrl;

	public ImageInputDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
	}

	public void onImageError(String message) {

	}

	public int getCodeType() {
		return codeType;
	}

	public void setCodeType(int codeType) {
		this.codeType = codeType;
	}

	public void setListener(ImageInputListener listener) {
		this.listener = listener;
	}

	public void setImageUrl(String url) {
		this.imageUrl = url;
	}

	public void loadImage(String url) {
		if (!loading) {
			loading = true;
			// captchaView is null before onCreate, so a load started before show() skips the
			// placeholder.
			if (captchaView != null) {
				captchaView.setImageResource(R.drawable.user_default_icon);
			}
			new ImageLoadTask(this, url).execute(new Void[0]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_confirm: {
			// Not trimmed, so a field of spaces is still submitted; confirm does not dismiss,
			// leaving that to the listener.
			String code = String.valueOf(inputView.getEditableText().toString());
			if (!TextUtils.isEmpty(code) && listener != null) {
				listener.onSubmit(code);
			}

			break;
		}

		case R.id.dialog_cancel: {
			// Dismissed before onCancel runs.
			this.dismiss();
			if (listener != null) {
				listener.onCancel();
			}
			break;
		}
		// Does nothing until setImageUrl has given a non-empty URL; the field is cleared even when
		// loadImage ignores the call because a fetch is running.
		case R.id.dialog_captcha: {
			if (!TextUtils.isEmpty(imageUrl)) {
				this.loadImage(imageUrl);
				inputView.setText("");
			}
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_image_input);
		// Alpha is written straight onto the attributes object without setAttributes, and unlike
		// the other dialogs this window is not resized to the screen.
		getWindow().getAttributes().alpha = 1;
		getWindow().setWindowAnimations(R.style.dialog_anim);
		inputView = (EditText) findViewById(R.id.captcha_input);
		captchaView = (ImageView) findViewById(R.id.dialog_captcha);
		confirmButton = (Button) this.findViewById(R.id.dialog_confirm);
		cancelButton = (Button) this.findViewById(R.id.dialog_cancel);

		captchaView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

	}
}
