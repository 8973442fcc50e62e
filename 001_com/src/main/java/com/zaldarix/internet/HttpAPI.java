/*
 * Builds the URLs for initialising the ticket user and the chat user and for uploading chat files.
 * Each method fills its template's %1$s with the help address from the user info stored in
 * SDKPreference, which is read again on every call.
 */
package com.zaldarix.internet;

import android.content.Context;

import com.cyvelix.utils.SDKPreference;

/**
 * Addresses of the help-desk server's user and chat endpoints, on the user's help address.
 */
public class HttpAPI {

    /**
     * The %1$s slot takes a bare host; the scheme, the path and the version=2 query are fixed.
     */
    private static final String INIT_TICKET_USER = "https://%1$s/sdkmobile/init/user?version=2";
    private static final String INIT_IM_USER = "https://%1$s/sdkmobile/chat/user/init?version=2";
    private static final String UPLOAD_ATTACHMENT = "https://%1$s/sdkmobile/chat/upload?version=2";

    public static String getInitTicketUserApi(Context context) {
        return String.format(INIT_TICKET_USER, SDKPreference.getUserInfo(context).getHelpAddress());
    }

    public static String getInitIMUserApi(Context context) {
        return String.format(INIT_IM_USER, SDKPreference.getUserInfo(context).getHelpAddress());
    }

    public static String getUploadAttachmentAPI(Context context) {
        return String.format(UPLOAD_ATTACHMENT, SDKPreference.getUserInfo(context).getHelpAddress());
    }
}
