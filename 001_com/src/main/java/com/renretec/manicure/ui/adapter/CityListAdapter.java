/*
 * Shows a city picker list. Position 0 is a header row whose text is set through setHeader, and
 * every later position is a city row that shows a letter label only on the first city of each
 * section. setCities stores the list and builds the section index once. That index is a map from
 * each letter to a first position, plus an array holding the letter at each position where a
 * section starts. Letters come from each city's pinyin through getSectionLetter.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.CityItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class CityListAdapter extends BaseAdapter {
	private List<CityItem> cities;
	private LayoutInflater inflater;
	private Context context;
	private Map<String, Integer> letterIndex;
	private String[] sections;
	private String header;

	/**
	 * Three view types: 2 for the header at position 0, 1 for position 1, and 0 for every later
	 * row.
	 */
	private final int viewTypeCount = 3;


	public CityListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	/**
	 * 获取城市名称首字母
	 */
	private String getSectionLetter(String name){
		String c = " ";
		if(name.equals("-")){
			c = "&";
		} else if (name.trim().length() == 0) {
			c = context.getString(R.string.other);
		} else{
			char firstword = name.trim().substring(0, 1).charAt(0);
			Matcher matcher = Pattern.compile("^[A-Za-z]+$").matcher(firstword+"");
			if(matcher.matches()){
				c = (firstword+"").toUpperCase();
			}else{
				c = context.getString(R.string.other);
			}
		}
		
		return c;
	}

	
	/**
	 * The index is built only while both fields are still null, so a later setCities call keeps
	 * the first list's index. Example: pinyins "aomen", "anshan", "baoding" give letterIndex {A=0,
	 * B=2} and sections [A, null, B]. sections has one slot per city, with null wherever no
	 * section starts.
	 */
	private void buildIndex(){
		if(letterIndex == null && sections == null){
			letterIndex = new HashMap<String, Integer>();
			sections = new String[cities.size()];
			
			//遍历城市并获取字母值
			for(int i=0;i<cities.size();i++){
				String currentStr = getSectionLetter(cities.get(i).getPinyi());
				// For i = 0 the previous letter is " ", which getSectionLetter never returns, so
				// the first city always starts a section.
				String previewStr = (i - 1)>=0 ? getSectionLetter(cities.get(i-1).getPinyi()) : " ";
				if(!previewStr.equals(currentStr)){
					String name = getSectionLetter(cities.get(i).getPinyi());
					letterIndex.put(name, i);
					sections[i] = name;	
				}
			}
		}
	}
	
	public Map<String, Integer> getLetterIndex(){
		return letterIndex;
	}
	
	public void setHeader(String headerText){
		header = headerText;
		notifyDataSetChanged();
	}
	
	public void setCities(List<CityItem> cities) {
		this.cities = cities;
		buildIndex();
		notifyDataSetChanged();
	}
	
	public String[] getSections(){
		return sections;
	}
	
	@Override
	public int getCount() {
		return cities == null ? 0 : cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities == null ? null : cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount(){
		return viewTypeCount;
	}
	
	@Override
	public int getItemViewType(int position) {
		// position 0 is the header, position 1 has its own type, the rest are city rows
		int type;
		switch(position){
		case 0:
			type = 2;
			break;
		case 1:
			type = 1;
			break;
		default:
			type = 0;
		}
		return type;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position 0 always takes the header layout and holder, matching view type 2, so a header
		// view is never recycled into a city row.
		if(position == 0){
			HeaderViewHolder holder = null;
			if(convertView == null){
				holder = new HeaderViewHolder();
				convertView = inflater.inflate(R.layout.citylist_temperature, null);
				holder.headerView = (TextView) convertView.findViewById(R.id.temperForecastTv);
				convertView.setTag(holder);
			} else {
				holder = (HeaderViewHolder) convertView.getTag();
			}
			
			// An empty header leaves the text view showing whatever it held before.
			if(!TextUtils.isEmpty(header)){
				try{
					holder.headerView.setText(header);
				}catch(Exception ex){
				}
			}
			
		} else {
			CityViewHolder holder = null;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.area_select_item, null);
				holder = new CityViewHolder();
				holder.letterView = (TextView) convertView.findViewById(R.id.areaSelectItemLetterTv);
				holder.nameView = (TextView) convertView.findViewById(R.id.areaSelectItemNameTv);
				convertView.setTag(holder);
			} else {
				holder = (CityViewHolder) convertView.getTag();
			}
			
			if(position >= 1){
				holder.nameView.setText(cities.get(position).getName());
				
				//当前字母是否显示
				String currentStr = getSectionLetter(cities.get(position).getPinyi());
				// For position 1, the comparison is against the city at index 0, which is drawn as
				// the header. Position 1 therefore shows a letter only when its letter differs
				// from that of index 0.
				String previewStr = (position - 1)>=0 ? getSectionLetter(cities.get(position-1).getPinyi()) : " ";
				if(!previewStr.equals(currentStr)){
					holder.letterView.setVisibility(View.VISIBLE);
					String name = getSectionLetter(cities.get(position).getPinyi());
					// A section that maps to the "other" string is labelled "直辖市" in the row
					// instead.
					if(name.equals(context.getString(R.string.other))){
						name = "直辖市";
					}
					holder.letterView.setText(name);
				}else{
					holder.letterView.setVisibility(View.GONE);
				}
				
			}
		}
		
		return convertView;
	}
}
