/*
 * Shows a paged, pull-to-refresh feed of diary posts with their nested comments and replies, and
 * lets the user comment on or like a post. Each pull gesture sets pageIndex and calls loadData.
 * loadData posts the user id and page number, parses the returned JSON array into
 * EntityDiaryGround objects, and either replaces or extends the list the adapter shows. The
 * adapter is given a reference to this fragment. Commenting takes two steps: comment stores a post
 * id on the input field and opens the keyboard, then the send button reads that id back and passes
 * it to publishComment. Every request takes the user id from the userinfo preferences.
 */
package net.cybevex.example.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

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

import net.cybevex.example.R;
import net.cybevex.example.adapter.AdapterDiaryGround;
import net.cybevex.example.entity.EntityDiaryGround;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 育儿日记-论坛
 * */
public class FragmentDiaryGround extends FragmentBase implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Comment input field; its tag carries the id of the post being commented on, set in comment
	 * and read back in onClick.
	 */
	private EditText editText;
	/**
	 * Bar holding the comment input and send button; comment shows it and a successful post hides
	 * it again.
	 */
	private LinearLayout linearLayout;
	private PullToRefreshListView pullToRefreshListView;
	private AdapterDiaryGround adapterDiaryGround;
	/**
	 * Page number sent as start, where 1 is the first page. Pull-up increments it before loading,
	 * and a failed load steps it back: 3 becomes 4 on pull-up, returns to 3 on failure, so the
	 * next pull-up asks for 4 again.
	 */
	private int pageIndex=1;
	/**
	 * Posts gathered across pages. The adapter is handed this same object, so clearing it in place
	 * on page 1 also empties what the adapter holds.
	 */
	private ArrayList<EntityDiaryGround> entityDiaryGroundList=new ArrayList<EntityDiaryGround>();
	
	@Override
	public void initView() {
		setContentView(R.layout.fragment_diary_ground);
		
		pullToRefreshListView=(PullToRefreshListView)contentView.findViewById(R.id.pulltorefresh_diary);
		pullToRefreshListView.setOnRefreshListener(this);
		// Adds a blank spacer 45 dip tall above the first post; getHeader builds it, with dip2px
		// converting the height.
		pullToRefreshListView.getRefreshableView().addHeaderView(getHeader());
		pullToRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
		
		adapterDiaryGround=new AdapterDiaryGround(getActivity());
		adapterDiaryGround.setFragmentDiaryGround(this);
		pullToRefreshListView.setAdapter(adapterDiaryGround);
		
		editText=(EditText)contentView.findViewById(R.id.edittext);
		linearLayout=(LinearLayout)contentView.findViewById(R.id.linearlayout);
		contentView.findViewById(R.id.button).setOnClickListener(this);
		
		// Shows the refreshing indicator, then starts the first page load directly.
		pullToRefreshListView.setRefreshing();
		loadData();
	}

	private View getHeader(){
		View view=new View(getActivity());
		view.setLayoutParams(new AbsListView.LayoutParams(1, dip2px(getActivity(), 45)));
		return view;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			String input=editText.getText().toString();
			if (TextUtils.isEmpty(input)) {
				Toast.makeText(getActivity(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// The tag is the post id stored by comment; if comment was never called, it is null
			// here.
			String id=(String)editText.getTag();
			publishComment(input, id);
			break;
		default:
			break;
		}
	}
	
	/**评论*/
	public void comment(String id){
		// Reveals the input bar and records which post the next send applies to, so this must run
		// before the send button is pressed.
		linearLayout.setVisibility(View.VISIBLE);
		editText.setTag(id);
		// The focus flags are set before requestFocus so the field can take focus and
		// showSoftInput has a focused target.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager inputManager =(InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputManager.showSoftInput(editText,0);
	}
	
	/**
	 * Posts the post id, comment text, user id and today's date; the typed text stays in the field
	 * until the server confirms.
	 */
	public void publishComment(String content,String id){
		final HttpUtils httpUtils=new HttpUtils();
		RequestParams requestParams=new RequestParams();
		SharedPreferences sharedPreferences=getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String userId=sharedPreferences.getString("userid", "");
		
		requestParams.addBodyParameter("id", id);
		requestParams.addBodyParameter("content", content);
		requestParams.addBodyParameter("userid", userId);
		// Date only, with no time of day.
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
		requestParams.addBodyParameter("datetime", simpleDateFormat.format(new Date()));
		String url="http://203.0.113.10:8080/app/motherdiary/pinglun.do";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showToast("评论失败，请重试");
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Only a body of exactly "true" counts as success; any other body shows the
				// failure toast and keeps the typed text for a retry.
				if (!"true".equals(arg0.result)) {
					showToast("评论失败，请重试");
					return;
				}
				// Asks the list to refresh so the new comment shows, then hides the bar and clears
				// the input.
				pullToRefreshListView.setRefreshing();
				linearLayout.setVisibility(View.GONE);
				editText.setText("");
			}
		});
	}
	
	/**加载数据*/
	private void loadData() {
		HttpUtils httpUtils=new HttpUtils();
		RequestParams requestParams=new RequestParams();
		SharedPreferences sharedPreferences=getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String userId=sharedPreferences.getString("userid", "");
		requestParams.addBodyParameter("userid", userId);
		requestParams.addBodyParameter("start", pageIndex+"");
		
		String url="http://203.0.113.10:8080/app/motherdiary/list.do";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Rolls back the increment from onPullUpToRefresh so the same page is requested
				// next time; page 1 never drops below 1.
				if (pageIndex!=1) {
					--pageIndex;
				}
				pullToRefreshListView.onRefreshComplete();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result=arg0.result;
				try {
					JSONArray jsonArray=new JSONArray(result);
					// Parses into a temporary list first, so a parse error leaves the displayed
					// posts unchanged.
					ArrayList<EntityDiaryGround> entityDiaryGrounds=new ArrayList<EntityDiaryGround>();
					for (int i = 0; i < jsonArray.length(); i++) {
						EntityDiaryGround entityDiaryGround=new EntityDiaryGround();
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						// getString throws JSONException when a key is missing, so one incomplete
						// post aborts the whole page.
						entityDiaryGround.content=jsonObject.getString("content");
						entityDiaryGround.dianzancount=jsonObject.getString("dianzancount");
						entityDiaryGround.id=jsonObject.getString("id");
						entityDiaryGround.userstatus=jsonObject.getString("userstatus");
						entityDiaryGround.date=jsonObject.getString("date");
						entityDiaryGround.imgpath=jsonObject.getString("imgpath");
						entityDiaryGround.pingluncount=jsonObject.getString("pingluncount");
						entityDiaryGround.userid=jsonObject.getString("userid");
						
						// Each post must carry a pinglun array of comments, and each comment a
						// huifu array of replies; these become the nested comments and replies
						// lists.
						JSONArray jsonArray_comment=jsonObject.getJSONArray("pinglun");
						for (int j = 0; j < jsonArray_comment.length(); j++) {
							JSONObject jsonObject_comment=jsonArray_comment.getJSONObject(j);
							EntityDiaryGround.Comment comment=new EntityDiaryGround.Comment();
							comment.content=jsonObject_comment.getString("content");
							comment.datetime=jsonObject_comment.getString("datetime");
							comment.id=jsonObject_comment.getString("id");
							comment.objectid=jsonObject_comment.getString("objectid");
							comment.userid=jsonObject_comment.getString("userid");

							JSONArray jsonArray_reply=jsonObject_comment.getJSONArray("huifu");
							for (int k = 0; k < jsonArray_reply.length(); k++) {
								EntityDiaryGround.Reply reply=new EntityDiaryGround.Reply();
								JSONObject jsonObject_reply=jsonArray_reply.getJSONObject(k);
								reply.content=jsonObject_reply.getString("content");
								reply.datetime=jsonObject_reply.getString("datetime");
								reply.id=jsonObject_reply.getString("id");
								reply.objectid=jsonObject_reply.getString("objectid");
								reply.userid=jsonObject_reply.getString("userid");
								comment.replies.add(reply);
							}
							entityDiaryGround.comments.add(comment);
						}
						entityDiaryGrounds.add(entityDiaryGround);
					}
					// Page 1 replaces everything shown; any later page appends to it.
					if (pageIndex==1) {
						entityDiaryGroundList.clear();
					}
					entityDiaryGroundList.addAll(entityDiaryGrounds);
					adapterDiaryGround.setEntityDiaryGrounds(entityDiaryGroundList);
					adapterDiaryGround.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					// Same rollback as a network failure, so a malformed page is retried on the
					// next pull-up.
					if (pageIndex!=1) {
						--pageIndex;
					}
					showToast("数据加载失败");
				}
				// Runs after both success and parse failure, so the refreshing indicator always
				// stops.
				pullToRefreshListView.onRefreshComplete();
			}
		});
	}
	
	/**点赞*/
	public void zan(String id){
		// Likes a post by sending its id, the user id and today's date.
		HttpUtils httpUtils=new HttpUtils();
		RequestParams requestParams=new RequestParams();
		SharedPreferences sharedPreferences=getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String userId=sharedPreferences.getString("userid", "");
		requestParams.addBodyParameter("id", id);
		requestParams.addBodyParameter("userid", userId);
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
		requestParams.addBodyParameter("datetime", simpleDateFormat.format(new Date()));
		String url="http://203.0.113.10:8080/app/motherdiary/dianzan.do";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showToast("点赞失败");
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Reports success for any response received, without looking at the body.
				showToast("点赞成功");
			}
		});
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always restarts from page 1, and loadData then clears the list.
		pageIndex=1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Moves to the next page before loading; loadData undoes this if the load fails.
		pageIndex++;
		loadData();
	}
	
	/**
	 * Converts dip to pixels, rounding to nearest: at density 1.5, 45 dip gives 67.5 + 0.5 = 68.
	 */
	private int dip2px(Context context, float dipValue){ 
		float scale = context.getResources().getDisplayMetrics().density; 
		return (int)(dipValue*scale+0.5f); 
	} 
}
