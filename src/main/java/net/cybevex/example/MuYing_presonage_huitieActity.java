/*
 * Shows the logged-in user's replies. inif looks up the views and calls getData, which posts the
 * stored user id to the reply-list endpoint. getJson turns the JSON array reply into
 * My_Presonage_huitieEntity objects, and a new My_pg_huitieAdapter shows them in the ListView.
 * getJson never returns null, so the adapter always gets a list. getDatas posts the same user id
 * to a post-list endpoint, but its success callback only logs and reads the body.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.My_pg_huitieAdapter;
import net.cybevex.example.entity.My_Presonage_huitieEntity;
import net.cybevex.example.util.ExitApplication;

/**
 * 我的回帖
 *
 */
public class MuYing_presonage_huitieActity extends Activity {
    private Context context;
    private TextView title;
    private ListView listview;
    private ImageButton left;
    private My_pg_huitieAdapter adapter;
    private List<My_Presonage_huitieEntity> list;
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_pg_huitie_ly);
        inif();
        ExitApplication.getInstance().addActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void inif() {
        context = this;
        title = (TextView) findViewById(R.id.title);
        title.setText("我 的 回 帖");
        left = (ImageButton) findViewById(R.id.returnIbt);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview = (ListView) findViewById(R.id.my_pg_huitie_listview);
        listview.setOnItemClickListener(listener);
        // Called last, after listview is found, because the success callback sets the adapter on
        // listview.
        getData();
    }


    public void getData() {
        SharedPreferences share_information = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // An empty string is sent when no user id has been saved.
        String userid = share_information.getString("userid", "");

        RequestParams rep = new RequestParams();
        rep.addBodyParameter("userid", userid);
        Log.e("|", ":" + userid);
        HttpUtils mHttpUtils = new HttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/app/huifu/list.do", rep, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("提交数据", "：" + " 失败");

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("提交数据", "：" + arg0.result);
                String results = arg0.result;
                // Each successful response creates a new adapter and replaces the one already on
                // the list.
                adapter = new My_pg_huitieAdapter(context, getJson(results));
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Example: a body of "[]" gives an empty list, and an empty body makes Gson return null, which
     * also becomes an empty list. A JSON object instead of an array throws JsonSyntaxException, a
     * JsonParseException, and likewise ends as an empty list.
     */
    public List<My_Presonage_huitieEntity> getJson(String json) {
        //初始化一个List
        List<My_Presonage_huitieEntity> list = new ArrayList<My_Presonage_huitieEntity>();
        Gson gson = new Gson();
        try {
            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // lose, so Gson builds My_Presonage_huitieEntity objects rather than maps.
            list = gson.fromJson(json, new TypeToken<List<My_Presonage_huitieEntity>>() {
            }.getType());
        } catch (JsonParseException e) {
            list = null;
        }
        // Covers both the caught parse error and Gson's null for empty input, so callers never
        // have to check for null.
        if (list == null) {
            list = new ArrayList<My_Presonage_huitieEntity>();
        }
        Log.e("list_size", ":" + list.size());
        return list;
    }

    /**
     * Same request shape as getData but aimed at the post-list endpoint. A failure is only logged.
     */
    public void getDatas() {
        SharedPreferences share_information = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String userid = share_information.getString("userid", "");

        RequestParams rep = new RequestParams();
        rep.addBodyParameter("userid", userid);
        HttpUtils mHttpUtils = new HttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/app/tiezi/list.do", rep, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("提交数据", "：" + " 失败");

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("提交数据", "：" + arg0.result);
                // The body is read into result, and nothing else is done with it.
                String result = arg0.result;

            }
        });
    }
}
