/*
 * Binds SearchEntity results to rows using the ViewHolder pattern. The first bind of a row
 * inflates its layout, finds its child views and stores them in a SearchResultHolder tag, and
 * later binds of the recycled row read that tag back. Each bind writes the expert name, the title,
 * the view count and a time string built by Calc.calcFullTime.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.cybevex.example.R;
import net.cybevex.example.entity.SearchEntity;
import net.cybevex.example.util.Calc;

public class SearchResultAdapter extends BaseAdapter {
    /**
     * Holds the entity of the most recent getView call; it is overwritten on every bind, so it
     * only describes the row currently being bound.
     */
    SearchEntity mSearchEntity;
    List <SearchEntity>mSearchEntities;
    Context mContext;
    public SearchResultAdapter (List <SearchEntity>mSearchEntities, Context context){
        this.mSearchEntities=mSearchEntities;
        this.mContext=context;
    }
    @Override
    public int getCount() {
        return mSearchEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mSearchEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultHolder mSearchResultHolder;
        mSearchEntity=mSearchEntities.get(position);
        // A recycled view is expected to carry a SearchResultHolder tag, and every row that passes
        // through this branch gets one before it is returned.
        if (convertView==null)
        {
            mSearchResultHolder=new SearchResultHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.search_result_item_view,null);
            mSearchResultHolder.search_result_item_title=(TextView) convertView.findViewById(R.id.search_result_item_title);
            mSearchResultHolder.search_result_item_image=(ImageView) convertView.findViewById(R.id.search_result_item_image);
            mSearchResultHolder.search_result_item_author=(TextView) convertView.findViewById(R.id.search_result_author);
            mSearchResultHolder.search_result_item_time=(TextView) convertView.findViewById(R.id.search_result_item_time);
            mSearchResultHolder.search_result_item_collect=(TextView) convertView.findViewById(R.id.search_result_item_collect);
            mSearchResultHolder.search_result_item_like=(TextView)convertView.findViewById(R.id.search_result_item_like);
            convertView.setTag(mSearchResultHolder);
        }else
            mSearchResultHolder=(SearchResultHolder)convertView.getTag();
        // The author gets a fixed label prefix, and the view count is wrapped in fixed text, so a
        // count of 12 reads as the prefix, 12, then the suffix.
        mSearchResultHolder.search_result_item_author.setText("专家 : "+mSearchEntity.getZhuanjia());
        mSearchResultHolder.search_result_item_title.setText(mSearchEntity.getBiaoti());
        mSearchResultHolder.search_result_item_like.setText("观看"+mSearchEntity.getGuankancishu()+"次");
        mSearchResultHolder.search_result_item_time.setText(Calc.calcFullTime(mSearchEntity.getTime() ));
        return convertView;
    }
    /**
     * Caches a row's child views so that findViewById runs only when the row is first inflated;
     * getView writes text to the author, title, like and time views only.
     */
    class SearchResultHolder{
        TextView search_result_item_author;
        TextView search_result_item_collect;
        ImageView search_result_item_image;
        TextView search_result_item_like;
        TextView search_result_item_time;
        TextView search_result_item_title;

    }
}
