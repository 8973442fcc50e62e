/*
 * Binds evaluation entries into list rows that show the poster's head image, nick, formatted time,
 * text and up to four photos, and opens a photo browser when a photo is tapped. getView shows
 * either one enlarged photo or a four-slot grid, and tags each shown photo with its entry and
 * image index. The shared EvaluationPhotoClickListener reads those tags and calls openPhotoBrowse.
 * The browser opens only after setPhotoBrowseLayout has supplied a layout, and all photo sizes
 * come from imageSize, which the constructor computes once from the screen width.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.EvaluationListInfo;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.PhotoBrowseLayout;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.util.ViewAnimations;

public class EvaluationListAdapter extends ImageListAdapter<EvaluationListInfo> {

	/**
	 * Target that openPhotoBrowse fills and shows; it is null until setPhotoBrowseLayout is
	 * called, and while it is null photo taps do nothing.
	 */
	private PhotoBrowseLayout photoBrowseLayout;
	/**
	 * Side length in pixels of one grid photo; the single-photo view uses twice this.
	 */
	private int imageSize;

	public EvaluationListAdapter(Context context) {
		super(context);
		DisplayMetrics dm = ScreenUtils.getDisplayMetrics(context);
		int margin = context.getResources().getDimensionPixelSize(
				R.dimen.text_margin);
		// Screen width minus ten margins, split into four. For example, a 1080 px screen with a 12
		// px margin gives (1080 - 120) / 4 = 240, so grid photos are 240 px and a single photo is
		// 480 px.
		imageSize = (int) ((dm.widthPixels - margin * 10.0F) / 4f);
		// One listener instance serves every photo view in every row and tells them apart only by
		// their tags.
		clickListener = new EvaluationPhotoClickListener(this);
	}

	/**
	 * Gives the browser the entry's image list, a user info that carries only the nick, the start
	 * position and the tapped view, then animates it in from that view. An index past the end is
	 * clamped to the last image.
	 */
	void openPhotoBrowse(EvaluationListInfo info, View view, int index) {
		if (photoBrowseLayout != null) {
			if (index >= info.imageList.size())
				index = info.imageList.size() - 1;
			UserInfoEntity userInfo = new UserInfoEntity();
			userInfo.userNick = info.userNick;
			photoBrowseLayout.setDataList(info.imageList);
			photoBrowseLayout.setUserInfo(userInfo);
			photoBrowseLayout.setCurItemPosition(index);
			photoBrowseLayout.setStartAnimView(view);
			// The 25 dp argument is converted to pixels for the current screen density.
			ViewAnimations.zoomIn(view, photoBrowseLayout, DensityUtils.dpToPx(
					context, 25.0f));
		}						
	}

	public void setPhotoBrowseLayout(PhotoBrowseLayout photoBrowseLayout) {
		this.photoBrowseLayout = photoBrowseLayout;
	}

	private EvaluationPhotoClickListener clickListener;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EvaluationViewHolder holder = null;
		// Layout params are resized only when a row is first inflated and recycled rows keep them,
		// which works because imageSize never changes after construction.
		if (convertView == null) {
			holder = new EvaluationViewHolder();
			convertView = View.inflate(context,
					R.layout.evaluation_list_item_layout, null);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.user_head_image);
			holder.nickText = (TextView) convertView
					.findViewById(R.id.user_nick);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.post_time);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.content_text);
			holder.gridLayout = convertView.findViewById(R.id.grid_layout);
			holder.photo1 = (ImageView) convertView.findViewById(R.id.photo1);
			holder.photo2 = (ImageView) convertView.findViewById(R.id.photo2);
			holder.photo3 = (ImageView) convertView.findViewById(R.id.photo3);
			holder.photo4 = (ImageView) convertView.findViewById(R.id.photo4);
			holder.singlePhoto = (ImageView) convertView
					.findViewById(R.id.single_photo);

			// 调整为适应屏幕尺寸
			holder.photo1.getLayoutParams().width = imageSize;
			holder.photo1.getLayoutParams().height = imageSize;
			holder.photo2.getLayoutParams().width = imageSize;
			holder.photo2.getLayoutParams().height = imageSize;
			holder.photo3.getLayoutParams().width = imageSize;
			holder.photo3.getLayoutParams().height = imageSize;
			holder.photo4.getLayoutParams().width = imageSize;
			holder.photo4.getLayoutParams().height = imageSize;
			holder.singlePhoto.getLayoutParams().width = imageSize * 2;
			holder.singlePhoto.getLayoutParams().height = holder.singlePhoto.getLayoutParams().width;

			convertView.setTag(holder);
		} else {
			holder = (EvaluationViewHolder) convertView.getTag();
		}

		EvaluationListInfo item = items.get(position);
		// 头像
		holder.headImage.setImageDrawable(context.getResources().getDrawable(
				R.drawable.default_head_image_icon));
		// The default head image set just above stays when the entry has no head image URL, so a
		// recycled row does not keep another user's picture.
		if (!TextUtils.isEmpty(item.userHeadImage)) {
			loadImage(holder.headImage, item.userHeadImage, 0);
		}
		// 昵称
		if (!TextUtils.isEmpty(item.userNick))
			holder.nickText.setText(item.userNick);
		else
			holder.nickText.setText("");
		// 发表时间
		if (!TextUtils.isEmpty(item.updateTime))
			holder.timeText.setText(DateUtils.formatDate(
					DateUtils.parseDate(item.updateTime), "yyyy-MM-dd HH:mm"));
		else
			holder.timeText.setText("");
		// 内容
		if (!TextUtils.isEmpty(item.evaluationContent))
			holder.contentText.setText(item.evaluationContent);
		else
			holder.contentText.setText("");
		// Each text field was either set or cleared above, so a recycled row shows no stale
		// values. One image uses the larger single view, two to four use the grid, and with none
		// both are hidden.
		if (item.imageList.size() > 0) {
			if (item.imageList.size() == 1) {
				holder.singlePhoto.setVisibility(View.VISIBLE);
				holder.gridLayout.setVisibility(View.GONE);
				holder.singlePhoto.setImageResource(R.drawable.default_image_sm);
				loadImageWithFade(holder.singlePhoto, item.imageList.get(0).imageId,
						imageSize * 2, imageSize * 2,
						R.drawable.default_image_sm, 0);
				// EvaluationPhotoClickListener reads both tags back: the entry under the
				// single_photo key and the image index under the grid_layout key.
				holder.singlePhoto.setTag(R.id.single_photo, item);
				holder.singlePhoto.setTag(R.id.grid_layout, 0);
				holder.singlePhoto.setOnClickListener(clickListener);
			} else {
				holder.gridLayout.setVisibility(View.VISIBLE);
				holder.singlePhoto.setVisibility(View.GONE);
				holder.photo1.setImageResource(R.drawable.default_image_sm);
				loadImageWithFade(holder.photo1, item.imageList.get(0).imageId,
						imageSize, imageSize, R.drawable.default_image_sm, 0);
				holder.photo1.setVisibility(View.VISIBLE);
				holder.photo1.setTag(R.id.single_photo, item);
				holder.photo1.setTag(R.id.grid_layout, 0);
				holder.photo1.setOnClickListener(clickListener);
				if (item.imageList.size() > 1) {
					holder.photo2.setImageResource(R.drawable.default_image_sm);
					loadImageWithFade(holder.photo2, item.imageList.get(1).imageId,
							imageSize, imageSize, R.drawable.default_image_sm,
							0);
					holder.photo2.setVisibility(View.VISIBLE);
					holder.photo2.setTag(R.id.single_photo, item);
					holder.photo2.setTag(R.id.grid_layout, 1);
					holder.photo2.setOnClickListener(clickListener);
				} else {
					// Unused slots become INVISIBLE rather than GONE, so each slot keeps its space
					// in the layout; three images fill photo1 to photo3 and leave photo4 as an
					// empty cell.
					holder.photo2.setVisibility(View.INVISIBLE);
				}
				
				if (item.imageList.size() > 2) {
					holder.photo3.setImageResource(R.drawable.default_image_sm);
					loadImageWithFade(holder.photo3, item.imageList.get(2).imageId,
							imageSize, imageSize, R.drawable.default_image_sm,
							0);
					holder.photo3.setVisibility(View.VISIBLE);
					holder.photo3.setTag(R.id.single_photo, item);
					holder.photo3.setTag(R.id.grid_layout, 2);
					holder.photo3.setOnClickListener(clickListener);
				} else {
					holder.photo3.setVisibility(View.INVISIBLE);
				}

				// Images after the fourth are not shown in the row.
				if (item.imageList.size() > 3) {
					holder.photo4.setImageResource(R.drawable.default_image_sm);
					loadImageWithFade(holder.photo4, item.imageList.get(3).imageId,
							imageSize, imageSize, R.drawable.default_image_sm,
							0);
					holder.photo4.setVisibility(View.VISIBLE);
					holder.photo4.setTag(R.id.single_photo, item);
					holder.photo4.setTag(R.id.grid_layout, 3);
					holder.photo4.setOnClickListener(clickListener);
				} else {
					holder.photo4.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			holder.gridLayout.setVisibility(View.GONE);
			holder.singlePhoto.setVisibility(View.GONE);
		}

		return convertView;
	}

}
