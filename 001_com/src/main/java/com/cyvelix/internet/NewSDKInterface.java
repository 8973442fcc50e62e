/*
 * Builds the full request URLs for the help desk's mobile SDK endpoints as strings; nothing here
 * opens a connection. Every template starts from SERVER, so %1$s is always the host, taken from
 * the help address in the user info that SDKPreference returns for the context; later positional
 * slots (%2$s, %3$s, %4$s) take ids, search text, page numbers and page sizes. Most builders then
 * append "&" and the shared parameters from HttpRequestParams.getCommunalParams. The delete-token,
 * upload, create-order, reply-order and order-search builders return the formatted template alone.
 * Each call asks SDKPreference for the user info again instead of keeping the host here.
 */
package com.cyvelix.internet;

import android.content.Context;

import com.cyvelix.utils.SDKPreference;

/**
 * 新的网络请求接口
 */
public class NewSDKInterface {
    // 服务器地址
    private final static String SERVER = "https://%1$s";

    private final static String USER = SERVER + "/sdkmobile/init/user?version=2";

    /**
     * Ends in "?", and saveToken appends "&" plus the shared parameters, so the result reads
     * "EndUserSaveToken?&" followed by them.
     */
    private final static String SAVE_TOKEN = SERVER +"/sdkmobile/init/EndUserSaveToken?";


    private final static String DELETE_TOKEN = SERVER + "/sdkmobile/init/EndUserDelToken?version=2";

    private final static String LOGIN_WITHOUT_PW = SERVER + "/sdkmobile/init/UserWithoutPassword?version=2";

    /**
     * 获取帖子列表
     */
    private final static String POSTS_LIST = SERVER + "/sdkmobile/posts/list?page=%2$s&per_page=%3$s";

    /**
     * 搜索文档
     */
    private final static String DOUCUMENT_SEARCH = SERVER + "/sdkmobile/posts/search?query=%2$s";

    /**
     * Paging slots: %2$s is the page number and %3$s the page size, the same layout as POSTS_LIST,
     * ORDER_CATEGORIES and ORDER_FORUMS.
     */
    private static final String ORDER_LIST = SERVER + "/sdkmobile/requests/list?page=%2$s&per_page=%3$s";

    /**
     * The category id takes %2$s, so paging moves to %3$s and %4$s; the format arguments must come
     * in id, page, per_page order.
     */
    private static final String ORDER_FORUMS_WITH_ID = SERVER + "/sdkmobile/categories/forums?category_id=%2$s&page=%3$s&per_page=%4$s";

    private static final String ORDER_CATEGORIES = SERVER + "/sdkmobile/categories/list?page=%2$s&per_page=%3$s";

    /**
     * Same slot layout as ORDER_FORUMS_WITH_ID, with the forum id in %2$s.
     */
    private final static String ORDER_POSTS_WITH_ID = SERVER + "/sdkmobile/forums/posts?forum_id=%2$s&page=%3$s&per_page=%4$s";

    private final static String ORDER_FORUMS = SERVER + "/sdkmobile/forums/list?page=%2$s&per_page=%3$s";

    private final static String UPLOAD_ATTACHMENT = SERVER + "/sdkmobile/attachments/create?version=2";

    /**
     * No query string at all; createOrder fills in only the host and adds no shared parameters.
     */
    private final static String CREATE_ORDER = SERVER +"/sdkmobile/requests/create";

    /**
     * Ends in "?", and getCustomerField appends the shared parameters straight after it with no
     * "&", so they form the whole query.
     */
    private final static String USER_CUSTOMER_FIELD = SERVER +"/sdkmobile/ticketFields/active?";

    private final static String REPLY_ORDER = SERVER +"/sdkmobile/requests/update";

    /**
     * Ticket id in %2$s, page in %3$s, page size in %4$s, matching the argument order in
     * getOrderReplyDetail.
     */
    private final static String REPLY_DETAIL_LIST = SERVER +"/sdkmobile/requests/comments?ticket_id=%2$s&page=%3$s&per_page=%4$s";

    private final static String SEARCH_ORDER = SERVER +"/sdkmobile/requests/search?query=%2$s";

    private final static String ORDER_ATTRIBUTE =SERVER +"/sdkmobile/requests/view?ticket_id=%2$s";

    private final static String POST_DETAIL = SERVER + "/sdkmobile/posts/view?post_id=%2$s";

    /**
     * 删除设备token
     * @param context 上下文
     */

    public static String deleteToken(Context context){
        // Only the host is filled in; the URL keeps its fixed version=2 query and gets no shared
        // parameters.
        return String.format(
                DELETE_TOKEN,SDKPreference.getUserInfo(context).getHelpAddress());
    }

    /**
     * 保存设备token
     * @param context
     */
    public static String saveToken(Context context){
        return String.format(
                SAVE_TOKEN, SDKPreference.getUserInfo(context).getHelpAddress())+"&"+ HttpRequestParams.getCommunalParams(context);
    }



    /**
     * 获取所有的帖子列表
     *
     * @param context
     *            上下文
     * @param page
     *            整形
     * @param per_page
     *            每页显示
     */

    public static String getAllPostsList(Context context, int page, int per_page ) {

        return String.format(
                POSTS_LIST, SDKPreference.getUserInfo(context).getHelpAddress(), page, per_page)+"&"
                +HttpRequestParams.getCommunalParams(context);
    }

