/*
 * Shows a grid of photos given by path or URL, each in a square cell itemValue pixels wide, and
 * marks the chosen ones. The BitmapUtils and the checkSets list are both passed in, so the caller
 * owns them. Adding a string to checkSets or removing one changes which cells show the overlay the
 * next time they are bound. getView reuses cells through a PhotoChooseHolder stored as the view
 * tag.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.R;

public class PhotoChooseAdapter extends BaseAdapter{
	List<String> urls;
	Context mContext;
	int itemValue;
	BitmapUtils mBitmapUtils;
	ArrayList<String> checkSets;
	public PhotoChooseAdapter(List<String> urls, Context mContext,int itemValue,BitmapUtils mBitmapUtils,ArrayList<String> checkSets) {
		this.urls = urls;
		this.mContext = mContext;
		this.itemValue = itemValue;
		this.mBitmapUtils = mBitmapUtils;
		this.checkSets = checkSets;
	}

	
	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoChooseHolder mPhotoChooseHolder = null;
		if(convertView == null){
			mPhotoChooseHolder = new PhotoChooseHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_choose_item, null);
			mPhotoChooseHolder.photo_choose_image = (ImageView) convertView.findViewById(R.id.photo_choose_image);
			mPhotoChooseHolder.photo_choose_frame = (RelativeLayout) convertView.findViewById(R.id.photo_choose_frame);
			convertView.setTag(mPhotoChooseHolder);
		}else{
			mPhotoChooseHolder = (PhotoChooseHolder) convertView.getTag();
		}
		// Layout params are set on every bind, for new and recycled cells alike, so each cell
		// stays itemValue by itemValue, for example 240 by 240 pixels when itemValue is 240.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(itemValue, itemValue);
		convertView.setLayoutParams(lp);
		mBitmapUtils.display(mPhotoChooseHolder.photo_choose_image, urls.get(position));
		// Selection is matched by string equality with the photo's entry. A chosen photo gets its
		// frame at 0.7 alpha and the others get 0, which also clears a mark left on a recycled
		// cell.
		if(checkSets.contains(urls.get(position)))
			mPhotoChooseHolder.photo_choose_frame.setAlpha(0.7f);
		else{
			mPhotoChooseHolder.photo_choose_frame.setAlpha(0.0f);
		}
		return convertView;
	}
	class PhotoChooseHolder{
		ImageView photo_choose_image;
		RelativeLayout photo_choose_frame;
	}
}
