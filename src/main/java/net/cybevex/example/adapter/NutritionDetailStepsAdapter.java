/*
 * Shows recipe steps as one row per entry of stepContents, each with the step text and an image
 * loaded by BitmapUtils from the matching stepImages entry. The two arrays are paired by index, so
 * stepImages needs at least as many entries as stepContents. Row views are reused when given, but
 * their children are looked up on each bind.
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

import net.cybevex.example.R;

public class NutritionDetailStepsAdapter extends BaseAdapter {
	String[] stepContents;
	String[] stepImages;
	Context mContext;
	BitmapUtils mBitmapUtils;

	public NutritionDetailStepsAdapter(String[] stepContents, String[] stepImages, Context mContext) {
		this.stepContents = stepContents;
		this.stepImages = stepImages;
		this.mContext = mContext;
		// A single BitmapUtils created here loads every step image for this adapter.
		mBitmapUtils = new BitmapUtils(mContext);
	}

	@Override
	public int getCount() {
		return stepContents.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.nutrition_detail_step_item, null);
		}
		TextView nutrition_detail_step_content = (TextView) convertView.findViewById(R.id.nutrition_detail_step_content);
		ImageView nutrition_detail_step_image = (ImageView) convertView.findViewById(R.id.nutrition_detail_step_image);
		nutrition_detail_step_content.setText(stepContents[position]);
		mBitmapUtils.display(nutrition_detail_step_image, stepImages[position]);
		return convertView;
	}

}
