/*
 * Collects a home-service order: a contact address, an arrival time and a remark. On creation it
 * registers with ResultListenerRegistry and requests the user's default address (request code
 * 170030), whose reply fills the address view. Tapping the time row opens
 * AppointmentTimeSelectActivity for result 605, and tapping the address opens
 * CommonAddressSelectActivity for result 0. Submit stays disabled until both address and time are
 * filled. Submitting writes the values into the shared HomeOrderHolder order and also passes them
 * in a bundle to InHomeActivity. onResume resets that holder, so every return to this page starts
 * with a cleared shared order.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.AppointmentScheduleEntity;
import com.renretec.manicure.entity.CommonAddressEntity;
import com.renretec.manicure.entity.HomeOrderInfo;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.AddressInfoView;
import com.renretec.manicure.ui.view.ItemView;
import com.renretec.manicure.ui.view.Refreshable;
import com.renretec.manicure.util.HomeOrderHolder;
import com.renretec.manicure.util.InputMethodHelper;
import com.renretec.manicure.util.KeyValue;
import com.renretec.manicure.util.ResultListenerRegistry;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WriteHomeOrderActivity extends BaseActivity implements
    OnClickListener, com.renretec.manicure.net.ResultListener, ResultListener,
    Refreshable {
  private ItemView timeItem;
  private EditText remarkInput;
  private Button submitButton;
  private AddressInfoView addressView;

  private InputMethodHelper inputMethodHelper;
  /**
   * Full slot string "day HH:00:00", built by readScheduleExtras and sent as "appoinment_time".
   */
  private String appointmentTime;
  private String serviceDay;
  /**
   * String form of the selected hour times two, e.g. hour 9 gives "18".
   */
  private String serviceTime;
  private long dateMillis;

  /**
   * Reads the slot chosen in AppointmentTimeSelectActivity. Hours below 10 get a leading zero.
   * Example: day "D", hour 9, monthday "M", week "W" gives appointmentTime "D 09:00:00", row text
   * "M W 09:00" and serviceTime "18"; hour 14 gives "D 14:00:00" and "14:00". A result without
   * extras leaves all fields unchanged.
   */
  private void readScheduleExtras(Intent data) {
    Bundle bundle = data.getExtras();
    if (bundle != null) {
      String day = bundle.getString("bundle_date_key");
      int hour = bundle.getInt("bundle_hour_key");
      String week = bundle.getString("bundle_week_key");
      String date = bundle.getString("bundle_monthday_key");
      String hourText = hour < 10 ? "0" + hour + ":00" : hour + ":00";
      StringBuilder appointmentTimeBuilder = new StringBuilder();
      appointmentTimeBuilder.append(day).append(" ")
          .append(hour < 10 ? "0" + hour + ":00:00" : hour + ":00:00");
      appointmentTime = appointmentTimeBuilder.toString();
      timeItem.setContent(date + " " + week + " " + hourText);
      serviceTime = "" + hour * 2;
      serviceDay = day;
      dateMillis = bundle.getLong("bundle_millis_key");
    }
  }

  /**
   * Only reachable while submit is enabled, which requires a non-empty address. The arrival time
   * sent is the displayed row text, not the appointmentTime string. The same values go both into
   * the bundle and into the HomeOrderHolder singleton, so InHomeActivity can read either.
   */
  private void submitOrder() {
    CommonAddressEntity addressInfo = addressView.getData();
    String arriveTime = timeItem.getContent();
    String remark = remarkInput.getText().toString();
    Bundle bundle = new Bundle();
    // Order type 2 matches the type passed to the time picker in onClick.
    bundle.putInt("order_type", 2);
    bundle.putString("bundle_username", addressInfo.name);
    bundle.putString("bundle_phone", addressInfo.phone);
    bundle.putString("bundle_arrive_time", arriveTime);
    String userAddress = addressInfo.address;
    bundle.putString("bundle_address", userAddress);
    bundle.putString("bundle_remark", remark);
    bundle.putString("appoinment_time", appointmentTime);
    bundle.putBoolean("is_from_write_home_order", true);
    bundle.putDouble("longitude", addressInfo.lon);
    bundle.putDouble("latitude", addressInfo.lat);
    bundle.putString("serverday", serviceDay);
    bundle.putString("servertime", serviceTime);
    HomeOrderInfo order = HomeOrderHolder.getInstance().order;
    order.isHome = true;
    order.time = arriveTime;
    order.remark = remark;
    order.subcribeTime = appointmentTime;
    order.serviceDay = serviceDay;
    order.serviceTime = serviceTime;
    order.addressInfo = addressInfo;
    order.dateMillis = dateMillis;
    NavUtils.startActivityWithBundle(this, InHomeActivity.class, bundle);
  }

  /**
   * Enables submit only when both an address and a time are present; either one empty disables it.
   */
  private void updateSubmitState() {
    boolean emptyAddress = addressView.isEmpty();
    boolean emptyTime = TextUtils.isEmpty(timeItem.getContent());
    boolean truck = emptyAddress || emptyTime;
    submitButton.setEnabled(!truck);
  }

  @Override
  public void refresh() {
    updateSubmitState();
  }

  @Override
  public void onError(int statusCode, int requestCode, String msg) {
    Logger.log(msg);
    dismissLoadingDialog();
  }

  @Override
  public void onSuccess(int statusCode, int requestCode, String msg,
      String statusMsg, Object data) {
    Logger.log(msg);
    dismissLoadingDialog();
    switch (requestCode) {
    case 170030:
      // The raw response text is parsed into the entity; ErrorHandler decides from its code and
      // message whether it succeeded, and only then is the address shown.
      CommonAddressEntity cae = new CommonAddressEntity(msg);
      boolean success = ErrorHandler.handleErrorCode(this, cae.code, cae.message);
      if (success) {
        addressView.setData(cae);
      }
      break;
    default:
      break;
    }
  }

  @Override
  protected void initViews() {
    addressView = (AddressInfoView) findViewById(R.id.address_info);
    addressView.setOnClickListener(this);
    addressView.setOnAddressInfoRefreshListener(this);
    timeItem = (ItemView) findViewById(R.id.arrive_time);
    remarkInput = (EditText) findViewById(R.id.remark_input);
    submitButton = (Button) findViewById(R.id.submit);
    // Starts disabled, since no address or time is set yet.
    submitButton.setEnabled(false);
    submitButton.setOnClickListener(this);
    timeItem.setOnClickListener(this);
    // Remarks are capped at 50 characters.
    remarkInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
  }

  @Override
  public String getPageName() {
    return WriteHomeOrderActivity.class.getSimpleName();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Cancelled pickers or results without data leave the form untouched.
    if (resultCode == RESULT_OK && data != null) {
      switch (requestCode) {
      // Request 0 is the address picker launched from onClick.
      case 0:
        CommonAddressEntity entity = (CommonAddressEntity) data
            .getSerializableExtra("bundle_key_addressentity");
            addressView.setData(entity);
        break;
      // Request 605 is the time picker; the submit state is recomputed because the time row just
      // changed.
      case 605:
        readScheduleExtras(data);
        updateSubmitState();
        break;
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (v.equals(submitButton)) {
      submitOrder();
    } else if (v.equals(timeItem)) {
      // Hides the soft keyboard, which may still be open from the remark field, before opening the
      // picker.
      inputMethodHelper.hideKeyboard(timeItem);
      // Offers hours 8 through 20 with an empty day-schedule list, and passes order type 2.
      AppointmentScheduleEntity entity = new AppointmentScheduleEntity();
      entity.serviceTimeBegin = 8;
      entity.serviceTimeEnd = 20;
      entity.daySchedules = new ArrayList<>();
      Bundle bundle = new Bundle();
      bundle.putSerializable("bundle_data_key", entity);
      bundle.putInt("bundle_order_type_key", 2);
      NavUtils.startActivityForResultWithBundle(this,
          AppointmentTimeSelectActivity.class,
          605, bundle);
    } else if (v.equals(addressView)) {
      Intent intent = new Intent();
      // Passes the current address id so the picker knows which address is selected now.
      intent.putExtra("bundle_key_address_id",
          addressView.getAddressID());
      intent.setClass(this, CommonAddressSelectActivity.class);
      startActivityForResult(intent, 0);
    }
  }

  @Override
  public void onResult(KeyValue keyValue) {
    if ("address_delete".equals(keyValue.getKey())) {
      int id = (Integer) keyValue.getValue();
      if (id == addressView.getAddressID()) {
        addressView.setData(null);
      }
    } else if ("address_update".equals(keyValue.getKey())) {
      CommonAddressEntity entity = (CommonAddressEntity) keyValue.getValue();
      if (entity != null && entity.id == addressView.getAddressID()){
        addressView.setData(entity);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home_manicure);
    // Registered here and removed in onDestroy, so address events reach this page for its whole
    // lifetime.
    ResultListenerRegistry.getInstance().addListener(this);
    setTitleText(R.string.write_home_order);
    this.inputMethodHelper = InputMethodHelper.getInstance(this);
    initViews();
    // Runs after initViews because the reply writes into addressView.
    requestDefaultAddress();
  }

  public void requestDefaultAddress() {
    // The loading dialog is closed by onError or onSuccess, whichever answers.
    showLoadingDialog();
    Map<String, String> map = new HashMap<String, String>();
    map.put("user_id", AccountManager.getInstance(this).getUserId());
    BaseRequest.create(this).setMethod("post")
        .setUrl("http://mapp.nailapp.example/mapi/get_default_common_address").putParams(map)
        .setRequestCode(170030)
        .setListener(this).execute();
  }

  @Override
  protected void onDestroy() {
    // Unregistered before super.onDestroy so no address event reaches this page while it is being
    // torn down.
    ResultListenerRegistry.getInstance().removeListener(this);
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, including returns from InHomeActivity; submitOrder fills the holder
    // again right before navigating.
    HomeOrderHolder.getInstance().reset();
  }
}
