/*
 * Shows a pull-to-refresh list of tips that loads more rows as the user scrolls, fetching each
 * page of ten by POST, filtering loaded rows by title as the user types, and opening a detail
 * screen for a tapped row. The refresh handler resets start to 0, the load-next handler advances
 * it by 10, and both call loadData. The reply either replaces or extends the activity's entities
 * list and hands it to the adapter. start is shared by both handlers and the failure callback,
 * while each request keeps its own copy in reqStart to choose between replacing and appending.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltetra.autoload.AutoLoadListView;
import cn.teltetra.autoload.LoadingFooter;
import cn.branenex.cube.views.ptr.PtrDefaultHandler;
import cn.branenex.cube.views.ptr.PtrFrameLayout;
import cn.branenex.cube.views.ptr.PtrHandler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.cybevex.example.entity.Tips;
import net.cybevex.example.util.Constant;
import net.cybevex.example.util.ExitApplication;

public class OldTipsListActivity extends Activity implements View.OnClickListener {

    /**
     * Pull-down frame; its handler restarts paging, and each reply or failure ends its refresh
     * animation.
     */
    private PtrFrameLayout ptr_commom;

    private AutoLoadListView allv_commom;

    /**
     * Row offset posted as the start parameter: 0 for the first page, 10 for the second, and so
     * on.
     */
    private int start = 0;
    /**
     * The search watcher replaces this field with a new instance, so code that needs the rows on
     * screen must read the field when it runs.
     */
    Adapter adapter;
    private EditText muying_qz_search;
    private LinearLayout muying_qz_search_layout;
    /**
     * Posted as t_id; getStringExtra gives null when the launching intent has no id extra.
     */
    private String id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commom_list);
        id=this.getIntent().getStringExtra("id");
        findViewById(R.id.imagebutton_back).setOnClickListener(this);
        adapter = new Adapter();

        // Both handlers are attached before autoRefresh below, so the first automatic refresh runs
        // onRefreshBegin and loads page 0.
        ptr_commom = initRefreshListener(R.id.ptr_commom,
                new PtrHandler() {

                    @Override
                    public void onRefreshBegin(
                            PtrFrameLayout frame) {
                        // A pull always restarts from the first page, so the reply replaces
                        // entities instead of appending.
                        start = 0;
                        loadData();
                    }

                    @Override
                    public boolean checkCanDoRefresh(
                            PtrFrameLayout frame,
                            View content, View header) {
                        // Pull-down is allowed only when the list is scrolled to its top;
                        // allv_commom is read at gesture time, after it has been assigned below.
                        return PtrDefaultHandler.checkContentCanBePulledDown(
                                frame, allv_commom, header);
                    }
                });

        allv_commom = initAutoloadMoreListener(R.id.allv_commom,
                new AutoLoadListView.OnLoadNextListener() {

                    @Override
                    public void onLoadNext() {
                        // Advances by one page of ten; onFailure steps it back, so a failed page
                        // is asked for again on the next load-next.
                        start += 10;
                        loadData();

                        // Ends any pull-down animation as soon as the next page is requested,
                        // without waiting for the reply.
                        ptr_commom.refreshComplete();
                    }
                });

        // Shows the refresh header and triggers onRefreshBegin, which sends the first request.
        ptr_commom.autoRefresh();
        muying_qz_search=(EditText)findViewById(R.id.muying_qz_search);
        muying_qz_search_layout = (LinearLayout)findViewById(R.id.muying_qz_search_layout);
        muying_qz_search.addTextChangedListener(textWatcher);
        muying_qz_search_layout.setVisibility(View.GONE);
        ExitApplication.getInstance().addActivity(this);
    }

    /**
     * Looks up the frame by id, attaches the handler and returns the frame; the id must name a
     * PtrFrameLayout or the cast throws.
     */
    public final PtrFrameLayout initRefreshListener(int uitraId,PtrHandler handler){
        PtrFrameLayout pfl =  (PtrFrameLayout) findViewById(uitraId);
        pfl.setPtrHandler(handler);
        return pfl;
    }

    /**
     * Same pattern for the list: look up, attach the load-next listener, return.
     */
    public final AutoLoadListView initAutoloadMoreListener(int autoId,AutoLoadListView.OnLoadNextListener listener){
        AutoLoadListView allv = (AutoLoadListView) findViewById(autoId);
        allv.setOnLoadNextListener(listener);
        return allv;
    }

    private void loadData() {
        HttpUtils httpUtils=new HttpUtils();
        RequestParams requestParams=new RequestParams();
        requestParams.addBodyParameter("start", start+"");
        // Copies start at send time, because a later refresh or load-next can change start before
        // this reply arrives; the copy decides replace versus append.
        final int reqStart = start;
        requestParams.addBodyParameter("t_id",id);
        requestParams.addBodyParameter("crowdtype", Constant.PEOPLE_TYPE_OLD+"");
        String url="http://203.0.113.10:8080/api/beiyunzsk/list.do";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                System.out.println("哈哈");
                // Steps back one page unless already at 0. For example, a failed load at start 20
                // leaves start at 10, so the next load-next asks for 20 again.
                if (start > 0) {
                    start -= 10;
                }
                // Resets the footer to idle so scrolling can trigger another load-next.
                allv_commom.setState(LoadingFooter.State.Idle);
                ptr_commom.refreshComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                //得到的数据
                Gson mGson=new Gson();
                // Gson returns null for an empty body, which is handled below.
                ArrayList<Tips> entitiestmp=mGson.fromJson(arg0.result, new TypeToken<ArrayList<Tips>>(){}.getType());
                // A null or empty page leaves entities untouched, so a refresh that returns
                // nothing keeps the old rows on screen.
                if(entitiestmp!=null&&entitiestmp.size()>0){
                    if(reqStart==0){
                        // Page 0 replaces the list object itself; the adapter receives the new
                        // reference below.
                        entities=entitiestmp;
                    }else{
                        entities.addAll(entitiestmp);
                    }
                }
                //进行数据结束的判断
                if(entitiestmp==null||entitiestmp.size()<10){
                    // Fewer than ten rows marks the last page. For example, 7 rows shows the end
                    // footer, while exactly 10 keeps it idle so another load-next can fire.
                    allv_commom.setState(LoadingFooter.State.TheEnd);
                }else{
                    allv_commom.setState(LoadingFooter.State.Idle);
                }

                // The adapter shares the activity's list, so appended rows appear after
                // notifyDataSetChanged; if a search adapter is current, it is switched back to the
                // full list.
                adapter.setEntities(entities);
                if (reqStart == 0) {
                    // Setting the adapter again on page 0 makes the list view rebind from the
                    // first row.
                    allv_commom.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // 项目的点击事件
                allv_commom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Reads the adapter field at click time, so after a search the position
                        // indexes the filtered rows.
                        Intent intent=new Intent(OldTipsListActivity.this,BeiyunDeatilActivity.class);
                        intent.putExtra("tips", adapter.getItem(position));
                        startActivity(intent);
                    }

                });
                ptr_commom.refreshComplete();
            }
        });
    }

    /**
     * All rows loaded so far across pages; the search filters this list, and an empty query
     * restores it.
     */
    ArrayList<Tips> entities=new ArrayList<>();
    /**
     * List adapter over whichever list setEntities last gave it; it keeps the reference it is
     * given rather than copying it.
     */
    private class Adapter extends BaseAdapter {
        private ArrayList<Tips> entities=new ArrayList<>();

        public ArrayList<Tips> getEntities() {
            return entities;
        }
        public void setEntities(ArrayList<Tips> entities) {
            this.entities = entities;
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Tips getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Inflates the row and caches its four views only when no recycled row is passed in;
            // recycled rows reuse the holder stored in their tag.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LinearLayout.inflate(
                        OldTipsListActivity.this, R.layout.view_more_list, null);
                viewHolder.imageView = (ImageView) convertView
                        .findViewById(R.id.imageview);
                viewHolder.textView1 = (TextView) convertView
                        .findViewById(R.id.tx1);
                viewHolder.textView2 = (TextView) convertView
                        .findViewById(R.id.tx2);
                viewHolder.textView_title = (TextView) convertView
                        .findViewById(R.id.textview_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //赋值
            Tips entity=getItem(position);

            viewHolder.textView_title.setText(entity.title);
            viewHolder.textView1.setText(entity.zuozhe);
            viewHolder.textView2.setText(entity.chakancishu);
            String imgUrl=entity.titlepic;

            // A new BitmapUtils is built for each row bound, then loads titlepic into the image
            // view.
            BitmapUtils bitmapUtils=new BitmapUtils(OldTipsListActivity.this);
            bitmapUtils.display(viewHolder.imageView, imgUrl);
            return convertView;
        }
        private class ViewHolder {
            public ImageView imageView;
            public TextView textView1;
            public TextView textView2;
            public TextView textView_title;
        }
    }
    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.imagebutton_back:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause below for the analytics session.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //搜索的关键字不为空
            if (s.toString().length() >= 1) {
                // Substring match on title, case-sensitive. For example, typing ab keeps Xabc but
                // not ABC.
                ArrayList<Tips> entities_cope=new ArrayList<>();
                for (int i = 0; i < entities.size(); i++) {
                    if (entities.get(i).title.contains(s.toString())) {//判断标题是否包含用户输入的字符串
                        entities_cope.add(entities.get(i));
                    }
                }
                // With no match, the list on screen stays as it was and only a toast appears.
                if(entities_cope.size()!=0){
                    // A fresh adapter is set, so the item click listener, which reads the adapter
                    // field, now indexes the filtered rows.
                    adapter=new Adapter();
                    adapter.setEntities(entities_cope);
                    allv_commom.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(getApplicationContext(), "没有搜索结果", Toast.LENGTH_LONG).show();// 无搜索结果提示信息
                }
            } else {//用户输入的字符串为空
                // Clearing the box shows the full loaded list again through a new adapter.
                adapter=new Adapter();
                adapter.setEntities(entities);//将原始列表结果添加到展示列表中
                allv_commom.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    };
}
