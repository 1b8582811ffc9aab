/*
 * Fetches one list of entries by POST each time the fragment resumes or the detail screen returns,
 * and splits it across three grids: the first three entries, the next three, and the rest. getDate
 * stores the parsed list and chickDate fills zlist, ylist and nlist from it. The handler then
 * builds a fresh adapter for each grid with its own background drawable. A click maps the grid
 * position back to an index in the full list.
 */
package net.cybevex.example.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.MuYing_ms_GC_Details;
import net.cybevex.example.R;
import net.cybevex.example.adapter.My_MS_BD_Adapter;
import net.cybevex.example.entity.My_MS_GC_Entity;
import net.cybevex.example.view.MyGridView_No_scroll;

/**
 * tab中的排行榜
 * 
 */
public class MuYing_MS_BD_Fragment extends Fragment{

	private View view;
	private My_MS_BD_Adapter adapter;
	private MyGridView_No_scroll zgrid;
	private MyGridView_No_scroll ygrid;
	private MyGridView_No_scroll ngrid;
	private Context context;
	/**
	 * Never assigned here, so every request sends start 0.
	 */
	int offset;
	
	private List<My_MS_GC_Entity> list = new ArrayList<My_MS_GC_Entity>();

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_ms_bangdan_farg, container, false);
		inif();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the board is fetched again whenever the fragment comes back to
		// the foreground, not just once.
		getDate();
	}
	
	public void inif(){
		context = getActivity();
		zgrid = (MyGridView_No_scroll) view.findViewById(R.id.mg_ms_bd_zb_grid);
		ygrid = (MyGridView_No_scroll) view.findViewById(R.id.mg_ms_bd_yb_grid);
		ngrid = (MyGridView_No_scroll) view.findViewById(R.id.mg_ms_bd_nb_grid);
		zgrid.setOnItemClickListener(listener);
		ygrid.setOnItemClickListener(listener);
		ngrid.setOnItemClickListener(listener);
	}
	
	public void getDate(){
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("start", offset+"");
		HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/app/guangchang/search.do", rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String message) {
						Log.e("提交数据", "： 失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("提交数据", "："+responseInfo.result);
						String results = responseInfo.result;
						// Replaces list entirely. getJson may return null for an empty body, which
						// chickDate tolerates.
						list= getJson(results);
						chickDate();
						// Called directly rather than sent through the message queue, so the
						// adapters are rebuilt right away inside this callback; msg is unused.
						handler.handleMessage(null);
					}
				});
	}
	
	/**
	 * 将从网络获取的数据分批次
	 */
	private void chickDate(){
		// Cleared first so that a repeated fetch does not append onto the previous split.
		zlist.clear();
		ylist.clear();
		nlist.clear();
		if(list!=null){
			for(int i = 0;i<list.size();i++){
				// The <=2 check admits three items per bucket: with 8 entries, indices 0-2 go to
				// zlist, 3-5 to ylist and 6-7 to nlist.
				if(zlist.size()<=2){
					zlist.add(list.get(i));
				}else if(ylist.size()<=2){
					ylist.add(list.get(i));
				}else{
					nlist.add(list.get(i));
				}
			}
		}
	}
	
	private List<My_MS_GC_Entity> zlist = new ArrayList<My_MS_GC_Entity>();
	private List<My_MS_GC_Entity> ylist = new ArrayList<My_MS_GC_Entity>();
	private List<My_MS_GC_Entity> nlist = new ArrayList<My_MS_GC_Entity>();
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A new adapter is made for each grid and assigned to the same field, so afterwards
			// the field holds only the nlist adapter.
			adapter = new My_MS_BD_Adapter(zlist, context,R.drawable.lcamera_focus_frame1,R.drawable.mu_ms_bd_user_bg1);
			zgrid.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			adapter = new My_MS_BD_Adapter(ylist, context,R.drawable.lcamera_focus_frame1,R.drawable.mu_ms_bd_user_bg2);
			ygrid.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			adapter = new My_MS_BD_Adapter(nlist, context,R.drawable.lcamera_focus_frame1,R.drawable.mu_ms_bd_user_bg3);
			ngrid.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		};
	};
	
	
	AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(),MuYing_ms_GC_Details.class);
			Bundle bundle = new Bundle();
			// each grid shows a consecutive slice of list
			int index = position;
			// Example: position 1 in ygrid with three items in zlist gives index 4 in list.
			if (parent == ygrid) {
				index += zlist.size();
			} else if (parent == ngrid) {
				index += zlist.size() + ylist.size();
			}
			bundle.putSerializable("msgc", (Serializable) list.get(index));
			intent.putExtras(bundle);
			startActivityForResult(intent, 1001);
		}
	};
	
	/**
	 * Parse errors are caught here, and the empty list made above is replaced only when parsing
	 * succeeds.
	 */
	public List<My_MS_GC_Entity> getJson(String json){
		List<My_MS_GC_Entity> listx =new ArrayList<My_MS_GC_Entity>();
		Gson gson = new Gson();
		try {
			listx = gson.fromJson(json, new TypeToken<List<My_MS_GC_Entity>>() {}.getType());  
		} catch (JsonParseException e) {
		}
		Log.e("list_size", ":"+(listx == null ? 0 : listx.size()));
		return listx;
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is ignored, so returning from the detail screen always fetches the board
		// again.
		if(requestCode==1001){
			getDate();
		}
	}
	
	
}
