/*
 * Builds child-comment rows and their image grids from PostCommentEntity data and appends them to
 * a given parent. addChildComment inflates a row, fills one HTML-styled line made of the author
 * nick, a fixed connector, the replied-to nick and the text, sets a relative time, then calls
 * addImages when the comment has images. addImages creates or reuses a four-cell grid, shows one
 * cell per image (at most four) and starts each load through loadImage. loadImage tags the view
 * with its URL so ImageLoadCallbackImpl can ignore late results.
 */
package com.renretec.manicure.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.ui.view.CommentActionListener;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CommentViewHelper {
    /**
     * Set by addImages on every call and read by loadImage, so loadImage works only after
     * addImages has run.
     */
    private static ImageLoader imageLoader;
    
    /**
     * noDivider hides the row's divider; imageClickable and imageNum are passed unchanged to
     * addImages. The row is appended to parent last, after all of its content is bound.
     */
    public static void addChildComment(Context context,ViewGroup parent,PostCommentEntity.ChildComment comment,UserInfoEntity user,CommentActionListener actionListener,
            boolean noDivider , boolean imageClickable , int imageNum) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View commentView = inflater.inflate(R.layout.comment_child, null);
        TextView contentText = (TextView) commentView.findViewById(R.id.comment_text_content);
        TextView timeText = (TextView) commentView.findViewById(R.id.comment_text_time);
        LinearLayout imageContainer = (LinearLayout)commentView.findViewById(R.id.image_container);
        View divider = commentView.findViewById(R.id.comment_divider);
        if(noDivider){
            divider.setVisibility(View.GONE);
        }
        

        String userNick = "";
        // A missing user, an empty nick or the literal text "null" all give an empty nick rather
        // than showing "null".
        if(comment.userInfo != null && !TextUtils.isEmpty(comment.userInfo.userNick) && !comment.userInfo.userNick.equals("null")){
            userNick = comment.userInfo.userNick;
        }
        String discussNick = "";
        if(comment.discussUserInfo != null && !TextUtils.isEmpty(comment.discussUserInfo.userNick) && !comment.discussUserInfo.userNick.equals("null")){
            discussNick = comment.discussUserInfo.userNick;
        }
        
        String commentStr = "";
        if(!TextUtils.isEmpty(comment.commentContent)){
            commentStr = comment.commentContent;
        }
        StringBuilder sb = new StringBuilder();
        // Each user-supplied part goes through htmlEncode before Html.fromHtml, so characters such
        // as < or & in a nick or comment show as text instead of being read as markup.
        sb.append("<font color=\"#ff577b\">"+TextUtils.htmlEncode(userNick)+"</font>")
            .append("<font color=\"#797878\"> 回复</font>")
            .append("<font color=\"#ff577b\">"+TextUtils.htmlEncode(discussNick)+"</font>")
            .append("<font color=\"#797878\"> : "+TextUtils.htmlEncode(commentStr)+"</font>");
        contentText.setText(Html.fromHtml(sb.toString()));
        
        if (!TextUtils.isEmpty(comment.updateTime)) {
            // updateTime is parsed as UTC in yyyy-MM-dd HH:mm:ss form, and milliseconds are
            // divided by 1000 because formatRelativeTime expects seconds and multiplies them back.
            // With an empty updateTime the time text keeps its layout default.
            String timeFormat = com.renretec.manicure.util.DateUtils.formatRelativeTime(context ,com.renretec.manicure.util.DateUtils.parseDate(comment.updateTime).getTime() / 1000);
            timeText.setText(timeFormat);
        }
        if(!(comment.imageList == null || comment.imageList.size() == 0)){
            // Errors while binding images are printed and swallowed so the row is still added
            // without them.
            try {
                addImages(context , imageContainer , comment.imageList ,user, imageClickable ,imageNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
            
        
        commentView.setOnClickListener(new CommentClickListener(actionListener,comment));
        
        parent.addView(commentView);
    }
    
    
    /**
     * Shows at most four images: extra list entries are ignored and an empty list leaves parent
     * untouched. If parent already holds a child, its first child is taken as the grid from an
     * earlier call and rebound; otherwise a new grid is inflated and added at the end.
     */
    public static void addImages(Context context , ViewGroup parent , ArrayList<ImageInfo> list ,UserInfoEntity user, boolean enableClick , int imageNum){
        if(list.size() != 0){
              imageLoader = ImageLoader.getInstance(context);
              int currentChildCount = parent.getChildCount();
              View view = null;
              
              ImageView[] imageViews = new ImageView[4];
              
              if(currentChildCount > 0){
                  view = parent.getChildAt(0);
                  imageViews[0] = (ImageView) view.findViewById(R.id.img_01);
                  imageViews[1] = (ImageView) view.findViewById(R.id.img_02);
                  imageViews[2] = (ImageView) view.findViewById(R.id.img_03);
                  imageViews[3] = (ImageView) view.findViewById(R.id.img_04);
                  
                  // Every reused cell is hidden first, so a list shorter than the previous one
                  // leaves no leftover images visible.
                  for(int i = 0 ; i<=imageViews.length-1;i++){
                      imageViews[i].setVisibility(View.INVISIBLE);
                  }
                  
              }else{
                  view = LayoutInflater.from(context).inflate(R.layout.topic_pics, null);
                  int screenWidth = ScreenUtils.getDisplayMetrics(context).widthPixels;
                  // Four square cells share the screen width minus a 95dp margin; with a 1080 px
                  // screen and dpToPx returning 285, each cell is (1080 - 285) / 4 = 198.75,
                  // truncated to 198 px.
                  int cellSize =  (int) ((screenWidth - DensityUtils.dpToPx(context, 95f)) / 4f);
                  
                  imageViews[0] = (ImageView) view.findViewById(R.id.img_01);
                  imageViews[1] = (ImageView) view.findViewById(R.id.img_02);
                  imageViews[2] = (ImageView) view.findViewById(R.id.img_03);
                  imageViews[3] = (ImageView) view.findViewById(R.id.img_04);

                  for(int i = 0 ; i<=imageViews.length-1;i++){
                      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageViews[i].getLayoutParams();
                      params.width = cellSize;
                      params.height = cellSize;
                      imageViews[i].setLayoutParams(params);
                      imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                      imageViews[i].setVisibility(View.INVISIBLE);
                  }
              }
              
              // Example: a list of 6 images makes cells 0 to 3 visible; a list of 2 shows cells 0
              // and 1 and leaves cells 2 and 3 hidden.
              for(int i = 0;i<=list.size()-1 && i<=imageViews.length-1;i++){
                  imageViews[i].setVisibility(View.VISIBLE); 
                  // The app logo is shown as a placeholder until the remote image arrives, which
                  // also hides whatever image a reused cell last held.
                  imageViews[i].setImageDrawable(context.getResources().getDrawable(R.drawable.app_logo));
                  loadImage(context, imageViews[i], list.get(i).imageId ,  DensityUtils.dpToPx(context, 100f) , DensityUtils.dpToPx(context, 100f));
                  if(enableClick){
                      Bundle bundle = new Bundle();
                      bundle.putSerializable("list", list);
                      bundle.putSerializable("user", user);
                      bundle.putInt("position", i);
                      // The listener gets the whole views array and the cell index, so a click
                      // handler can refer to any of the four cells.
                      imageViews[i].setOnClickListener(new CommentImageClickListener(imageViews , i, list , user));
                  }
              }
              // Adding only when parent is empty keeps repeated calls from stacking grids; a
              // reused grid is already attached.
              if(parent.getChildCount() == 0){
                  parent.addView(view);
              }
        }
    }
    
    /**
     * Does nothing for an empty image id. A width or height of 0 falls back to 600 x 600 before
     * the URL is built.
     */
    private static void loadImage(Context context , ImageView imageView, String imageInfo ,int width , int height) {
        if(!TextUtils.isEmpty(imageInfo)){
            if(width == 0 || height == 0){
                width = 600;
                height = 600;
            }
            String imgPath = imageLoader.buildUrl(imageInfo, width, height);
            // The tag records the URL this view now expects; ImageLoadCallbackImpl applies a
            // result only if the tag still equals its path, so a late load for an earlier binding
            // cannot overwrite a newer one.
            imageView.setTag(imgPath);
            
            imageLoader.display(imageView, imgPath,
                    0, 0, new ImageLoadCallbackImpl(), 0);
        }
    }
    

}
