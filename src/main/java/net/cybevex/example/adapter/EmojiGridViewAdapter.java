package net.cybevex.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One page of the emoji panel: count emoji starting at number start, each shown by its drawable
 * small_NNN (the name EmojiMatcher looks up for the token [NNN]).
 */
public class EmojiGridViewAdapter extends BaseAdapter {
	Context mContext;
	int start;
	int count;

	public EmojiGridViewAdapter(Context mContext, int start, int count) {
		this.mContext = mContext;
		this.start = start;
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	/**
	 * The drawable id of the emoji at this position.
	 */
	@Override
	public Integer getItem(int position) {
		return mContext.getResources().getIdentifier(String.format("small_%03d", start + position),
				"drawable", mContext.getPackageName());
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
			// 60 px, the size the emoji take in the text.
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 60));
		}
		imageView.setImageResource(getItem(position));
		return imageView;
	}
}
