/*
 * Shows the signed-in user's saved articles and reports taps on them to a callback. onCreateView
 * inflates the layout and then calls inif, which finds the list, attaches the click listener and
 * starts getData. getData posts the stored user id, and its success handler parses the JSON array
 * with getJson and installs a new adapter. The click listener reads items from that adapter, so
 * the list stays empty and unclickable until the first response arrives.
 */
package net.cybevex.example.fragment;

import android.content.Context;
import android.content.SharedPreferences;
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

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.R;
import net.cybevex.example.adapter.My_pg_wenzhangAdapter;
import net.cybevex.example.entity.My_Presonage_wenzhangEntity;

public class MuYing_Personage_wenzhangFrg extends Fragment {
	private Context context;
	private View view;
	private ListView listview;
	private My_pg_wenzhangAdapter adapter;
	/**
	 * Receives item taps; it comes from the one-argument constructor or, failing that, from the
	 * hosting activity in inif.
	 */
	private MuYingwenzhangCallBack callBack;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.my_pg_shoucang_style1_ly, container, false);
		inif();
		return view;
	}
	public MuYing_Personage_wenzhangFrg() {
	}
	public MuYing_Personage_wenzhangFrg(MuYingwenzhangCallBack callBack) {
		this.callBack = callBack;
	}
	public void inif(){
		context=getActivity();
		// A constructor-supplied callback wins, and the activity is used only when none was given,
		// so an instance made with the no-argument constructor can still report taps.
		if (callBack == null && context instanceof MuYingwenzhangCallBack) {
			callBack = (MuYingwenzhangCallBack) context;
		}
		listview=(ListView)view.findViewById(R.id.my_pg_shoucang_listview1);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The numeric id becomes text by concatenation, e.g. 42 gives "42"; the second
				// argument is a fixed share base address rather than a name.
				callBack.executeonItemCallback(adapter.getItem(position).getId()+"","http://203.0.113.10:8080/YanLu/laughvideo/share.do?",adapter.getItem(position).getTitle(),adapter.getItem(position).getTitlepic());				
			}
		});
		
		// Must run after context and listview are assigned above, because the request and its
		// callback use both.
		getData();
	}

	private List<My_Presonage_wenzhangEntity> list;
	public void getData(){
		// Reads the id saved under "userinfo"; when none is stored an empty string is posted as
		// userid.
		SharedPreferences preferences=context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String userid=preferences.getString("userid", "");
		RequestParams p = new RequestParams();
		p.addBodyParameter("userid",userid);
		Log.e("提交数据", ":"+userid);
		HttpUtils mHttpUtils=new HttpUtils();
		
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/YanLu/wenzhangshoucang/list.do",
				p,new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "： 失败");
					}					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("提交数据----------", "："+arg0.result);
						String results=arg0.result;
						list=getJson(results);
						// Each response builds a fresh adapter over the new list instead of
						// updating the previous one.
						adapter=new My_pg_wenzhangAdapter(context,list);
						listview.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					
				}
				);
					
	}
	/**
	 * The parameter holds the JSON response text; the TypeToken carries the generic element type
	 * so Gson builds entity objects, and the ArrayList created first is replaced by Gson's result.
	 */
	public List<My_Presonage_wenzhangEntity> getJson(String title){
		List<My_Presonage_wenzhangEntity> list=new ArrayList<My_Presonage_wenzhangEntity>();
		Gson gson=new Gson();
		
		list=gson.fromJson(title, new TypeToken<List<My_Presonage_wenzhangEntity>>() {
		}.getType());
		Log.e("list_size", ":"+list.size());
		return list;
		
	}
	/**
	 * Implemented by whoever opens the tapped article: id, share base address, title and picture
	 * address, in that order.
	 */
	public interface MuYingwenzhangCallBack {// 回调接口
		public void executeonItemCallback(String id,String name,String title,String picurl);

	}
}
