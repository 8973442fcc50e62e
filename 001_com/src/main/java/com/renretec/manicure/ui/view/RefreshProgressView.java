/*
 * RelativeLayout with loading, content and empty panes whose children come from XML.
 * onFinishInflate finds the panes, switches to loading, and routes taps on the retry button and
 * the reload image to onClick, which shows loading again and asks the ActionCallback to reload.
 * The empty-state views are reachable through getters, and hideView hides the whole component.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renretec.manicure.R;

public class RefreshProgressView extends RelativeLayout implements
		View.OnClickListener {
	private View loadingView;
	private View emptyView;
	private View contentView;
	private ImageView emptyImage;
	private TextView emptyTipsText;
	private ActionCallback reloadListener;
	private ImageView retryButton;
	private ImageView reloadImage;

	public RefreshProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RefreshProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RefreshProgressView(Context context) {
		super(context);
	}

	public void showLoading() {
		// Depends on the views bound in onFinishInflate, so it works only once the children were
		// inflated from XML.
		this.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}

	public void hideView() {
		this.setVisibility(View.GONE);
	}

	public ImageView getEmptyImage() {
		return emptyImage;
	}

	public TextView getEmptyTipsText() {
		return emptyTipsText;
	}

	public View getEmptyView() {
		return emptyView;
	}

	public ImageView getReloadImage() {
		return reloadImage;
	}

	@Override
	public void onClick(View v) {
		// Without a listener, a tap does nothing, not even switching to loading.
		switch (v.getId()) {
		case R.id.retry_button:
		case R.id.reload_image:
			if (reloadListener != null) {
				this.showLoading();
				reloadListener.onAction();
			}
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		loadingView = findViewById(R.id.loading_view);
		contentView = findViewById(R.id.content_view);
		emptyView = findViewById(R.id.empty_view);
		emptyImage = (ImageView) findViewById(R.id.empty_image);
		retryButton = (ImageView) findViewById(R.id.retry_button);
		emptyTipsText = (TextView) findViewById(R.id.empty_tips_text);
		reloadImage = (ImageView) findViewById(R.id.reload_image);

		// The view starts in its loading pane right after inflation.
		this.showLoading();
		retryButton.setOnClickListener(this);
		reloadImage.setOnClickListener(this);
	}

	public void setEmptyText(String emptyText) {
		// String concatenation turns a null argument into the text null.
		emptyTipsText.setText("" + emptyText);
	}

	public void setOnRefreshListener(ActionCallback onRefreshListener) {
		this.reloadListener = onRefreshListener;
	}

}
