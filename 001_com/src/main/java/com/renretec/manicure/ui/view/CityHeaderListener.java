/*
 * Callback for the city header: either a chosen city name or the more entry.
 */
package com.renretec.manicure.ui.view;

public interface CityHeaderListener {
    void onMoreClick();

    void onCityClick(String city);
}
