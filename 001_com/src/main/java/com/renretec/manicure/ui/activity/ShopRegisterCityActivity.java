/*
 * Lists the city names passed in the launching intent. When a district screen answers under
 * request code 307 with RESULT_OK, it returns that district to its own caller and closes. The
 * value of the province field goes back under the key city.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;

import java.util.ArrayList;

public class ShopRegisterCityActivity extends BaseActivity
{
    @Override
    public String getPageName()
    {
        return ShopRegisterCityActivity.class.getSimpleName();
    }
    
    /** 标题栏 */
    private DefaultTitleView titleView;
    
    /** 城市列表 */
    private ListView cityList;
    
    /** 省份 */
    String province;
    
    /** 城市列表 */
    ArrayList<String> cityNames;
    
    /** 列表适配器 */
    private ShopRegisterCityAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_shop_register_city);
        // The list arrives under bundle_city_list and is handed as-is to the adapter in initViews,
        // so it must be read before initViews runs.
        cityNames = (ArrayList<String>)getIntent().getSerializableExtra("bundle_city_list");
        initViews();
    }
    
    @Override
    protected void initViews()
    {
        titleView = (DefaultTitleView) findViewById(R.id.common_title);
        titleView.setTitle(R.string.store_regist_location);
        titleView.setOnTitleClickListener(new ShopRegisterCityBackCallback(this));
        cityList = (ListView) findViewById(R.id.region_list);
        
        adapter = new ShopRegisterCityAdapter(this, this, cityNames);
        cityList.setAdapter(adapter);
        // Row taps are handled by ShopRegisterCityItemClickListener, which is given this activity.
        cityList.setOnItemClickListener(new ShopRegisterCityItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 307 && resultCode == RESULT_OK)
        {
            // RESULT_OK replies are expected to carry an intent with a district extra, since data
            // is read here without a null check.
            String district = data.getStringExtra("district");
            Intent intent = new Intent();
            intent.putExtra("city", province);
            intent.putExtra("district", district);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
