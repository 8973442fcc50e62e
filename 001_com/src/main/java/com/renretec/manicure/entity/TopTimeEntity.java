/*
 * Keeps the raw response text as listShowTime without decoding it. listShowTime stays null when
 * the content is empty.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

public class TopTimeEntity extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    public String listShowTime;

    public TopTimeEntity(String jsonString)
    {
        super(jsonString);

        if (!TextUtils.isEmpty(jsonContent))
        {
            this.listShowTime = jsonContent;
        }
    }
}
