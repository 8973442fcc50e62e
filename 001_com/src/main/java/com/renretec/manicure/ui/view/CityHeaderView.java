/*
 * Header view that lists cities in a grid under the current-city text and reports picks through a
 * CityHeaderListener. Grid taps are handled here. Taps on the current-city text go to
 * CityTextClickListener, which reads this view's package-private listener and text fields. The
 * listener can be set at any time, because both paths check it for null on each tap.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.adapter.StringItemHolder;
import com.renretec.manicure.ui.adapter.StringListAdapter2;

import java.util.List;

@SuppressLint("NewApi")
public class CityHeaderView extends LinearLayout implements AdapterView.OnItemClickListener {

    CityHeaderListener headerListener;
    private GridView cityGrid;
    TextView cityText;
    private StringListAdapter2 cityAdapter;

    public CityHeaderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.header_city, this);
        cityText = (TextView) findViewById(R.id.cityText);
        cityGrid = (GridView) findViewById(R.id.cityGrid);
        cityAdapter = new StringListAdapter2(context);
        cityGrid.setAdapter(cityAdapter);
        cityGrid.setOnItemClickListener(this);
        cityText.setOnClickListener(new CityTextClickListener(this, context));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each grid cell's tag must be the StringItemHolder the adapter stores. The city name is
        // read back from that holder's text view, not from the adapter data.
        StringItemHolder holder = (StringItemHolder) view.getTag();
        String value = holder.textView.getText().toString();
        if (headerListener != null) headerListener.onCityClick(value);
    }

    public void setAdapterData(List<String> cities) {
        // A null list is ignored, and the items already shown stay as they are.
        if (cities != null) cityAdapter.setItems(cities, true);
    }

    public void setCurrentCity(String city) {
        cityText.setText(city);
    }

    public void setOnHeaderItemClickListener(CityHeaderListener listener) {
        this.headerListener = listener;
    }
}
