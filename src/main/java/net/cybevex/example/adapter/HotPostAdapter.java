/*
 * Shows post rows with a picture, title and view count from a MainPostEntity list, using the
 * require_read_item layout and a BitmapUtils instance created once per adapter. getCount ignores
 * the list size, so exactly the first two entries are shown and the list must hold at least two; a
 * shorter list makes get(position) throw IndexOutOfBoundsException when a row is bound.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import net.cybevex.example.R;
import net.cybevex.example.entity.MainPostEntity;

/**
 * 热帖，精品贴listView适配器
 */
public class HotPostAdapter extends BaseAdapter {
	List<MainPostEntity> mMainPostEntities;
	Context mContext;

	BitmapUtils mBitmapUtils;

	public HotPostAdapter(List<MainPostEntity> mainPostEntities, Context context) {
		this.mMainPostEntities = mainPostEntities;
		this.mContext = context;
		mBitmapUtils = new BitmapUtils(mContext);
	}

	@Override
	public int getCount() {
		// Fixed at two rows regardless of how many entities the list holds.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return mMainPostEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.require_read_item, null);
		}

		ImageView require_read_img = (ImageView) convertView
				.findViewById(R.id.require_read_img);
		TextView require_read_title = (TextView) convertView
				.findViewById(R.id.require_read_title);
		TextView require_read_read_count = (TextView) convertView
				.findViewById(R.id.require_read_read_count);
		TextView require_read_reply = (TextView) convertView
				.findViewById(R.id.require_read_reply);
		// getLujing must be non-null, since isEmpty is called on it; an empty path clears the
		// image so a recycled row does not keep the previous post's picture.
		if (!mMainPostEntities.get(position).getLujing().isEmpty()) {
			mBitmapUtils.display(require_read_img, mMainPostEntities.get(position).getLujing());
		} else {
			require_read_img.setImageDrawable(null);
		}
		require_read_title.setText(mMainPostEntities.get(position).getTitle());
		// Appending "" converts the view count to a String before it reaches setText.
		require_read_read_count.setText(mMainPostEntities.get(position).getChakanzongshu()+"");

		return convertView;
	}

}
