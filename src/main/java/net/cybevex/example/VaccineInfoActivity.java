/*
 * Shows one vaccine record for a user and lets them tick it off or change its two dates. onCreate
 * reads the record id, user id and birth date from the intent and binds the views. loadData then
 * posts these to the detail endpoint; the first object of the JSON array reply becomes a
 * VaccineInfoEntity that setData writes into the views, keeping the inoculation flag as the tick
 * button's tag. Each edit updates the view at once and posts only the changed field through
 * updata. If that request fails, the record is reloaded so the screen falls back to the server's
 * values.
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

/**
 * 疫苗详细Actiity
 * 
 */
public class VaccineInfoActivity extends Activity implements View.OnClickListener {
	/**
	 * All three are replaced in onCreate by the intent extras of the same names; getStringExtra
	 * gives null for an absent extra, so the empty initial values do not outlast onCreate.
	 */
	private String id = "";
	private String uid = "";
	private String bornDate = "";
	private ImageButton imageButton_choose;
	private TextView textView_detail, textView_title, textView_state;
	private TextView textView_inoculation_date, textView_remind_date;
	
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
	 * initView must run before loadData, because the request's success callback writes into the
	 * view fields that initView assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vaccine_info_activity);
		id = getIntent().getStringExtra("id");
		uid = getIntent().getStringExtra("uid");
		bornDate = getIntent().getStringExtra("bornDate");
		initView();
		loadData();
		//把Activity加入管理队列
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
		String url = "http://203.0.113.10:8080/YanLu/yimiao/onedetail.do";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("userid", uid);
		params.addBodyParameter("chushengtime", bornDate);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							// Only the first element of the array is read. An empty array, a reply
							// that is not an array, or a missing key throws JSONException, which
							// is caught below and leaves the views as the layout defines them.
							JSONArray dataArray = new JSONArray(result);
							JSONObject jasonObject = dataArray.getJSONObject(0);
							VaccineInfoEntity entity = new VaccineInfoEntity();
							entity.id = jasonObject.getInt("id");
							entity.inoculation_date = jasonObject.getString("inoculation_date");
							entity.inoculation_flag = jasonObject.getInt("inoculation_flag");
							entity.neirong = jasonObject.getString("neirong");
							entity.remind_time = jasonObject.getString("remind_time");
							entity.time = jasonObject.getInt("time");
							entity.title = jasonObject.getString("title");
							setData(entity);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Sends the record's id and user id plus three fields, passing the empty string for each field
	 * the caller is not changing. The caller has already updated the views before the reply
	 * arrives.
	 */
	private void updata(String date, String time, String flag) {
		String url = "http://203.0.113.10:8080/YanLu/yimiao/update.do";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("userid", uid);
		params.addBodyParameter("tijiandate", date);
		params.addBodyParameter("remindtime", time);
		params.addBodyParameter("tijianflag", flag);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(VaccineInfoActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
						// Reloading replaces whatever the click handler put on screen with the
						// server's copy, undoing the change that was not saved.
						loadData();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

					}
				});
	}

	private void setData(VaccineInfoEntity entity) {
		textView_detail.setText(entity.neirong);
		// A time of 0 shows a fixed label; any other value is shown as a month count, so time 6
		// becomes "6月龄".
		if (entity.time == 0) {
			textView_state.setText("出生");
		} else {
			textView_state.setText(new StringBuilder(String.valueOf(entity.time)).append("月龄").toString());
		}
		textView_remind_date.setText(entity.remind_time);
		textView_inoculation_date.setText(entity.inoculation_date);
		textView_title.setText(entity.title);
		// Stored as a String so that the equals test in onClick matches; flag 1 becomes the tag
		// "1", and any other flag counts as not 1.
		imageButton_choose.setTag(String.valueOf(entity.inoculation_flag));
		select("1".equals(String.valueOf(entity.inoculation_flag)));
	}
	
	/**
	 * True, meaning flag "1", shows vaccine_tick_normal; false shows vaccine_tick_select.
	 */
	private void select(boolean flag){
		imageButton_choose.setImageResource(flag ? R.drawable.vaccine_tick_normal : R.drawable.vaccine_tick_select);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;
		case R.id.imagebutton_vaccine_info_choose:
			// Tag "1" flips to "2". Any other tag flips to "1", including the null tag present
			// before loadData has answered.
			String flag = "1".equals(imageButton_choose.getTag()) ? "2" : "1";
			imageButton_choose.setTag(flag);
			// The tag and icon change before the request completes; on failure, updata reloads the
			// record to restore them.
			updata("", "", flag);
			select("1".equals(flag));
			break;
		case R.id.linearlayout_vaccine_info_inoculation:
			// The picker opens on today's date; Calendar.MONTH is zero-based, like the dialog's
			// month argument.
			new DatePickerDialog(VaccineInfoActivity.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// The month is shifted to one-based and no field is zero-padded, so
							// monthOfYear 2 and dayOfMonth 5 give year-3-5.
							String date = new StringBuilder(String.valueOf(year)).append("-").append(monthOfYear+1).append("-").append(dayOfMonth).toString();
							updata(date, "", "");
							textView_inoculation_date.setText(date);
						}
					}, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.linearlayout_vaccine_info_remind:
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					// Same format as the inoculation date, but sent in the remind-time slot of
					// updata.
					String date = new StringBuilder(String.valueOf(year)).append("-").append(monthOfYear+1).append("-").append(dayOfMonth).toString();
					updata("", date, "");
					textView_remind_date.setText(date);
				}
			}, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
			break;
		}
	}
}
