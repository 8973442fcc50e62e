/*
 * Abstract horizontal strip holding a grid of course tags, which it fills from a network response
 * and reports taps from. Every constructor inflates the layout, wires the grid and calls
 * setupViews. A response with request code 16 fills the grid in onSuccess through a new
 * TagAdapter. Taps go to an OnLabelClickListener: ordinary cells report their tag name and the
 * last cell reports more.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.CourseTagEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.adapter.TagAdapter;
import com.renretec.manicure.util.GsonHelper;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

public abstract class LabelGridView extends LinearLayout implements AdapterView.OnItemClickListener, ResultListener {

    protected static final String TAG = LabelGridView.class.getSimpleName();
    protected Context context;
    protected GridView gridView;
    protected TagAdapter adapter;
    protected OnLabelClickListener labelListener;

    public LabelGridView(Context context) {
        super(context);
        initSizes(context);
    }

    public LabelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes(context);
    }

    public LabelGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSizes(context);
    }

    /**
     * Called from initSizes inside the superclass constructor, so a subclass's own field
     * initializers have not yet run when it executes.
     */
    protected abstract void setupViews();

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        // Any failed request, whatever its code, only shows the network timeout toast.
        NavUtils.showToast(context, context.getResources().getString(R.string.api_network_timeout));
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String cacheUrl, Object data) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        // Responses with any other request code are logged and ignored.
        switch (requestCode) {
            case 16:
                CourseTagEntity tag = new GsonHelper().fromJson(result, CourseTagEntity.class);
                if (tag != null && ErrorHandler.handleErrorCode(context, tag.code, tag.message)) {
                    // A parse failure, a rejected error code or an empty tag list leaves the grid
                    // as it was.
                    if (tag.getContent() == null || tag.getContent().isEmpty()) return;
                    // A new adapter is created for each response, replacing any earlier one.
                    adapter = new TagAdapter(context, 5, true);
                    gridView.setAdapter(adapter);
                    adapter.setItems(tag.getContent());
                }
                break;
        }
    }

    protected void initSizes(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.view_course_subject_item, this);
        gridView = (GridView) findViewById(R.id.gv_subject);
        gridView.setOnItemClickListener(this);
        setupViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener, taps are ignored. Otherwise the last cell calls onMoreClick whatever
        // it shows. For example, with 6 cells, positions 0 to 4 report names and position 5
        // reports more.
        if (labelListener == null) return;
        if (position < adapter.getCount() - 1) {
            CourseTagEntity.ContentBean entity = (CourseTagEntity.ContentBean) adapter.getItem(position);
            labelListener.onLabelClick(entity.getName());
        } else {
            labelListener.onMoreClick();
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.labelListener = listener;
    }
}
