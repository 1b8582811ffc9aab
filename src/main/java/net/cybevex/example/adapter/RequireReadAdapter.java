/*
 * Binds NewmotherRecommend entries to rows that show a picture, a title and a read count. Pictures
 * are loaded through the BitmapUtils held by BaseApplication. A row is inflated once and reused
 * when the ListView passes a recycled view back, and its child views are looked up on each bind.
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

import net.cybevex.example.BaseApplication;
import net.cybevex.example.R;
import net.cybevex.example.entity.NewmotherRecommend;

public class RequireReadAdapter  extends BaseAdapter{
    List<NewmotherRecommend> mRequireReadEntities;
    Context mContext;
    BitmapUtils mBitmapUtils;
    public RequireReadAdapter(List<NewmotherRecommend> mRequireReadEntities, Context mContext) {
        this.mRequireReadEntities = mRequireReadEntities;
        this.mContext = mContext;
        mBitmapUtils=new BitmapUtils(mContext);
    }

    @Override
    public int getCount() {
        return mRequireReadEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mRequireReadEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null)
        {
            convertView= LayoutInflater.from(mContext).inflate(R.layout.require_read_item, null);
        }
        ImageView require_read_img= (ImageView) convertView.findViewById(R.id.require_read_img);
        TextView require_read_title= (TextView) convertView.findViewById(R.id.require_read_title);
        TextView require_read_read_count= (TextView) convertView.findViewById(R.id.require_read_read_count);
        TextView require_read_reply= (TextView) convertView.findViewById(R.id.require_read_reply);
        if (!mRequireReadEntities.get(position).getPicurl().isEmpty()&&mRequireReadEntities.get(position).getPicurl().contains("http://"))
        {

            BaseApplication.baseApplication.getBitmapUtils().display(require_read_img, mRequireReadEntities.get(position).getPicurl());

        }
        else
        {
            // Clearing the drawable stops a recycled row from still showing the previous entry's
            // picture.
            require_read_img.setImageDrawable(null);
        }
        require_read_title.setText(mRequireReadEntities.get(position).getTitle());
        // Appending "" makes the argument a String whatever type getReadtimes returns, so the text
        // overload of setText is used.
        require_read_read_count.setText(mRequireReadEntities.get(position).getReadtimes()+"");
        return convertView;
    }
}
