// Backend stand-in: /mapi/check_user_mobile, the phone check of the appointment and coupon order forms.
package stubs.server;

import com.google.gson.JsonObject;

public class AppointVerifyApi implements Api {

    @Override
    public void routes(ApiServer s) {
        s.on("/mapi/check_user_mobile", this::checkUserMobile);
    }

    /**
     * The SMS code sent to the phone (send_gate_code or by voice) decides; bind_status 1: the phone is the
     * signed-in user's already; 2: it was nobody's and is bound to the user now; 3: it is another account's
     * (or nobody is signed in), which the client then signs in with the same code, so that code stays unspent.
     */
    private void checkUserMobile(Call c) {
        String mobile = c.param("mobilephone", "");
        JsonObject sent = null;
        for (JsonObject r : Db.where("sms_codes", "mobile", mobile)) {
            if (Db.str(r, "purpose").equals("gate") || Db.str(r, "purpose").equals("voice")) {
                sent = r;
            }
        }
        String code = c.param("vcode", "");
        if (sent == null || sent.get("used").getAsBoolean() || code.isEmpty() || !code.equals(Db.str(sent, "code"))) {
            c.fail(1003, "验证码错误");
            return;
        }
        JsonObject user = c.user();
        JsonObject owner = Db.find("users", "user_mobile", mobile);
        int status;
        if (user == null || (owner != null && owner != user)) {
            status = 3;
        } else {
            status = owner == user ? 1 : 2;
            user.addProperty("user_mobile", mobile);
            sent.addProperty("used", true);
        }
        JsonObject content = new JsonObject();
        content.addProperty("bind_status", status);
        c.ok(content);
    }
}
