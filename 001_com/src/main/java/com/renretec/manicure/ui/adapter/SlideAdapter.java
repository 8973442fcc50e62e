/*
 * Renders a slide detail as rows of five kinds, chosen by each Slide's type string: image, text,
 * video, url (a buy link) and group (several buy links under one title). getView picks the kind,
 * inflates the matching layout for new rows, sets padding from the neighbouring rows and hands the
 * row to the matching bind method. setItems builds imageInfos and positionToImageIndex, so a click
 * on an image slide can open the image list at the right index. imageWidth is shared state: it is
 * learned from layout through ImageSizeCallback, and later image slides use it directly.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.SlideDetailEntity.Group;
import com.renretec.manicure.entity.SlideDetailEntity.Slide;
import com.renretec.manicure.entity.SlideDetailEntity.SlideVideo;
import com.renretec.manicure.entity.SlideDetailEntity.UrlBuy;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class SlideAdapter extends ImageListAdapter<Slide> {

	/**
	 * Field initializers run after the superclass constructor, so the inherited context is read
	 * only after super(context) has returned.
	 */
	private int paddingLeft = AppUtils.dpToPx(context, 10);
	private int paddingTop = AppUtils.dpToPx(context, 2);
	private int paddingRight = AppUtils.dpToPx(context, 10);
	private int paddingBottom = AppUtils.dpToPx(context, 2);

	/**
	 * The slideImage of every slide that has one, in list order; this is the list handed on when
	 * an image slide is clicked.
	 */
	List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
	/**
	 * Maps a row position to that slide's index in imageInfos; for example, items [text, image,
	 * text, image] give {1→0, 3→1}.
	 */
	Map<Integer, Integer> positionToImageIndex = new HashMap<Integer, Integer>();
	/**
	 * Width in pixels of an image slide's view; it stays 0 until an ImageSizeCallback records it
	 * after layout.
	 */
	int imageWidth;

	public SlideAdapter(Context context) {
		super(context);

	}

	/**
	 * Shows the section content, or sets the view to GONE when the slide, its section or the
	 * content is missing, so an empty text row takes no space.
	 */
	private void bindTextSlide(View convertView, Slide s) {

		TextView tv = (TextView) convertView.findViewById(R.id.slide_text);
		tv.setVisibility(View.VISIBLE);
		if (s != null && s.slideSection != null && !TextUtils.isEmpty(s.slideSection.content)) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(s.slideSection.content);
		} else {
			tv.setVisibility(View.GONE);
		}

	}

	/**
	 * Resets the view to the placeholder, then sizes and loads the image at once if imageWidth is
	 * known, or otherwise leaves both to ImageSizeCallback. slideImage must be non-null here,
	 * since its width is read directly.
	 */
	private void bindImageSlide(View convertView, final Slide s, final int position) {

		ImageView iv = (ImageView) convertView.findViewById(R.id.image);
		iv.setVisibility(View.VISIBLE);

		iv.setImageDrawable(context.getResources().getDrawable(R.drawable.drawable_placeholder));
		
		final ImageInfo currentImg = s.slideImage;

		if (imageWidth > 0) {
			// Example: a 600x900 image with imageWidth 1000 gets height 900*1000/600 = 1500; a
			// zero image width falls back to WRAP_CONTENT.
			int newHeight = currentImg.width > 0 ? currentImg.height * imageWidth / currentImg.width : ViewGroup.LayoutParams.WRAP_CONTENT;
			iv.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, newHeight));
			iv.setImageResource(R.drawable.drawable_placeholder);

			// The original dimensions are passed, so loadImage requests the image at its original
			// size rather than the on-screen size.
			loadImage(iv, currentImg.imageId, currentImg.originalWidth, currentImg.originalHeight);
		} else {
			AppUtils.onLayoutReady(iv, new ImageSizeCallback(this, currentImg));
		}
		
		// A new listener is made on each bind, so a recycled view always reports the position it
		// currently shows.
		iv.setOnClickListener(new SlideImageClickListener(this, position));
	}

	private void bindVideoSlide(View convertView, final Slide item) {
		if (item == null) {
			return;
		}
		ImageView videoImage = (ImageView) convertView.findViewById(R.id.image);
		ImageView playBtn = (ImageView) convertView.findViewById(R.id.play_btn);
		// The cover is sized to the screen width less 10dp per side at a 5:3 ratio; for example,
		// 1038px wide gives 1038*3/5 = 622px tall.
		int width = AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 10) * 2;
		int height = width * 3 / 5;
		videoImage.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

		final SlideVideo video = item.slideVideo;

		// With no cover URL, the tag is cleared and the play listener removed, so a recycled row
		// neither accepts a late cover result nor plays the previous video.
		if (video.videoInfo == null || video.videoInfo.mediaInfo == null || video.videoInfo.mediaInfo.coverList == null
				|| video.videoInfo.mediaInfo.coverList.size() <= 0) {
			videoImage.setTag("");
			videoImage.setImageResource(R.drawable.drawable_placeholder);
			playBtn.setOnClickListener(null);
			return;
		}
		// The cover URL is stored as the tag before display so BannerImageLoadCallback can tell
		// whether the result still belongs to this row.
		videoImage.setTag(video.videoInfo.mediaInfo.coverList.get(0));
		imageLoader.display(videoImage, video.videoInfo.mediaInfo.coverList.get(0), new BannerImageLoadCallback(this));

		playBtn.setOnClickListener(new VideoPlayClickListener(this, video));
	}

	/**
	 * Shows a buy link's 60dp thumbnail and its title (empty if null), and shows the price only
	 * when it is non-empty. When urlBuy is null, the method returns early and leaves the views as
	 * they were.
	 */
	private void bindUrlSlide(View convertView, Slide item) {
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView price = (TextView) convertView.findViewById(R.id.slide_link_intro);

		UrlBuy urlBuy = item.urlBuy;
		if (urlBuy == null) {
			return;
		}
		loadImageWithFade(imageView, urlBuy.imageId, AppUtils.dpToPx(context, 60), AppUtils.dpToPx(context, 60), R.drawable.drawable_placeholder, 0);
		title.setText(urlBuy.title == null ? "" : urlBuy.title);
		if (!TextUtils.isEmpty(urlBuy.price)) {
			price.setVisibility(View.VISIBLE);
			price.setText("￥ " + urlBuy.price);
		} else {
			price.setVisibility(View.GONE);
		}
		Logger.log(urlBuy.title == null ? "" : urlBuy.title);

		((View) (title.getParent())).setOnClickListener(new UrlBuyClickListener(this, urlBuy));

	}

	/**
	 * Starts by removing all sub-views, because a recycled row still holds the previous group's
	 * entries. Each kept url slide then becomes a freshly inflated slide_group_url_item with its
	 * thumbnail, title and a listener that opens its link.
	 */
	private void bindGroupSlide(View convertView, Slide item) {
		TextView title = (TextView) convertView.findViewById(R.id.title);
		LinearLayout container = (LinearLayout) convertView.findViewById(R.id.item_container);

		container.removeAllViews();

		Group group = item.group;

		if (group == null || group.slideList == null) {
			return;
		}
		// keep only the url slides that carry buy data
		List<Slide> s = new ArrayList<Slide>();

		for (Slide t : group.slideList) {
			if ("url".equals(t.type) && t.urlBuy != null)
				s.add(t);
		}

		title.setText(group.title == null ? "" : group.title);

		for (int i = 0; i < s.size(); i++) {

			View subView = LayoutInflater.from(context).inflate(R.layout.slide_group_url_item, null);
			ImageView imageView = (ImageView) subView.findViewById(R.id.image);
			TextView title2 = (TextView) subView.findViewById(R.id.title);
			View placeholder = subView.findViewById(R.id.place_holder);

			UrlBuy urlBuy = s.get(i).urlBuy;
			loadImageWithFade(imageView, urlBuy.imageId, AppUtils.dpToPx(context, 60), AppUtils.dpToPx(context, 60), R.drawable.drawable_placeholder, 0);
			title2.setText(urlBuy.title == null ? "" : urlBuy.title);
			((View) (title2.getParent())).setOnClickListener(new UrlBuyTitleClickListener(this, urlBuy, title));
			
			// Only the last entry hides its separator; the other entries are fresh inflations and
			// keep the layout's default visibility.
			if (i == s.size() - 1)
				placeholder.setVisibility(View.GONE);
			
			container.addView(subView);

		}
	}

	/**
	 * Replaces the list and rebuilds both image lookups in one pass over it; when items is null,
	 * the lookups are left as they were.
	 */
	@Override
	public void setItems(List<Slide> items) {

		super.setItems(items);

		if (items != null) {
			imageInfos.clear();
			positionToImageIndex.clear();

			for (int i = 0; i < items.size(); i++) {

				final Slide s = items.get(i);

				if (s.slideImage != null) {
					// The index is taken before the add, so it points at the entry about to be
					// appended.
					positionToImageIndex.put(i, imageInfos.size());
					imageInfos.add(s.slideImage);
				}
			}
		}

	}

	/**
	 * Strips control characters and surrounding spaces from the id, and skips empty ids and "0".
	 * It builds a URL at the given size, or 600x600 when either side is not positive. The view is
	 * tagged with that URL so ViewImageCallback shows only the latest request for this view.
	 */
	public void loadImage(ImageView iv, String id, int imageWidth, int imageHeight) {

		String imageId = StringUtils.removeControlChars(id);
		imageId = imageId.trim();
		if (imageId == null || TextUtils.isEmpty(imageId.trim()) || imageId.equals("0"))
			return;

		int width;
		int height;

		if (imageWidth > 0 && imageHeight > 0) {
			width = imageWidth;
			height = imageHeight;
		} else {
			width = 600;
			height = 600;
		}

		String url = imageLoader.buildUrl(imageId, width, height);

		Logger.log(url);
		iv.setTag(url);

		// this one image id is hidden instead of loaded
		if ("560ba33f96a53370e5591cc1".equals(id)) {
			iv.setVisibility(View.GONE);
		} else {
			imageLoader.display(iv, url, width, height, new ViewImageCallback(iv), 0);
		}
	}

	/**
	 * Maps the type string to the index 0–4 that getView uses; an unknown or null type is treated
	 * as text (1).
	 */
	@Override
	public int getItemViewType(int position) {
		Slide item = items.get(position);

		if ("image".equals(item.type))
			return 0;
		else if ("text".equals(item.type))
			return 1;
		else if ("video".equals(item.type))
			return 2;
		else if ("url".equals(item.type))
			return 3;
		else if ("group".equals(item.type))
			return 4;

		return 1;
	}

	// SLIDE_IMAGE, SLIDE_TEXT, SLIDE_VIDEO, SLIDE_URL, SLIDE_GROUP

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The type decides both the layout inflated for new rows and the bind method below; a
		// recycled convertView already has this type, since the list recycles rows by
		// getItemViewType.
		int viewType = getItemViewType(position);

		if (convertView == null) {

			switch (viewType) {
			case 0:
				Logger.log("SLIDE_IMAGE");
				convertView = LayoutInflater.from(context).inflate(R.layout.slide_image_item, null);
				break;
			case 1:
				convertView = LayoutInflater.from(context).inflate(R.layout.slide_text_item, null);
				Logger.log("SLIDE_TEXT");
				break;
			case 2:
				Logger.log("SLIDE_VIDEO");
				convertView = LayoutInflater.from(context).inflate(R.layout.slide_video_item, null);
				break;
			case 3:
				Logger.log("SLIDE_URL");
				convertView = LayoutInflater.from(context).inflate(R.layout.slide_brand_item, null);
				break;
			case 4:
				Logger.log("SLIDE_GROUP");
				convertView = LayoutInflater.from(context).inflate(R.layout.slide_group_item, null);
				break;
			}

		}

		int left = paddingLeft;
		int top = paddingTop;
		int right = paddingRight;
		int bottom = paddingBottom;

		// Image rows drop their vertical padding next to another image row, or next to a text row
		// with no content (which is collapsed), so consecutive images sit flush. For example, in
		// [image, image, empty text] the middle row gets top 0 and bottom 0.
		if (viewType == 0) {

			int previousViewType;
			int nextViewType;

			if (position > 0) {
				previousViewType = getItemViewType(position - 1);
			} else {
				// -1 marks a missing neighbour at either end of the list, which falls through to
				// the default padding.
				previousViewType = -1;
			}

			if (position < items.size() - 1) {
				nextViewType = getItemViewType(position + 1);
			} else {
				nextViewType = -1;
			}

			if (previousViewType == 0) {
				top = 0;
			} else if (previousViewType == 1) {
				Slide s = items.get(position - 1);
				if (s != null && s.slideSection != null && !TextUtils.isEmpty(s.slideSection.content)) {
					top = paddingTop;
				} else {
					top = 0;
				}
			} else {
				top = paddingTop;
			}

			if (nextViewType == 0) {
				bottom = 0;
			} else if (nextViewType == 1) {

				Slide s = items.get(position + 1);
				if (s != null && s.slideSection != null && !TextUtils.isEmpty(s.slideSection.content)) {
					bottom = paddingBottom;
				} else {
					bottom = 0;
				}
			} else {
				bottom = paddingBottom;
			}

		} else {

			Slide s = items.get(position);

			// A text row with no content gets no vertical padding so it collapses fully.
			if (viewType == 1 && (s == null || s.slideSection == null || TextUtils.isEmpty(s.slideSection.content))) {
				top = 0;
				bottom = 0;
			} else {
				top = paddingTop;
				bottom = paddingBottom;
			}

			if (viewType == 3) {
				// Url rows use fixed pixel values of 35 and 34 rather than dp-based ones.
				top = 35;
				bottom = 34;
			}

		}

		// Padding is set on every bind because a recycled row still carries the previous row's
		// padding.
		convertView.setPadding(left, top, right, bottom);

		switch (viewType) {
		case 0:
			bindImageSlide(convertView, items.get(position), position);
			break;
		case 1:
			bindTextSlide(convertView, items.get(position));
			break;
		case 2:
			bindVideoSlide(convertView, items.get(position));
			break;
		case 3:
			bindUrlSlide(convertView, items.get(position));
			break;
		case 4:
			bindGroupSlide(convertView, items.get(position));
			break;
		}

		return convertView;
	}

	/**
	 * Must equal the number of distinct values getItemViewType returns, 0 through 4.
	 */
	@Override
	public int getViewTypeCount() {
		return 5;
	}
}
