package net.cybevex.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.teltetra.autoload.AutoLoadListView;
import cn.teltetra.autoload.LoadingFooter;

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

import net.cybevex.example.adapter.ZskAdapter;
import net.cybevex.example.entity.Zskall;
import net.cybevex.example.util.ExitApplication;

/**
 * 知识库: the knowledge-base articles, 10 at a time, the next page when the list's end comes into
 * view. An article opens in ActivityMoreInfo. The other lists that page the same way (图解, 简笔画,
 * 孕期能吃吗, 营养中心) extend it with their own screen, address, rows and detail screen.
 */
public class ActivityMore extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AutoLoadListView.OnLoadNextListener {
	int layout = R.layout.activity_more;
	String url = "http://203.0.113.10:8080/Portal/zskall/list.do";
	private AutoLoadListView allv_commom;
	private int start = 0;
	ArrayList<Zskall> entities = new ArrayList<Zskall>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		allv_commom = (AutoLoadListView) findViewById(R.id.allv_commom);
		adapter = adapter();
		allv_commom.setAdapter(adapter);
		allv_commom.setOnItemClickListener(this);
		allv_commom.setOnLoadNextListener(this);
		loadData();
		ExitApplication.getInstance().addActivity(this);
	}

	/** The list's adapter, over the rows that addPage fills. */
	BaseAdapter adapter() {
		return new ZskAdapter(this, entities);
	}

	/** Adds a page of the server's rows to the list and answers how many came. */
	int addPage(String result) {
		ArrayList<Zskall> page = new Gson().fromJson(result, new TypeToken<ArrayList<Zskall>>() {
		}.getType());
		entities.addAll(page);
		return page.size();
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("start", start + "");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						if (start > 0) {
							start = start - 10;
						}
						allv_commom.setState(LoadingFooter.State.Idle);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// a short page is the last one
						allv_commom.setState(addPage(responseInfo.result) < 10 ? LoadingFooter.State.TheEnd
								: LoadingFooter.State.Idle);
						adapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void onLoadNext() {
		start = start + 10;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Zskall zskall = entities.get(position);
		Intent intent = new Intent(this, ActivityMoreInfo.class);
		intent.putExtra("id", zskall.getId() + "");
		intent.putExtra("url", "http://203.0.113.10:8080/app/laughvideo/share.do?");
		intent.putExtra("content", zskall.getTitle());
		intent.putExtra("imgUrl", zskall.getTitlepic());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;
		default:
			break;
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
