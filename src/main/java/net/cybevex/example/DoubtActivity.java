/*
 * Screen showing a sticky-header list of Q&A articles grouped by category. loadListDate fetches
 * the category array, then loadListData walks it one index at a time: each step posts a category
 * id, turns the reply into StickyEntity rows that share one groupId and the category's "times"
 * header, and calls itself with count + 1 from inside the callback, so the requests run strictly
 * in sequence. When count reaches the array length, saved user preferences may mark one row as
 * chosen, and the whole list then goes to the adapter at once. Tapping a row opens
 * ArticleInfoActivity with that row's data.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.cybevex.example.adapter.AdapterSticky;
import net.cybevex.example.entity.StickyEntity;
import net.cybevex.example.util.ExitApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class DoubtActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private AdapterSticky adapterSticky;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doubt_activity);
        initView();
        // Loading starts right after the empty adapter is attached, so the list stays blank until
        // the whole chain finishes.
        loadListDate();
        //activity添加到ExitApplication
        ExitApplication.getInstance().addActivity(this);
    }

    private void initView() {
        StickyListHeadersListView stickyListHeadersListView = (StickyListHeadersListView) findViewById(R.id.stickylistheaderslistview);
        adapterSticky=new AdapterSticky(this);
        stickyListHeadersListView.setAdapter(adapterSticky);
        stickyListHeadersListView.setOnItemClickListener(this);
        findViewById(R.id.imagebutton_back).setOnClickListener(this);
    }

    private void loadListDate() {
        String url="http://203.0.113.10:8080/YanLu/jieyilei/jieyileilist.do";
        HttpUtils httpUtils=new HttpUtils();
        RequestParams requestParams=new RequestParams();
        // If the category request fails or its reply is not a JSON array, the chain never starts
        // and the adapter stays empty.
        httpUtils.send(HttpRequest.HttpMethod.POST,url,requestParams,new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException httpException, String s) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result=responseInfo.result;
                try {
                    JSONArray jsonArray=new JSONArray(result);
                    // One list is shared by every step of the chain and filled in category order.
                    ArrayList<StickyEntity> stickyEntities=new ArrayList<>();
                    loadListData(stickyEntities,jsonArray,0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void loadListData(final ArrayList<StickyEntity> stickyEntities, final JSONArray jsonArray, final int count){
        // count indexes jsonArray; the list is finished only when count equals its length, and an
        // empty category array finishes at once.
        if(count==jsonArray.length()){
            SharedPreferences sharedPreferences=getSharedPreferences("userinfo",MODE_PRIVATE);
            // -1 is the default when no state is saved, and only state 3 triggers the selection
            // below.
            int state=sharedPreferences.getInt("zhuangtai",-1);
            //状态为3时才选中对应月内容
            if(-1!=state&&3==state){
                // The day count is stored as a string; a missing value skips selection, and a
                // non-numeric one is caught below, but the list is still shown in both cases.
                String bornDay=sharedPreferences.getString("chushengtianshu","");
                if(!TextUtils.isEmpty(bornDay)){
                    try {
                        //出生天数
                        int days=Integer.parseInt(bornDay);
                        //____月
                        int month=0;
                        //_____天,tag中的天数
                        int day=days;
                        // The days are split into 30-day months: 75 days gives month 2 and day 15,
                        // while anything under 30 keeps month 0 and uses the full count as the
                        // day.
                        if(days>=30){
                            day=days%30;
                            month=days/30;
                        }
                        //记录该选中的月内容下标
                        int mid=-1;
                        //记录“天”差值的绝对值
                        int dvalue=0;
                        for(int i=0;i<stickyEntities.size();i++){
                            String groupName=stickyEntities.get(i).groupName;
                            //“几月”
                            String monthS=groupName.substring(groupName.indexOf("年")+1,groupName.indexOf("月"));
                            //选中的月？
                            if(monthS.equals(new StringBuilder(String.valueOf(month)).toString())){
                                //“天”的差值
                                int v=Math.abs(day-Integer.parseInt(stickyEntities.get(i).tag.replace("天","")));
                                // The first matching row is always taken, and later rows replace
                                // it when their distance is not larger, so ties go to the later
                                // row: with day 15, the tags 10天 and 20天 both give 5, and the 20天
                                // row wins.
                                if(v<=dvalue||-1==mid){
                                    mid=i;
                                    dvalue=v;
                                }
                            }
                        }
                        //选中
                        if(-1!=mid){
                            // At most one row is marked as chosen.
                            stickyEntities.get(mid).isChoose=true;
                        }
                    }catch (NumberFormatException e){

                    }
                }
            }
            // The adapter receives the list only once, after every category has been handled.
            adapterSticky.setStickyEntities(stickyEntities);
            adapterSticky.notifyDataSetChanged();
        }else{
            String url="http://203.0.113.10:8080/YanLu/jieyi/listone.do";
            final JSONObject jsonObject;
            try {
                jsonObject = jsonArray.getJSONObject(count);
                HttpUtils httpUtils=new HttpUtils();
                RequestParams requestParams=new RequestParams();
                // The category's "id" is sent as the t_id parameter.
                requestParams.addBodyParameter("t_id",jsonObject.getString("id"));
                httpUtils.send(HttpRequest.HttpMethod.POST,url,requestParams,new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException httpException, String s) {
                        // A failed request skips this category and the chain moves to the next
                        // index.
                        loadListData(stickyEntities, jsonArray, count + 1);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result=responseInfo.result;
                        try {
                            // Every row from this one reply shares this groupId, and count is
                            // added to the timestamp.
                            long groupId=System.currentTimeMillis()+count;
                            // The category's "times" value becomes each row's groupName, which is
                            // also the text the month matching reads.
                            String times=jsonObject.getString("times");
                            JSONArray jsonArray_group=new JSONArray(result);
                            for(int i=0;i<jsonArray_group.length();i++){
                                JSONObject jsonObject_group=jsonArray_group.getJSONObject(i);
                                StickyEntity stickyEntity=new StickyEntity();
                                stickyEntity.groupId=groupId;
                                stickyEntity.id=jsonObject_group.getString("id");
                                stickyEntity.content=jsonObject_group.getString("title");
                                stickyEntity.groupName=times;
                                stickyEntity.imgUrl=jsonObject_group.getString("pic");
                                stickyEntity.tag=jsonObject_group.getString("days");
                                stickyEntities.add(stickyEntity);
                            }
                            loadListData(stickyEntities, jsonArray, count + 1);
                        } catch (JSONException e) {
                            // A malformed category response is skipped and the chain moves to the
                            // next index.
                            e.printStackTrace();
                            loadListData(stickyEntities, jsonArray, count + 1);
                        }
                    }
                });
            } catch (JSONException e) {
                // If the category entry itself cannot be read, the chain stops here and the
                // adapter is never given the list.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this,ArticleInfoActivity.class);
        intent.putExtra("id",adapterSticky.getItem(position).id);
        // A fixed list endpoint is passed as the "url" extra, alongside the row's id, title and
        // image.
        intent.putExtra("url","http://203.0.113.10:8080/YanLu/jieyi/list.do?");
        intent.putExtra("content",adapterSticky.getItem(position).content);
        intent.putExtra("imgurl", adapterSticky.getItem(position).imgUrl);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imagebutton_back:
                finish();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //疑问解答在用户界面统计
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
