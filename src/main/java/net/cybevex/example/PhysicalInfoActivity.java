/*
 * Shows one schedule entry and lets the user change its date, its reminder date and its done flag.
 * onCreate reads id, uid and bornDate from the Intent and wires the views; loadData posts these
 * values and fills the views through setData. Each edit in onClick calls updata and updates the
 * view without waiting for the reply. If that post fails, a toast shows and loadData reloads the
 * entry, overwriting the local edit with the server's values. The done flag lives as a String tag
 * on imageButton_choose; setData sets it and onClick flips it.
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

public class PhysicalInfoActivity extends Activity implements View.OnClickListener {

	private String id = "";
	private String uid = "";
	private String bornDate = "";

	private TextView textView_title;
	private TextView textView_state;
	private TextView textView_detail;
	private TextView textView_inoculation_date;
	private TextView textView_remind_date;
	private ImageButton imageButton_choose;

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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.physical_info_activity);

		// All three extras are Strings; PhysicalActivity sends the id already converted to text.
		id = getIntent().getStringExtra("id");
		uid = getIntent().getStringExtra("uid");
		bornDate = getIntent().getStringExtra("bornDate");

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

		findViewById(R.id.linearlayout_vaccine_info_inoculation)
				.setOnClickListener(this);
		findViewById(R.id.linearlayout_vaccine_info_remind)
				.setOnClickListener(this);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		imageButton_choose.setOnClickListener(this);
	}

	private void loadData() {
		String uri = "http://203.0.113.10:8080/YanLu/tijian/onedetail.do";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("userid", uid);
		params.addBodyParameter("babybirthday", bornDate);
		httpUtils.send(HttpRequest.HttpMethod.POST, uri, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String rs = responseInfo.result;
						try {
							// Only the first object of the reply array is used, and every field is
							// read with a throwing getter. Any missing field or a non-array body
							// is only logged, so the views keep their layout text and no message
							// is shown.
							JSONObject jsonObject = new JSONArray(rs)
									.getJSONObject(0);
							VaccineInfoEntity entity = new VaccineInfoEntity();
							entity.id = jsonObject.getInt("id");
							entity.inoculation_date = jsonObject
									.getString("tijiandate");
							entity.inoculation_flag = jsonObject
									.getInt("tijianflag");
							entity.neirong = jsonObject.getString("neirong");
							entity.remind_time = jsonObject
									.getString("remindtime");
							entity.time = jsonObject.getInt("time");
							entity.title = jsonObject.getString("title");
							setData(entity);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// A network failure is silent as well, and the screen stays unfilled.
					@Override
					public void onFailure(HttpException httpException, String msg) {
					}
				});
	}

	/**
	 * The server receives every field on each call. Callers fill only the one being changed and
	 * pass empty strings for the rest, and a success reply is ignored.
	 */
	private void updata(String inoculationDate, String remindDate,
			String inoculationFlag) {
		String uri = "http://203.0.113.10:8080/YanLu/tijian/update.do";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("userid", uid);
		params.addBodyParameter("tijiandate", inoculationDate);
		params.addBodyParameter("remindtime", remindDate);
		params.addBodyParameter("tijianflag", inoculationFlag);
		httpUtils.send(HttpRequest.HttpMethod.POST, uri, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
					}

					@Override
					public void onFailure(HttpException httpException, String msg) {
						Toast.makeText(PhysicalInfoActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
						// Reloading puts the server's values back into the views, undoing the edit
						// that was shown before the request finished.
						loadData();
					}
				});
	}

	private void setData(VaccineInfoEntity entity) {
		textView_detail.setText(entity.neirong);
		// A time of 0 shows a fixed label; any other value, such as 6, shows "6月龄".
		if (entity.time == 0) {
			textView_state.setText("出生");
		} else {
			textView_state.setText(entity.time + "月龄");
		}
		textView_remind_date.setText(entity.remind_time);
		textView_inoculation_date.setText(entity.inoculation_date);
		textView_title.setText(entity.title);
		// the tag is compared against "1"/"2" strings in onClick
		imageButton_choose.setTag(String.valueOf(entity.inoculation_flag));
		select("1".equals(String.valueOf(entity.inoculation_flag)));
	}

	/**
	 * True chooses vaccine_tick_normal and false chooses vaccine_tick_select; setData passes true
	 * only for flag 1.
	 */
	private void select(boolean flag) {
		imageButton_choose
				.setImageResource(flag ? R.drawable.vaccine_tick_normal
						: R.drawable.vaccine_tick_select);
	}

	@Override
	public void onClick(View v) {
		// Both date dialogs open on today's date.
		Calendar now = Calendar.getInstance();
		switch (v.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;
		case R.id.linearlayout_vaccine_info_inoculation:
			DatePickerDialog inoculationDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker datePicker, int year,
								int month, int day) {
							// DatePicker months are 0-based, so month 2 with day 5 gives the
							// suffix "-3-5"; no field is zero-padded.
							String date = year + "-" + (month + 1) + "-" + day;
							updata(date, "", "");
							textView_inoculation_date.setText(date);
						}
					}, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
					now.get(Calendar.DAY_OF_MONTH));
			inoculationDialog.show();
			break;
		case R.id.linearlayout_vaccine_info_remind:
			DatePickerDialog remindDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker datePicker, int year,
								int month, int day) {
							String date = year + "-" + (month + 1) + "-" + day;
							// Only the reminder date is sent; the other two fields go as empty
							// strings.
							updata("", date, "");
							textView_remind_date.setText(date);
						}
					}, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
					now.get(Calendar.DAY_OF_MONTH));
			remindDialog.show();
			break;
		case R.id.imagebutton_vaccine_info_choose:
			String flag = "";
			// Tag "1" flips to "2", and anything else flips to "1", including a null tag before
			// loadData has filled the screen.
			if ("1".equals(imageButton_choose.getTag())) {
				flag = "2";
			} else {
				flag = "1";
			}
			imageButton_choose.setTag(flag);
			updata("", "", flag);
			// The new tag, the request and the icon are all set without waiting for the reply; a
			// failed request makes loadData reset the tag and icon from the server.
			select("1".equals(flag));
			break;
		}
	}
}
