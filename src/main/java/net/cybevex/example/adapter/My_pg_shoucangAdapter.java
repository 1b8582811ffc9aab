/*
 * Shows each collected post as a row of my_qz_detaools_style2. A row is inflated only when the
 * list has no view to reuse, and its child views are cached in a ViewHolder stored as the row's
 * tag. On every bind, all fields are refilled from the entity at that position. The head image
 * goes through the application's shared BitmapUtils, and the time is formatted by
 * Calc.calcLongTime.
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
import net.cybevex.example.entity.My_Presonage_shoucangEntity;
import net.cybevex.example.util.Calc;

/**
 * The user's collected posts, in the rows of a circle's post list: author's head, title, author,
 * time, and the view, comment and like counts.
 */
public class My_pg_shoucangAdapter extends BasicAdapter<My_Presonage_shoucangEntity> {

	public My_pg_shoucangAdapter(Context context, List<My_Presonage_shoucangEntity> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated only here; reused rows get their holder back from the tag, so
		// every convertView passed in must come from this adapter.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.my_qz_detaools_style2, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.my_qz_da_st_show1);
			holder.like = (ImageView) convertView.findViewById(R.id.my_qz_da_st_show7);
			holder.title = (TextView) convertView.findViewById(R.id.my_qz_da_st_show2);
			holder.name = (TextView) convertView.findViewById(R.id.my_qz_da_st_show3);
			holder.time = (TextView) convertView.findViewById(R.id.my_qz_da_st_show4);
			holder.count = (TextView) convertView.findViewById(R.id.my_qz_da_st_show55);
			holder.comments = (TextView) convertView.findViewById(R.id.my_qz_da_st_show66);
			holder.likes = (TextView) convertView.findViewById(R.id.my_qz_da_st_show77);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		My_Presonage_shoucangEntity entity = getItem(position);
		BaseApplication.baseApplication.getBitmapUtils().display(holder.icon, entity.getUserimg());
		holder.title.setText(entity.getTitle());
		holder.name.setText(entity.getNicheng());
		holder.time.setText(Calc.calcLongTime(entity.getTime()));
		// Appending "" passes text; an int given directly to setText would be looked up as a
		// string resource id.
		holder.count.setText(entity.getChakanzongshu() + "");
		holder.comments.setText(entity.getPinglunzongshu() + "");
		holder.likes.setText(entity.getDianzancount() + "");
		// Each bind sets one of the two icons, so a reused row never keeps the previous post's
		// like state.
		holder.like.setImageResource(entity.isDianzanstatus() ? R.drawable.like : R.drawable.un_like);
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		ImageView like;
		TextView title;
		TextView name;
		TextView time;
		TextView count;
		TextView comments;
		TextView likes;
	}
}
