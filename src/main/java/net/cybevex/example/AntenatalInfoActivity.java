/*
 * Shows one entry's details and lets the user toggle its flag or pick two dates, sending each
 * change to the server. onCreate reads id, uid and bornDate from the Intent and finds the views.
 * loadData then posts those values and fills the views through setData from the first element of
 * the response. Each edit calls updata with only the changed field filled and the other two as
 * empty strings. The screen is updated at once without waiting for the reply; when a request
 * fails, a toast is shown and loadData reloads the server's values over the local edit.
 */
package net.cybevex.example;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import net.cybevex.example.entity.VaccineInfoEntity;
import net.cybevex.example.util.ExitApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

public class AntenatalInfoActivity extends Activity implements View.OnClickListener {

	/**
	 * Filled from the Intent in onCreate; getStringExtra returns null for an absent extra, which
	 * replaces these empty defaults.
	 */
	private String id = "";
	private String uid = "";
	private String bornDate = "";
	private TextView textView_detail;
	private TextView textView_state;
	private ImageButton imageButton_choose;
	private TextView textView_remind_date;
	private TextView textView_inoculation_date;
	private TextView textView_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.antenatal_info_activity);
		id = getIntent().getStringExtra("id");
		uid = getIntent().getStringExtra("uid");
		bornDate = getIntent().getStringExtra("bornDate");
		// initView must run before loadData because setData writes into the view fields it
		// assigns.
		initView();
		loadData();
		ExitApplication.getInstance().addActivity(this);
	}

	private void initView() {
		imageButton_choose = (ImageButton) findViewById(R.id.imagebutton_vaccine_info_choose);
		textView_detail = (TextView) findViewById(R.id.textview_vaccine_info_detail);
		textView_title = (TextView) findViewById(R.id.textview_vaccine_info_title);
		textView_state = (TextView) findViewById(R.id.textview_vaccine_info_state);
		textView_inoculation_date = (TextView) findViewById(R.id.textview_vaccine_info_inoculation_date);
		textView_remind_date = (TextView) findViewById(R.id.textview_vaccine_info_remind_date);
		findViewById(R.id.linearlayout_vaccine_info_inoculation).setOnClickListener(this);
		findViewById(R.id.linearlayout_vaccine_info_remind).setOnClickListener(this);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		imageButton_choose.setOnClickListener(this);
	}

	private void loadData() {
		String url = "http://203.0.113.10:8080/YanLu/chanjian/onedetail.do";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("chanjianid", id);
		requestParams.addBodyParameter("userid", uid);
		requestParams.addBodyParameter("yuchanqi", bornDate);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONArray jsonArray = new JSONArray(result);
					// Only the first element is used; an empty array or any missing key throws
					// JSONException, which is only printed, so the views keep their layout
					// contents.
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					VaccineInfoEntity vaccineInfoEntity = new VaccineInfoEntity();
					vaccineInfoEntity.id = jsonObject.getInt("chanjianid");
					vaccineInfoEntity.inoculation_date = jsonObject.getString("chanjiandate");
					vaccineInfoEntity.inoculation_flag = jsonObject.getInt("chanjianflag");
					vaccineInfoEntity.neirong = jsonObject.getString("content");
					vaccineInfoEntity.remind_time = jsonObject.getString("remindtime");
					vaccineInfoEntity.time = jsonObject.getInt("defaultdate");
					vaccineInfoEntity.title = jsonObject.getString("title");
					setData(vaccineInfoEntity);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	/**
	 * Every caller passes one changed value and empty strings for the other two, so the server
	 * always receives all three parameters.
	 */
	private void updata(String chanjiandate, String remindtime, String chanjianflag) {
		String url = "http://203.0.113.10:8080/YanLu/chanjian/update.do";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("chanjianid", id);
		requestParams.addBodyParameter("userid", uid);
		requestParams.addBodyParameter("chanjiandate", chanjiandate);
		requestParams.addBodyParameter("remindtime", remindtime);
		requestParams.addBodyParameter("chanjianflag", chanjianflag);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(AntenatalInfoActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				// Reloading after a failure replaces the locally changed text, tag and tick image
				// with what the server holds.
				loadData();
			}
		});
	}

	private void setData(VaccineInfoEntity entity) {
		textView_detail.setText(entity.neirong);
		// A defaultdate of 0 gets one fixed label; any other value is shown as the number followed
		// by a suffix string, e.g. time 3 becomes 3 plus that suffix.
		if (entity.time == 0)
			textView_state.setText("\u51fa\u751f");
		else {
			textView_state.setText(entity.time + "\u6708\u9f84");
		}
		textView_remind_date.setText(entity.remind_time);
		textView_inoculation_date.setText(entity.inoculation_date);
		textView_title.setText(entity.title);
		// the tag is kept as a String so onClick can compare it with "1"
		imageButton_choose.setTag(String.valueOf(entity.inoculation_flag));
		// Uses the same comparison with "1" as onClick, so loaded and toggled flags pick the
		// drawable the same way.
		select("1".equals(String.valueOf(entity.inoculation_flag)));
	}

	private void select(boolean flag) {
		// Only the image changes here; callers are responsible for keeping the tag in step.
		imageButton_choose.setImageResource(flag ? R.drawable.vaccine_tick_normal : R.drawable.vaccine_tick_select);
	}

	@Override
	public void onClick(View v) {
		// Read once per click to preset both date pickers to the current date.
		Calendar calendar = Calendar.getInstance();
		switch (v.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;
		case R.id.imagebutton_vaccine_info_choose:
			// Toggles between "1" and "2": a tag of "1" becomes "2", and anything else becomes
			// "1". That includes another server value, or the null tag present before setData has
			// run.
			String flag = "1".equals(imageButton_choose.getTag()) ? "2" : "1";
			imageButton_choose.setTag(flag);
			// Tag and image change before the request finishes; if it fails, loadData restores
			// both.
			updata("", "", flag);
			select("1".equals(flag));
			break;
		case R.id.linearlayout_vaccine_info_inoculation:
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// DatePicker months are zero-based, hence the +1; parts are not zero-padded,
					// so monthOfYear 0 and dayOfMonth 7 give the year followed by "-1-7".
					String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
					updata(date, "", "");
					textView_inoculation_date.setText(date);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.linearlayout_vaccine_info_remind:
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
					// Same formatting as the other picker, but sent as the remind time with the
					// other two fields empty.
					updata("", date, "");
					textView_remind_date.setText(date);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		default:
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
}
