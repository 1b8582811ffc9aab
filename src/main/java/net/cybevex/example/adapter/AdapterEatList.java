/*
 * Binds a list of EntityCanEat items to list-view rows, reusing each row's child views through a
 * ViewHolder stored in the row's tag. Each row shows a title, a summary text and a title image
 * loaded with xUtils BitmapUtils, plus four indicator icons. Each icon is driven by one flag
 * field: "1" selects icon_fail and any other value selects icon_right.
 */
package net.cybevex.example.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.cybevex.example.R;
import net.cybevex.example.entity.EntityCanEat;

public class AdapterEatList extends BaseAdapter {

	/**
	 * Starts empty so getCount is 0 before data arrives; getEntityCanEats returns this same
	 * instance.
	 */
	private ArrayList<EntityCanEat> entityCanEats = new ArrayList<EntityCanEat>();
	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public AdapterEatList(Activity activity) {
		this.activity = activity;
	}

	public ArrayList<EntityCanEat> getEntityCanEats() {
		return entityCanEats;
	}

	public void setEntityCanEats(ArrayList<EntityCanEat> entityCanEats) {
		this.entityCanEats = entityCanEats;
	}

	@Override
	public int getCount() {
		return entityCanEats.size();
	}

	@Override
	public EntityCanEat getItem(int position) {
		return entityCanEats.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A null convertView means no row is available for reuse, so view_can is inflated and its
		// six child views are cached in a ViewHolder tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LinearLayout.inflate(getActivity(), R.layout.view_can,
					null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview);
			viewHolder.textView_title = (TextView) convertView
					.findViewById(R.id.textview_title);
			viewHolder.textView_content = (TextView) convertView
					.findViewById(R.id.textview_content);

			viewHolder.img1 = (ImageView) convertView
					.findViewById(R.id.imageview1);
			viewHolder.img2 = (ImageView) convertView
					.findViewById(R.id.imageview2);
			viewHolder.img3 = (ImageView) convertView
					.findViewById(R.id.imageview3);
			viewHolder.img4 = (ImageView) convertView
					.findViewById(R.id.imageview4);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		EntityCanEat entityCanEat = getItem(position);
		viewHolder.textView_content.setText(entityCanEat.jianjie);
		viewHolder.textView_title.setText(entityCanEat.title);
		// BitmapUtils loads and caches the image at titlepic and sets it on the row's main
		// ImageView.
		BitmapUtils bitmapUtils = new BitmapUtils(activity);
		bitmapUtils.display(viewHolder.imageView, entityCanEat.titlepic);
		// Each of the four flags sets its icon in both branches, so a recycled row never keeps a
		// stale icon; the flag "1" shows icon_fail, while "0", null or anything else shows
		// icon_right.
		if ("1".equals(entityCanEat.yunfuz)) {

			viewHolder.img1.setImageResource(R.drawable.icon_fail);

		} else {
			viewHolder.img1.setImageResource(R.drawable.icon_right);
		}

		if ("1".equals(entityCanEat.yueziz)) {
			viewHolder.img2.setImageResource(R.drawable.icon_fail);
		} else {
			viewHolder.img2.setImageResource(R.drawable.icon_right);
		}

		if ("1".equals(entityCanEat.buruz)) {
			viewHolder.img3.setImageResource(R.drawable.icon_fail);
		} else {
			viewHolder.img3.setImageResource(R.drawable.icon_right);
		}

		if ("1".equals(entityCanEat.babyz)) {
			viewHolder.img4.setImageResource(R.drawable.icon_fail);
		} else {
			viewHolder.img4.setImageResource(R.drawable.icon_right);
		}
		return convertView;
	}

	/**
	 * Holds the row's views so that binding can skip findViewById; img1 to img4 follow yunfuz,
	 * yueziz, buruz and babyz in that order.
	 */
	private class ViewHolder {
		public ImageView imageView;
		public TextView textView_content;
		public TextView textView_title;
		private ImageView img4;
		private ImageView img3;
		private ImageView img2;
		private ImageView img1;
	}
}
