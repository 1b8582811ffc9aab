/*
 * Lists vaccination entries with a tick button on each row. The list starts empty until
 * setVaccineEntity swaps in another one. Rows follow the ViewHolder pattern and show the title
 * plus a line with the age, date and optional status. Tapping the tick flips the entry's
 * inoculation_flag in the model and calls notifyDataSetChanged, so the next bind redraws the
 * button from that flag.
 */
package net.cybevex.example.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.cybevex.example.R;
import net.cybevex.example.entity.VaccineEntity;

public class VaccineAdapter extends BaseAdapter{
	
	private ArrayList<VaccineEntity> vaccineEntity = new ArrayList<VaccineEntity>();
	private Activity activity;
	
	public VaccineAdapter(Activity activity) {
		this.activity = activity;
	}
	
	public ArrayList<VaccineEntity> getVaccineEntity() {
		return vaccineEntity;
	}

	/**
	 * Replaces the reference rather than copying it, so changes the caller later makes to this
	 * list appear after notifyDataSetChanged.
	 */
	public void setVaccineEntity(ArrayList<VaccineEntity> vaccineEntity) {
		this.vaccineEntity = vaccineEntity;
	}


	@Override
	public int getCount() {
		return vaccineEntity.size();
	}

	@Override
	public VaccineEntity getItem(int position) {
		return vaccineEntity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LinearLayout.inflate(activity, R.layout.view_vaccine_item, null) ;

			viewHolder.imageButton = (ImageButton)convertView.findViewById(R.id.imagebutton_vaccine);
			viewHolder.line = convertView.findViewById(R.id.view_vaccine_line);
			viewHolder.textView_date = (TextView) convertView.findViewById(R.id.textview_vaccine_date);
			viewHolder.textView_title = (TextView) convertView.findViewById(R.id.textview_vaccine_title);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();
		
		final VaccineEntity vaccineEntity = getItem(position);
		
		viewHolder.textView_title.setText(vaccineEntity.title);
		// TextUtils.isEmpty treats null and "" alike, so parentheses appear only for a real
		// status, for example "done" becomes "(done)".
		String states = TextUtils.isEmpty(vaccineEntity.status) ? "" :  ("(" + vaccineEntity.status + ")");
		String message;
		// Age 0 uses a fixed birth label; otherwise the month count leads, so time 6 gives 6 plus
		// the month label, two tabs, the date, a tab and the status.
		if(vaccineEntity.time == 0)
			message = "出生\t\t" + vaccineEntity.inoculation_date +"\t"+states;
			else
				message = vaccineEntity.time + "月龄\t\t" + vaccineEntity.inoculation_date + "\t" + states;
					
		// A flag of 1 picks vaccine_tick_normal, and every other value picks vaccine_tick_select.
		viewHolder.imageButton.setImageResource(1 == vaccineEntity.inoculation_flag ? R.drawable.vaccine_tick_normal:
			R.drawable.vaccine_tick_select);
		
		viewHolder.imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// A flag of 1 becomes 2 and any other value becomes 1, so an entry that starts at
				// 0 goes to 1, then 2, then back to 1.
				getItem(position).inoculation_flag = 1 == vaccineEntity.inoculation_flag ?2:1;
				notifyDataSetChanged();
			}
		});
		

		viewHolder.textView_date.setText(message);
		
		return convertView;
	}

	private class ViewHolder {
		public View line;
		public ImageButton imageButton;
		public TextView textView_date;
		public TextView textView_title;
	}

}
