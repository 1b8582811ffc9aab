/*
 * Shows knowledge-base articles as rows of view_more_list: picture, title, author and view count.
 * The row's child views are found once when the row is inflated and cached in a ViewHolder tag.
 * Each bind refills them from the Zskall at that position.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.cybevex.example.BaseApplication;
import net.cybevex.example.R;
import net.cybevex.example.entity.Zskall;

/**
 * Knowledge-base articles found by a search: picture, title, author and view count.
 */
public class ZskAdapter extends BasicAdapter<Zskall> {

	public ZskAdapter(Context context, List<Zskall> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.view_more_list, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
			holder.textView_title = (TextView) convertView.findViewById(R.id.textview_title);
			holder.textView1 = (TextView) convertView.findViewById(R.id.tx1);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tx2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Zskall zskall = getItem(position);
		BaseApplication.baseApplication.getBitmapUtils().display(holder.imageView, zskall.getTitlepic());
		holder.textView_title.setText(zskall.getTitle());
		holder.textView1.setText(zskall.getZuozhe());
		// The count is turned into text, so setText does not treat a number as a resource id.
		holder.textView2.setText(zskall.getChakancishu() + "");
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView textView_title;
		TextView textView1;
		TextView textView2;
	}
}
