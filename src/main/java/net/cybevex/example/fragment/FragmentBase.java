/*
 * Base Fragment. onCreateView stores the inflater and container, calls the subclass's initView,
 * and returns whatever contentView holds afterwards. setContentView inflates with attachToRoot
 * false, so the fragment framework attaches the view itself.
 */
package net.cybevex.example.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Fragment 模板: onCreateView 调用 initView, 子类在其中用 setContentView 加载布局到 contentView.
 */
public abstract class FragmentBase extends Fragment implements View.OnClickListener {

	protected View contentView;
	private LayoutInflater inflater;
	private ViewGroup container;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = container;
		initView();
		// If initView never calls setContentView, contentView stays null and the fragment has no
		// view.
		return contentView;
	}

	/** 初始化布局和控件 */
	public abstract void initView();

	public void setContentView(int layoutResID) {
		// Must run from initView or later, because the inflater is null before onCreateView stores
		// it.
		contentView = inflater.inflate(layoutResID, container, false);
	}

	/** 子类给自己的控件设置监听时覆盖 */
	@Override
	public void onClick(View v) {
	}

	public void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}
