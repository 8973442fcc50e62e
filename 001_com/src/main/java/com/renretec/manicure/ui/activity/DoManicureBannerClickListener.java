/*
 * Opens a banner's link. A tap on a banner in DoManicureListActivity starts
 * ShowNailWebViewActivity with the entity's url under "web_url". The entity is fixed at
 * construction, so each banner view needs its own listener.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.DoManicureBannerEntity;
import com.renretec.manicure.util.NavUtils;

class DoManicureBannerClickListener implements View.OnClickListener {
    final DoManicureBannerEntity entity;
    final DoManicureListActivity activity;

    DoManicureBannerClickListener(DoManicureListActivity activity, DoManicureBannerEntity entity)
    {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", entity.url);
        NavUtils.startActivityWithBundle(activity, ShowNailWebViewActivity.class, bundle);
    }
}
