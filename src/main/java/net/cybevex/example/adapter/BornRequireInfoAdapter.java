/*
 * Fills each ListView row with an entity's picture, title and summary, loading the picture through
 * an xUtils BitmapUtils instance that the adapter creates once in its constructor. Rows are
 * recycled via convertView, and every call reads the list passed to the constructor, so the count
 * and content follow that list directly.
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
import net.cybevex.example.entity.BornRequireInfoEntity;

/**
 * 生育咨询界面 列表数据适配器
 */
public class BornRequireInfoAdapter extends BaseAdapter {

	Context mContext;
	List<BornRequireInfoEntity> mBornRequireInfoEntities;
	BitmapUtils mBitmapUtils;

	public BornRequireInfoAdapter(Context context,
			List<BornRequireInfoEntity> bornRequireInfoEntities) {

		this.mContext = context;
		this.mBornRequireInfoEntities = bornRequireInfoEntities;
		// One BitmapUtils per adapter, built from the same context, handles every row's image load
		// in getView.
		mBitmapUtils = new BitmapUtils(mContext);
	}

	@Override
	public int getCount() {
		return mBornRequireInfoEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return mBornRequireInfoEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.born_require_info_item, null);
		}

		// These views are looked up on each bind and show the row's category.
		ImageView born_require_info_item_pic = (ImageView) convertView
				.findViewById(R.id.born_require_info_item_pic);
		TextView born_require_info_item_title = (TextView) convertView
				.findViewById(R.id.born_require_info_item_title);
		TextView born_require_info_item_desc = (TextView) convertView
				.findViewById(R.id.born_require_info_item_desc);
		// The entity is fetched once and reused for the three bindings below instead of calling
		// get(position) each time.
		BornRequireInfoEntity entity = mBornRequireInfoEntities.get(position);
		// The image is set on every bind, not only after inflation, because a recycled row still
		// holds the ImageView of the entity it showed before; getTitlepic supplies the URI that
		// display loads.
		mBitmapUtils.display(born_require_info_item_pic, entity.getTitlepic());
		born_require_info_item_title.setText(entity.getTitle());
		born_require_info_item_desc.setText(entity.getJianjie());

		return convertView;
	}

}
