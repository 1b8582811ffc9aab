/*
 * Drives account actions for the UI: registration, login, login-state checks, avatar upload,
 * logout, notification badges and social login. Request methods validate input where needed, then
 * start a HandlerHelp subclass. Its doTask calls UserService and keeps the reply in a field, and
 * its updateUI reads that field to update views, store the user locally or finish the activity.
 * Several handlers cast their context to Activity, so callers must pass an Activity. Name checks,
 * notifications and social binding instead call the service directly and return its result.
 */
package net.cybevex.example.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.cybevex.example.R;
import net.cybevex.example.constant.RegisterVo;
import net.cybevex.example.entity.NotifyEntity;
import net.cybevex.example.entity.QQReturnEntity;
import net.cybevex.example.entity.UserEntity;
import net.cybevex.example.net.HandlerHelp;
import net.cybevex.example.service.UserService;
import net.cybevex.example.util.ActivityUtil;
import net.cybevex.example.util.BadgeView;
import net.cybevex.example.view.CircularImage;

public class UserModel extends Model {

	UserService userService;

	/**
	 * Assigned the ImageLoader singleton inside the handlers' updateUI methods before any image is
	 * displayed.
	 */
	public ImageLoader imageLoader;
	public DisplayImageOptions options;
	
	public UserModel(Context context) {
		this.context = context;
		userService = new UserService(context);
	}	
		
	public void RequestRegister(RegisterVo vo){
		// The checks short-circuit: the register task starts only when the password check, the
		// confirmation check and the matching check all return true. Otherwise nothing is sent.
		if (checkPwd(editText(vo.getPassword()))
				&& checkPwdConfi(editText(vo.getRe_passwrod()))
				&& checkInfo(editText(vo.getPassword()),
						editText(vo.getRe_passwrod()))) {
			new RegisterHandler(context , vo).execute();
		}
	}
	
	class RegisterHandler extends HandlerHelp{
		UserEntity user;
		Context context;
		RegisterVo vo;
		
		public RegisterHandler(Context context ,RegisterVo vo) {
			super(context);
			this.context=context;
			this.vo=vo;
		}

		@Override
		public void updateUI() {
			// An errCode of 0 means success: the user is stored and the screen finished. Any other
			// code shows the server's message as a toast, and a null user leaves the screen as it
			// is.
			if(user!=null&&user.getError().getErrCode()==0){
				userService.insertUser(user);
				((Activity)context).finish();
			}else if(user!=null){
				ActivityUtil.showToast(context, user.getError().getMessage());
			}
			
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// Username and password are read from the EditTexts when doTask runs, not when
			// RequestRegister was called.
			user=userService.RequestRegister(vo.getUsername().getText().toString(), vo.getPassword().getText().toString());
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
			
		}
		
	}
	
	public Boolean RequestCheckName(String name){
		
		return userService.RequestCheckName(name);
		
	}
	
	public void RequestLogin(EditText username, EditText pwd) {
		if (checkEmpty(editText(username), 0,context.getResources().getString(R.string.username_null))
				&& checkPwd(editText(pwd))) {
			// The strings are taken from the fields once, here, so edits made while the request is
			// pending do not reach the handler.
			new LoginHandler(context , editText(username), editText(pwd)).execute();
		}
	}

	class LoginHandler extends HandlerHelp{
		UserEntity user;
		String username;
		String pwd;
		Context context;
		
		public LoginHandler(Context context ,String username,String pwd) {
			super(context);
			this.username=username;
			this.pwd=pwd;
			this.context=context;
		}

		@Override
		public void updateUI() {
			if(user!=null&&user.getError().getErrCode()==0){
				userService.insertUser(user);
				((Activity)context).finish();
			}else if(user!=null){
				ActivityUtil.showToast(context, user.getError().getMessage());
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			user = userService.RequestLogin(username, pwd);
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
			
		}
		
	}
	
	public void RequestCheckLogin(ImageView headImg, Button loginBtn, BadgeView badge) {
		new CheckLoginHandler(context , headImg, loginBtn, badge).execute();
	}

	class CheckLoginHandler extends HandlerHelp{
		UserEntity user;
		ImageView headImg;
		Button loginBtn;
		BadgeView badge;
		
		
		public CheckLoginHandler(Context context ,ImageView headImg, Button loginBtn, BadgeView badge) {
			super(context);
			this.headImg = headImg;
			this.loginBtn = loginBtn;
			this.badge = badge;
		}

		@Override
		public void updateUI() {
			imageLoader = ImageLoader.getInstance();
			if (user != null) {
				// A logined value of the string false clears the stored user and resets the button
				// label and head background. Any other value, including null, refreshes the stored
				// user instead.
				if(user.getLogined() != null && user.getLogined().equals("false")) {
					userService.delLoggedUser();
					loginBtn.setText("登录注册");
					headImg.setBackgroundResource(R.drawable.head);
				}else{
					userService.updateLoggedUser(user);
					// A null or empty username falls back to the same label used in the logged-out
					// state.
					if (user.getUsername() != null && !user.getUsername().equals("")) {
						loginBtn.setText(user.getUsername());
					} else {
						loginBtn.setText("登录注册");
					}
					if (user.getAvatar() != null && !user.getAvatar().equals("")) {
						imageLoader.displayImage(user.getAvatar(), headImg);
					}else{
						// Without an avatar URL, a fixed drawable URI is shown instead.
						imageLoader.displayImage("drawable://2130837669", headImg);
					}
				}
			}
			
		}

