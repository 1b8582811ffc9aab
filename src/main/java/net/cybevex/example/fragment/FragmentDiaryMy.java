/*
 * Shows the current user's own diary entries in a paged pull-to-refresh list, with a header that
 * opens the publish screen, and lets an entry be deleted or have its status changed. loadData
 * posts the user id and a zero-based page number, parses the JSON into EntityDiaryMy objects with
 * nested comments and replies, and hands the growing list to the adapter. The adapter is given a
 * reference to this fragment. delDiary and updataStatus each ask the list to refresh after a
 * successful request, and so does any return from the publish screen.
 */
package net.cybevex.example.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.cybevex.example.ActivityPublishDiary;
import net.cybevex.example.R;
import net.cybevex.example.adapter.AdapterDiaryMy;
import net.cybevex.example.entity.EntityDiaryMy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 育儿日记-我的
 * */
public class FragmentDiaryMy extends FragmentBase implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView pullToRefreshListView;
	private AdapterDiaryMy adapterDiaryMy;
	/**
	 * Zero-based page sent as start. Pull-up increments it and a failed load steps it back, so 2
	 * becomes 3 on pull-up and returns to 2 on failure.
	 */
	private int pageIndex=0;
	/**
	 * Entries gathered across pages. On page 0 a new list replaces this one and is handed to the
	 * adapter again.
	 */
	private ArrayList<EntityDiaryMy> loadedDiaries=new ArrayList<EntityDiaryMy>();
	
	@Override
	public void initView() {
		setContentView(R.layout.fragment_diary_my);
		
		pullToRefreshListView=(PullToRefreshListView)contentView.findViewById(R.id.pulltorefresh_diary);
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.getRefreshableView().addHeaderView(getHeader());
		pullToRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
		// Removes the list dividers as well as the header divider.
		pullToRefreshListView.getRefreshableView().setDividerHeight(0);
		
		adapterDiaryMy=new AdapterDiaryMy(getActivity());
		adapterDiaryMy.setFragmentDiaryMy(this);
		pullToRefreshListView.setAdapter(adapterDiaryMy);
		
		pullToRefreshListView.setRefreshing();
		loadData();
	}
	
	private View getHeader(){
		// Header shows today's date; tapping its linearlayout opens the publish screen.
		View view=View.inflate(getActivity(), R.layout.view_diary_header, null);
		TextView textView=(TextView)view.findViewById(R.id.textview_tag);
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
		textView.setText(simpleDateFormat.format(new Date()));
		view.findViewById(R.id.linearlayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1 is not checked when the result comes back; onActivityResult
				// refreshes for any code.
				startActivityForResult(new Intent(getActivity(), ActivityPublishDiary.class), 1);
			}
		});
		return view;
	}
	
	/**加载数据*/
	private void loadData() {
		HttpUtils httpUtils=new HttpUtils();
		RequestParams requestParams=new RequestParams();
		SharedPreferences sharedPreferences=getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String userId=sharedPreferences.getString("userid", "");
		requestParams.addBodyParameter("userid", userId);
		requestParams.addBodyParameter("start", pageIndex+"");
		String url="http://203.0.113.10:8080/app/motherdiary/mydiarylist.do";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Undoes the pull-up increment so the same page is asked for again; page 0 is
				// never decremented.
				if (pageIndex!=0) {
					--pageIndex;
				}
				pullToRefreshListView.onRefreshComplete();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result=arg0.result;
				try {
					JSONArray jsonArray=new JSONArray(result);
					// Builds the page in a temporary list so a parse error leaves the shown
					// entries alone.
					ArrayList<EntityDiaryMy> entityDiaryMies=new ArrayList<EntityDiaryMy>();
					for (int i = 0; i < jsonArray.length(); i++) {
						EntityDiaryMy entityDiaryMy=new EntityDiaryMy();
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						entityDiaryMy.content=jsonObject.getString("content");
						entityDiaryMy.dianzancount=jsonObject.getString("dianzancount");
						entityDiaryMy.id=jsonObject.getString("id");
						entityDiaryMy.date=jsonObject.getString("date");
						entityDiaryMy.imgpath=jsonObject.getString("imgpath");
						entityDiaryMy.pingluncount=jsonObject.getString("pingluncount");
						entityDiaryMy.status=jsonObject.getString("status");
						entityDiaryMy.userid=jsonObject.getString("userid");

						JSONArray jsonArray_comment=jsonObject.getJSONArray("pinglun");
						for (int j = 0; j < jsonArray_comment.length(); j++) {
							JSONObject jsonObject_comment=jsonArray_comment.getJSONObject(j);
							EntityDiaryMy.Comment comment=new EntityDiaryMy.Comment();
							comment.content=jsonObject_comment.getString("content");
							comment.datetime=jsonObject_comment.getString("datetime");
							comment.id=jsonObject_comment.getString("id");
							comment.objectid=jsonObject_comment.getString("objectid");
							comment.userid=jsonObject_comment.getString("userid");
							// A comment without usernicheng gets an empty nickname. A reply
							// without one throws, and that aborts the whole page.
							comment.usernicheng=jsonObject_comment.optString("usernicheng", "");

							JSONArray jsonArray_reply=jsonObject_comment.getJSONArray("huifu");
							for (int k = 0; k < jsonArray_reply.length(); k++) {
								EntityDiaryMy.Reply reply=new EntityDiaryMy.Reply();
								JSONObject jsonObject_reply=jsonArray_reply.getJSONObject(k);
								reply.content=jsonObject_reply.getString("content");
								reply.datetime=jsonObject_reply.getString("datetime");
								reply.id=jsonObject_reply.getString("id");
								reply.objectid=jsonObject_reply.getString("objectid");
								reply.userid=jsonObject_reply.getString("userid");
								reply.usernicheng=jsonObject_reply.getString("usernicheng");
								comment.replies.add(reply);
							}
							entityDiaryMy.comments.add(comment);
						}
						entityDiaryMies.add(entityDiaryMy);
					}
					// On the first page a fresh list replaces the old one; the next line passes it
					// to the adapter, so the adapter never keeps the old object.
					if (pageIndex==0) {
						loadedDiaries=new ArrayList<EntityDiaryMy>();
					}
					loadedDiaries.addAll(entityDiaryMies);
					adapterDiaryMy.setEntityDiaryMies(loadedDiaries);
					adapterDiaryMy.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					// Same rollback as a network failure, followed by an error toast.
					if (pageIndex!=0) {
						--pageIndex;
					}
					showToast("数据加载失败");
				}
				// Reached after both success and parse failure, so the refreshing indicator always
				// stops.
				pullToRefreshListView.onRefreshComplete();
			}
		});
	}
	
	/**删除日记**/
	public void delDiary(String id){
		// Sends only the entry id, with no user id. Failures are ignored without any message.
		HttpUtils httpUtils=new HttpUtils();
		String url="http://203.0.113.10:8080/app/motherdiary/delDiaryByID.do";
		RequestParams requestParams=new RequestParams();
		requestParams.addBodyParameter("id", id);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Asks the list to refresh so the deleted entry disappears.
				pullToRefreshListView.setRefreshing();
			}
		});
	}
	
	/**状态更新**/
	public void updataStatus(String id,String status){
		// Sends the entry id, the new status and the user id; failures are silent and success
		// refreshes the list.
		HttpUtils httpUtils=new HttpUtils();
		String url="http://203.0.113.10:8080/app/motherdiary/updatestatus.do";
		SharedPreferences sharedPreferences=getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String userId=sharedPreferences.getString("userid", "");
		RequestParams requestParams=new RequestParams();
		requestParams.addBodyParameter("id", id);
		requestParams.addBodyParameter("status", status);
		requestParams.addBodyParameter("userid", userId);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				pullToRefreshListView.setRefreshing();
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes on every return from a started activity, whatever the request or result code,
		// including a cancel.
		pullToRefreshListView.setRefreshing();
	}
		
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts from page 0, which makes loadData replace the list.
		pageIndex=0;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances before loading; loadData steps back on failure.
		pageIndex++;
		loadData();
	}
}
