/*
 * Lists the entries of one category fetched from a server and lets the user search by typed or
 * dictated title. init reads the category id and title from the intent, creates the speech
 * recognizer and its dialog, and posts the category request at once; the JSON reply replaces the
 * backing list and adapter. The single button beside the text field does two jobs through
 * canSearch: with text present it posts a title search and opens SearchResultActivity with any
 * hits, otherwise it opens the dictation dialog. Dictated fragments collect in mIatResults and are
 * joined back into the text field, and afterTextChanged then updates canSearch.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.cybevex.example.adapter.SearchResultAdapter;
import net.cybevex.example.entity.SearchEntity;
import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据首页分类进入子类搜索
 */
public class SearchTypeActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

	ImageButton returnIbt;
	TextView title;
	EditText search_type_edit;
	ImageView search_type_voice;
	ListView search_type_list;
	List<SearchEntity> mSearchEntities;
	SearchResultAdapter mSearchResultAdapter;
	/**
	 * Category id from the intent, 0 when absent, sent as "leiid".
	 */
	int id;
	/**
	 * True whenever the search field holds at least one character; decides whether the voice
	 * button searches or dictates.
	 */
	boolean canSearch = false;
	Intent mIntent;
	Context mContext;
	HttpUtils mHttpUtils;
	RequestParams mRequestParams;
	Gson mGson;
	RecognizerDialog mRecognizerDialog;
	/**
	 * Dictation fragments keyed by each result's "sn" field; LinkedHashMap keeps insertion order,
	 * so joining the values rebuilds the sentence in arrival order.
	 */
	Map<String, String> mIatResults;
	InputMethodManager imm;
	SharedPreferences mSharedPreferences;
	SpeechRecognizer mSpeechRecognizer;
	String mEngineType;
	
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

	@Override
	protected void onDestroy() {
		mRecognizerDialog.dismiss();
		if (mSpeechRecognizer != null) {
			mSpeechRecognizer.cancel();
			mSpeechRecognizer.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_type_view);
		// 设置应用的appid
		SpeechUtility.createUtility(SearchTypeActivity.this, "appid=YOUR_APP_ID");
		initViews();
		init();
		setListener();
		ExitApplication.getInstance().addActivity(this);
	}

	public void initViews() {
		search_type_edit = (EditText) findViewById(R.id.search_type_edit);
		search_type_voice = (ImageView) findViewById(R.id.search_type_voice);
		title = (TextView) findViewById(R.id.title);
		returnIbt = (ImageButton) findViewById(R.id.returnIbt);
		search_type_list = (ListView) findViewById(R.id.search_type_list);
		mSearchEntities = new ArrayList<SearchEntity>();
		// Starts empty so the list view has an adapter before the network reply arrives;
		// requestData later replaces both the list and the adapter.
		mSearchResultAdapter = new SearchResultAdapter(mSearchEntities,mContext);
		search_type_list.setAdapter(mSearchResultAdapter);
	}

	public void init() {
		mContext = this;
		mIntent = getIntent();
		mHttpUtils = new HttpUtils();
		id = mIntent.getIntExtra("id", 0);
		title.setText(mIntent.getStringExtra("title"));
		mIatResults = new LinkedHashMap<String, String>();
		imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		mSharedPreferences = getSharedPreferences("com.iflytek.setting",
				Activity.MODE_PRIVATE);
		// 引擎类型
		mEngineType = "cloud";
		// 初始化识别对象
		mSpeechRecognizer = SpeechRecognizer.createRecognizer(
				SearchTypeActivity.this, mInitListener);

		// 初始化听写Dialog
		mRecognizerDialog = new RecognizerDialog(SearchTypeActivity.this,
				mInitListener);

		// The category request is fired as soon as the state is ready; its reply arrives later on
		// the callback.
		requestData();
	}

	public void setListener() {
		search_type_voice.setOnClickListener(this);
		search_type_edit.addTextChangedListener(this);
		returnIbt.setOnClickListener(this);
		search_type_list.setOnItemClickListener(this);
	}

	public void requestData() {
		SharedPreferences preferences = getSharedPreferences(
				"userinfo", Context.MODE_PRIVATE);
		// Falls back to "4" when no user id is stored.
		String userId = preferences.getString("userid", "4");
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("leiid", id + "");
		mRequestParams.addBodyParameter("userid", userId);
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/YanLu/zhishiku/list.do", mRequestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException ex, String msg) {
						Toast.makeText(mContext, "请求失败，稍后重试...", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						mGson = new Gson();
						// The reply is parsed as a JSON array of SearchEntity. The field is
						// reassigned rather than filled, so a new adapter is built over the new
						// list, and onItemClick indexes this same list.
						mSearchEntities = mGson.fromJson(data.result,
								new TypeToken<List<SearchEntity>>() {
								}.getType());
						mSearchResultAdapter = new SearchResultAdapter(
								mSearchEntities, mContext);
						search_type_list.setAdapter(mSearchResultAdapter);
						mSearchResultAdapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mIntent = new Intent(mContext, NewsDeatilActivity.class);
		mIntent.putExtra("type", 2);
		mIntent.putExtra("searchEntity", mSearchEntities.get(position));
		startActivity(mIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_type_voice:
			// With text present the button sends the typed query. Clearing the field sets
			// canSearch back to false through afterTextChanged, and the keyboard is hidden.
			if (canSearch) {
				sendRequest(search_type_edit.getText().toString(), true);
				search_type_edit.setText("");
				imm.hideSoftInputFromWindow(search_type_edit.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				// Parameters are reapplied and old fragments are dropped before each dictation, so
				// a new session builds its text from nothing.
				setParam();
				mIatResults.clear();
				// 显示听写对话框
				mRecognizerDialog
						.setListener(mRecognizerDialogListener);
				mRecognizerDialog.show();
			}
			break;
		case R.id.returnIbt:
			finish();
			break;
		default:
			break;
		}
	}

	public void sendRequest(String word, final boolean auto) {
		mRequestParams = new RequestParams();
		// Only the title is posted here; the category id and user id are not sent.
		mRequestParams.addBodyParameter("biaoti", word);
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/YanLu/zhishiku/list.do", mRequestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException ex, String msg) {
						// auto controls the failure and empty-result toasts; the only caller
						// passes true.
						if (auto) {
							Toast.makeText(mContext, "请求失败，稍后重试...", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						mGson = new Gson();
						System.out.println(data.result);
						// 搜索结果单独保存，不覆盖当前列表的数据
						List<SearchEntity> results = mGson.fromJson(data.result,
								new TypeToken<List<SearchEntity>>() {
								}.getType());
						// A non-empty list is handed whole to SearchResultActivity. A null or
						// empty reply only shows the toast, so the category list behind
						// onItemClick is unchanged.
						if (results != null && results.size() != 0) {
							mIntent = new Intent(mContext,
									SearchResultActivity.class);
							// The cast relies on Gson building an ArrayList, which is
							// Serializable.
							mIntent.putExtra("searchResult",
									(Serializable) results);
							startActivity(mIntent);
						} else {
							if (auto) {
								Toast.makeText(mContext, "没有搜索到任何数据,换个关键字再试试吧~", Toast.LENGTH_SHORT).show();
							}
						}

					}
				});
	}

	RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		// Every partial result, the last included, goes through printResult; isLast is not
		// checked.
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);
		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {
			// Only the numeric error code is shown.
			Toast.makeText(mContext, error.getErrorCode()+"", Toast.LENGTH_SHORT).show();
		}

	};
	
	InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			// Zero means initialization succeeded; any other code is shown raw.
			if (code != 0) {
				Toast.makeText(mContext, code+"", Toast.LENGTH_SHORT).show();
			}

		}
	};

	public void setParam() {
		// 清空参数
		mSpeechRecognizer.setParameter("params", null);

		// 设置听写引擎
		mSpeechRecognizer.setParameter("engine_type", mEngineType);
		// 设置返回结果格式
		mSpeechRecognizer.setParameter("result_type", "json");

		// 设置语言
		mSpeechRecognizer.setParameter("language", "zh_cn");
		// 设置语言区域
		mSpeechRecognizer.setParameter("accent", "mandarin");

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mSpeechRecognizer.setParameter("vad_bos",
				mSharedPreferences.getString("iat_vadbos_preference", "4000"));

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mSpeechRecognizer.setParameter("vad_eos",
				mSharedPreferences.getString("iat_vadeos_preference", "1000"));

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mSpeechRecognizer.setParameter("asr_ptt",
				mSharedPreferences.getString("iat_punc_preference", "1"));

		// 设置音频保存路径
		mSpeechRecognizer.setParameter("asr_audio_path",
				Environment.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");

		// 设置听写结果是否结果动态修正，为“1”则在听写过程中动态递增地返回结果，否则只在听写结束之后返回最终结果
		mSpeechRecognizer.setParameter("asr_dwa",
				mSharedPreferences.getString("iat_dwa_preference", "0"));
	}

	private void printResult(RecognizerResult results) {
		// The fragment text is extracted by JsonParser; sn is read separately from the same raw
		// JSON.
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// If parsing throws, sn stays null and the fragment is stored under the null key,
			// which LinkedHashMap allows.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The same sn arriving again replaces its fragment but keeps its place. For example, sn 1
		// "今天" and sn 2 "天气" join to "今天天气".
		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}

		search_type_edit.setText(resultBuffer.toString());
		// Moves the cursor to the end of the rebuilt text.
		search_type_edit.setSelection(search_type_edit.length());

	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs for typed text, dictated text and the programmatic setText("").
		canSearch = s.length() > 0;
	}

}
