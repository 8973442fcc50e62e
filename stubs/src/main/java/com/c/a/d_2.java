// Stand-in for the Youzan web SDK's user under its shortened name com.c.a.d_2 (YouzanUser).
package com.c.a;

import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {

    private String userId;
    private String name;
    private int gender;
    private String nickName;
    private String telephone;
    private String avatar;

    /** setUserId */
    public void d(String userId) {
        this.userId = userId;
    }

    /** setName */
    public void e(String name) {
        this.name = name;
    }

    /** setGender: 1 male, 0 otherwise */
    public void a(int gender) {
        this.gender = gender;
    }

    /** setNickName */
    public void b(String nickName) {
        this.nickName = nickName;
    }

    /** setTelephone */
    public void c(String telephone) {
        this.telephone = telephone;
    }

    /** setAvatar */
    public void a(String avatar) {
        this.avatar = avatar;
    }

    public String toJson() {
        try {
            return new JSONObject().put("user_id", userId).put("name", name).put("gender", gender)
                    .put("nick_name", nickName).put("telephone", telephone).put("avatar", avatar).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
