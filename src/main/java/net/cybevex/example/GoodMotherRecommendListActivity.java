/*
 * Shows a paged, pull-to-refresh list of recommendation entries from the server, filtered by the
 * user type and day count passed in the launching intent. A pull, or the auto-refresh at startup,
 * resets the offset to 0 and calls loadData. Reaching the end of the list adds 10 to the offset
 * and calls it again. loadData posts usertype, daynumber and start, parses the JSON array with
 * Gson, then replaces or extends the shared entities list and passes it to the adapter. A text
 * watcher filters the loaded rows by title, although its search bar is hidden at startup.
 */
package net.cybevex.example;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.teltetra.autoload.AutoLoadListView;
import cn.teltetra.autoload.LoadingFooter;
import cn.branenex.cube.views.ptr.PtrDefaultHandler;
import cn.branenex.cube.views.ptr.PtrFrameLayout;
import cn.branenex.cube.views.ptr.PtrHandler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.cybevex.example.adapter.GoodMotherRecommendAdapter;
import net.cybevex.example.entity.GoodMotherRecommend;
import net.cybevex.example.util.Constant;
import net.cybevex.example.util.ExitApplication;

public class GoodMotherRecommendListActivity extends Activity implements View.OnClickListener {

	private AutoLoadListView allv_commom;
	/**
	 * Defaults to Constant.PREPAREPREGNANT and is overwritten from the "usertype" intent extra in
	 * onCreate.
	 */
	private int usertype = Constant.PREPAREPREGNANT;
	/**
	 * Offset of the next page; it moves in steps of 10, matching the page size that onSuccess
	 * checks.
	 */
	private int start = 0;
	private PtrFrameLayout ptr_commom;
	private int days = 0;
	private EditText muying_qz_search;
	private LinearLayout muying_qz_search_layout;
	/**
	 * Shared by paging and search: a first-page response replaces it, later pages append to it,
	 * and the text watcher filters it.
	 */
	ArrayList<GoodMotherRecommend> entities = new ArrayList<GoodMotherRecommend>();
	GoodMotherRecommendAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodmother_list);
		usertype = getIntent().getIntExtra("usertype", Constant.PREPAREPREGNANT);
		days = getIntent().getIntExtra("time", 0);
		this.findViewById(R.id.imagebutton_back).setOnClickListener(this);
		allv_commom = (AutoLoadListView) this.findViewById(R.id.allv_commom);
		muying_qz_search = (EditText) this.findViewById(R.id.muying_qz_search);
		muying_qz_search_layout = (LinearLayout) this.findViewById(R.id.muying_qz_search_layout);
		muying_qz_search.addTextChangedListener(textWatcher);
		muying_qz_search_layout.setVisibility(View.GONE);
		adapter = new GoodMotherRecommendAdapter(GoodMotherRecommendListActivity.this, entities);
		// checkCanDoRefresh allows a pull only when the list is scrolled to its top.
		ptr_commom = initRefreshListener(R.id.ptr_commom, new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				start = 0;
				loadData();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, allv_commom, header);
			}
		});
		allv_commom = initAutoloadMoreListener(R.id.allv_commom, new AutoLoadListView.OnLoadNextListener() {
			@Override
			public void onLoadNext() {
				// Example: from start 10 this requests offset 20; if that request fails, onFailure
				// steps it back to 10.
				start = start + 10;
				loadData();
				ptr_commom.refreshComplete();
			}
		});
		allv_commom.setAdapter(adapter);
		ptr_commom.autoRefresh();
		ExitApplication.getInstance().addActivity(this);
	}

	private void loadData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("usertype", usertype + "");
		requestParams.addBodyParameter("daynumber", days + "");
		requestParams.addBodyParameter("start", start + "");
		// The callback uses this copy, not start, to choose between replacing and appending,
		// because start may change before the response arrives.
		final int reqStart = start;
		String url = "http://203.0.113.1:8080/app/motherrecommend/list.do";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("哈哈");
				// Undoes the onLoadNext step so the next scroll retries the same page; a failed
				// refresh at 0 stays at 0.
				if (start > 0) {
					start = start - 10;
				}
				allv_commom.setState(LoadingFooter.State.Idle);
				ptr_commom.refreshComplete();
				Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson mGson = new Gson();
				/** 获取数据 **/
				ArrayList<GoodMotherRecommend> entitiestmp = mGson.fromJson(responseInfo.result,
						new TypeToken<ArrayList<GoodMotherRecommend>>() {
						}.getType());
				// A null or empty result leaves entities untouched, so a refresh that returns
				// nothing keeps the old rows.
				if (entitiestmp != null && entitiestmp.size() > 0) {
					if (reqStart == 0) {
						entities = entitiestmp;
					} else {
						entities.addAll(entitiestmp);
					}
				}
				Log.e("test", entities.size() + "");
				// A page shorter than 10 rows ends paging: 7 rows sets TheEnd, while exactly 10
				// leaves the footer Idle for another load.
				if (entitiestmp == null || entitiestmp.size() < 10) {
					allv_commom.setState(LoadingFooter.State.TheEnd);
				} else {
					allv_commom.setState(LoadingFooter.State.Idle);
				}
				adapter.updateListView(entities);
				ptr_commom.refreshComplete();
			}
		});
	}

	/**
	 * Looks up the view by id, attaches the handler and returns the view, so onCreate can store
	 * the field in one step.
	 */
	public final PtrFrameLayout initRefreshListener(int uitraId, PtrHandler handler) {
		PtrFrameLayout ptr = (PtrFrameLayout) findViewById(uitraId);
		ptr.setPtrHandler(handler);
		return ptr;
	}

	public final AutoLoadListView initAutoloadMoreListener(int autoId, AutoLoadListView.OnLoadNextListener listener) {
		AutoLoadListView allv = (AutoLoadListView) findViewById(autoId);
		allv.setOnLoadNextListener(listener);
		return allv;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;
		}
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

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Non-empty text builds a new list of the entries whose title contains it
			// (case-sensitive); entities itself is not changed. When nothing matches, a toast is
			// shown and the current rows stay. Empty text restores the full list.
			if (s.toString().length() >= 1) {
				ArrayList<GoodMotherRecommend> entities_cope = new ArrayList<GoodMotherRecommend>();
				for (int i = 0; i < entities.size(); i++) {
					if (entities.get(i).getTitle().contains(s.toString())) {
						entities_cope.add(entities.get(i));
					}
				}
				if (entities_cope.size() != 0) {
					adapter.updateListView(entities_cope);
				} else {
					Toast.makeText(getApplicationContext(), "没有搜索结果", Toast.LENGTH_LONG).show();
				}
			} else {
				adapter.updateListView(entities);
			}
		}
	};
}
