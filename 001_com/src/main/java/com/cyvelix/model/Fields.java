/*
 * Holds the string keys the SDK works with: names of fields such as id, title, requests,
 * ticket_fields and attachments, image file extensions, and the two image extras. All are
 * compile-time constants, so Java copies their values into the classes that use them, and those
 * classes need recompiling whenever a value changes here. Some pairs share one value: NAME_TAG and
 * NAME are both "name", and JWTTOKEN and JWT_TOKEN are both "jwttoken", so either member of a pair
 * matches the same key. TICKET_ID and CATEGORY_ID have the same text as query parameter names in
 * the NewSDKInterface templates.
 */
package com.cyvelix.model;

/**
 * 公共字段
 */

public final class Fields {
	
	/**
	 * 应用Id
	 */
	public static final String APP_ID = "appid";
	
	/**
	 * id
	 */
	public static final String ID_TAG = "id";
	/**
	 * 标题
	 */
	public static final String TITLE_TAG = "title";
	/**
	 * 设置
	 */
	public static final String SETTING = "setting";
	
	/**
	 * 数据
	 */
	public static final String DATAS_TAG = "datas";
	
	/**
	 * 姓名
	 */
	public static final String NAME_TAG = "name";
	
	/**
	 * 消息
	 */
	public static final String MESSAGE_TAG = "message";
	
	/**
	 * 用户
	 */
	public static final String USER_TAG = "user";
	
	/**
	 * 密码
	 */
	public static final String PASSWORD_TAG = "password";
	
	/**
	 * 头像
	 */
	public static final String PHOTO_TAG = "photo";
	
	/**
	 * 邮箱
	 */
	public static final String EMAIL = "email";
	
	/**
	 * 用户名
	 */
	public static final String NAME = "name";
	
	/**
	 * 错误
	 */
	public static final String ERROR = "error";
	
	/**
	 * 版本
	 */
	public static final String VERSION = "version";
	/**
	 * 内容链接
	 */
	public static final String CONTENT_URL = "content_url";
	
	/**
	 * 全部计数
	 */
	public static final String COUNT = "count";
	
	/**
	 * 上一页
	 */
	public static final String PREVIOUS_PAGE = "previous_page";
	
	/**
	 * 下一页
	 */
	public static final String NEXT_PAGE = "next_page";
	
	/**
	 * 创建时间
	 */
	public static final String CREATED_AT = "created_at";
	
	/**
	 * 更新时间
	 */
	public static final String UPDATED_AT = "updated_at";
	
	/**
	 * 内容
	 */
	public static final String CONTENT = "content";
	
	/**
	 * 发帖人
	 */
	public static final String AUTHOR_NAME = "author_name";
	/**
	 * 工单
	 */
	public static final String REQUEST = "request";
	/**
	 * 工单集合
	 */
	public static final String REQUESTS = "requests";
	
	/**
	 * 工单自定义信息
	 */
	public static final String CUSTOM_FIELDS = "custom_fields";
	
	/**
	 * Singular "ticket_field"; it differs from TICKET_FIELDS ("ticket_fields") by one letter only,
	 * so the two are easy to swap in a lookup.
	 */
	public static final String TICKET_FIELD = "ticket_field";
	
	/**
	 * A generic "value" key, so its meaning depends entirely on which object it is looked up in.
	 */
	public static final String VALUE = "value";
	
	public static final String ENDUSER_TITLE = "enduser_title";
	
	/**
	 * 工单自定义字段
	 */
	public static final String TICKET_FIELDS = "ticket_fields";
	
	/**
	 *强制填写的标志
	 */
	public static final String ENDUSER_REQUIRED = "enduser_required";
	
	/**
	 *字段类型
	 */
	public static final String TYPE = "type";
	
	/**
	 *客户选项字段
	 */
	public static final String FIELD_CONTENT = "field_content";
	
	/**
	 *描述内容
	 */
	public static final String DESCRIPTION = "description";
	
	/**
	 *资源引用标识
	 */
	public static final String UPLOADS = "uploads";
	
	/**
	 *附件
	 */
	public static final String ATTACHMENTS = "attachments";
	
	/**
	 *板块
	 */
	public static final String FORUMS = "forums";
	
	/**
	 *多级分板块
	 */
	public static final String CATEGORIES = "categories";
	
	/**
	 *帖子
	 */
	public static final String POSTS = "posts";
	
	/**
	 *token
	 */
	public static final String TOKEN = "token";
	
	/**
	 *jwttoken
	 */
	public static final String JWTTOKEN = "jwttoken";
	
	/**
	 *JPEG后缀
	 */
	public static final String JPEG = "jpeg";
	/**
	 *GIF后缀
	 */
	public static final String GIF = "gif";
	
	
	/**
	 *PNG后缀
	 */
	public static final String PNG = "png";
	
	/**
	 *JPG后缀
	 */
	public static final String JPG = "jpg";
	
	/**
	 *jwttoken
	 */
	public static final String JWT_TOKEN = "jwttoken";
	
	
	/**
	 *jwttoken是否过期
	 */
	public static final String ISJWTOVERDUE = "isJWTOverdue";
	
	
	
	
	/**
	 *设备token
	 */
	public static final String DEVICE_TOKEN = "device_token";
	/**
	 * 帖子
	 */
	public static final String POST = "post";
	/**
	 * ticketId
	 */
	public static final String TICKET_ID = "ticket_id";
	
	/**
	 * Same text as the last path segment of the requests/comments endpoint in NewSDKInterface.
	 */
	public static final String COMMENTS = "comments";
	
	/**
	 * 当前状态
	 */
	public static final String STATUS = "status";
	
	/**
	 * 分类Id
	 */
	public static final String CATEGORY_ID = "category_id";
	
	/**
	 * 图片下标
	 */
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	/**
	 * 图片集合
	 */
	public static final String EXTRA_IMAGE_URLS = "image_urls";
}
