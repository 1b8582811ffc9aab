/*
 * Builds list rows for a picture collection in which each PictureModel's own type picks the row
 * layout: an image row loaded through the supplied BitmapUtils, or an add-button row. Both kinds
 * of row report clicks to the injected OnViewClickListener with a click code and the row position,
 * so the caller decides what a click does. The button row hides itself once the collection holds
 * ten or more entries.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syterio.softview.OnViewClickListener;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import net.cybevex.example.R;
import net.cybevex.example.model.PictureModel;

public class PublicWorkUplaodAdapter extends BasicAdapter<PictureModel> {
    /**
     * Click codes passed to the listener; they are separate from the model type values that
     * getView switches on.
     */
    public static final int TYPE_IMG = 0;
    public static final int TYPE_BTN = 1;

    private BitmapUtils utils;
    /**
     * Receives every click from both row kinds, along with a TYPE_ constant and the clicked row's
     * position.
     */
    private OnViewClickListener onViewClickListener;

    public PublicWorkUplaodAdapter(Context _context, List<PictureModel> _data, BitmapUtils _utils, OnViewClickListener _onViewClickListener) {
        super(_context, _data);
        onViewClickListener = _onViewClickListener;
        utils = _utils;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The layout comes from the model, not from the position: a model of type 1 gets the image
        // row and type 2 the button row, while any other value returns convertView unchanged,
        // which may be null.
        int item_type = this.getItemViewType(position);
        switch (item_type) {
            case 1:
                // Both branches inflate a new row on every call, so views that ListView hands back
                // for reuse are never reused.
                view = layoutInflater.inflate(R.layout.item_sendexpress_img, null);
                ImageView iv_main = (ImageView) view.findViewById(R.id.iv_sendExpress_img);
                iv_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onViewClickListener.doSomeThing(view, TYPE_IMG, position);
                    }
                });
                // The model's path is given to BitmapUtils, which loads that image into iv_main.
                utils.display(iv_main, getData().get(position).getPath());
                break;
            case 2:
                view = layoutInflater.inflate(R.layout.item_sendexpress_btn, null);
                ImageView btn_main = (ImageView) view.findViewById(R.id.iv_sendExpress_btn);
                btn_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onViewClickListener.doSomeThing(view, TYPE_BTN, position);
                    }
                });
                // getData().size() counts every row, the button's own row included, so with 9 rows
                // the button shows and with 10 it is gone.
                if (getData().size() < 10)
                    btn_main.setVisibility(View.VISIBLE);
                else
                    btn_main.setVisibility(View.GONE);
                break;
        }
        return view;
    }

    /*
     *position位置对应类型, 索引从0开始
     */
    @Override
    public int getItemViewType(int position) {
        return getData().get(position).getType();
    }


}
