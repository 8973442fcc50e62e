/*
 * Handles taps on the city header's current-city text by turning the shown text into a listener
 * call. Empty text, a missing listener or the prompt_other string does nothing. The prompt_more
 * string calls onMoreClick, and any other text is reported as a city.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.R;

class CityTextClickListener implements View.OnClickListener {
    final CityHeaderView header;
    final Context context;

    CityTextClickListener(CityHeaderView header, Context context) {
        this.header = header;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String value = header.cityText.getText().toString();
        if (TextUtils.isEmpty(value)) return;
        if (header.headerListener == null) return;
        // Both prompt strings are fetched on each tap and compared to the shown text as exact
        // strings.
        String more = context.getResources().getString(R.string.prompt_more);
        String other = context.getResources().getString(R.string.prompt_other);
        if (other.equals(value)) {
            return;
        }
        if (more.equals(value)) {
            header.headerListener.onMoreClick();
        } else {
            header.headerListener.onCityClick(value);
        }
    }
}