		@Override
		public void doTask(Message msg) throws Exception {
			user = userService.RequestCheckLogin();
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
			
		}
		
	}
	
	public UserEntity getLogedUser(){
		return userService.getloggedUser();
	}
	
	public NotifyEntity RequestNotify(){
		return userService.RequestNotify();
	}
	
	/**
	 * filePath travels as the handler's url field and is passed to the service as is. On a
	 * non-null reply, the returned avatar URL is shown, not the local file.
	 */
	public void updateHead(String filePath, CircularImage circularImage){
		new UpdateHead(context , filePath, circularImage).execute();
	}
	
	class UpdateHead extends HandlerHelp{
		UserEntity user;
		String url;
		CircularImage circularImage;
		
		public UpdateHead(Context context,String url, CircularImage circularImage) {
			super(context);
			this.url=url;
			this.circularImage=circularImage;
		}

		@Override
		public void updateUI() {
			imageLoader = ImageLoader.getInstance();
			if (user != null) {
				imageLoader.displayImage(user.getAvatar(), circularImage);
			}
			
		}

		@Override
		public void doTask(Message msg) throws Exception {
			user = userService.updateHead(url);
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
			
		}
		
	}
	
	public void logout(){
		new LogoutHandler(context).execute();
	}
	
	class LogoutHandler extends HandlerHelp{

		public LogoutHandler(Context context) {
			super(context);
		}

		/**
		 * updateUI checks no result, so the screen is finished without looking at what the logout
		 * call produced.
		 */
		@Override
		public void updateUI() {
			((Activity)UserModel.this.context).finish();
		}

		@Override
		public void doTask(Message msg) throws Exception {
			userService.logout();
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
			
		}
		
	}
	
	class NotifyHandler extends HandlerHelp{
		
		NotifyEntity notify;
		TextView agree;
		TextView comment;
		BadgeView badge;
		
		public NotifyHandler(Context context, TextView agree, TextView comment) {
			super(context);
			this.agree = agree;
			this.comment = comment;
		}

		@Override
		public void updateUI() {
			if(notify != null) {
				// A count badge appears only when the value is non-null, non-empty and not 0. For
				// example, a quote of 3 puts a badge reading 3 at position 5 on the comment view.
				// Each badge shown is a new BadgeView, and the badge field keeps only the last one
				// created.
				if(notify.getQuote() != null && !notify.getQuote().equals("") && !notify.getQuote().equals("0")) {
					badge = new BadgeView(UserModel.this.context, comment);
					badge.setText(notify.getQuote());
					badge.setBadgePosition(5);
					badge.toggle();
				}
				if(notify.getUp() != null && !notify.getUp().equals("") && !notify.getUp().equals("0")) {
					badge = new BadgeView(UserModel.this.context, agree);
					badge.setText(notify.getUp());
					badge.setBadgePosition(5);
					badge.toggle();
				}
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			notify = userService.RequestNotify();
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
			
		}
		
	}
	
	public void RequestSocialLogin(QQReturnEntity qq, ProgressDialog pb) {
		new SocialLoginHandler(context , qq, pb).execute();
	}
	
	public void RequestSocialLogin(QQReturnEntity qq, RegisterVo vo, ProgressDialog pb) {
		// The same three password checks as in registration must pass. The password is then
		// written into the caller's qq object, so that object keeps it after this call.
		if (checkPwd(editText(vo.getPassword()))
				&& checkPwdConfi(editText(vo.getRe_passwrod()))
				&& checkInfo(editText(vo.getPassword()),
						editText(vo.getRe_passwrod()))) {
			qq.setPassword(vo.getPassword().getText().toString());
			new SocialLoginHandler(context , qq, pb).execute();
		}
	}
	
	class SocialLoginHandler extends HandlerHelp{
		UserEntity user;
		QQReturnEntity qq;
		Context context;
		ProgressDialog pb;
		public SocialLoginHandler(Context context,QQReturnEntity qq, ProgressDialog pb) {
			super(context);
			this.qq = qq;
			this.context = context;
			this.pb = pb;
		}

		@Override
		public void updateUI() {
			// Only errCode 0 stores the user. The progress dialog is dismissed and the activity
			// finished whether or not the login succeeded.
			if(user != null&&user.getError().getErrCode() == 0) {
				userService.insertUser(user);
			}
			if(pb != null){
				pb.dismiss();
			}
			((Activity)context).finish();
		}

		@Override
		public void doTask(Message msg) throws Exception {

			// The overload without RegisterVo never sets a password, so getPassword supplies
			// whatever the qq object already held.
			user = userService.RequestSocialLogin(qq.getPlatform(), qq.getAccess_token(), qq.getOpenid(), qq.getName(), qq.getExpires_in(), qq.getPassword());
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
			
		}
		
	}
	
	/**
	 * Calls the service directly on the caller's thread and returns its bind result unchanged.
	 */
	public UserEntity ReqeustSocialBind(QQReturnEntity qq){
		
		return userService.RequestSocialBind(qq);
		
	}
	
}
