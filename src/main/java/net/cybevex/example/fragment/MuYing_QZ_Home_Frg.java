/*
 * Lists circles for one tab and lets the user filter them by name. The id given at construction
 * picks the mode: -1 posts only the user id to the own-circles endpoint, and any other id posts
 * code, start and userid to the category endpoint. onCreateView reads userid from the arguments
 * before inif and chick run, so the arguments must be set first. Each response is parsed into
 * newlist and shown through an adapter flagged true only in own-circles mode. The search box
 * filters newlist locally without sending a new request.
 */
package net.cybevex.example.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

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
import net.cybevex.example.adapter.MyQZ_homeAdapter;
import net.cybevex.example.entity.My_QuanZiEntity;

public class MuYing_QZ_Home_Frg extends Fragment{
	/**
	 * mContext is set in onCreateView and context in inif; both hold the hosting activity.
	 */
	Context mContext;
	private ListView my_qz_home_listview;
	private MyQZ_homeAdapter adapter;
	String userId;
	private Context context;
	private View view;
	private EditText muying_qz_search;
	/**
	 * id is the category code, with -1 meaning the user's own circles; offset is never assigned in
	 * this class, so start is always sent as "0".
	 */
	int id,offset;
	String title;
	/**
	 * Holds the last unfiltered server result that the search filters; it is null until the first
	 * response arrives.
	 */
	private List<My_QuanZiEntity>newlist;
	private LinearLayout muying_qz_search_layout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.my_quanzi_home_frg, container, false);
		mContext=getActivity();
		Bundle ss=getArguments();
		// Requires an arguments Bundle containing "userid", which the pager adapter in
		// MuYing_QuanziFrg supplies.
		userId=ss.getString("userid");
		inif();
		chick();
		return view;
	}
	/**
	 * The pager adapter uses this constructor; with the no-argument one, id stays 0 and title
	 * null, so category 0 loads with the search bar hidden.
	 */
	public MuYing_QZ_Home_Frg(int id,String title){
		this.id=id;
		this.title=title;
	}
	public MuYing_QZ_Home_Frg() {
	}
	@Override
	public void onResume() {
		super.onResume();
		// Only the own-circles tab reloads on resume. Because onResume also follows onCreateView,
		// that tab sends two requests when it first appears.
		if (id==-1) {
			chick();
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	public void inif(){
		context=getActivity();
		my_qz_home_listview=(ListView)view.findViewById(R.id.my_qz_home_listview);
		 muying_qz_search=(EditText)view.findViewById(R.id.muying_qz_search);
		muying_qz_search_layout=(LinearLayout)view.findViewById(R.id.muying_qz_search_layout);
		muying_qz_search.addTextChangedListener(textWatcher);
		// The search bar appears only for tab titles containing 医院; a null title keeps it hidden.
		if (title != null && title.contains("医院")) {
			muying_qz_search_layout.setVisibility(View.VISIBLE);
		} else {
			muying_qz_search_layout.setVisibility(View.GONE);
		}
		
	}
	public void chick(){	
		RequestParams rep=new RequestParams();
		HttpUtils mHttpUtils=new HttpUtils();
		if (id==-1) {
			rep.addBodyParameter("userid",userId);	
		}else {
			// This branch runs only when id is not -1, so the ternary always yields the id as
			// text, e.g. 7 becomes "7".
			rep.addBodyParameter("code",(id==-1)?"":id+"");
			rep.addBodyParameter("start", offset+"");
			rep.addBodyParameter("userid",userId);
		}
		
		mHttpUtils.send(HttpRequest.HttpMethod.POST, (id==-1)?"http://203.0.113.10:8080/YanLu/quanzi/mylist.do":"http://203.0.113.10:8080/YanLu/quanzi/list.do",
				rep,new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "： 失败");			
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						String results=data.result;
						newlist=getDate(results);
						// The flag is true only in own-circles mode.
						adapter=new MyQZ_homeAdapter(context, newlist,(id==-1)?true:false);
						my_qz_home_listview.setAdapter(adapter);	
					}
				});
	}
	public List<My_QuanZiEntity> getDate(String json){
		List<My_QuanZiEntity> list=new ArrayList<My_QuanZiEntity>();
		Gson gson=new Gson();
		list=gson.fromJson(json,new TypeToken<List<My_QuanZiEntity>>() {
		}.getType());
		return list;
		
	}
	private TextWatcher textWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Typing before the first response arrives does nothing, because there is nothing to
			// filter yet.
			if (newlist == null) {
				return;
			}
			// A non-empty query keeps circles whose name contains it as a case-sensitive
			// substring, e.g. "ab" matches "abc" but not "ABC".
			if (s.toString().length()>=1) {
				List<My_QuanZiEntity>cope_newlist=new ArrayList<My_QuanZiEntity>();
				for (int i = 0; i < newlist.size(); i++) {
					boolean isInhere=newlist.get(i).getQuanname().contains(s.toString());
					if (isInhere) {
						cope_newlist.add(newlist.get(i));
					}
				} 
				// When nothing matches, the previously shown list stays on screen and only a toast
				// appears.
				if (cope_newlist.size()!=0) {
					adapter=new MyQZ_homeAdapter(context, cope_newlist,(id==-1)?true:false);
					my_qz_home_listview.setAdapter(adapter);	
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getActivity(), "没有搜索结果", Toast.LENGTH_LONG).show();
				}	
			}else {
				// Clearing the box restores the full last result.
				adapter=new MyQZ_homeAdapter(context, newlist,(id==-1)?true:false);
				my_qz_home_listview.setAdapter(adapter);	
				adapter.notifyDataSetChanged();
			}
		}
	};	
}
