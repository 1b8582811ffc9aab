/*
 * Shows the image paths of a post being written as square tiles, each with a delete control that
 * removes its path from the list passed in. Every bind sizes the tile to itemWidth and loads the
 * image through this adapter's own BitmapUtils.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import net.cybevex.example.R;

public class WritePostImagesAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy, so deletions here change it for the caller too.
     */
    List<String> images;
    Context mContext;
    BitmapUtils mBitmapUtils;
    int itemWidth;

    public WritePostImagesAdapter(List<String> images, Context mContext,int itemWidth) {
        this.images = images;
        this.mContext = mContext;
        this.itemWidth=itemWidth;
        mBitmapUtils=new BitmapUtils(mContext);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null)
        {
            convertView= LayoutInflater.from(mContext).inflate(R.layout.write_post_images_item, null);
        }
        // Width and height are both itemWidth, so a value of 200 gives a 200 by 200 pixel image.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(itemWidth,itemWidth);
        ImageView write_post_images_image= (ImageView) convertView.findViewById(R.id.write_post_images_image);
        write_post_images_image.setLayoutParams(lp);
        TextView write_post_images_delete= (TextView) convertView.findViewById(R.id.write_post_images_delete);
        mBitmapUtils.display(write_post_images_image,images.get(position));
        System.out.println(images.get(position));
        write_post_images_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing shifts later paths down by one: deleting index 1 of three paths moves
                // the old index 2 to 1, and notifyDataSetChanged then rebinds so each listener
                // holds its new position.
                images.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
