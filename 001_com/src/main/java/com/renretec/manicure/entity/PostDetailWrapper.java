/*
 * Bundles a list-level Post with its detail, fans, comment, slide and banner entities; the
 * constructor sets only post, and the other fields stay null until assigned.
 */
package com.renretec.manicure.entity;

import java.io.Serializable;

public class PostDetailWrapper implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public PostEntity.Post post;
	public PostDetailEntity postDetail;
	public PostFansEntity postFans;
    public PostCommentEntity postComment;
    public SlideDetailEntity slideDetail;
    public BannerEntity bannerEntity;

    public PostDetailWrapper(PostEntity.Post post){
		this.post = post;
	}

}
