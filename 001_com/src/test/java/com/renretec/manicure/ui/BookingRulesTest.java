/*
 * Checks the server rules behind booking, paying, cancelling, addresses and coupon orders by
 * posting through the app's own request path after a real sign-in. The tests then check the reply
 * codes and, where a reply says too little, the Db records themselves. Steps within a test share
 * state: the order one step books is the one the next steps pay, list and check.
 */
package com.renretec.manicure.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.CommonAddressEntity;
import com.renretec.manicure.entity.MyAppointEntity;
import com.renretec.manicure.entity.OrderPlaceEntity;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Db;

/** Booking rules the screens rest on, through the app's BaseRequest and entities against the stand-in. */
public class BookingRulesTest extends BookingTestBase {

    /**
     * Every request below needs a signed-in user, so sign-in runs before each test.
     */
    @Before
    public void signIn() throws Exception {
        logIn();
    }

    /**
     * Books goods 9 at store 1 for the given time, priced 88, with the one red packet in red_list;
     * the time is sent with a +0800 offset appended.
     */
    private OrderPlaceEntity book(String time) throws Exception {
        return (OrderPlaceEntity) post("https://secure.nailshop.example/api/add_to_order", OrderPlaceEntity.class,
                "store_id", "1", "goods_id", "9", "order_price", "88", "subscribe_time", time + "+0800",
                "mobilephone", "13800000001", "username", "小美", "mode", "0", "red_list", "S001_2");
    }

    @Test
    public void bookingTakesTheRedPacketAndTheSlotAndBalancePayNeedsThePayPassword() throws Exception {
        OrderPlaceEntity order = book("2026-12-20 10:00:00");
        assertEquals(1, order.code);
        // The red packet takes 5 off: order_price 88 becomes payPrice 83.
        assertEquals(83.0, order.payPrice, 0.001);
        // A second booking of the same time is refused with a code other than 1, so the same slot
        // cannot be booked twice.
        assertEquals(700001, book("2026-12-20 10:00:00").code);

        // A balance payment with a wrong pay password is refused; 123456, the password saved at
        // sign-in, is the one that later succeeds.
        BaseEntity wrong = (BaseEntity) post("https://secure.nailshop.example/api/pay_order", BaseEntity.class,
                "order_id", order.orderId, "third_party", "balance", "user_pwd", "000000", "finance_type", "user");
        assertEquals(91000, wrong.code);
        // The alipay request is answered with code 1 but leaves pay_status at "0", so the order is
        // still unpaid for the balance payment that follows.
        BaseEntity alipay = (BaseEntity) post("https://secure.nailshop.example/api/pay_order", BaseEntity.class,
                "order_id", order.orderId, "third_party", "alipay");
        assertEquals(1, alipay.code);
        assertEquals("0", Db.str(Db.find("orders", "order_id", order.orderId), "pay_status"));
        BaseEntity paid = (BaseEntity) post("https://secure.nailshop.example/api/pay_order", BaseEntity.class,
                "order_id", order.orderId, "third_party", "balance", "user_pwd", "123456", "finance_type", "user");
        assertEquals(1, paid.code);
        // The balance is read straight from user 1's record, not from the reply.
        assertEquals(21700.0, Db.get("users", 1).get("balance").getAsDouble(), 0.001);

        // The user's appointments, page 0 of size 20, hold two entries, with the order just booked
        // first and in status 3.
        MyAppointEntity mine = (MyAppointEntity) post("http://mapp.nailapp.example/mapi/get_subscribe_order_by_user_id",
                MyAppointEntity.class, "page_index", "0", "page_size", "20");
        assertEquals(2, mine.appointmentList.size());
        assertEquals(order.orderId, mine.appointmentList.get(0).orderId);
        assertEquals(3, mine.appointmentList.get(0).orderInfo.status);
    }

    @Test
    public void addressNeedsAMobileNumberAndUnpaidOrdersCancelWhilePaidOnesRefund() throws Exception {
        // A seven-digit mobile number is refused; the eleven-digit one in the next request is
        // accepted.
        CommonAddressEntity bad = (CommonAddressEntity) post("http://mapp.shop.example/mapi/add_common_address",
                CommonAddressEntity.class, "contact_name", "小美", "contact_mobile", "1380000", "common_address", "建国路");
        assertEquals(2001, bad.code);
        CommonAddressEntity good = (CommonAddressEntity) post("http://mapp.shop.example/mapi/add_common_address",
                CommonAddressEntity.class, "contact_name", "小美", "contact_mobile", "13800000001", "common_address", "建国路");
        assertEquals(1, good.code);
        // The new address's id is above 1.
        assertTrue(good.id > 1);

        // Cancelling the unpaid order CO100001 sets its order_status to "6"; a refund request on
        // it afterwards is refused with its own code.
        BaseEntity cancelled = (BaseEntity) post("https://secure.nailapp.example/api/cancel_order", BaseEntity.class, "order_id", "CO100001");
        assertEquals(1, cancelled.code);
        assertEquals("6", Db.str(Db.find("orders", "order_id", "CO100001"), "order_status"));
        BaseEntity refund = (BaseEntity) post("https://secure.nailapp.example/api/add_to_refund", BaseEntity.class,
                "order_id", "CO100001", "reason", "预约有变");
        assertEquals(2008, refund.code);
        // SO200001 cannot be cancelled and answers a different code from the refund refusal.
        BaseEntity takenBooking = (BaseEntity) post("https://secure.nailapp.example/api/cancel_order", BaseEntity.class, "order_id", "SO200001");
        assertEquals(2007, takenBooking.code);
    }

    @Test
    public void couponDealOrderTakesStockAndTurnsUsableWhenPaid() throws Exception {
        // coupons_1_51 at 4998 (51 × 98) is refused, while coupons_1_2 at 196 (2 × 98) in the next
        // request succeeds.
        OrderPlaceEntity tooMany = (OrderPlaceEntity) post("https://secure.nailshop.example/api/add_to_order",
                OrderPlaceEntity.class, "goods_list", "coupons_1_51", "order_price", "4998", "mobilephone", "13800000001");
        assertEquals(2011, tooMany.code);
        OrderPlaceEntity order = (OrderPlaceEntity) post("https://secure.nailshop.example/api/add_to_order",
                OrderPlaceEntity.class, "goods_list", "coupons_1_2", "order_price", "196", "mobilephone", "13800000001");
        assertEquals(1, order.code);
        // Two coupons make two order items, and the coupon's stock drops by two, to 48.
        assertEquals(2, order.itemList.size());
        assertEquals(48, Db.get("coupons", 1).get("coupons_stock").getAsInt());
        // The reply isn't checked; the payment's effect is read from the Db instead: items_status
        // "4" and the lowered balance.
        post("https://secure.nailshop.example/api/pay_order", BaseEntity.class, "order_id", order.orderId,
                "third_party", "balance", "user_pwd", "123456");
        assertEquals("4", Db.str(Db.find("orders", "order_id", order.orderId), "items_status"));
        assertEquals(10400.0, Db.get("users", 1).get("balance").getAsDouble(), 0.001);
    }
}
