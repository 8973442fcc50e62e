/*
 * Shows a horizontal strip of commodity photos parsed from a JSON string, plus a more button that
 * opens GoodsCommodityActivity. loadData turns the JSON into a CommodityEntity, keeps it in the
 * entity field, and feeds the first image id of each usable item to the PhotoAdapter. Taps on
 * photos go to a SubjectItemClickListener that is given this view.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.CommodityEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.ui.activity.GoodsCommodityActivity;
import com.renretec.manicure.ui.adapter.PhotoAdapter;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.GsonHelper;

import java.util.ArrayList;

public class DiscoverySubjectView extends LinearLayout implements View.OnClickListener{

    private static final String TAG = DiscoverySubjectView.class.getSimpleName().toString();

    Context context;

    private HorizontalListView listView;
    private PhotoAdapter adapter;
    CommodityEntity entity;

    public DiscoverySubjectView(Context context) {
        super(context);
        initView(context);
    }

    public DiscoverySubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiscoverySubjectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * All constructors end here; the photos are separated by a divider drawable 10 dp wide,
     * converted to pixels for the screen density.
     */
    private void initView(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.view_home_discovery_subject, this);
        listView = (HorizontalListView) findViewById(R.id.list_view);
        listView.setDivider(getResources().getDrawable(R.drawable.home_discover_feature_margin_bg));
        listView.setDividerWidth(AppUtils.dpToPx(context, 10));
        adapter = new PhotoAdapter(context);
        listView.setAdapter(adapter);
        findViewById(R.id.goods_more).setOnClickListener(this);

        listView.setOnItemClickListener(new SubjectItemClickListener(this));

    }

    /**
     * The parsed entity replaces the previous one even when the error check fails, in which case
     * the adapter keeps its old items.
     */
    public void loadData(String data) {
        entity = new GsonHelper().fromJson(data, CommodityEntity.class);
        boolean isSuccess = ErrorHandler.handleErrorCode(context, entity.code, entity.message);
        if (isSuccess) {
            ArrayList<String> imageIds = new ArrayList<String>();
            for (CommodityEntity.ContentBean contentBean : entity.getContent()) {
                // Items with no image list, an empty list or a null first image are skipped, so
                // the strip can hold fewer photos than the reply has items; three items where the
                // second has an empty list give two ids.
                if (contentBean == null || contentBean.getImage_list() == null || contentBean.getImage_list().isEmpty() || contentBean.getImage_list().get(0) == null) {
                    continue;
                }

                imageIds.add(contentBean.getImage_list().get(0).getImageid());
            }

            adapter.setItems(imageIds);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goods_more: {
                Intent intent = new Intent(context, GoodsCommodityActivity.class);
                context.startActivity(intent);
                break;
            }
        }
    }
}
