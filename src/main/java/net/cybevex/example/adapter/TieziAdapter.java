/*
 * Turns a list of Tiezi posts into rows that show a title, the content, a view count and a comment
 * count. Every call inflates a new row and ignores convertView, so nothing carries over between
 * binds.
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
import net.cybevex.example.entity.Tiezi;

public class TieziAdapter extends BaseAdapter {

    private List<Tiezi> list;
    /**
     * Created once from the constructor's Context and used for every row inflation.
     */
    private LayoutInflater layoutInflater;

    public TieziAdapter(Context context, List<Tiezi> list) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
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
        View view = layoutInflater.inflate(R.layout.item_tiezi, null);
        TextView item_tv_tiezi_title = (TextView) view.findViewById(R.id.item_tv_tiezi_title);
        TextView item_tv_tiezi_fenlei = (TextView) view.findViewById(R.id.item_tv_tiezi_fenlei);
        TextView item_tv_tiezi_cishu = (TextView) view.findViewById(R.id.item_tv_tiezi_cishu);
        TextView item_tv_tiezi_pinglun = (TextView) view.findViewById(R.id.item_tv_tiezi_pinglun);

        Tiezi tiezi = list.get(position);
        item_tv_tiezi_title.setText(tiezi.getTitle());
        item_tv_tiezi_fenlei.setText(tiezi.getContent());
        // The view count gets a unit suffix, and the comment count has "" appended so it is set as
        // a String whatever type the getter returns.
        item_tv_tiezi_cishu.setText(tiezi.getCount() + "次");
        item_tv_tiezi_pinglun.setText(tiezi.getCommentcount() + "");
        return view;
    }
}
