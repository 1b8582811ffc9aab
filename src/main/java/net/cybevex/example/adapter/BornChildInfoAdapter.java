/*
 * Binds a list of BornChildInfoEntity rows to a ListView, copying each entity's title, author and
 * view count into the born_child_info_item layout. Rows are recycled through convertView, and the
 * adapter reads the caller's own list reference on every call, so a change to that list appears
 * once the owner notifies the adapter; getItemId simply echoes the position.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.cybevex.example.R;
import net.cybevex.example.entity.BornChildInfoEntity;

/**
 * 生育咨询界面列表数据适配器
 */
public class BornChildInfoAdapter extends BaseAdapter {

	Context mContext;
	/**
	 * Read directly by getCount, getItem and getView; the adapter never copies or modifies it.
	 */
	List<BornChildInfoEntity> mBornChildInfoEntities;

	public BornChildInfoAdapter(Context context,
			List<BornChildInfoEntity> bornChildInfoEntities) {
		this.mContext = context;
		this.mBornChildInfoEntities = bornChildInfoEntities;
	}

	@Override
	public int getCount() {
		return mBornChildInfoEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return mBornChildInfoEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null convertView means the ListView has no old row to reuse, so the layout is
		// inflated; otherwise the recycled row's TextViews are looked up again and overwritten
		// below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.born_child_info_item, null);
		}

		TextView born_child_info_item_title = (TextView) convertView
				.findViewById(R.id.born_child_info_item_title);
		TextView born_child_info_item_author = (TextView) convertView
				.findViewById(R.id.born_child_info_item_author);
		TextView born_child_info_item_read_count = (TextView) convertView
				.findViewById(R.id.born_child_info_item_read_count);
		
		born_child_info_item_title.setText(mBornChildInfoEntities.get(position).getTitle());
		born_child_info_item_author.setText(mBornChildInfoEntities.get(position).getZuozhe());
		// Appending "" turns the count into a String, so setText shows the value itself rather
		// than treating a numeric value as a string resource id.
		born_child_info_item_read_count.setText(mBornChildInfoEntities.get(position).getChakancishu()+"");
		return convertView;
	}

}
