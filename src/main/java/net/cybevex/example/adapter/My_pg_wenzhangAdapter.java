/*
 * Shows each collected article as a row of item_needthings_soft, with a title picture loaded by
 * the shared BitmapUtils and the title text.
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
import net.cybevex.example.entity.My_Presonage_wenzhangEntity;

/**
 * The user's collected articles: picture and title, in the rows of the needed-things list.
 */
public class My_pg_wenzhangAdapter extends BasicAdapter<My_Presonage_wenzhangEntity> {

	public My_pg_wenzhangAdapter(Context context, List<My_Presonage_wenzhangEntity> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no reused row. With no holder, the two child views are
		// looked up again on every bind.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_needthings_soft, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_needthing);
		TextView textView_title = (TextView) convertView.findViewById(R.id.tv_needthing);
		BaseApplication.baseApplication.getBitmapUtils().display(imageView, getItem(position).getTitlepic());
		textView_title.setText(getItem(position).getTitle());
		return convertView;
	}
}