    /**
     * 自定义字段
     *
     * @param context
     *            上下文
     */
    public final static String getCustomerField(Context context) {
        // No "&" is added here because the template already ends in "?".
        return String.format(
                USER_CUSTOMER_FIELD, SDKPreference.getUserInfo(context).getHelpAddress())+ HttpRequestParams.getCommunalParams(context);
    }

    /**
     * 获取帖子详情
     *
     * @param context  上下文
     * @param post_id  帖子ID
     */
    public static String getPostDetail(String post_id, Context context) {

        // post_id is inserted as given into post_id=; note that this method takes the id before
        // the context.
        return String.format(
                POST_DETAIL, SDKPreference.getUserInfo(context).getHelpAddress(),
                post_id) + "&" + HttpRequestParams.getCommunalParams(context);
    }

    /**
     * 获取工单列表
     *
     * @param context
     * @param page
     * @param per_page
     */
    public static String getOrderList(Context context, int page, int per_page) {

        return String.format(
                ORDER_LIST, SDKPreference.getUserInfo(context).getHelpAddress(), page, per_page)+"&"
                +HttpRequestParams.getCommunalParams(context);
    }

    /**
     * 获取板块
     *
     * @param context
     * @param page
     * @param per_page
     */
    public static String getOrderForumsList(Context context, int page,
                                            int per_page) {
        return String.format(
                ORDER_FORUMS, SDKPreference.getUserInfo(context).getHelpAddress(), page, per_page)+"&"
                +HttpRequestParams.getCommunalParams(context);
    }

    /**
     * 根据ID获取板块
     *
     * @param id
     * @param page
     * @param per_page
     */
    public static String getOrderForumsById(String id, int page, int per_page, Context context) {
        // Arguments reach the template as host, id, page, per_page, filling %1$s to %4$s; passing
        // them in a different order would put the page number into category_id.
        return String.format(
                ORDER_FORUMS_WITH_ID, SDKPreference.getUserInfo(context).getHelpAddress(), id, page, per_page)+"&"
                +HttpRequestParams.getCommunalParams(context);
    }


    /**
     * 根据ID获取帖子
     *
     * @param id
     * @param page
     * @param per_page
     */
    public static String getOrderPostById(String id, int page, int per_page, Context context) {
        return String.format(
                ORDER_POSTS_WITH_ID, SDKPreference.getUserInfo(context).getHelpAddress(), id, page, per_page)+"&"
                +HttpRequestParams.getCommunalParams(context);
    }

    /**
     * 获取多级分板块
     *
     * @param context
     * @param page
     * @param per_page
     */
    public static String getOrderCategoriesList(Context context, int page,
                                                int per_page) {

        return String.format(
                ORDER_CATEGORIES, SDKPreference.getUserInfo(context).getHelpAddress(), page, per_page)+"&"
                +HttpRequestParams.getCommunalParams(context);
    }

    /**
     * 上传附件
     *
     * @param context
     */
    public static String uploadAttachment(Context context) {

        // Result ends at ?version=2; shared parameters are not added to the upload URL.
        return String.format(
                UPLOAD_ATTACHMENT, SDKPreference.getUserInfo(context).getHelpAddress());
    }




    /**
     * 创建工单
     *
     * @param context
     */
    public static String createOrder(Context context) {
        return String
                .format(CREATE_ORDER, SDKPreference.getUserInfo(context).getHelpAddress());
    }



    /**
     * 回复工单
     *
     * @param context
     */
    public static String replyOrder(Context context) {
        return String
                .format(REPLY_ORDER, SDKPreference.getUserInfo(context).getHelpAddress());
    }



    /**
     * 获取工单详情
     *
     * @param context
     */
    public final static String getOrderAttribute(Context context, String ticket_id) {
        // ticket_id fills %2$s after ticket_id=, then "&" and the shared parameters follow.
        return String.format(
                ORDER_ATTRIBUTE, SDKPreference.getUserInfo(context).getHelpAddress(),
                ticket_id)
                + "&"
                + HttpRequestParams.getCommunalParams(context);

    }


    /**
     * 获取工单回复列表
     *
     * @param context
     * @param ticket_id
     * @param page
     * @param per_page
     */
    public static String getOrderReplyDetail(String ticket_id, int page, int per_page, Context context) {
        // Four format arguments after the template, one per slot, then the shared parameters.
        return String.format(
                REPLY_DETAIL_LIST, SDKPreference.getUserInfo(context).getHelpAddress(), ticket_id, page, per_page)+"&"
                +HttpRequestParams.getCommunalParams(context);
    }

    public static String searchOrder(String value,Context context){
        // value goes into query= exactly as given, since String.format does no URL encoding;
        // callers must pass text already fit for a query string.
        return String.format(
                SEARCH_ORDER, SDKPreference.getUserInfo(context).getHelpAddress(), value);
    }

    public static String getSearchDocument(String value,Context context){
        // Same insertion as searchOrder, but here "&" and the shared parameters are appended.
        return String.format(
                DOUCUMENT_SEARCH, SDKPreference.getUserInfo(context).getHelpAddress(), value)+"&"
                +HttpRequestParams.getCommunalParams(context);
    }
}
