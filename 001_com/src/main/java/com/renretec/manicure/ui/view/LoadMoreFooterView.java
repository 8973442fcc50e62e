/*
 * A list footer that shows a load-more status line with a progress area and can cover itself with
 * an empty-state panel. State codes choose the status text, and collapse and expand size the
 * content container. The two showOverlay methods post delayed runnables that reach into the
 * package-private views to stretch the container and show the panel. Every size change goes
 * through contentContainer's params, which must be LinearLayout.LayoutParams.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.renretec.manicure.R;

@SuppressLint("NewApi")
public class LoadMoreFooterView extends LinearLayout {

    private Context context;
    ImageView overlayIcon;
    TextView overlayTitle;
    View overlayPanel;
    View contentContainer;
    TextView statusText;
    private View loadingContainer;
    TextView overlayMessage;
    /**
     * Created on the constructing thread, so the delayed overlay runnables run on that thread's
     * looper.
     */
    private Handler handler = new Handler();

    public LoadMoreFooterView(Context context) {
        super(context);
        this.initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflated without a parent, so the root's layout params are set by hand below.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.listview_footer, null);
        this.addView(rootView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);
        this.contentContainer = rootView.findViewById(R.id.listview_footer_content);
        this.loadingContainer = rootView.findViewById(R.id.listview_footer_progressbar);
        // The progress area is INVISIBLE and keeps its space, while the overlay panel starts GONE.
        this.loadingContainer.setVisibility(View.INVISIBLE);
        this.statusText = (TextView)rootView.findViewById(R.id.listview_footer_hint_textview);
        
        this.overlayPanel = rootView.findViewById(R.id.relative_empty);
        this.overlayIcon = (ImageView)rootView.findViewById(R.id.img_empty);
        this.overlayTitle = (TextView)rootView.findViewById(R.id.tv_empty);
        this.overlayMessage = (TextView)rootView.findViewById(R.id.tv_empty_1);
        this.overlayPanel.setVisibility(View.GONE);
    }

    public void collapse() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.contentContainer.getLayoutParams();
        // A zero height hides the content without removing the footer itself.
        params.height = 0;
        this.contentContainer.setLayoutParams(params);
    }

    public void showOverlay(String gapScore) {
        // After 500 ms the runnable measures the panel's screen position and shows only the
        // message text.
        this.handler.postDelayed(new ShowOverlayRunnable(this, gapScore), 500L);
    }

    public void showOverlayWithIcon(String hint, int iconId) {
        // Same delay, but this shows the title and icon instead; an icon id of 0 or less keeps the
        // current image.
        this.handler.postDelayed(new ShowOverlayWithIconRunnable(this, hint, iconId), 500L);
    }

    public void expand() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.contentContainer.getLayoutParams();
        // WRAP_CONTENT undoes collapse(). The overlay also hides and the status text
        // shows again.
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        this.contentContainer.setLayoutParams(params);
        this.overlayPanel.setVisibility(View.GONE);
        this.statusText.setVisibility(View.VISIBLE);
    }

    public boolean isOverlayVisible() {
        // INVISIBLE and GONE both count as hidden.
        return this.overlayPanel.getVisibility() == View.VISIBLE;
    }
    
    public int getBottomMargin() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.contentContainer.getLayoutParams();
        return params.bottomMargin;
    }
    
    public void setBottomMargin(int margin) {
        // Negative margins are ignored and leave the current margin in place.
        if(margin >= 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.contentContainer.getLayoutParams();
            params.bottomMargin = margin;
            this.contentContainer.setLayoutParams(params);
        }
    }
    
    public void setState(int state) {
        // Codes are 0 for load failed, 1 for ready and 2 for loading; any other value changes
        // nothing. The progress area is set INVISIBLE in all three cases, and only state 1 makes
        // the status text visible again.
        switch(state) {
        case 0:
            this.loadingContainer.setVisibility(View.INVISIBLE);
            this.statusText.setText(this.getContext().getString(R.string.list_load_more_fail));
            break;
        case 1:
            this.loadingContainer.setVisibility(View.INVISIBLE);
            this.statusText.setVisibility(View.VISIBLE);
            this.statusText.setText(this.getContext().getString(R.string.waterfall_listview_footer_hint_ready));
            break;
        case 2:
            this.loadingContainer.setVisibility(View.INVISIBLE);
            this.statusText.setText(this.getContext().getString(R.string.loading2));
        }

    }	
}
