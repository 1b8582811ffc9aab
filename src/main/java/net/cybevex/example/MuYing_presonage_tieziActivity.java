/*
 * Shows the signed-in user's own posts as a list. onCreate sets the layout and calls inif, which
 * wires the title, the back button and the ListView and then starts getDate. getDate posts the
 * user id stored in the "userinfo" preferences; toJson turns the reply into list, which is bound
 * through MyQZ_DetailsAdapter. Tapping a row opens MuYing_TieziDetails with that row's entity. A
 * failed request shows a dialog whose retry button calls getDate again. The success callback and
 * the click listener share the list field, so a tap indexes the most recently loaded list.
 */
package net.cybevex.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.MyQZ_DetailsAdapter;
import net.cybevex.example.entity.MainPostEntity;
import net.cybevex.example.util.ExitApplication;

/**
 * 我的贴子
 */

public class MuYing_presonage_tieziActivity extends Activity {

	/**
	 * Set to this in inif before getDate runs; the request callbacks, the dialog and the click
	 * listener all use it.
	 */
	private Context context;
	private TextView title;
	private ImageButton left;

	private ListView listview;
	private List<MainPostEntity> list;

	private MyQZ_DetailsAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_pg_tiezi_ly);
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

		// Must be assigned before getDate, which reads the preferences through it straight away.
		context = this;
		/** 标题的内容 */
		title = (TextView) findViewById(R.id.title);
		title.setText("我 的 帖 子");
		/** 公用 左侧按钮 返回，退出 */
		left = (ImageButton) findViewById(R.id.returnIbt);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listview = (ListView) findViewById(R.id.my_pg_tiezi_listview);

		getDate();

	}

	public void getDate() {
		String userid = context.getSharedPreferences("userinfo",
				context.MODE_PRIVATE).getString("userid", "");
		String url = "http://203.0.113.10:8080/app/tiezi/mylist.do";
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("userid", userid);
		HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST, url, rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						Log.e("提交数据", "： 失败");
						// A dialog cannot be shown on an activity that is closing, so in that case
						// the failure is only logged.
						if (MuYing_presonage_tieziActivity.this.isFinishing()) {
							return;
						}
						new AlertDialog.Builder(context)
								.setMessage("加载失败，请检查网络")
								.setPositiveButton("重试",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Retry repeats the whole request, and another
												// failure shows a fresh dialog.
												getDate();
											}
										})
								.setNegativeButton("取消", null)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						Log.e("提交数据", "：" + result.result);
						String results = result.result;
						// A reply of exactly "false" is skipped, which leaves any earlier list and
						// adapter on screen; any other reply is parsed as a JSON array.
						if (!result.result.equals("false")) {

							list = toJson(results);
							adapter = new MyQZ_DetailsAdapter(context, list,
									null);
							listview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							// The listener is attached only after list is filled, so a tap never
							// indexes a list that has not loaded.
							listview.setOnItemClickListener(listener);
						}
					}
				});
	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(context, MuYing_TieziDetails.class);
			// The cast compiles for any entity, but it throws at runtime unless MainPostEntity
			// implements Serializable.
			intent.putExtra("postEntity", (Serializable) list.get(position));
			context.startActivity(intent);

		}
	};

	public List<MainPostEntity> toJson(String json) {

		List<MainPostEntity> list = new ArrayList<MainPostEntity>();
		Gson gson = new Gson();
		// Gson builds a new list from the JSON array, which replaces the empty ArrayList created
		// above.
		list = gson.fromJson(json, new TypeToken<List<MainPostEntity>>() {
		}.getType());
		Log.e("list_size", ":" + list.size());
		return list;

	}
}
