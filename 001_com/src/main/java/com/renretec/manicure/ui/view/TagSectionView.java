/*
 * Vertical list of tag sections built from a SearchTagEntity. setData walks each SearchTag and its
 * SearchTag2 children and inflates one item_section_tag block per child whose tagNameList is not
 * empty. The parent's facetId chooses the icon and title colour, and the names appear in a grid
 * through a StyledTextAdapter. Grid taps go to a TagSectionItemClickListener built from this view
 * and that grid's adapter. setOnItemClickListener keeps the outer listener in a package-visible
 * field.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.SearchTagEntity;
import com.renretec.manicure.ui.adapter.StyledTextAdapter;

public class TagSectionView extends LinearLayout {

	private SearchTagEntity data;
	
	Context context;
	
	TagItemSelectListener listener;
	
	public TagSectionView(Context context) {
		super(context);
		init(context);
	}
	
	public TagSectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	public void setData(SearchTagEntity data) {
		this.data = data;
		// Null data or an empty tagList adds nothing, though data is still stored. Views are only
		// ever appended, so a second call adds its sections below the earlier ones.
		if (this.data != null && this.data.tagList != null && this.data.tagList.size() > 0) {
			for (int i = 0; i < this.data.tagList.size(); i++) {
				
				SearchTagEntity.SearchTag tag = this.data.tagList.get(i);
				if (tag.tag2List != null && tag.tag2List.size() > 0) {
					for (int j = 0; j < tag.tag2List.size(); j++) {
						SearchTagEntity.SearchTag2 tag2 = tag.tag2List.get(j);
						if (tag2.tagNameList != null && tag2.tagNameList.size() > 0) {
							
							View view = View.inflate(context, R.layout.item_section_tag, null);
							ImageView iconImg = (ImageView)view.findViewById(R.id.search_section_icon);
							TextView tagTitle = (TextView)view.findViewById(R.id.search_section_tag_title);
							GridView grid = (GridView)view.findViewById(R.id.search_section_content_grid);
							
							// A facetId other than these four keeps the icon and title colour set
							// in the layout.
							if ("1000024".equals(tag.facetId)) {
								iconImg.setImageResource(R.drawable.ic_tag_beauty);
								tagTitle.setTextColor(context.getResources().getColor(R.color.tag_meixue_text_color));
							} else if ("1000018".equals(tag.facetId)) {
								iconImg.setImageResource(R.drawable.ic_tag_style);
								tagTitle.setTextColor(context.getResources().getColor(R.color.tag_fengge_text_color));
							} else if ("1000020".equals(tag.facetId)) {
								iconImg.setImageResource(R.drawable.ic_tag_time);
								tagTitle.setTextColor(context.getResources().getColor(R.color.tag_shijian_text_color));
							} else if ("1000022".equals(tag.facetId)) {
								iconImg.setImageResource(R.drawable.ic_tag_color);
								tagTitle.setTextColor(context.getResources().getColor(R.color.tag_yanse_text_color));
							}
							// The title comes from the parent SearchTag, so every section under
							// one tag shows the same facetName. An empty name leaves the layout's
							// text in place.
							if (!TextUtils.isEmpty(tag.facetName)) {
								tagTitle.setText(tag.facetName);
							}
							StyledTextAdapter adapter = new StyledTextAdapter(context);
							grid.setAdapter(adapter);
							adapter.setItems(tag2.tagNameList);
							adapter.setBackgroundRes(R.drawable.search_tag_bg);
							
							// Each grid gets its own listener, paired with that grid's adapter
							// rather than a shared one.
							grid.setOnItemClickListener(new TagSectionItemClickListener(this, adapter));
							
							this.addView(view);
						}
					}
				}
			}
		}
	}
	
	public void setOnItemClickListener(TagItemSelectListener listener) {
		this.listener = listener;
	}
}
