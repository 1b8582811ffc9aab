/*
 * Shows a paged, pull-to-refresh feed of posts with their comments, and sends likes and comments.
 * Pulling down resets pageIndex to 0 and pulling up increments it; both then call loadData.
 * loadData POSTs userid, type and page, shows the header background and builds EntityCircle
 * objects partly by reflection. It then either replaces or extends allCircles, which the adapter
 * displays. comment() opens the input bar and stores the target objectid as the EditText tag. The
 * send button reads that tag back for publishComment, which reloads the feed on success.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import net.cybevex.example.adapter.AdapterCircle;
import net.cybevex.example.entity.EntityCircle;
import net.cybevex.example.util.ExitApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCircle extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView pullToRefreshListView;
	private AdapterCircle adapterCircle;
	private EditText editText;
	private LinearLayout linearLayout;
	private ImageView imageView;
	/**
	 * Page number sent to the server. Page 0 replaces the list, and higher pages append to it.
	 */
	private int pageIndex = 0;
	/**
	 * Holds every page loaded so far and is handed to the adapter after each successful load.
	 */
	private ArrayList<EntityCircle> allCircles = new ArrayList<EntityCircle>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_circle);
		initView();
		ExitApplication.getInstance().addActivity(this);
	}
	private void initView() {
		this.pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_circle);
		this.pullToRefreshListView.getRefreshableView().addHeaderView(getHeader());
		this.pullToRefreshListView.setOnRefreshListener(this);
		this.adapterCircle = new AdapterCircle(this);
		this.adapterCircle.setActivityCircle(this);
		this.pullToRefreshListView.setAdapter(this.adapterCircle);
		this.editText = (EditText) findViewById(R.id.edittext);
		findViewById(R.id.imagebutton_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		this.linearLayout = (LinearLayout) findViewById(R.id.linearlayout);
		findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = editText.getText().toString();
				if (TextUtils.isEmpty(text)) {
					Toast.makeText(ActivityCircle.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// The tag is set by comment(). If comment() has not been called, the cast
					// yields null and that null is sent as the objectid.
					String objectid = (String) ActivityCircle.this.editText.getTag();
					publishComment(text, objectid);
				}
			}
		});
		// loadData is only called from the refresh listener callbacks, so the first page is loaded
		// by entering the refreshing state here.
		this.pullToRefreshListView.setRefreshing();
	}
	private View getHeader() {
		// Filled later by loadData from the "pyquserbj" URL.
		this.imageView = new ImageView(this);
		this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return this.imageView;
	}
	public void publishComment(String text, String objectid) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		String userid = getSharedPreferences("userinfo", MODE_PRIVATE).getString("userid", "");
		// The same objectid goes out under both "objectid" and "id". Type "1" marks a comment
		// request, while loadData sends "0".
		requestParams.addBodyParameter("objectid", objectid);
		requestParams.addBodyParameter("id", objectid);
		requestParams.addBodyParameter("content", text);
		requestParams.addBodyParameter("userid", userid);
		requestParams.addBodyParameter("type", "1");
		String url = "http://203.0.113.10:8080/YanLu/pengyouquan/pinglun.do";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(ActivityCircle.this, "评论失败，请重试", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Success means the body is exactly "true". Any other body shows the same failure
				// toast as a network error.
				if (!"true".equals(arg0.result)) {
					Toast.makeText(ActivityCircle.this, "评论失败，请重试", Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(ActivityCircle.this, "评论成功", Toast.LENGTH_SHORT).show();
				ActivityCircle.this.linearLayout.setVisibility(View.GONE);
				// Reloading the feed shows the new comment. The bar is hidden and the text cleared
				// only after the server accepts it, so a failed send keeps the typed text.
				ActivityCircle.this.pullToRefreshListView.setRefreshing();
				ActivityCircle.this.editText.setText("");
			}
		});
	}
	private void loadData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		String userid = getSharedPreferences("userinfo", MODE_PRIVATE).getString("userid", "");
		requestParams.addBodyParameter("userid", userid);
		requestParams.addBodyParameter("type", "0");
		requestParams.addBodyParameter("page", String.valueOf(this.pageIndex));
		String url = "http://203.0.113.10:8080/YanLu/pengyouquan/list.do";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// onPullUpToRefresh increments the page before the request, so a failure rolls it
				// back. For example, page 2 fails, the index returns to 1, and the next pull-up
				// asks for 2 again. Page 0 is never decremented.
				if (ActivityCircle.this.pageIndex != 0) {
					ActivityCircle.this.pageIndex--;
				}
				// The refresh indicator has to be closed on both the failure and the success path.
				ActivityCircle.this.pullToRefreshListView.onRefreshComplete();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String json = arg0.result;
				try {
					JSONObject jsonObject = new JSONObject(json);
					String imgUrl = jsonObject.getString("pyquserbj");
					new BitmapUtils(ActivityCircle.this).display(ActivityCircle.this.imageView, imgUrl);
					// Items are collected locally first, so an exception partway through leaves
					// allCircles and the adapter unchanged.
					ArrayList<EntityCircle> entityCircles = new ArrayList<EntityCircle>();
					JSONArray jsonArray = jsonObject.getJSONArray("pyqinfo");
					for (int i = 0; i < jsonArray.length(); i++) {
						EntityCircle entityCircle = new EntityCircle();
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						Iterator<String> iterator = jsonObject2.keys();
						while (iterator.hasNext()) {
							String key = iterator.next();
							// This value is an object wrapping a "pinglun" array, and each element
							// becomes a CircleComment. Every field is required except usernicheng,
							// which optString turns into "" when missing.
							if ("pinglunneirong".equals(key)) {
								JSONArray commentArray = jsonObject2.getJSONObject("pinglunneirong").getJSONArray("pinglun");
								for (int j = 0; j < commentArray.length(); j++) {
									EntityCircle.CircleComment circleComment = new EntityCircle.CircleComment();
									JSONObject jsonObject3 = commentArray.getJSONObject(j);
									circleComment.objectid = jsonObject3.getString("objectid");
									circleComment.pyqplid = jsonObject3.getString("pyqplid");
									circleComment.pyqplneirong = jsonObject3.getString("pyqplneirong");
									circleComment.pyqpltime = jsonObject3.getString("pyqpltime");
									circleComment.pyqpltype = jsonObject3.getString("pyqpltype");
									circleComment.pyqpluserid = jsonObject3.getString("pyqpluserid");
									circleComment.usernicheng = jsonObject3.optString("usernicheng");
									entityCircle.circleComments.add(circleComment);
								}
								// Skips the reflective copy below for this key.
								continue;
							}
							// Other keys are copied onto the entity's public field of the same name
							String value = jsonObject2.getString(key);
							// getField only finds public fields. A key with no matching field
							// throws NoSuchFieldException, and a non-String field makes set throw
							// IllegalArgumentException. Either way the whole page is dropped.
							Field field = entityCircle.getClass().getField(key);
							field.setAccessible(true);
							field.set(entityCircle, value);
						}
						entityCircles.add(entityCircle);
					}
					// For example, after three pages a pull-down sets pageIndex to 0, so all three
					// are cleared and replaced by the new first page.
					if (ActivityCircle.this.pageIndex == 0) {
						ActivityCircle.this.allCircles.clear();
					}
					ActivityCircle.this.allCircles.addAll(entityCircles);
					ActivityCircle.this.adapterCircle.setEntityCircles(ActivityCircle.this.allCircles);
					ActivityCircle.this.adapterCircle.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				// Runs after the caught exceptions as well, so the indicator stops even when
				// parsing fails.
				ActivityCircle.this.pullToRefreshListView.onRefreshComplete();
			}
		});
	}
	/**
	 * Any server response counts as a successful like; only a transport failure shows the error
	 * toast.
	 */
	public void zan(String objectid) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		String userid = getSharedPreferences("userinfo", MODE_PRIVATE).getString("userid", "");
		requestParams.addBodyParameter("userid", userid);
		requestParams.addBodyParameter("objectid", objectid);
		String url = "http://203.0.113.10:8080/YanLu/pengyouquan/dianzan.do";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(ActivityCircle.this, "点赞失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Toast.makeText(ActivityCircle.this, "点赞成功", Toast.LENGTH_SHORT).show();
			}
		});
	}
	public void comment(String objectid) {
		// Focusability is set before requestFocus, since a view that cannot take focus ignores the
		// request. The keyboard is then opened for the EditText.
		this.linearLayout.setVisibility(View.VISIBLE);
		this.editText.setTag(objectid);
		this.editText.setFocusable(true);
		this.editText.setFocusableInTouchMode(true);
		this.editText.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) this.editText.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(this.editText, 0);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
		// Reset before loadData, which reads pageIndex both when building the request and in its
		// callback.
		this.pageIndex = 0;
		loadData();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
		// Incremented before the request; the failure callback undoes this.
		this.pageIndex++;
		loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so MobclickAgent can time each visit to the feed.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
