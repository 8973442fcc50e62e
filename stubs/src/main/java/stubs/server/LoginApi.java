// Backend stand-in: SMS/voice/image codes, SMS login, registration, password reset, phone binding, profile and account edits, image upload.
package stubs.server;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;

public class LoginApi implements Api {
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void routes(ApiServer s) {
        s.on("/mapi/get_image_code", this::imageCode);
        s.on("/mapi/send_gate_code", c -> sendCode(c, "gate", c.param("mobilephone", "")));
        s.on("/mapi/send_reg_code", c -> sendCode(c, "reg", c.param("mobilephone", "")));
        s.on("/mapi/send_reset_vcode", c -> sendCode(c, "reset", c.param("user_name", "")));
        s.on("/mapi/send_act_code", c -> sendCode(c, "act", c.param("mobilephone", "")));
        s.on("/mapi/send_sms_voice", c -> sendCode(c, "voice", c.param("telephone", "")));
        s.on("/mapi/login_from_gate", this::loginFromGate);
        s.on("/mapi/register", this::register);
        s.on("/mapi/reset_password_by_vcode", this::resetPassword);
        s.on("/mapi/active_by_vcode", this::activate);
        s.on("/mapi/update_user_info", this::updateUserInfo);
        s.on("/mapi/check_account_info", this::accountInfo);
        s.on("/mapi/update_user_name", this::updateUserName);
        s.on("/mapi/change_password", this::changePassword);
        s.on("/mapi/postimage", this::postImage);
    }

    private static String device(Call c) {
        return c.param("device_token", c.param("xmj_dt", ""));
    }

    private static String newCode(int digits) {
        return String.format("%0" + digits + "d", RANDOM.nextInt((int) Math.pow(10, digits)));
    }

    /** A new image code for the device (the xmj_dt the app appends); the picture is a placeholder, the code is kept in "image_codes". */
    private void imageCode(Call c) {
        JsonObject row = new JsonObject();
        row.addProperty("device", device(c));
        row.addProperty("code", newCode(4));
        Db.insert("image_codes", row);
        c.reply(200, "image/png", Images.png("image_code_" + Db.str(row, "id"), 120, 48));
    }

