// Stand-in for Umeng push's message, UMessage.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only some of Umeng's UMessage fields.
 */
public class UMessage {

    public Map<String, String> extra = new HashMap<String, String>();
    public String custom;
    public int builder_id;
    public String title;
    public String text;
    public String ticker;
}
