/*
 * Shows the district names passed under bundle_district_list in a list, reusing the city screen's
 * layout and its region_list view. Row taps go to ShopRegisterDistrictItemClickListener and title
 * clicks to ShopRegisterDistrictBackCallback, each given this activity; this class handles no
 * results.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;

import java.util.ArrayList;

public class ShopRegisterDistrictActivity extends BaseActivity
{
    @Override
    public String getPageName()
    {
        return ShopRegisterDistrictActivity.class.getSimpleName();
    }
    
    /** 标题栏 */
    private DefaultTitleView titleView;
    
    /** 区县列表 */
    private ListView districtList;
    
    /** 区县列表 */
    ArrayList<String> districtNames;
    
    /** 列表适配器 */
    private ShopRegisterDistrictAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_shop_register_city);
        // Read before initViews because the adapter is built from this list.
        districtNames = (ArrayList<String>)getIntent().getSerializableExtra("bundle_district_list");
        initViews();
    }
    
    @Override
    protected void initViews()
    {
        titleView = (DefaultTitleView) findViewById(R.id.common_title);
        titleView.setTitle(R.string.store_regist_location);
        titleView.setOnTitleClickListener(new ShopRegisterDistrictBackCallback(this));
        districtList = (ListView) findViewById(R.id.region_list);
        
        adapter = new ShopRegisterDistrictAdapter(this, this, districtNames);
        districtList.setAdapter(adapter);
        districtList.setOnItemClickListener(new ShopRegisterDistrictItemClickListener(this));
    }
}
