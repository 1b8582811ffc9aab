/*
 * Lists a circle's posts (MainPostEntity), optionally with a header row above them that is filled
 * from My_QuanZiEntity and has a follow/unfollow button. When mQuanZiEntity is non-null, the count
 * and view types each gain one and post indexes shift down by one. The header button disables
 * itself and calls guanzhu or deleteGuanzhu according to getGuanzhu. Both POST the stored userid
 * and circle id and, on a "true" reply, update the entity's follow flag and count plus the button
 * and count texts. The button is enabled again on failure or on a "true" reply.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import net.cybevex.example.BaseApplication;
import net.cybevex.example.R;
import net.cybevex.example.entity.MainPostEntity;
import net.cybevex.example.entity.My_QuanZiEntity;
import net.cybevex.example.util.Calc;

public class MyQZ_DetailsAdapter extends BaseAdapter {

	private Context context;
	private List<MainPostEntity> list;
	/**
	 * Created in the constructor and used only to load the header image.
	 */
	BitmapUtils mBitmapUtils;
	My_QuanZiEntity mQuanZiEntity;

	public List<MainPostEntity> getList() {
		return list;
	}

	public void setList(List<MainPostEntity> list) {
		this.list = list;
	}

	public MyQZ_DetailsAdapter(Context context, List<MainPostEntity> list,
			My_QuanZiEntity mQuanZiEntity) {
		this.context = context;
		this.list = list;
		this.mQuanZiEntity = mQuanZiEntity;
		mBitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		// The header adds one row; for example, 5 posts with a circle gives 6 rows.
		return mQuanZiEntity == null ? list.size() : list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Type 0 is the header, only at position 0 and only when a circle entity exists. Every
		// post row is type 1.
		return mQuanZiEntity != null && position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// A single type when there is no header, so ListView never expects a second layout.
		return mQuanZiEntity == null ? 1 : 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0:
			convertView = LayoutInflater.from(context).inflate(
					R.layout.circle_detail_header, null);
			// The header is inflated on each call and set 150 scaled pixels high; for example, a
			// scaledDensity of 3.0 gives 450 px.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, (int) (((BaseApplication) (context
							.getApplicationContext())).scaledDensity * 150));
			convertView.setLayoutParams(lp);
			final ImageView my_qz_details_imgview = (ImageView) convertView
					.findViewById(R.id.my_qz_details_imgview);
			TextView my_qz_details_textview = (TextView) convertView
					.findViewById(R.id.my_qz_details_textview);
			TextView my_qz_details_textshow = (TextView) convertView
					.findViewById(R.id.my_qz_details_textshow);
			final TextView my_qz_details_textshow2 = (TextView) convertView
					.findViewById(R.id.my_qz_details_textshow2);
			final TextView my_qz_details_guanzhu = (TextView) convertView
					.findViewById(R.id.my_qz_details_guanzhu);
			// The image is loaded only for a non-null, non-empty qtupian. Otherwise the layout's
			// own image stays.
			if(mQuanZiEntity.getQtupian()!=null&&!mQuanZiEntity.getQtupian().isEmpty())
			mBitmapUtils.display(my_qz_details_imgview,
					mQuanZiEntity.getQtupian());
			my_qz_details_textview.setText(mQuanZiEntity.getQuanname());
			my_qz_details_textshow.setText(String.valueOf(mQuanZiEntity
					.getTiezizongshu()));
			my_qz_details_textshow2.setText(String.valueOf(mQuanZiEntity
					.getGuanzhuzongshu()));
			// The text is changed only when the circle is already followed. Otherwise the layout's
			// default label remains.
			if (mQuanZiEntity.getGuanzhu())
				my_qz_details_guanzhu.setText("取消关注");

			my_qz_details_guanzhu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Disabling the button blocks repeat taps until the request callback enables
					// it again.
					v.setEnabled(false);
					if(mQuanZiEntity.getGuanzhu())
						deleteGuanzhu((TextView) v,my_qz_details_textshow2);
					else
						guanzhu((TextView) v,my_qz_details_textshow2);
				}
			});

			Toast.makeText(context,
					convertView.getHeight() + "", Toast.LENGTH_SHORT).show();
			break;
		case 1:

			// Shifts past the header: with a circle, position 3 reads post index 2.
			int j = mQuanZiEntity == null ? position : position - 1;

			HolderView holder;

			// Only type-1 views reach here, so a recycled convertView always holds a HolderView
			// tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.my_qz_detaools_style2, null);
				holder = new HolderView();
				holder.img1 = (ImageView) convertView
						.findViewById(R.id.my_qz_da_st_show1);
				holder.img5 = (ImageView) convertView
						.findViewById(R.id.my_qz_da_st_show5);
				holder.img6 = (ImageView) convertView
						.findViewById(R.id.my_qz_da_st_show6);
				holder.img7 = (ImageView) convertView
						.findViewById(R.id.my_qz_da_st_show7);
				holder.text2 = (TextView) convertView
						.findViewById(R.id.my_qz_da_st_show2);
				holder.text3 = (TextView) convertView
						.findViewById(R.id.my_qz_da_st_show3);
				holder.text4 = (TextView) convertView
						.findViewById(R.id.my_qz_da_st_show4);
				holder.text55 = (TextView) convertView
						.findViewById(R.id.my_qz_da_st_show55);

				holder.text66 = (TextView) convertView
						.findViewById(R.id.my_qz_da_st_show66);

				holder.text77 = (TextView) convertView
						.findViewById(R.id.my_qz_da_st_show77);

				holder.ly = (LinearLayout) convertView
						.findViewById(R.id.my_qz_da_st_show_ly);

				convertView.setTag(holder);

			} else {
				holder = (HolderView) convertView.getTag();
			}

			holder.text2.setText(list.get(j).getTitle());
			holder.text3.setText(list.get(j).getNicheng());
			// The post time is formatted through Calc.calcLongTime before display.
			holder.text4.setText(Calc
					.calcLongTime(list.get(j).getTime()));
			holder.text55.setText(list.get(j).getChakanzongshu() + "");
			holder.text77.setText(list.get(j).getDianzanzongshu() + "");
			holder.text66.setText(list.get(j).getPinglunzongshu() + "");

			// Both branches set an icon, so a recycled row shows this post's like state rather
			// than the previous one.
			if (list.get(j).isDianzan())
				holder.img7.setImageResource(R.drawable.like);
			else
				holder.img7.setImageResource(R.drawable.un_like);
			break;
		default:
			break;
		}
		return convertView;
	}

	public void guanzhu(final TextView view,final TextView collectCount) {
		// The user id comes from the "userinfo" preferences and is empty if it was never stored.
		String userid = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE).getString("userid", "");
		String quanziid = mQuanZiEntity.getId() + "";
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("userid", userid);
		rep.addBodyParameter("id", quanziid);

		HttpUtils mHttpUtils = new HttpUtils();

		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/app/quanzi/collect.do", rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String arg1) {
						Log.e("提交数据", "： 失败");
						view.setEnabled(true);
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						// Only an exact "true" body counts as success. The follow count is then
						// raised by one, e.g. 10 to 11, in both the entity and the shown text.
						if (data.result.equals("true")) {
							view.setEnabled(true);
							int s=mQuanZiEntity.getGuanzhuzongshu();
							s++;
							mQuanZiEntity.setGuanzhu(true);
							mQuanZiEntity.setGuanzhuzongshu(s);
							collectCount.setText(s+"");
							view.setText("取消关注");
						}
					}

				}

		);
	}
	
	
	public void deleteGuanzhu(final TextView view,final TextView collectCount) {
		// Builds the same userid and id body as guanzhu but posts to the remove-follow endpoint.
		String userid = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE).getString("userid", "");
		String quanziid = mQuanZiEntity.getId() + "";
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("userid", userid);
		rep.addBodyParameter("id", quanziid);

		HttpUtils mHttpUtils = new HttpUtils();

		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/app/quanzi/delcollect.do", rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String arg1) {
						Log.e("提交数据", "： 失败");
						view.setEnabled(true);
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						// On "true" the count drops by one, e.g. 11 to 10, the flag is cleared,
						// and the button returns to the follow label.
						if (data.result.equals("true")) {
							view.setEnabled(true);
							int s=mQuanZiEntity.getGuanzhuzongshu();
							s--;
							mQuanZiEntity.setGuanzhu(false);
							mQuanZiEntity.setGuanzhuzongshu(s);
							collectCount.setText(s+"");
							view.setText(" + 关注");
						}
					}

				}

		);
	}

	class HolderView {
		ImageView img1;
		ImageView img5;
		ImageView img6;
		ImageView img7;
		TextView text2;
		TextView text3;
		TextView text4;
		TextView text55;
		TextView text66;
		TextView text77;
		LinearLayout ly;

	}
}
