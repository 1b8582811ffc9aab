package net.cybevex.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters that show one item of type T per row: it keeps the data and an
 * inflater, and subclasses only bind the rows in getView.
 */
public abstract class BasicAdapter<T> extends BaseAdapter {
	protected LayoutInflater layoutInflater;
	private List<T> data;

	public BasicAdapter(Context context, List<T> data) {
		this.layoutInflater = LayoutInflater.from(context);
		this.data = data;
	}

	public List<T> getData() {
		return data;
	}

	/**
	 * Shows the given list from now on and redraws the rows.
	 */
	public void updateListView(List<T> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
