// Backend stand-in: the H5 order list page (OrderListActivity): the user's bookings, buttons call the app's JS bridge.
package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class OrderPageApi implements Api {

    @Override
    public void routes(ApiServer s) {
        s.on("/i-reservation/order.html", this::orders);
        s.on("/complete/index.html", this::orders);
    }

    /** Unpaid bookings offer goPay (the balance in fen), ones the store took offer goEvalution; onResult reloads. */
    private void orders(Call c) {
        JsonObject u = c.user();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>我的订单</title>"
                + "<script>function onResult(r){location.reload();}</script></head><body><h3>我的订单</h3>");
        if (u == null) {
            html.append("<p>请先登录</p>");
        }
        for (JsonObject sub : Db.where("subscribe_orders", "user_id", u == null ? "" : Db.str(u, "id"))) {
            JsonObject o = Db.find("orders", "order_id", Db.str(sub, "order_id"));
            int status = sub.get("status").getAsInt();
            if (o == null || status == 2 || status == 5 || status == 6) {
                continue;
            }
            html.append("<div><p>").append(Db.str(o, "order_title")).append(" ¥").append(Db.str(o, "pay_price"))
                    .append(" ").append(Db.str(sub, "subscribe_time")).append("</p>");
            JsonObject args = new JsonObject();
            args.addProperty("callback", "onResult");
            if (o.get("pay_status").getAsInt() < 2) {
                args.addProperty("subscribe_id", Db.str(sub, "id"));
                args.addProperty("balance", u.has("balance") ? u.get("balance").getAsInt() : 0);
                args.addProperty("add_order", false);
                html.append(DiscoverApi.button("去支付", "goPay", args));
            } else if (status == 4) {
                args.addProperty("order_id", Db.str(o, "order_id"));
                args.addProperty("type", 0);
                html.append(DiscoverApi.button("去评价", "goEvalution", args));
            }
            html.append("</div>");
        }
        c.reply(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
