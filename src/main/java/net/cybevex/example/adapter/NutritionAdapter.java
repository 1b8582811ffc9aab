/*
 * Feeds a list of NutritionEntity into article-style rows with a head image, a title, a view count
 * and a reply count. getView inflates nutrition_item only when no recycled view is given. It then
 * looks up the four child views each time and fills them from the entity at that position, loading
 * the image through the adapter's own BitmapUtils. getCount and getItem read straight from the
 * list passed to the constructor.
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
import net.cybevex.example.entity.NutritionEntity;

public class NutritionAdapter extends BaseAdapter {
	List<NutritionEntity> mNutritionEntities;
	Context mContext;
	BitmapUtils mBitmapUtils;
	public NutritionAdapter(List<NutritionEntity> mNutritionEntities, Context mContext) {
		this.mNutritionEntities = mNutritionEntities;
		this.mContext = mContext;
		mBitmapUtils = new BitmapUtils(mContext);
	}

	@Override
	public int getCount() {
		return mNutritionEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return mNutritionEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.nutrition_item, null);
		}
		// Views are looked up on every bind instead of being cached in a holder, so each row costs
		// four findViewById calls.
		ImageView nutrition_head = (ImageView) convertView.findViewById(R.id.nutrition_head);
		TextView nutrition_title = (TextView) convertView.findViewById(R.id.nutrition_title);
		TextView nutrition_read_count = (TextView) convertView.findViewById(R.id.nutrition_read_count);
		TextView nutrition_reply_count = (TextView) convertView.findViewById(R.id.nutrition_reply_count);
		nutrition_read_count.setText(mNutritionEntities.get(position).getChakan());
		nutrition_reply_count.setText(mNutritionEntities.get(position).getPinglun());
		// The picture address from getTupian is handed to BitmapUtils, which loads it into
		// nutrition_head.
		mBitmapUtils.display(nutrition_head, mNutritionEntities.get(position).getTupian());
		nutrition_title.setText(mNutritionEntities.get(position).getBiaoti());
		return convertView;
	}

}
