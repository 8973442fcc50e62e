// Stand-in for Umeng push's message under its shortened name com.umeng.message.a.a (UMessage).
package com.umeng.message.a;

import java.util.HashMap;
import java.util.Map;

public class a {

    /** extra */
    public Map<String, String> u = new HashMap<String, String>();
    /** custom */
    public String n;
    /** builder_id */
    public int t;
    /** title */
    public String g;
    /** text */
    public String h;
    /** ticker */
    public String f;
}
