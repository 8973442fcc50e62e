/*
 * Turns post data into the upload JSON and into a local post object. buildPostJson writes title
 * and topic_title, using "" when either is missing, plus a slide array that buildSlideArray builds
 * from buildImageJson objects. buildPost combines the upload response's file id with the post's
 * text, original size, user and store. One instance lives for the process and keeps the context
 * from its first getInstance call.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.ImgResponseEntity;
import com.renretec.manicure.entity.MultiPostEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.storage.UserInfoDao;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostJsonBuilder {

	private Context context;

	private static PostJsonBuilder instance;

	private PostJsonBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Contexts passed to later calls are ignored once the instance exists.
	 */
	public static PostJsonBuilder getInstance(Context context) {
		if (instance == null) {
			instance = new PostJsonBuilder(context);
		}
		return instance;
	}

	/**
	 * A null image gives null, and buildSlideArray then leaves that slot out.
	 */
	private JSONObject buildImageJson(ImageInfo image) throws JSONException {
		if (image == null) {
			return null;
		}
		JSONObject job = new JSONObject();
		job.put("type", "image");
		job.put("file_id", image.imageId);
		job.put("width", image.width);
		job.put("height", image.height);
		job.put("meta_id", image.metaId);
		return job;
	}

	private JSONArray buildSlideArray(MultiPostEntity multiPost) throws JSONException {
		if (multiPost == null) {
			return null;
		}
		JSONArray arr = new JSONArray();
		// imageIds must not be null. Putting each object at index i rather than appending keeps
		// every image at its imageIds position.
		for (int i = 0; i < multiPost.imageIds.size(); i++) {
			JSONObject jimg = buildImageJson(multiPost.imageIds.get(i));
			if (jimg != null) {
				arr.put(i, jimg);
			}
		}
		return arr;
	}
	
	/**
	 * Copies file id, width, height and meta id from the upload response; a null response throws.
	 */
	public ImageInfo toImageInfo(ImgResponseEntity imgRes) {
		ImageInfo res = new ImageInfo();
		res.imageId = imgRes.fileId;
		res.width = imgRes.width;
		res.height = imgRes.height;
		res.metaId = imgRes.metaId;
		return res;
	}

	public PostEntity.Post buildPost(ImgResponseEntity imgRes, MultiPostEntity post) {
		
		PostEntity.Post res = new PostEntity.Post(new PostEntity());

		// postImage is the uploaded file id. imageInfo gets only the original width and height,
		// and they come from the post, not the response.
		res.postImage = imgRes.fileId;
		res.postContent = post.postContent;
		
		res.imageInfo = new ImageInfo();
		res.imageInfo.originalWidth = post.width;
		res.imageInfo.originalHeight = post.height;

		res.userInfo = new UserInfoEntity();
		// When UserInfoDao has no user id, the id and nickname come from AccountManager and image
		// and signature stay unset; otherwise all four fields come from UserInfoDao.
		if (TextUtils.isEmpty(UserInfoDao.getInstance(context)
				.getUserId())) {
			res.userInfo.userId = AccountManager.getInstance(context)
					.getUserId();
			res.userInfo.userNick = AccountManager.getInstance(context)
					.getUserName();
		} else {
			res.userInfo.userId = UserInfoDao.getInstance(context).getUserId();
			res.userInfo.userNick = UserInfoDao.getInstance(context)
					.getUserName();
			res.userInfo.userImage = UserInfoDao.getInstance(context)
					.getUserImage();
			res.userInfo.signature = UserInfoDao.getInstance(context)
					.getUserSignature();
		}

		// shopId "12" gives store id 12. A null or non-numeric shopId throws and is swallowed, so
		// storeInfo is not assigned.
		try {
			StoreInfo store = new StoreInfo();
			store.id = Long.parseLong(post.shopId);
			res.storeInfo = store;
		} catch (Exception e) {
		}
		
		return res;
	}
	
	/**
	 * ["a","b"] gives "#a#b", and an empty list gives "".
	 */
	public String joinTags(List<String> tags) {
		StringBuilder sb = new StringBuilder();
		for (String tag: tags) {
			sb.append("#").append(tag);
		}
		return sb.toString();
	}

	public JSONObject buildPostJson(MultiPostEntity multiPost) {
		if (multiPost == null) {
			return null;
		}

		JSONObject body = new JSONObject();
		try {
			body.put("title", !TextUtils.isEmpty(multiPost.postContent) ? multiPost.postContent : "");
			body.put("topic_title", !TextUtils.isEmpty(multiPost.topicTitle) ? multiPost.topicTitle : "");

			// The slide array is present whenever buildSlideArray returns normally, even if it
			// holds no images.
			JSONArray slide = buildSlideArray(multiPost);
			if (slide != null) {
				body.put("slide", slide);
			}

		} catch (JSONException e) {
			// After a JSONException the partly filled body is still returned.
			e.printStackTrace();
		}
		Log.d("PostJsonBuilder", "json:" + body.toString());

		return body;
	}

	/**
	 * Reads only the header, so no pixel memory is used. The result is {width, height}, and both
	 * are -1 when the file can't be decoded.
	 */
	public Integer[] getImageSize(String filePath) {
		Integer[] size = new Integer[2];
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		size[0] = options.outWidth;
		size[1] = options.outHeight;
		return size;
	}
}
