package com.renretec.manicure.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renretec.manicure.entity.SlideDetailEntity.SlideVideo;

class VideoPlayClickListener implements View.OnClickListener {
	final SlideAdapter adapter;
	final SlideVideo video;
	
	VideoPlayClickListener(SlideAdapter adapter, SlideVideo video)
	{
		this.adapter = adapter;
		this.video = video;

	}
	
	@Override
	public void onClick(View v) {
		String videoUrl = video.videoInfo.mediaInfo.urlList.get(0);

		// let another app play the video
		Intent videoShare = new Intent(Intent.ACTION_VIEW);
		// setDataAndType sets both at once, because calling setData and setType separately clears
		// the value set by the other.
		videoShare.setDataAndType(Uri.parse(videoUrl), "video/*");
		adapter.context.startActivity(videoShare);

	}
}
