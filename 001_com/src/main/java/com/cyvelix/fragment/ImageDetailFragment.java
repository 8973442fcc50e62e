/*
 * Shows one image, given by the "url" argument, in a zoomable view with a progress bar while it
 * loads. newInstance puts the URL into the arguments, and onCreate reads it back. onCreateView
 * inflates the layout by name, finds the image and progress views, and wraps the image in a
 * PhotoViewAttacher. onActivityCreated then starts the load through the shared ImageLoader, whose
 * callbacks toggle the progress bar and refresh the attacher. Tapping the photo finishes the host
 * activity.
 */
package com.cyvelix.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import android.support.v4.app.Fragment;
import com.zaldarix.photoview.PhotoViewAttacher;
import com.cyvelix.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 描述：(显示大图片)
 */
public class ImageDetailFragment extends Fragment {
    private String mImageUrl;
    private ImageView mImageView;
    ProgressBar progressBar;
    private View rootView;
    /**
     * Resolved to a layout ID at runtime through ResourceIDFinder. The same name is also passed to
     * Utils.showIDToast when a view ID is not found.
     */
    private String layoutName = "image_detail_fragment";

    /**
     * The URL goes into the arguments bundle under "url", so it survives the fragment being
     * re-created. onCreate reads the same key.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String mImageUrlTemp = mImageUrl.startsWith("http") ? mImageUrl : "file://" + mImageUrl;
        // Runs after onCreateView and relies on the mImageView, progressBar and mAttacher set
        // there.
        ImageLoader.getInstance().displayImage(mImageUrlTemp, mImageView, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String url, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String url, View view, FailReason failReason) {
                String message = null;
                // Each listed failure type maps to a short user message. Any other type leaves
                // message null.
                switch (failReason.getType()) {
                case IO_ERROR:
                    message = "下载错误";
                    break;
                case DECODING_ERROR:
                    message = "图片无法显示";
                    break;
                case NETWORK_DENIED:
                    message = "网络有问题，无法下载";
                    break;
                case OUT_OF_MEMORY:
                    message = "图片太大无法显示";
                    break;
                case UNKNOWN:
                    message = "未知的错误";
                    break;
                default:
                    break;
                }

                // getActivity returns null once the fragment is detached, which can happen while
                // the load is still running, so the toast is shown only while the fragment is
                // added.
                if (isAdded()) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
                // The attacher is refreshed after the bitmap replaces the placeholder, so that its
                // zoom and scale follow the loaded image.
                mAttacher.update();
            }

            @Override
            public void onLoadingCancelled(String url, View view) {
            }
        });
    }

    /**
     * Created in onCreateView and updated in onLoadingComplete.
     */
    PhotoViewAttacher mAttacher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the fragment was built without arguments.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        com.cyvelix.utils.ResourceIDFinder.init(getActivity());
        int rootViewId = com.cyvelix.utils.ResourceIDFinder.getResLayoutID(layoutName);
        // When the layout ID is not positive, nothing is inflated and the current rootView is
        // returned as it is.
        if (rootViewId > 0) {
            rootView = inflater.inflate(rootViewId, container, false);
            int imageId = com.cyvelix.utils.ResourceIDFinder.getResIdID("image");
            // An ID of 0 means no view by that name was found. Utils.showIDToast is given the
            // layout name, the ID name and the expected view type, and null is returned instead of
            // the layout.
            if (imageId == 0) {
                Utils.showIDToast(getActivity(), layoutName, "image", "ImageView");
                return null;
            }
            mImageView = (ImageView) rootView.findViewById(imageId);
            int loadingId = com.cyvelix.utils.ResourceIDFinder.getResIdID("loading");
            if (loadingId == 0) {
                Utils.showIDToast(getActivity(), layoutName, "loading", "ProgressBar");
                return null;
            }
            progressBar = (ProgressBar) rootView.findViewById(loadingId);
            mAttacher = new PhotoViewAttacher(mImageView);
            mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap anywhere on the photo closes the host activity.
                    getActivity().finish();
                }
            });
        }
        return rootView;
    }
}
