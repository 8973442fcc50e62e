/*
 * Lists recharge cards on sale in RechargeCardAdapter below two list headers and turns a chosen
 * card into an order. loadCards and addToOrder share onSuccess and onError, split by request codes
 * 200510 and 200511. A placed order opens YeRechargeCardActivity for a result with the order id
 * and the selected card's name, denomination and value, and a RESULT_OK from there closes this
 * list too.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.OrderPlaceEntity;
import com.renretec.manicure.entity.RechargeCardListEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.RechargeCardAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Recharge cards on sale. A tapped card becomes an order that YeRechargeCardActivity pays; the
 * title's right item opens the card exchange.
 */
public class YeRechargeListActivity extends BaseActivity implements ResultListener {

    private static final String TAG = YeRechargeListActivity.class.getSimpleName();

    RechargeCardAdapter adapter;
    /**
     * Read when the order reply arrives, so it must hold the ordered card by then; its name,
     * denomination and value go to the pay screen.
     */
    RechargeCardListEntity.RechargeCardEntity selectedCard;
    /**
     * Passed on to the pay screen, which then skips its own success screen.
     */
    boolean isFromOrderPay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_list_rechargecard);
        isFromOrderPay = getIntent().getBooleanExtra("is_from_order_pay", false);
        initViews();
        // Runs after initViews, since the reply fills the adapter created there.
        loadCards();
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_view);
        titleView.setTitle(R.string.my_recharge);
        titleView.setRightText(R.string.recharge_card_convert);
        titleView.setOnTitleClickListener(new YeRechargeListListener(this));

        ListView listView = (ListView) findViewById(R.id.list_view);
        // Two headers: the prompt and the explanation link, so cards start at position 2.
        listView.addHeaderView(View.inflate(this, R.layout.recharge_list_header, null), null, false);
        View explainView = View.inflate(this, R.layout.recharge_list_explain, null);
        explainView.setOnClickListener(new RechargeExplainClickListener(this));
        listView.addHeaderView(explainView);
        adapter = new RechargeCardAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RechargeListItemClickListener(this));
    }

    private void loadCards() {
        showLoadingDialog();
        BaseRequest.create(this)
                .setUrl("https://app.example/api/finance/gcard/list")
                .setMethod("post")
                .setRequestCode(200510)
                .setListener(this).execute();
    }

    /**
     * One card is one order line, "gcard_<card id>_1", as other goods go to add_to_order.
     */
    void addToOrder(int cardId, double price) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        // The price goes as String.valueOf of a double: 68 becomes "68.0".
        params.put("order_price", String.valueOf(price));
        params.put("goods_list", "gcard_" + cardId + "_1");
        BaseRequest.create(this)
                .setUrl("https://secure.nailshop.example/api/add_to_order")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(200511)
                .setListener(this).execute();
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        // The dialog is dismissed on any error; the toast tells no network from a failed request.
        dismissLoadingDialog();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            NavUtils.showResourceToast(this, R.string.network_not_available);
        } else {
            NavUtils.showResourceToast(this, R.string.network_error);
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String url, Object extra) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        dismissLoadingDialog();
        switch (requestCode) {
        case 200510:
            RechargeCardListEntity cards = new RechargeCardListEntity(result);
            // An error code or a missing list leaves the adapter unchanged.
            if (ErrorHandler.handleErrorCode(this, cards.code, cards.message) && cards.mRechargeCardList != null) {
                adapter.setItems(cards.mRechargeCardList);
            }
            break;
        case 200511:
            OrderPlaceEntity order = new OrderPlaceEntity(result);
            if (ErrorHandler.handleErrorCode(this, order.code, order.message)) {
                Bundle bundle = new Bundle();
                bundle.putString("order_id", order.orderId);
                bundle.putString("gcard_name", selectedCard.gcardName);
                bundle.putDouble("gcard_deno", selectedCard.gcardDeno);
                bundle.putDouble("gcard_value", selectedCard.gcardValue);
                bundle.putBoolean("is_from_order_pay", isFromOrderPay);
                // Request code 1 matches the check in onActivityResult.
                NavUtils.startActivityForResultWithBundle(this, YeRechargeCardActivity.class, 1, bundle);
            }
            break;
        }
    }

    /**
     * A recharge or exchange done for an order payment closes this list with RESULT_OK, so the pay
     * screen reloads the balance.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the pay screen, leaves the list open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public String getPageName() {
        return YeRechargeListActivity.class.getName();
    }
}
