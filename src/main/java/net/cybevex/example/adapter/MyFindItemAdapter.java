/*
 * Feeds a grid with one cell per entry of string, pairing string[i] with drawable resource
 * imgs[i]. getView inflates my_find_gridview_item only when no recycled cell is given, and caches
 * the text and image views in a HolderView tag. It rebinds both views on every call.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.cybevex.example.R;

public class MyFindItemAdapter extends BaseAdapter {

	private int[] imgs;
	private String[] string;
	private Context context;

	public MyFindItemAdapter(Context context, String[] string, int[] imgs) {
		this.context = context;
		this.string = string;
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		// The count comes from the label array, so imgs must be at least this long or
		// setImageResource's array read fails for the extra positions.
		return string.length;
	}

	@Override
	public Object getItem(int position) {
		return string[position]; // 返回创建的 String 数组资源
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HolderView holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_find_gridview_item, null);
			holder = new HolderView();
			holder.show = (TextView) convertView
					.findViewById(R.id.my_find_grid_item_text);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.my_find_grid_item_img);

			convertView.setTag(holder);
		} else {
			// The recycled cell already carries its HolderView, so findViewById is skipped.
			holder = (HolderView) convertView.getTag();
		}
		holder.show.setText(string[position]); // 显示内容
		holder.icon.setImageResource(imgs[position]); // 显示图片

		return convertView;
	}

	class HolderView {
		ImageView icon;
		TextView show;
	}

}
