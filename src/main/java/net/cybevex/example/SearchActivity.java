/*
 * An Android screen for searching a video library by keyword, typed or spoken, with five shortcut
 * labels that open category lists. onCreate prepares the speech utility, the views, the helpers
 * and the listeners, in that order. afterTextChanged keeps canSearch in step with the edit field,
 * and canSearch decides what the voice button does: with text present it posts the text through
 * sendRequest, and with the field empty it configures the recognizer (setParam) and opens the
 * dictation dialog. The dialog's results are merged by printResult and written into the edit
 * field. sendRequest parses the reply into SearchEntity objects and opens SearchResultActivity
 * when the list is non-empty.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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

import net.cybevex.example.entity.SearchEntity;
import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

//搜索
public class SearchActivity extends Activity implements View.OnClickListener, TextWatcher {
	ImageButton returnIbt;
	TextView title;
	ImageView search_voice, search_video_imgbtn;
	TextView search_type_1, search_type_2, search_type_3, search_type_4, search_type_5;
	EditText search_edit;
	Context mContext;
	HttpUtils mHttpUtils;
	InputMethodManager imm;
	RequestParams mRequestParams;
	List<SearchEntity> mSearchEntities;
	Gson mGson;
	Intent mIntent;
	// 语音听写对象
	SpeechRecognizer mSpeechRecognizer;
	// 语音听写UI
	RecognizerDialog mRecognizerDialog;
	// 用HashMap存储听写结果
	Map<String, String> mIatResults;

	/**
	 * Settings store read by setParam. Every key it reads has a default there, so an empty store
	 * still gives a complete configuration.
	 */
	SharedPreferences mSharedPreferences;
	// 引擎类型  
	String mEngineType;
	/**
	 * When true (text is typed), the voice button posts the typed text as a search. When false
	 * (the field is empty), it opens the dictation dialog instead.
	 */
	boolean canSearch = false;

	/**
	 * The analytics agent is told when this screen resumes and pauses, so its session timing
	 * follows the activity's visible lifetime.
	 */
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

	/**
	 * The dialog is dismissed and the recognizer is cancelled before it is destroyed, so no
	 * dictation session is left running after the activity is gone. onDestroy assumes init() has
	 * created the dialog.
	 */
	@Override
	protected void onDestroy() {
		mRecognizerDialog.dismiss();
		if (mSpeechRecognizer != null) {
			mSpeechRecognizer.cancel();
			mSpeechRecognizer.destroy();
		}
		super.onDestroy();
	}

	/**
	 * The order matters. The speech utility is created before init() builds the recognizer and
	 * dialog, initViews() runs before init() because init() sets the title text, and setListener()
	 * runs last because it uses the looked-up views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_view);
		SpeechUtility.createUtility(SearchActivity.this, "appid=" + "YOUR_APP_ID");
		initViews();
		init();
		setListener();

		// Registers this activity with the ExitApplication singleton so it can be reached together
		// with the app's other registered activities.
		ExitApplication.getInstance().addActivity(this);
	}

	public void setData() {
	}

	public void initViews() {
		title = (TextView) findViewById(R.id.title);
		returnIbt = (ImageButton) findViewById(R.id.returnIbt);

		search_edit = (EditText) findViewById(R.id.search_edit);
		search_voice = (ImageView) findViewById(R.id.search_voice);
		search_video_imgbtn = (ImageView) findViewById(R.id.search_video_imgbtn);

		search_type_1 = (TextView) findViewById(R.id.search_type_1);
		search_type_2 = (TextView) findViewById(R.id.search_type_2);
		search_type_3 = (TextView) findViewById(R.id.search_type_3);
		search_type_4 = (TextView) findViewById(R.id.search_type_4);
		search_type_5 = (TextView) findViewById(R.id.search_type_5);
	}

	/**
	 * Creates the HTTP helper, the input-method service used to hide the keyboard, the ordered
	 * result map, the settings store, and the recognizer and dialog that share mInitListener.
	 */
	public void init() {
		mContext = this;
		mHttpUtils = new HttpUtils();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//得到InputMethodManager的实例

		// 初始化识别无UI识别对象  
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；  
		this.mIatResults = new LinkedHashMap<String, String>();
		// The same preferences name is read on every launch, so values saved there persist between
		// sessions.
		mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
		mEngineType = "cloud";
		// The engine type is fixed to cloud here and is applied to the recognizer by setParam on
		// each dictation start.
		mSpeechRecognizer = SpeechRecognizer.createRecognizer(SearchActivity.this, mInitListener);

		// 初始化听写Dialog
		mRecognizerDialog = new RecognizerDialog(SearchActivity.this, mInitListener);

		title.setText("最权威的视频搜索库");
	}

	public void setListener() {
		returnIbt.setOnClickListener(this);
		search_video_imgbtn.setOnClickListener(this);
		search_voice.setOnClickListener(this);
		search_edit.addTextChangedListener(this);
		search_type_1.setOnClickListener(this);
		search_type_2.setOnClickListener(this);
		search_type_3.setOnClickListener(this);
		search_type_4.setOnClickListener(this);
		search_type_5.setOnClickListener(this);
	}
	
	/**
	 * 初始化监听器。 
	 */  
	InitListener mInitListener = new InitListener() {  

	    // A zero code is silent. Any other code is shown as a bare number in a short toast, and
	    // nothing else reacts to a failed initialization.
	    @Override  
	    public void onInit(int code) {  
	        if (code != 0) {  
	            Toast.makeText(mContext, code+"", Toast.LENGTH_SHORT).show();  
	        }  
	    }  
	};
	
	/** 
	 * 参数设置 
	 */ 
	public void setParam(){ 
		// 清空参数  
		mSpeechRecognizer.setParameter("params", null);  

		// 设置听写引擎  
		mSpeechRecognizer.setParameter("engine_type", mEngineType); 
				// 设置返回结果格式  
		mSpeechRecognizer.setParameter("result_type", "json"); 
		
		// Language and accent are fixed. The end-point timeouts and the punctuation flag just
		// below come from the preferences, falling back to 4000, 1000 and 0 when a key is absent.
		mSpeechRecognizer.setParameter("language", "zh_cn"); 
				// 设置语言区域  
		mSpeechRecognizer.setParameter("accent", "mandarin"); 
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理 
		mSpeechRecognizer.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000")); 
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音 
		mSpeechRecognizer.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1000")); 
				// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点  
		mSpeechRecognizer.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "0")); 
				// 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限 
		mSpeechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/iflytek/wavaudio.pcm"); 
		// Also read from preferences, with a default of 0. setParam runs on each dialog start, so
		// a changed preference applies to the next dictation.
		mSpeechRecognizer.setParameter("asr_dwa", mSharedPreferences.getString("iat_dwa_preference", "0")); 
	} 

	/** 
	 * 听写UI监听器 
	 */  
	RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {  
		// isLast is ignored, so every partial result, not only the final one, goes to printResult
		// and the field fills in while the user speaks.
		public void onResult(RecognizerResult results, boolean isLast) {  
			printResult(results);  
		}  

		/** 
		 * 识别回调错误. 
		 */  
		public void onError(SpeechError error) {  
			// Only the numeric error code is shown. The text field and the stored pieces are left
			// as they were.
			Toast.makeText(mContext, error.getErrorCode()+"" , Toast.LENGTH_SHORT).show();  
		}  

	};

	/**
	 * Text pieces are stored by their sn field. A repeated sn replaces the earlier piece. If the
	 * JSON cannot be parsed, sn stays null and the text is stored under the null key. The field
	 * shows all pieces joined in the order they first arrived, and the cursor is moved to the end.
	 */
	private void printResult(RecognizerResult results) {  
		// The displayed text comes from JsonParser. The raw JSON is then parsed a second time,
		// only to read sn.
		String text = JsonParser.parseIatResult(results.getResultString());  
		String sn = null;  
		// 读取json结果中的sn字段  
		try {  
			JSONObject resultJson = new JSONObject(results.getResultString());  
			sn = resultJson.optString("sn");  
		} catch (JSONException e) {  
			e.printStackTrace();  
		}  
		// The map is a LinkedHashMap, so replacing an existing sn keeps that piece's first
		// position. For example, sn 1 gives 今天 and sn 2 gives 天气, so the field reads 今天天气.
		mIatResults.put(sn, text);  
		StringBuffer resultBuffer = new StringBuffer();  
		for(String key : mIatResults.keySet()){  
			resultBuffer.append(mIatResults.get(key));  
		}
		// Setting the text fires afterTextChanged, so canSearch becomes true and the next tap on
		// the voice button searches with the dictated words.
		search_edit.setText(resultBuffer.toString());  
		search_edit.setSelection( search_edit.length());  
	}

	public void getVideo() {
	

		mRequestParams = new RequestParams();
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8080/YanLu/zhishiku/list.do", new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

			}

		});
	}

	/**
	 * Posts word as the biaoti form field. auto only controls whether an empty or unparseable
	 * reply is reported to the user. A network failure always shows a toast.
	 */
	public void sendRequest(final String word, final boolean auto) {
	
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("biaoti", word);

		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8080/YanLu/zhishiku/list.do", mRequestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(mContext, "请求失败，稍后重试...", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				mSearchEntities = new ArrayList<SearchEntity>();
				mGson = new Gson();
				System.out.println(arg0.result);
				try {
					// The reply must be a JSON array of SearchEntity objects. Any other shape
					// throws and becomes null, which is then handled as an empty result.
					mSearchEntities = mGson.fromJson(arg0.result, new TypeToken<List<SearchEntity>>() {
					}.getType());
				} catch (JsonParseException e) {
					mSearchEntities = null;
				}
				// The list travels to SearchResultActivity as one Serializable extra named
				// searchResult, so the parsed list must be Serializable.
				if (mSearchEntities != null && mSearchEntities.size() != 0) {
					mIntent = new Intent(mContext, SearchResultActivity.class);
					mIntent.putExtra("searchResult", (Serializable) mSearchEntities);
					startActivity(mIntent);
				} else {
					if(auto){
						Toast.makeText(mContext, "没有搜索到任何数据,换个关键字再试试吧~", Toast.LENGTH_SHORT).show();
					}
				}
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_voice:
			// canSearch was set by the last afterTextChanged, so a field holding only spaces still
			// counts as searchable.
			if (canSearch) {
				sendRequest(search_edit.getText().toString(), true);
				// Clearing the field fires afterTextChanged again and resets canSearch to false,
				// so the next tap opens dictation instead of searching again.
				search_edit.setText("");
				imm.hideSoftInputFromWindow(search_edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
			}else{// 设置参数  
			setParam(); 
			// Old pieces are cleared before each new dictation, so a new session replaces the
			// field's text instead of appending to it.
			mIatResults.clear();
			// 设置监听器  
			mRecognizerDialog.setListener(mRecognizerDialogListener); 
			// 显示听写对话框  
			mRecognizerDialog.show(); 
				}
			break;
		case R.id.search_video_imgbtn:
			Toast.makeText(getApplicationContext(), "暂无播放地址", Toast.LENGTH_LONG).show();
			break;
		// Each of the five labels starts SearchTypeActivity with a fixed id from 1 to 5 and a
		// matching title. Only those two extras differ between the cases.
		case R.id.search_type_1:
			mIntent = new Intent(mContext, SearchTypeActivity.class);
			mIntent.putExtra("id", 1);
			mIntent.putExtra("title", "最新知识");
			startActivity(mIntent);
			break;
		case R.id.search_type_2:
			mIntent = new Intent(mContext, SearchTypeActivity.class);
			mIntent.putExtra("id", 2);
			mIntent.putExtra("title", "产后瘦身");
			startActivity(mIntent);
			break;
		case R.id.search_type_3:
			mIntent = new Intent(mContext, SearchTypeActivity.class);
			mIntent.putExtra("id", 3);
			mIntent.putExtra("title", "母乳的好处");
			startActivity(mIntent);
			break;
		case R.id.search_type_4:
			mIntent = new Intent(mContext, SearchTypeActivity.class);
			mIntent.putExtra("id", 4);
			mIntent.putExtra("title", "婴儿猛涨期");
			startActivity(mIntent);
			break;
		case R.id.search_type_5:
			mIntent = new Intent(mContext, SearchTypeActivity.class);
			mIntent.putExtra("id", 5);
			mIntent.putExtra("title", "靓装护肤");
			startActivity(mIntent);
			break;
		case R.id.returnIbt:
			finish();
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// This is the only place canSearch is written. It holds the emptiness of the current text,
		// whether the text was typed, dictated or cleared.
		canSearch = s.length() > 0;
	}

}
