/*
 * Binds Guangchang works to rows that show the work's first image, the author's avatar, a nickname
 * and a time string. Both images go through the BitmapUtils taken from BaseApplication once, in
 * the constructor. Each call inflates a fresh row and ignores convertView.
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
import net.cybevex.example.entity.Guangchang;
import net.cybevex.example.view.CircularImage;

public class ZuopinAdapter extends BaseAdapter {
    private List<Guangchang> list;
    private LayoutInflater layoutInflater;
    private BitmapUtils bitmapUtils;

    public ZuopinAdapter(Context context, List<Guangchang> list) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        bitmapUtils = BaseApplication.baseApplication.getBitmapUtils();

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_zuopin, null);
        ImageView my_ms_fc_sl_img = (ImageView) view.findViewById(R.id.my_ms_fc_sl_img);
        CircularImage my_ms_fc_sl_img2 = (CircularImage) view.findViewById(R.id.my_ms_fc_sl_img2);
        TextView my_ms_fc_sl_text1 = (TextView) view.findViewById(R.id.my_ms_fc_sl_text1);
        TextView my_ms_fc_sl_text2 = (TextView) view.findViewById(R.id.my_ms_fc_sl_text2);

        Guangchang zuopin = list.get(position);
        // Only the first URL from getImgurl is shown; an empty array passes "" instead of indexing
        // past the end.
        bitmapUtils.display(my_ms_fc_sl_img, (zuopin.getImgurl().length>0?zuopin.getImgurl()[0]:""));
        // The avatar URL is loaded into the CircularImage view through the same BitmapUtils as the
        // main picture.
        bitmapUtils.display(my_ms_fc_sl_img2, zuopin.getTouxiang());
        my_ms_fc_sl_text1.setText(zuopin.getNicheng());
        my_ms_fc_sl_text2.setText(zuopin.getTime());
        return view;
    }
}
