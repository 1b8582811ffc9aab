package net.cybevex.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import net.cybevex.example.BaseApplication;

/**
 * Pictures of a post: each path is shown from the server that stores the uploads, the same address
 * a tap opens in ImageShower.
 */
public class PostDetailImgsAdapter extends BaseAdapter {
	String[] paths;
	Context mContext;

	public PostDetailImgsAdapter(String[] paths, Context mContext) {
		this.paths = paths;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return paths.length;
	}

	@Override
	public Object getItem(int position) {
		return paths[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			// 200 px tall, cropped to fill the column.
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 200));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		BaseApplication.baseApplication.getBitmapUtils().display(imageView,
				"http://203.0.113.1:8080/YanLu" + paths[position]);
		return imageView;
	}
}
