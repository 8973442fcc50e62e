/*
 * Shows one image full screen, from the "url" extra, with pinch zoom added by PhotoViewAttacher; a
 * tap on the photo closes the screen. Paths beginning with "http" are loaded as they are, and any
 * other path is treated as a local file. A progress bar is shown while the image loads and hidden
 * on success or failure, and a failure also shows a toast for its reason.
 */
package com.valvavia.cyvelix;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zaldarix.photoview.PhotoViewAttacher;
import com.cyvelix.utils.ResourceIDFinder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 类描述: 查看大图页面
 */
public class ImageBrowerActivity extends BaseActivity {
	ProgressBar progressbar;
	private ImageView imageview;
	private String path;
	PhotoViewAttacher mAttacher;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or the window feature is not
		// applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ResourceIDFinder.init(this.activity);
		setContentView(ResourceIDFinder.getResLayoutID("activity_image_brower"));
		path = this.getIntent().getStringExtra("url");
		imageview = (ImageView) this.findViewById(ResourceIDFinder.getResIdID("image"));
		progressbar = (ProgressBar) this.findViewById(ResourceIDFinder.getResIdID("loading"));
		
		mAttacher = new PhotoViewAttacher(imageview);
	    mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener(){
						
						@Override
						public void onPhotoTap(View view, float x, float y) {
							finish();
						};
					});
		String imagePath = path.startsWith("http") ? path : "file://" + path;
		ImageLoader.getInstance().displayImage(imagePath,imageview,
                new ImageLoadingListener(){
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// The attacher was created before the image existed, so it has to be
						// updated once the bitmap is set to measure the new drawable.
						progressbar.setVisibility(View.GONE);
						// 当bitmap返回完成的时候，挂载属性
					    mAttacher.update();
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						String errorMsg = null;

	                    switch (failReason.getType()) {
	                        case IO_ERROR:  // 读写错误
	                        	errorMsg = "下载错误";
	                            break;
	                        case DECODING_ERROR:  // 解码错误
	                        	errorMsg ="图片无法显示";
	                            break;
	                        case NETWORK_DENIED:  // 网络被拒绝
	                        	errorMsg = "网络有问题，无法下载";
	                            break;
	                        case OUT_OF_MEMORY:  // 内存不足
	                        	errorMsg = "图片太大无法显示";  
	                            break;
	                        case UNKNOWN:  // 一些未知的异常
	                        	errorMsg = "未知的错误";
	                    }
	                    // The progress bar is hidden after the toast, so a failed load does not
	                    // leave the spinner running.
	                    Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
	                    progressbar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progressbar.setVisibility(View.VISIBLE);
					}
                });
		
	}
	
}
