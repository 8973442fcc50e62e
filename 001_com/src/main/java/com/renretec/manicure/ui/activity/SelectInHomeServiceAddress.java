/*
 * Lets the user pick a service address by searching places in the current city through the AMap
 * PoiSearch API, with 20 results per page. searchPois builds a query from keyword, city and
 * pageIndex, and the answer arrives in onPoiSearched. There a first page replaces the adapter
 * rows, a later page appends to them, and the footer shows only while a full page came back.
 * Listeners drive paging through loadNextPage and resetPage. After each answer, any address text
 * that differs from the searched keyword starts a new search from page 0.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.PoiSearchAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;

public class SelectInHomeServiceAddress extends BaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {

    View clearAddressButton;
    private EditText addressEditText;
    EditText keywordEditText;
    View clearKeywordButton;
    LinearLayout resultLayout;
    private ListView resultList;
    private ProgressBar progressBar;
    View loadMoreView;
    private DefaultTitleView titleView;

    private String city;
    private String address;
    /**
     * Text of the last search; results are dropped while it is empty.
     */
    String keyword = "";
    private int pageIndex;
    PoiSearchAdapter adapter;

    /**
     * Set while a later page loads; onPoiSearched clears it once that page's answer arrives.
     */
    boolean loading;
    /**
     * Sets loading before the request; it is cleared in onPoiSearched for pages after the first,
     * or when the address text is emptied.
     */
    final synchronized void loadNextPage() {
        loading = true;
        pageIndex ++;
        searchPois();
    }

    /**
     * Starts over from the first page using the current keyword.
     */
    final void resetPage() {
        pageIndex = 0;
        searchPois();
    }

    /**
     * Hides the clear button and shows the progress bar until onPoiSearched restores them.
     */
    private void searchPois() {
        clearAddressButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The query uses the keyword, an empty type string and the chosen city, with the page
        // number and page size set below.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        query.setPageNum(pageIndex);
        query.setPageSize(20);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_select_inhome_service_address);
		titleView.setTitle(R.string.title_select_address);
		titleView.getRightItemView().setVisibility(View.VISIBLE);
		titleView.getRightItemView().setText(R.string.done);
		titleView.getRightItemView().setTextColor(getResources().getColor(R.color.color_link_orange));
		titleView.setOnTitleClickListener(new SelectAddressConfirmListener(this));

        addressEditText = (EditText) findViewById(R.id.edt_search);
        clearAddressButton = findViewById(R.id.actionbar_clear);
        clearAddressButton.setOnClickListener(this);
        
        resultLayout=(LinearLayout) this.findViewById(R.id.result_layout);
        resultList = (ListView) findViewById(R.id.result_list);

        keywordEditText = (EditText) findViewById(R.id.keyword_edittext);
        clearKeywordButton = findViewById(R.id.keyword_clear);
        clearKeywordButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        loadMoreView = View.inflate(this, R.layout.layout_refresh_footview, null);
        resultList.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);

        adapter = new PoiSearchAdapter(this);
        resultList.setAdapter(adapter);

        // The passed address fills the keyword field, not the search box.
        if (!TextUtils.isEmpty(address)) {
            keywordEditText.setText(address);
        }

        resultList.setOnScrollListener(new SelectAddressScrollListener(this));
        resultList.setOnItemClickListener(new SelectAddressPoiClickListener(this));
        addressEditText.addTextChangedListener(new SelectAddressTextWatcher(this));
        keywordEditText.addTextChangedListener(new KeywordTextWatcher(this));
        addressEditText.setOnFocusChangeListener(new SelectAddressFocusOnListener(this));
        keywordEditText.setOnFocusChangeListener(new SelectAddressFocusOffListener(this));
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_clear:
                addressEditText.setText("");
                break;
            case R.id.keyword_clear:
                keywordEditText.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_inhome_service_address);
        address = getIntent().getStringExtra("address");
        // Uses the located city, or the user-selected city when none is located.
        city = LocationPrefs.getInstance(this).getCity();
        if (city == null || city.length() == 0) {
            city = LocationPrefs.getInstance(this).getSelectCity();
        }
        initViews();
    }
	
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int resultCode) {
	}

	@Override
	public void onPoiSearched(PoiResult result, int resultCode) {
		if (keyword.length() != 0) {
			if (resultCode == 0) {
				if (result != null && result.getQuery() != null) {
					// An empty later page only ends load-more; an empty first page takes the branch below.
					if (result.getPois() != null && (result.getPois().size() > 0 || pageIndex > 0)) {
						resultLayout.setVisibility(View.VISIBLE);
						if (pageIndex == 0) {
							if (result.getPois().size() < 20) {
								loadMoreView.setVisibility(View.GONE);
							} else {
								loadMoreView.setVisibility(View.VISIBLE);
							}
							adapter.setItems(result.getPois());
						} else {
							if (result.getPois().size() < 20) {
								loadMoreView.setVisibility(View.GONE);
							}
							adapter.appendItems(result.getPois());
						}
					} else if (pageIndex == 0) {
						// A first page with no places hides and empties the previous keyword's results.
						resultLayout.setVisibility(View.GONE);
						loadMoreView.setVisibility(View.GONE);
						adapter.clear();
					}
				}
			}
			// The loading flag is cleared only for later pages, and this happens even when the
			// search failed.
			if (pageIndex > 0) {
				loading = false;
			}
			// The clear button comes back only while the search box has focus.
			if (addressEditText.isFocused()) {
				clearAddressButton.setVisibility(View.VISIBLE);
			}
			progressBar.setVisibility(View.INVISIBLE);
			// Text typed while a later page loaded is searched now, from its first page.
			if (!keyword.equals(addressEditText.getText().toString())) {
				keyword = addressEditText.getText().toString();
				resetPage();
			}
		}
	}
}
