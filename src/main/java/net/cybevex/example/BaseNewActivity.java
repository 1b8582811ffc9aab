/*
 * Abstract FragmentActivity that fixes the order of setup. onCreate stores context, then calls
 * setContent, setupView and getIntentValue in turn, and calls setModel only when getIntentValue
 * returns true. The find helpers cast findViewById results for subclasses.
 */
package net.cybevex.example;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 页面模板: onCreate 依次调用 setContent、setupView、getIntentValue, 参数可用时再调用 setModel.
 */
public abstract class BaseNewActivity extends FragmentActivity {

	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that every template step can already use context.
		context = this;
		setContent();
		// Runs after setContent, because views can only be found once the layout is set.
		setupView();
		// When it returns false, setModel is skipped, so no data loads without the needed
		// arguments.
		if (getIntentValue()) {
			setModel();
		}
	}

	/** 设置布局 */
	public abstract void setContent();

	/** 初始化控件 */
	public abstract void setupView();

	/** 读取传入的参数, 不可用时返回 false */
	public abstract boolean getIntentValue();

	/** 加载数据 */
	public abstract void setModel();

	/** 屏幕宽度 (isWidth) 或高度的像素值 */
	public int getScreen(boolean isWidth) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// On a 1080 by 1920 screen, true gives 1080 and false gives 1920.
		return isWidth ? dm.widthPixels : dm.heightPixels;
	}

	public TextView getTextView(int id) {
		return (TextView) findViewById(id);
	}

	public Button getButton(int id) {
		return (Button) findViewById(id);
	}

	public ImageButton getImageButton(int id) {
		return (ImageButton) findViewById(id);
	}

	public EditText getEdit(int id) {
		return (EditText) findViewById(id);
	}

	public ImageView getImageView(int id) {
		return (ImageView) findViewById(id);
	}
}
