/*
 * Lists one user's works in a pull-to-refresh list, loading rows by POST with the userid and
 * expecting pages of ten. getDate builds each request from the refresh flag and the current list
 * size; getJson parses the reply, and the shared list is cleared or extended before being handed
 * to the adapter. Pull-down reloads from the first row, while pull-up fetches more only while the
 * list size is a multiple of ten. Tapping a row opens a detail screen with request code 1001, and
 * the list reloads both when that screen starts and when it returns.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.My_MS_GVC_Adapter_list;
import net.cybevex.example.entity.My_MS_GC_Entity;

/**
 * 指定用户的全部作品列表界面
 */
public class OtherWorkActivity extends Activity implements My_MS_GVC_Adapter_list.My_MS_GVCInterface {
    private Context context;
    private PullToRefreshListView mPullRefreshListView;
    private My_MS_GVC_Adapter_list listadaAdapter_list;
    /**
     * Rows shown so far; the adapter is given this same list object after each reply.
     */
    private List<My_MS_GC_Entity> list = new ArrayList<My_MS_GC_Entity>();
    /**
     * Paging offset: the number of rows already loaded.
     */
    int offset = 0;
    HttpUtils mHttpUtils = new HttpUtils();
    /**
     * Posted as userid; if the intent has no userid extra this is null, and the request then posts
     * the text null.
     */
    private String userid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ms_other_list);
        userid=getIntent().getStringExtra("userid");
        // inif must run first, because the reply callbacks use the list view and adapter it sets
        // up.
        inif();
        // 填充数据，进行刷新
        getDate(true);
    }

    public void inif() {
        context = this;
        findViewById(R.id.returnIbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherWorkActivity.this.finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText("全部作品");
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down and pull-up, matching the two callbacks below.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listadaAdapter_list = new My_MS_GVC_Adapter_list(context, this);
        mPullRefreshListView.setAdapter(listadaAdapter_list);
        // 修改下拉上拉刷新的标签
        initIndicator();
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                getDate(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // A full last page suggests more rows. For example, 20 rows asks for start 20, 23
                // rows ends the gesture with no request, and an empty list asks again from 0.
                if (list.size() % 10 == 0) {
                    getDate(false);
                } else {
                    mPullRefreshListView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1001 comes from onItemCallBack; any result code reloads from the first row.
        if (requestCode == 1001) {
            getDate(true);
        }
    }

    /**
     * 获取数据
     * 
     * @param isfreash 是否从头重新加载
     */
    public void getDate(final boolean isfreash) {
        RequestParams rep = new RequestParams();
        rep.addBodyParameter("fenlei", "1");
        rep.addBodyParameter("userid", userid+"");
        // The list is cleared when the reply arrives, not before the request is sent.
        if (isfreash) {
            offset = 0;
            rep.addBodyParameter("start", offset + "");
        } else {
            // The offset is the number of rows loaded, so the second page posts start 10.
            offset = list.size();
            rep.addBodyParameter("start", offset + "");
        }
        HttpUtils mHttpUtils = new HttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/api/guangchang/search.do", rep,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Log.e("提交数据", "： 失败");
                        // Failure only stops the spinner; the list is unchanged, so the next
                        // pull-up repeats the same start.
                        mPullRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String results = arg0.result;
                        List<My_MS_GC_Entity> list_cope=getJson(results);
                        // A null parse leaves the list unchanged, even on a refresh.
                        if (list_cope!=null) {
                            if (isfreash) {
                                list.clear();
                            }
                            // The body is parsed a second time here; the result matches list_cope.
                            list.addAll(getJson(results));
                            listadaAdapter_list.setList(list);
                            listadaAdapter_list.notifyDataSetChanged();
                        }
                        mPullRefreshListView.onRefreshComplete();
                    }
                });
    }

    /**
     * Returns Gson's list itself, which is null for a null, empty or non-JSON body.
     */
    public List<My_MS_GC_Entity> getJson(String json) {
        List<My_MS_GC_Entity> list = new ArrayList<My_MS_GC_Entity>();
        Gson gson = new Gson();
        List<My_MS_GC_Entity> listx = null;
        try {
            listx = gson.fromJson(json,
                    new TypeToken<List<My_MS_GC_Entity>>() {
                    }.getType());
        } catch (JsonParseException e) {
        }
        // Logs 0 for a null result so the log line never dereferences null.
        Log.e("list_size", ":" + (listx == null ? 0 : listx.size()));
        return listx;
    }

    /**
     * 上下刷新标签控制
     */
    private void initIndicator() {
        // The flags true, false select the header labels; false, true below selects the footer
        // labels.
        ILoadingLayout startLabels = mPullRefreshListView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
        startLabels.setReleaseLabel("松开刷新...");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = mPullRefreshListView.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在刷新...");// 刷新时
        endLabels.setReleaseLabel("松开刷新...");// 上拉达到一定距离时，显示的提示
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Starting a request with code 1001 also reloads at once, so opening a detail screen and
        // returning from it each trigger a refresh.
        if (requestCode == 1001) {
            getDate(true);

        }
    }

    @Override
    public void onItemCallBack(My_MS_GC_Entity entity) {
        Intent intent = new Intent(OtherWorkActivity.this,
                MuYing_ms_GC_Details.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("msgc", entity);
        intent.putExtras(bundle);
        // Request code 1001 is what onActivityResult and startActivityForResult check for.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
