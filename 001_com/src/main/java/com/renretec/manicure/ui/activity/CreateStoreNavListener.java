/*
 * Panel toggle handler for CreateStoreActivity's WebView: onStart steps back one page, and onStop
 * decides whether to finish the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class CreateStoreNavListener implements PanelToggleListener
{
    final CreateStoreActivity activity;

    CreateStoreNavListener(CreateStoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart()
    {
        activity.webView.goBack();
    }

    @Override
    public void onStop()
    {
        // currentUrl must be non-null here; the activity finishes when it equals startUrl or when
        // exitOnBack is set, and goBack runs after these checks either way.
        if (activity.currentUrl.equals(activity.startUrl))
        {

            activity.finish();
        }
        if (activity.exitOnBack)
        {

            activity.finish();
        }
        activity.webView.goBack();
    }

}
