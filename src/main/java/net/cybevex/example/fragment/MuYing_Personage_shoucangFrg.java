/*
 * Lists the current user's collected posts and forwards a tapped one to a callback. inif resolves
 * the callback, finds the list view and sends a POST with the stored user id. Each successful
 * reply is parsed with Gson and shown through a new adapter. Tapping a row converts the collected
 * entry into a MainPostEntity and passes it to MuYingTieZiCallBack.
 */
package net.cybevex.example.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.R;
import net.cybevex.example.adapter.My_pg_shoucangAdapter;
import net.cybevex.example.entity.MainPostEntity;
import net.cybevex.example.entity.My_Presonage_shoucangEntity;

public class MuYing_Personage_shoucangFrg extends Fragment{
	private My_pg_shoucangAdapter adapter;
	private Context context;
	private ListView listview;
	/**
	 * Stays null until the first successful reply.
	 */
	private List<My_Presonage_shoucangEntity> list;
	private View view;
	private MuYingTieZiCallBack callBack;

	private My_Presonage_shoucangEntity shoucangEntity;
	private MainPostEntity mainPostEntity;
	/**
	 * The view is inflated anew on each call, so every view creation requests the data again.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_pg_shoucang_style1_ly, container,false);
		inif();
		return view;

	}

	public MuYing_Personage_shoucangFrg(MuYingTieZiCallBack callBack){
		this.callBack = callBack;
	}

	/**
	 * Used by the framework when it recreates the fragment; the callback is then taken from the
	 * hosting activity if it implements MuYingTieZiCallBack.
	 */
	public MuYing_Personage_shoucangFrg(){
	}

	public void inif() {
		context = getActivity();
		// A callback passed to the constructor takes precedence over the host activity.
		if (callBack == null && context instanceof MuYingTieZiCallBack) {
			callBack = (MuYingTieZiCallBack) context;
		}
		// Requires view to be inflated first, which onCreateView ensures.
		listview = (ListView) view.findViewById(R.id.my_pg_shoucang_listview1);
		getData();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				shoucangEntity = adapter.getItem(position);
				// Copies the collected entry's fields; the empty strings, 0 and null fill
				// arguments the collected entry does not carry. The datetime string is parsed with
				// Long.valueOf, which throws NumberFormatException if it is not numeric.
				mainPostEntity = new MainPostEntity(shoucangEntity.getTieziid(),
                        shoucangEntity.getQuanziid(),
                        shoucangEntity.getTitle(),
                        shoucangEntity.getUserid(),"",
                        Long.valueOf(shoucangEntity.getDatetime()),"",
                        shoucangEntity.getCount(),0,
                        shoucangEntity.getCollectcount(),
                        shoucangEntity.getCommentcount(),
						shoucangEntity.getDianzancount(),
                        shoucangEntity.getUsernicheng(),
                        shoucangEntity.getUserimg(),
                        shoucangEntity.isCollectstatus(), shoucangEntity.isDianzanstatus(),
						null);
				// Needs a callback from either the constructor or the host activity.
				callBack.executeTieZiItemCallback(mainPostEntity);
			}
		});
	}

	public void getData() {
		// Yields an empty user id when none is stored.
		String userid = context.getSharedPreferences("userinfo",
		Context.MODE_PRIVATE).getString("userid", "");

		RequestParams rep = new RequestParams();
		rep.addBodyParameter("userid", userid);
		Log.e("|", ":" + userid);

		HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/api/tiezi/mycollectlist.do", rep,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "： 失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("提交数据", "：" + arg0.result);
						String results = arg0.result;
						list = getJson(results);
						// Each reply replaces the previous adapter rather than updating it.
						adapter = new My_pg_shoucangAdapter(context,list);
						listview.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}

				});

	}
	
	public List<My_Presonage_shoucangEntity> getJson(String json) {
		List<My_Presonage_shoucangEntity> listx = new ArrayList<My_Presonage_shoucangEntity>();
		Gson gson = new Gson();
		Type listType = new TypeToken<List<My_Presonage_shoucangEntity>>(){}.getType();
		listx = gson.fromJson(json, listType);
		Log.e("list_size", ":" + listx.size());
		return listx;
	}
	
	/**
	 * 帖子 回调，
	 * 当点击帖子时，
	 * 回调 并传递MainPostEntity帖子 到另外一个界面
	 *
	 */
	public interface MuYingTieZiCallBack{
		/**
		 * Called on each row tap with the entity built from that row.
		 */
		void executeTieZiItemCallback(MainPostEntity mainPostEntity);
	}
}
