/*
 * Holds the PostItemView root of one post row through its view tag.
 */
package com.renretec.manicure.ui.adapter;

import com.renretec.manicure.ui.view.PostItemView;

class PostHolder {
	PostItemView postView;
}