    /** Sends (keeps) a code for the mobile; after the configured number of codes a device must pass its latest image code. */
    static void sendCode(Call c, String purpose, String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            c.fail(1003, "手机号格式不正确");
            return;
        }
        JsonObject owner = AccountApi.findUser(mobile);
        if (purpose.equals("reg") && owner != null) {
            c.fail(2002, "该手机号已注册");
            return;
        }
        if (purpose.equals("reset") && owner == null) {
            c.fail(2001, "该手机号未注册");
            return;
        }
        if (purpose.equals("act")) {
            JsonObject user = AccountApi.requireUser(c);
            if (user == null) {
                return;
            }
            if (owner != null && owner != user) {
                c.fail(2002, "该手机号已被其他账号绑定");
                return;
            }
        }
        String device = device(c);
        int limit = Db.object("app_config").get("image_code_after").getAsInt();
        if (!device.isEmpty() && Db.where("sms_codes", "device", device).size() >= limit) {
            List<JsonObject> images = Db.where("image_codes", "device", device);
            String typed = c.param("image_vcode", "");
            if (images.isEmpty() || typed.isEmpty() || !typed.equals(Db.str(images.get(images.size() - 1), "code"))) {
                c.fail(400001, "图形验证码错误");
                return;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("device", device);
        row.addProperty("mobile", mobile);
        row.addProperty("code", newCode(6));
        row.addProperty("purpose", purpose);
        row.addProperty("used", false);
        row.addProperty("time", AccountApi.now());
        Db.insert("sms_codes", row);
        c.ok("");
    }

    /** True (and the code spent) when code is the latest unused one sent to mobile for purpose (or by voice). */
    static boolean checkCode(String mobile, String purpose, String code) {
        JsonObject latest = null;
        for (JsonObject r : Db.where("sms_codes", "mobile", mobile)) {
            String p = Db.str(r, "purpose");
            if (p.equals(purpose) || p.equals("voice")) {
                latest = r;
            }
        }
        if (latest == null || latest.get("used").getAsBoolean() || code.isEmpty() || !code.equals(Db.str(latest, "code"))) {
            return false;
        }
        latest.addProperty("used", true);
        return true;
    }

    private static JsonObject newUser(String name, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("user_name", name);
        user.addProperty("password", password);
        user.addProperty("user_nick", "");
        user.addProperty("user_type", 0);
        user.addProperty("sex", 2);
        user.addProperty("pay_password", "");
        user.addProperty("balance", "0.00");
        user.addProperty("register_time", AccountApi.now());
        Db.insert("users", user);
        user.addProperty("user_nick", "用户" + Db.str(user, "id"));
        return user;
    }

    /** SMS login: the phone's account, made on first use (is_first 1). */
    private void loginFromGate(Call c) {
        String mobile = c.param("username", "");
        if (!checkCode(mobile, "gate", c.param("password", ""))) {
            c.fail(1003, "验证码错误");
            return;
        }
        JsonObject user = Db.find("users", "user_mobile", mobile);
        int first = 0;
        if (user == null) {
            user = newUser(mobile, "");
            user.addProperty("user_mobile", mobile);
            first = 1;
        }
        AccountApi.signIn(c, user, first);
    }

    /** Registration by phone (with its code) or by e-mail address (no code). */
    private void register(Call c) {
        String name = c.param("username", "").trim();
        String password = c.param("password1", "");
        boolean email = name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
        if (!email && !name.matches("1\\d{10}")) {
            c.fail(1003, "请输入手机号或邮箱");
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            c.fail(1003, "密码应为6至20位");
            return;
        }
        if (AccountApi.findUser(name) != null) {
            c.fail(2002, email ? "该邮箱已注册" : "该手机号已注册");
            return;
        }
        if (!email && !checkCode(name, "reg", c.param("vcode", ""))) {
            c.fail(1003, "验证码错误");
            return;
        }
        JsonObject user = newUser(name, password);
        user.addProperty(email ? "user_email" : "user_mobile", name);
        user.addProperty("device_token", c.param("device_token", ""));
        user.addProperty("apk_source", c.param("apk_source", ""));
        c.ok("");
    }

    private void resetPassword(Call c) {
        String mobile = c.param("user_name", "");
        String password = c.param("password", "");
        JsonObject user = Db.find("users", "user_mobile", mobile);
        if (user == null) {
            c.fail(2001, "该手机号未注册");
        } else if (password.length() < 6 || password.length() > 20) {
            c.fail(1003, "密码应为6至20位");
        } else if (!checkCode(mobile, "reset", c.param("vcode", ""))) {
            c.fail(1003, "验证码错误");
        } else {
            user.addProperty("password", password);
            c.ok("");
        }
    }

    /** Binds the mobile the code was sent to to the signed-in user. */
    private void activate(Call c) {
        JsonObject user = AccountApi.requireUser(c);
        if (user == null) {
            return;
        }
        String mobile = c.param("mobilephone", "");
        if (!checkCode(mobile, "act", c.param("vcode", ""))) {
            c.fail(1003, "验证码错误");
            return;
        }
        user.addProperty("user_mobile", mobile);
        c.ok("");
    }

    private void updateUserInfo(Call c) {
        JsonObject user = AccountApi.requireUser(c);
        if (user == null) {
            return;
        }
        String nick = c.param("nick_name", "").trim();
        if (nick.length() < 2 || nick.length() > 16) {
            c.fail(1003, "昵称长度为2至16个字");
            return;
        }
        for (JsonObject other : Db.where("users", "user_nick", nick)) {
            if (other != user) {
                c.fail(1003, "昵称已存在");
                return;
            }
        }
        user.addProperty("user_nick", nick);
        for (String field : new String[]{"province", "city", "district", "signature", "qrcode"}) {
            user.addProperty(field, c.param(field, ""));
        }
        user.addProperty("sex", c.intParam("sex", 2));
        if (!c.param("user_image", "").isEmpty()) {
            user.addProperty("user_image", c.param("user_image"));
        }
        c.ok("");
    }

    private void accountInfo(Call c) {
        JsonObject user = AccountApi.requireUser(c);
        if (user == null) {
            return;
        }
        JsonObject content = new JsonObject();
        content.addProperty("user_name", Db.str(user, "user_name"));
        content.addProperty("mobilephone", Db.str(user, "user_mobile"));
        content.addProperty("email", Db.str(user, "user_email"));
        content.addProperty("facebook", "");
        JsonObject answer = c.ok(content);
        answer.addProperty("is_password", Db.str(user, "password").isEmpty() ? 0 : 1);
        answer.addProperty("is_third", Db.where("third_accounts", "user_id", Db.str(user, "id")).isEmpty() ? 0 : 1);
        answer.addProperty("mobile_phone", Db.str(user, "user_mobile"));
    }

    private void updateUserName(Call c) {
        JsonObject user = AccountApi.requireUser(c);
        if (user == null) {
            return;
        }
        String name = c.param("user_name", "");
        if (!name.matches("[\\u4e00-\\u9fa5A-Za-z0-9]{3,12}")) {
            c.fail(1003, "用户名应为3至12位中文、字母或数字");
            return;
        }
        JsonObject other = AccountApi.findUser(name);
        if (other != null && other != user) {
            c.fail(2002, "用户名已存在");
            return;
        }
        user.addProperty("user_name", name);
        c.ok("");
    }

    /** Sets a password (accounts without one) or changes it (the old one must match). */
    private void changePassword(Call c) {
        JsonObject user = AccountApi.requireUser(c);
        if (user == null) {
            return;
        }
        String fresh = c.param("new_password", "");
        if (!Db.str(user, "password").isEmpty() && !Db.str(user, "password").equals(c.param("old_password", ""))) {
            c.fail(1003, "原密码错误");
        } else if (fresh.length() < 6 || fresh.length() > 20) {
            c.fail(1003, "密码应为6至20位");
        } else {
            user.addProperty("password", fresh);
            c.ok("");
        }
    }

    /** Keeps an uploaded image (multipart "image", checked against "md5") and answers its file id and size. */
    private void postImage(Call c) throws Exception {
        if (c.user() == null) {
            c.fail(1002, "请先登录");
            return;
        }
        byte[] data = c.file("image");
        if (data == null || data.length == 0) {
            c.fail(1003, "没有图片");
            return;
        }
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        if (!c.param("md5", md5).equalsIgnoreCase(md5)) {
            c.fail(1003, "图片校验失败");
            return;
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
        if (image == null) {
            c.fail(1003, "不是图片");
            return;
        }
        String id = Images.put(data);
        JsonObject content = new JsonObject();
        content.addProperty("id", id);
        content.addProperty("file_id", id);
        content.addProperty("filename", c.param("image", ""));
        content.addProperty("size", data.length);
        content.addProperty("width", image.getWidth());
        content.addProperty("height", image.getHeight());
        content.addProperty("mime", "image/" + (data[0] == (byte) 0x89 ? "png" : "jpeg"));
        c.ok(content);
    }
}
