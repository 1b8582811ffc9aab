/*
 * Edits the user's nickname. inif fills the text field from the cached "nicheng" preference, and
 * tapping the mark image posts the field together with the cached username to the user-update
 * endpoint. On a "true" reply the field's text is written back to the cache, and the return button
 * simply closes the screen.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import net.cybevex.example.util.ExitApplication;

/**
 * 修改昵称
 */
public class MuYing_Personage_userinfor_UserName extends Activity {

	private ImageButton left;
	private ImageView right;
	private TextView title;
	private EditText editText;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_pg_uif_name);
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


	/**
	 * context is assigned before the preference read below, which goes through it; with no cached
	 * nickname the field starts empty.
	 */
	public void inif(){
		context= this;

		title= (TextView) findViewById(R.id.title);
		title.setText("修 改 昵 称");
		left= (ImageButton) findViewById(R.id.returnIbt);	
		right= (ImageView) findViewById(R.id.mark);
		editText= (EditText) findViewById(R.id.my_pg_uif_edit);
		
		left.setOnClickListener(listener);
		// The mark image is made visible and reused as the submit button.
		right.setVisibility(View.VISIBLE);
		right.setImageResource(R.drawable.my_user_timedata_btn);
		right.setOnClickListener(listener);
		
		SharedPreferences mPreferences=context.getSharedPreferences("userinfo", MODE_PRIVATE);
        String username=mPreferences.getString("nicheng", "");
        editText.setText(username);
	}
	
	
	
	View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both buttons share this one listener, so the switch chooses between closing the
			// screen and submitting.
			switch (v.getId()) {
			case R.id.returnIbt://返回按钮
				MuYing_Personage_userinfor_UserName.this.finish();
				break;
			case R.id.mark://提交昵称
				upMessage();
				
				break;
			}
		}
	};
	
	
	 /**
	  * Identifies the account by the cached username, not by a user id, and sends an empty
	  * username when none is stored; the nickname is sent exactly as typed, even when empty.
	  */
	 public void upMessage(){
	        SharedPreferences mPreferences=context.getSharedPreferences("userinfo", MODE_PRIVATE);
	        String username=mPreferences.getString("username", "");
	        RequestParams rep =new RequestParams();
	        rep.addBodyParameter("username", username);
	        rep.addBodyParameter("nicheng", editText.getText().toString());
	        
	        
	        HttpUtils mHttpUtils =new HttpUtils();
	        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/app/user/update.do", rep, new RequestCallBack<String>() {
	            @Override
	            public void onFailure(HttpException arg0, String arg1) {
	                Log.e("提交数据","： 失败");
	                Toast.makeText(context, "修改失败", Toast.LENGTH_LONG).show();
	            }
	            @Override
	            public void onSuccess(ResponseInfo<String> responseInfo) {
	                Log.e("提交数据","："+responseInfo.result);
	                // Only the exact body "true" updates the cache; any other reply changes
	                // nothing and shows no message.
	                if (responseInfo.result.equals("true")) {
	                    Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
	                    SharedPreferences share = context.getSharedPreferences(
	                            "userinfo", MODE_PRIVATE);// 文件名为“userinfo” 操作模式为私有
	                    SharedPreferences.Editor editor = share.edit();
	                    // The field is read again when the reply arrives, so any edits made while
	                    // the request was in flight are what get cached.
	                    editor.putString("nicheng", editText.getText().toString());
	                    editor.commit();//提交修改  
	                    
	                }
	            }
	            
	         
	             
	        });
	    }

	
}
