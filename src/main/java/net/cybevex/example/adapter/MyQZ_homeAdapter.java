/*
 * Binds a list of My_QuanZiEntity circles into my_quanzi_style rows, each with name, follower
 * count, post count, picture and a follow toggle. Tapping the toggle disables it and posts the
 * stored user id and the circle id to either the collect or the delcollect endpoint. The
 * asynchronous callback re-enables the toggle. When the body is exactly "true", it updates the
 * shared entity and calls notifyDataSetChanged to redraw. When isFromCollect is set at
 * construction, every row behaves as already followed, and a successful unfollow removes the row
 * instead of changing counts. Tapping the row opens MuYing_Qz_Details with the entity in a Bundle.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import net.cybevex.example.BaseApplication;
import net.cybevex.example.MuYing_Qz_Details;
import net.cybevex.example.R;
import net.cybevex.example.entity.My_QuanZiEntity;

public class MyQZ_homeAdapter extends BaseAdapter {
	Context context;
	List<My_QuanZiEntity> list;
	/**
	 * When true, every row is treated as followed regardless of the entity's own flag: the label,
	 * the click action and the details launch all assume the followed state.
	 */
	boolean isFromCollect;

	public List<My_QuanZiEntity> getList() {
		return list;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list view to
	 * redraw with the new data.
	 */
	public void setList(List<My_QuanZiEntity> list) {
		this.list = list;
	}

	public MyQZ_homeAdapter(Context context, List<My_QuanZiEntity> list,
			boolean isFromCollect) {
		super();
		this.context = context;
		this.list = list;
		this.isFromCollect = isFromCollect;
	}

	@Override
	public int getCount() {
		// The list must be non-null from construction on, since this and getView dereference it
		// directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so after a row is removed the same id refers to a different
		// entity.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		final int index = position;

		HolderView holder = null;
		// Inflates a row only when no recycled view is offered and caches its children in a
		// HolderView tag, so later binds skip findViewById; every field below is therefore reset
		// on each bind.
		if (convertView == null) 
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_quanzi_style, null);
			holder = new HolderView();
			holder.text1 = (TextView) convertView
					.findViewById(R.id.my_qz_text1);
			holder.text2 = (TextView) convertView
					.findViewById(R.id.my_qz_text2);
			holder.text3 = (TextView) convertView
					.findViewById(R.id.my_qz_text3);
			holder.img = (ImageView) convertView.findViewById(R.id.my_qz_img);
			holder.guanzhu = (TextView) convertView
					.findViewById(R.id.my_qz_guanzhu);
			holder.ly = (RelativeLayout) convertView
					.findViewById(R.id.my_qz_style_ly);
			convertView.setTag(holder);
		} 
		else
		{
			holder = (HolderView) convertView.getTag();
		}
		
		
		holder.text1.setText(list.get(position).getQuanname());
		// A follower count of 12, for example, is shown as "12人".
		holder.text2.setText(list.get(position).getGuanzhuzongshu() + "人");
		// Appending "" makes the count text; passing a bare int to setText would be read as a
		// string resource id.
		holder.text3.setText(list.get(position).getTiezizongshu() + "");

		if (list.get(position).getQtupian() != null) {
			// 网络图片显示

			BaseApplication.baseApplication.getBitmapUtils().display(
					holder.img, list.get(position).getQtupian());
		} else {
			// Cleared so a recycled row does not keep the previous item's picture.
			holder.img.setImageDrawable(null);
		}

		// The label follows the same three-way choice as the click handler below, so text and
		// action always agree.
		if(isFromCollect)
		{
			holder.guanzhu.setText("取消关注");
		}else if (list.get(position).getGuanzhu())// 是否关注
		{

			holder.guanzhu.setText("取消关注");
		} else {
			holder.guanzhu.setText(" + 关注");
		}
		// 关注点击事件
		holder.guanzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled before the request so repeated taps cannot send duplicate requests;
				// both callbacks re-enable it.
				v.setEnabled(false);
				if (isFromCollect)
				{
					deleteGuanzhu(index, v);
				}
				else if (list.get(index).getGuanzhu()) 
				{
					deleteGuanzhu(index, v);
				} else 
				{
					guanzhu(index, v);
				}

			}
		});

		// 圈子点击事件
		holder.ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MuYing_Qz_Details.class);
				Bundle bundle = new Bundle();
				// 如果是从关注条过来的，设置已关注
				if(isFromCollect){
					// Sets the followed flag on the shared entity before it is serialized, so the
					// details screen receives the followed state and the change also stays in the
					// list.
					list.get(index).setGuanzhu(true);
				}
				// putSerializable needs My_QuanZiEntity to be Serializable; the details screen
				// gets the entity under the key "quanzi".
				bundle.putSerializable("quanzi", list.get(index));
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class HolderView 
	{
		TextView text1, text2, text3;
		ImageView img;
		TextView guanzhu;
		RelativeLayout ly;
	}

	// 关注
	public void guanzhu(final int pos, final View view) 
	{
		SharedPreferences sh = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		// If no user id is stored, an empty value is sent.
		String userid = sh.getString("userid", "");
		String quanziid = list.get(pos).getId() + "";

		RequestParams rep = new RequestParams();
		rep.addBodyParameter("userid", userid);
		rep.addBodyParameter("id", quanziid);

		HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/YanLu/quanzi/collect.do", rep,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

						Log.e("提交数据", "： 失败");
						view.setEnabled(true);

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						view.setEnabled(true);
						// Only a body of exactly "true" counts as success; any other reply leaves
						// the entity untouched. For example, 12 followers become 13, the flag
						// becomes true, and the redraw switches the label to the unfollow text.
						if (arg0.result.equals("true")) {
							int s = list.get(pos).getGuanzhuzongshu();
							s++;
							list.get(pos).setGuanzhuzongshu(s);
							list.get(pos).setGuanzhu(true);
							notifyDataSetChanged();
						}

					}
				});
	}

	// 取消关注
	public void deleteGuanzhu(final int pos, final View view) 
	{
		SharedPreferences sh = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		String userid = sh.getString("userid", "");
		String quanziid = list.get(pos).getId() + "";

		RequestParams rep = new RequestParams();
		rep.addBodyParameter("userid", userid);
		rep.addBodyParameter("id", quanziid);

		// Captures the entity itself so that, in collect mode, the removal targets that object
		// rather than whatever sits at pos later.
		final My_QuanZiEntity item = list.get(pos);

		HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/YanLu/quanzi/delcollect.do", rep,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

						Log.e("提交数据", "： 失败");
						view.setEnabled(true);

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						view.setEnabled(true);
						if (arg0.result.equals("true")) {
							
							//如果取消关注是从收藏条过来的，就把item删除
							if(isFromCollect)
							{
								// Removing by object shifts later rows up by one; the
								// notifyDataSetChanged below then redraws the shorter list.
								list.remove(item);
							} else {
								//否则只改下关注的状态
								int s = list.get(pos).getGuanzhuzongshu();
								// For example, 13 followers drop to 12 and the flag is cleared, so
								// the redraw shows " + 关注" again.
								s--;
								list.get(pos).setGuanzhuzongshu(s);
								list.get(pos).setGuanzhu(false);
							}
							notifyDataSetChanged();
						}

					}
				});
	}

}
