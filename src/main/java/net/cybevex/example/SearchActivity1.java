/*
 * A three-tab live search that posts the field's text to a different endpoint for each tab and
 * shows the results in that tab's list or grid. onTextChanged calls doRequest for the current tab
 * on each non-blank edit. Each request is wrapped by latestOnly, which passes only the newest
 * reply for the still-selected tab to the shared requestCallBack. requestCallBack parses the reply
 * according to requestType, installs an adapter and keeps the parsed list. onItemClick reads that
 * list at the tapped position and starts a detail screen, converting posts and works with
 * parseTieziModel and parseZuoPinModel first.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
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
import java.util.Arrays;
import java.util.List;

import net.cybevex.example.adapter.TieziAdapter;
import net.cybevex.example.adapter.ZskAdapter;
import net.cybevex.example.adapter.ZuopinAdapter;
import net.cybevex.example.entity.Guangchang;
import net.cybevex.example.entity.MainPostEntity;
import net.cybevex.example.entity.My_MS_GC_Entity;
import net.cybevex.example.entity.Tiezi;
import net.cybevex.example.entity.Zhishiku;
import net.cybevex.example.entity.Zskall;

/**
 * 搜索
 */
public class SearchActivity1 extends Activity implements View.OnClickListener,
		TextWatcher, AdapterView.OnItemClickListener {

	/**
	 * Tab identifiers used both to pick the endpoint in doRequest and to pick the parser in
	 * requestCallBack. The left tab is selected at start.
	 */
	private static final int request_lableLeft = 0;
	private static final int request_lableCenter = 1;
	private static final int request_lableRight = 2;
	private int requestType = request_lableLeft;

	/**
	 * Each list holds the last results shown in its tab. onItemClick indexes into them by
	 * position, so they must match the adapter currently installed.
	 */
	private List<Zskall> zskAllList;
	private List<Tiezi> tieziList;
	private List<Guangchang> zuopinList;

	private Button btn_search_cancel;
	private EditText et_search_content;

	private TextView tv_search_lableLeft;
	private TextView tv_search_lableCenter;
	private TextView tv_search_lableRight;

	private ListView lv_search_left;
	private ListView lv_search_center;
	private GridView gv_search_right;

	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * Counts the requests sent. latestOnly compares against it to tell whether a reply is still
	 * the newest one.
	 */
	private int requestSeq;

	/**
	 * Captures a new sequence number and the tab at send time. Typing a then ab sends requests 1
	 * and 2, and the reply to 1 is dropped whenever it arrives, because requestSeq is already 2. A
	 * reply for a tab the user has left is dropped too.
	 */
	private RequestCallBack<String> latestOnly(final int type) {
		final int seq = ++requestSeq;
		return new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (seq == requestSeq && type == requestType) {
					requestCallBack.onSuccess(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				if (seq == requestSeq && type == requestType) {
					requestCallBack.onFailure(e, s);
				}
			}
		};
	}
	/**
	 * One callback serves all tabs. latestOnly hands it only the newest response, and only while
	 * the tab that sent it is still the current one.
	 */
	private RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {

		// Because latestOnly checked the tab, requestType here is the tab that sent the request,
		// so the matching parser is used.
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Gson gson = new Gson();
			ZskAdapter zskAdapter;
			switch (requestType) {
			case request_lableLeft:
				// The left endpoint replies with an object holding two lists. Only zhishiku is
				// shown and kept. A reply that Gson cannot read as this object throws from here.
				LableLeftJsonParserModel parserModels = gson.fromJson(
						responseInfo.result, LableLeftJsonParserModel.class);
				zskAdapter = new ZskAdapter(SearchActivity1.this,
						parserModels.getZhishiku());
				lv_search_left.setAdapter(zskAdapter);
				zskAllList = parserModels.getZhishiku();
				break;
			case request_lableCenter:
				System.out.println(responseInfo.result);
				// The center and right endpoints reply with bare JSON arrays, parsed straight into
				// lists.
				List<Tiezi> tiezis = gson.fromJson(responseInfo.result,
						new TypeToken<List<Tiezi>>() {
						}.getType());
				TieziAdapter tieziAdapter = new TieziAdapter(
						SearchActivity1.this, tiezis);
				lv_search_center.setAdapter(tieziAdapter);
				tieziList = tiezis;
				break;
			case request_lableRight:
				List<Guangchang> zuopins = gson.fromJson(
						responseInfo.result, new TypeToken<List<Guangchang>>() {
						}.getType());
				ZuopinAdapter zuopinAdapter = new ZuopinAdapter(
						SearchActivity1.this, zuopins);
				gv_search_right.setAdapter(zuopinAdapter);
				zuopinList = zuopins;
				break;
			}
		}

		// Failures reach this toast only for the newest request of the current tab. Older failures
		// are dropped silently.
		@Override
		public void onFailure(HttpException e, String s) {
			Toast.makeText(SearchActivity1.this, "请求失败，稍后重试...",
					Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		et_search_content = (EditText) findViewById(R.id.et_search_content);
		btn_search_cancel = (Button) findViewById(R.id.btn_search_cancel);

		tv_search_lableLeft = (TextView) findViewById(R.id.tv_search_lableLeft);
		tv_search_lableCenter = (TextView) findViewById(R.id.tv_search_lableCenter);
		tv_search_lableRight = (TextView) findViewById(R.id.tv_search_lableRight);

		lv_search_left = (ListView) findViewById(R.id.lv_search_left);
		lv_search_center = (ListView) findViewById(R.id.lv_search_center);
		gv_search_right = (GridView) findViewById(R.id.gv_search_right);

		// The activity is the single listener for the labels, the cancel button, the text field
		// and all three result views.
		tv_search_lableLeft.setOnClickListener(this);
		tv_search_lableCenter.setOnClickListener(this);
		tv_search_lableRight.setOnClickListener(this);
		btn_search_cancel.setOnClickListener(this);
		et_search_content.addTextChangedListener(this);
		lv_search_center.setOnItemClickListener(this);
		lv_search_left.setOnItemClickListener(this);
		gv_search_right.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A label click highlights its own tab in grey, whitens the other two, shows only that
		// tab's view and makes it the current tab.
		switch (v.getId()) {
		case R.id.btn_search_cancel:
			finish();
			break;
		case R.id.tv_search_lableLeft:
			tv_search_lableLeft.setBackgroundColor(Color.parseColor("#bdbdbd"));
			tv_search_lableCenter.setBackgroundColor(Color.WHITE);
			tv_search_lableRight.setBackgroundColor(Color.WHITE);
			lv_search_left.setVisibility(View.VISIBLE);
			lv_search_center.setVisibility(View.GONE);
			gv_search_right.setVisibility(View.GONE);
			requestType = request_lableLeft;
			// Clearing the field runs onTextChanged with empty text, which sends nothing, so
			// switching tabs never starts a search.
			et_search_content.setText(null);
			break;
		case R.id.tv_search_lableCenter:
			tv_search_lableLeft.setBackgroundColor(Color.WHITE);
			tv_search_lableCenter
					.setBackgroundColor(Color.parseColor("#bdbdbd"));
			tv_search_lableRight.setBackgroundColor(Color.WHITE);
			lv_search_left.setVisibility(View.GONE);
			lv_search_center.setVisibility(View.VISIBLE);
			gv_search_right.setVisibility(View.GONE);
			requestType = request_lableCenter;
			et_search_content.setText(null);
			break;
		case R.id.tv_search_lableRight:
			tv_search_lableLeft.setBackgroundColor(Color.WHITE);
			tv_search_lableCenter.setBackgroundColor(Color.WHITE);
			tv_search_lableRight
					.setBackgroundColor(Color.parseColor("#bdbdbd"));
			lv_search_left.setVisibility(View.GONE);
			lv_search_center.setVisibility(View.GONE);
			gv_search_right.setVisibility(View.VISIBLE);
			requestType = request_lableRight;
			et_search_content.setText(null);
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Whitespace-only text is ignored. Every other edit sends a request for the current tab,
		// one request per keystroke.
		if (s != null && s.toString().trim().length() > 0) {
			doRequest(requestType);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// One handler serves all three views. Switching on requestType is correct only because
		// just the current tab's view is visible.
		switch (requestType) {
		case request_lableLeft:
			// The id is passed as a string, along with a fixed share URL, the title and the title
			// picture.
			Zskall zskall = zskAllList.get(position);
			Intent intent = new Intent(SearchActivity1.this,
					ActivityMoreInfo.class);
			intent.putExtra("id", zskall.getId() + "");
			intent.putExtra("url",
					"http://203.0.113.1:8080/YanLu/laughvideo/share.do?");
			intent.putExtra("content", zskall.getTitle());
			intent.putExtra("imgUrl", zskall.getTitlepic());
			startActivity(intent);
			break;
		case request_lableCenter:
			Intent intent2 = new Intent(this, MuYing_TieziDetails.class);
			// The post is converted into MainPostEntity before being attached as postEntity.
			intent2.putExtra("postEntity",parseTieziModel(tieziList.get(position)));
			startActivity(intent2);
			break;
		case request_lableRight:
			Intent intent1 = new Intent(this, MuYing_ms_GC_Details.class);
			Bundle bundle = new Bundle();
			// The work is converted and attached as a Serializable extra named msgc, inside a
			// Bundle.
			bundle.putSerializable("msgc", parseZuoPinModel(zuopinList.get(position)));
			intent1.putExtras(bundle);
			startActivity(intent1);
			break;
		}
	}

	/**
	 * The parameter shadows the field. All three cases post the field's text as title with start
	 * fixed at 0 and differ only in the endpoint. Each call gets a fresh latestOnly wrapper.
	 */
	public void doRequest(int requestType) {
		RequestParams params = new RequestParams();
		switch (requestType) {
		case request_lableLeft:
			params.addBodyParameter("title", et_search_content.getText()
					.toString());
			params.addBodyParameter("start", "0");
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.1:8080/YanLu/zhishiku/search.do",
					params, latestOnly(requestType));
			break;
		case request_lableCenter:
			params.addBodyParameter("title", et_search_content.getText()
					.toString());
			params.addBodyParameter("start", "0");
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.1:8080/YanLu/tiezi/search.do",
					params, latestOnly(requestType));
			break;
		case request_lableRight:
			params.addBodyParameter("title", et_search_content.getText()
					.toString());
			params.addBodyParameter("start", "0");
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.1:8080/YanLu/guangchang/search.do",
					params, latestOnly(requestType));
			break;
		}
	}

	/**
	 * Gson fills this from the left tab's reply by field name, so the field names must match the
	 * JSON keys expertvideo and zhishiku.
	 */
	public class LableLeftJsonParserModel {
		private List<Zhishiku> expertvideo;
		private List<Zskall> zhishiku;

		public List<Zhishiku> getExpertvideo() {
			return expertvideo;
		}

		public void setExpertvideo(List<Zhishiku> expertvideo) {
			this.expertvideo = expertvideo;
		}

		public List<Zskall> getZhishiku() {
			return zhishiku;
		}

		public void setZhishiku(List<Zskall> zhishiku) {
			this.zhishiku = zhishiku;
		}
	}

	/**
	 * 作品
	 */
	public My_MS_GC_Entity parseZuoPinModel(Guangchang guangchang) {
		// Copies a work's fields one by one into My_MS_GC_Entity, the form the details screen
		// receives. The image array is copied into its own ArrayList instead of being wrapped by
		// Arrays.asList. For images a.jpg and b.jpg, the list holds both and videoImgUrl is a.jpg.
		My_MS_GC_Entity my_MS_GC_Entity = new My_MS_GC_Entity();
		my_MS_GC_Entity.setChakanzongshu(guangchang.getChakanzongshu());
		my_MS_GC_Entity.setDianzanzongshu(guangchang.getDianzanzongshu());
		my_MS_GC_Entity.setDiqu(guangchang.getDiqu());
		my_MS_GC_Entity.setId(guangchang.getId());
		my_MS_GC_Entity.setNeirong(guangchang.getNeirong());
		my_MS_GC_Entity.setNicheng(guangchang.getNicheng());
		my_MS_GC_Entity.setPinglunzongshu(guangchang.getPinglunzongshu());
		my_MS_GC_Entity.setTime(guangchang.getTime());
		my_MS_GC_Entity.setTouxiang(guangchang.getTouxiang());
		my_MS_GC_Entity.setUserid(guangchang.getUserid());
		my_MS_GC_Entity.setVideos(guangchang.getVideos());
		// Every image URL is kept for the details' carousel; the cover is the first ("" when there is none).
		my_MS_GC_Entity.setImgurl(new ArrayList<String>(Arrays.asList(guangchang.getImgurl())));
		my_MS_GC_Entity.setVideoImgUrl(guangchang.getImgurl().length>0?guangchang.getImgurl()[0]:"");
		return my_MS_GC_Entity;
	}
	
	/**
	 * 帖子
	 */
	public MainPostEntity parseTieziModel(Tiezi tiezi) {
		// Copies a post's fields one to one into MainPostEntity, which the post details screen
		// receives. No field is transformed or left out.
		MainPostEntity postEntity = new MainPostEntity();
		postEntity.setId(tiezi.getId());
		postEntity.setQuanziid(tiezi.getQuanziid());
		postEntity.setTopflag(tiezi.getTopflag());
		postEntity.setTitle(tiezi.getTitle());
		postEntity.setUserid(tiezi.getUserid());
		postEntity.setContent(tiezi.getContent());
		postEntity.setDatetime(tiezi.getDatetime());
		postEntity.setImgpath(tiezi.getImgpath());
		postEntity.setCount(tiezi.getCount());
		postEntity.setStatus(tiezi.getStatus());
		postEntity.setCollectcount(tiezi.getCollectcount());
		postEntity.setCommentcount(tiezi.getCommentcount());
		postEntity.setDianzancount(tiezi.getDianzancount());
		postEntity.setUsernicheng(tiezi.getUsernicheng());
		postEntity.setUserimg(tiezi.getUserimg());
		postEntity.setQuanziname(tiezi.getQuanziname());
		return postEntity;
	}
}
