/*
 * Shows a list of NewdailyReminder entries, one row per entry, and reuses a recycled row when the
 * ListView offers one. Each row shows the entry's content as its title and hides its time view
 * when the entry has no reminder time.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.cybevex.example.R;
import net.cybevex.example.entity.NewdailyReminder;

public class RequireDoAdapter extends BaseAdapter {
    List<NewdailyReminder> mRequireDoEntities;
    Context mContext;
    public RequireDoAdapter(List<NewdailyReminder> mRequireDoEntities, Context mContext) {
        this.mRequireDoEntities = mRequireDoEntities;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mRequireDoEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mRequireDoEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is given; the child views are then
        // looked up again on every bind.
        if (convertView == null) {
            convertView= LayoutInflater.from(mContext).inflate(R.layout.require_do_item, null);
        }
        TextView require_do_time= (TextView) convertView.findViewById(R.id.require_do_time);
        TextView require_do_title= (TextView) convertView.findViewById(R.id.require_do_title);
        // Visibility is set in both branches so that a recycled row which hid its time view for
        // one entry shows it again for the next.
        if (mRequireDoEntities.get(position).getRemindtime()==null)
        {
            require_do_time.setVisibility(View.GONE);
        }
        else
        {
            require_do_time.setVisibility(View.VISIBLE);
        }
        require_do_title.setText(mRequireDoEntities.get(position).getContent());

        return convertView;
    }
}
