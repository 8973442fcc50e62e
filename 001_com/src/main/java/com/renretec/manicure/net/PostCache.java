/*
 * Static state shared across the app: posts, store info, a loaded flag and a selected name.
 * replacePosts swaps contents in place, so anyone holding the list sees the change.
 */
package com.renretec.manicure.net;

import com.renretec.manicure.entity.PostEntity.Post;
import com.renretec.manicure.entity.StoreInfo;

import java.util.ArrayList;
import java.util.List;

public class PostCache {
	public static List<Post> posts = new ArrayList<Post>();
	public static StoreInfo storeInfo;
	public static boolean loaded;
	public static String selectedName;
	
	public static void replacePosts(List<Post> ps) {
		posts.clear();
		posts.addAll(ps);
	}
}
