package net.cybevex.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.cybevex.example.entity.My_MS_GC_Entity;

/**
 * The square's works as a list: rows as in My_MS_GVC_Adapter, starting empty until setList; a tap
 * on a row hands its work to the callback.
 */
public class My_MS_GVC_Adapter_list extends My_MS_GVC_Adapter {
	private My_MS_GVCInterface callBack;

	public My_MS_GVC_Adapter_list(Context context, My_MS_GVCInterface callBack) {
		super(new ArrayList<My_MS_GC_Entity>(), context);
		this.callBack = callBack;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack.onItemCallBack(getList().get(position));
			}
		});
		return convertView;
	}

	/**
	 * Receives the work of the row that was tapped.
	 */
	public interface My_MS_GVCInterface {
		void onItemCallBack(My_MS_GC_Entity entity);
	}
}
