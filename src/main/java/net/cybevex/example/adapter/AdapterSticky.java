/*
 * Feeds a StickyListHeadersListView: every StickyEntity is shown as an item row, and the entity's
 * groupId and groupName supply its section header. getView and getHeaderView each reuse views
 * through their own holder class stored in the view's tag. Item images load through one
 * BitmapUtils instance, created in the constructor and shared by all rows.
 */
package net.cybevex.example.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.cybevex.example.R;
import net.cybevex.example.entity.StickyEntity;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterSticky extends BaseAdapter implements
        StickyListHeadersAdapter {

    /**
     * Starts empty; setStickyEntities replaces the reference, and there is no getter, so new data
     * arrives only through that setter.
     */
    private ArrayList<StickyEntity> stickyEntities = new ArrayList<StickyEntity>();

    /**
     * Created once per adapter and reused by every getView call, so all rows share the same loader
     * and cache.
     */
    private BitmapUtils bitmapUtils;
    private Activity activity;

    public AdapterSticky(Activity activity) {
        this.activity = activity;
        bitmapUtils = new BitmapUtils(activity);
    }

    public void setStickyEntities(ArrayList<StickyEntity> stickyEntities) {
        this.stickyEntities = stickyEntities;
    }

    @Override
    public int getCount() {

        return stickyEntities.size();
    }

    @Override
    public StickyEntity getItem(int position) {
        return stickyEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolderItem = null;
        if (convertView == null) {
            viewHolderItem = new ViewHolderItem();
            convertView = LinearLayout
                    .inflate(activity, R.layout.view_sticky_item, null);
            viewHolderItem.imageView = (ImageView) convertView
                    .findViewById(R.id.imageview_sticky_item);
            viewHolderItem.textView_content = (TextView) convertView
                    .findViewById(R.id.textview_sticky_item_content);
            viewHolderItem.textView_tag = (TextView) convertView
                    .findViewById(R.id.textview_sticky_item_tag);
            convertView.setTag(viewHolderItem);
        } else {
            viewHolderItem = (ViewHolderItem) convertView.getTag();
        }
        StickyEntity stickyEntity = getItem(position);
        viewHolderItem.textView_content.setText(stickyEntity.content);
        // The tag view's enabled state follows isChoose, so its state-dependent look tracks the
        // selection.
        viewHolderItem.textView_tag.setEnabled(stickyEntity.isChoose);
        viewHolderItem.textView_tag.setText(stickyEntity.tag);
        // Loads imgUrl into the row's image in the background through the shared loader.
        bitmapUtils.display(viewHolderItem.imageView, stickyEntity.imgUrl);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewHolderHeader viewHolderHeader = null;
        if (convertView == null) {
            viewHolderHeader = new ViewHolderHeader();
            convertView = LinearLayout.inflate(activity,
                    R.layout.view_sticky_header, null);
            viewHolderHeader.textView_header = (TextView) convertView
                    .findViewById(R.id.textview_sticky_header);

            convertView.setTag(viewHolderHeader);
        } else {
            viewHolderHeader = (ViewHolderHeader) convertView.getTag();
        }

        StickyEntity stickyEntity = getItem(position);
        viewHolderHeader.textView_header.setText(stickyEntity.groupName);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return stickyEntities.get(position).groupId;

    }

    private class ViewHolderHeader {

        public TextView textView_header;
    }

    private class ViewHolderItem {
        public ImageView imageView;
        public TextView textView_content;

        public TextView textView_tag;
    }
}
