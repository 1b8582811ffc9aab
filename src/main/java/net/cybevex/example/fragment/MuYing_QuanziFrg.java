/*
 * Hosts the circle screen as a pager of tabs. onCreateView inflates the layout and opens the
 * "userinfo" preferences; onActivityCreated then builds the pager with an empty adapter and binds
 * the indicator before requesting the category list. When the list arrives, parseCircleEntity puts
 * a "my circles" entry with id -1 in front and installs a fresh adapter. Each page is a
 * MuYing_QZ_Home_Frg built from its category id and name, with userid copied from the preferences
 * into its arguments. onDetach clears the support Fragment's private child manager field through
 * reflection.
 */
package net.cybevex.example.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.R;
import net.cybevex.example.entity.CircleEntity;
import net.cybevex.example.view.TitleRadioButton;

public class MuYing_QuanziFrg extends Fragment{
		private ViewPager mPager;
		float startX;
		float endX;
		TitleRadioButton home_circles_scroll_item;
		HttpUtils mHttpUtils;
		View view;
		List<CircleEntity> mCircleEntities;
		TabPageIndicatorAdapter fragmentPagerAdapter;
		TabPageIndicator indicator;
		Context mContext;
		SharedPreferences mPreferences;
		RequestParams mRequestParams;
		Gson mGson;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view=inflater.inflate(R.layout.my_quanzi_frg, container, false);	
			mContext=getActivity();
			// getItem reads userid from these preferences, so they must be opened before any page
			// is created.
			mPreferences=mContext.getSharedPreferences("userinfo",Context.MODE_PRIVATE);
			return view;
		}
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			initView();
			// initView calls getView(), which returns non-null only after onCreateView has
			// returned, so the setup belongs here and not in onCreateView.
			requestCirclesList();
		}
		private TextView title;
		private ImageButton left;
		
		PagerTabStrip tabStrip = null;
		private void initView() {
			
			title=(TextView)view.findViewById(R.id.title);
			title.setText("圈   子");
			
			left=(ImageButton)view.findViewById(R.id.returnIbt);
			left.setVisibility(View.GONE);
			
			mPager=(ViewPager)getView().findViewById(R.id.viewPager);
			
			// Starts with an empty tab list, so the pager shows no pages until the category
			// response arrives.
			fragmentPagerAdapter=new TabPageIndicatorAdapter(getChildFragmentManager());
			mPager.setAdapter(fragmentPagerAdapter);
			indicator=(TabPageIndicator)view.findViewById(R.id.indicator);
			indicator.setViewPager(mPager);		
		}
		public static MuYing_QZ_Home_Frg qz;
		
		public class TabPageIndicatorAdapter extends FragmentPagerAdapter {
			/**
			 * setTAB_NAME appends rather than replaces, so filling the same adapter twice would
			 * duplicate tabs.
			 */
			public List<CircleEntity> circleEntities_ = new ArrayList<>();
			public TabPageIndicatorAdapter(FragmentManager fm) {
				super(fm);
			}
		    public List<CircleEntity> getTAB_NAME() {
		    	return circleEntities_;
		    }

		    public void setTAB_NAME(List<CircleEntity> listcCircleEntities) {
		    	circleEntities_.addAll(listcCircleEntities);
		    }

		    @Override
		    public Fragment getItem(int position) {
		    	// FragmentPagerAdapter calls this only when the child manager has no fragment
		    	// stored for the position; each call creates a new page fragment with its own
		    	// arguments.
		    	MuYing_QZ_Home_Frg fragment=new MuYing_QZ_Home_Frg(circleEntities_.get(position).getId(), 
		    			circleEntities_.get(position).getLeiname());	    			
		    	Bundle  args =new Bundle();
		    	args.putString("userid", mPreferences.getString("userid", ""));
		    	fragment.setArguments(args);
		        return fragment;
		    }

		    @Override
		    public CharSequence getPageTitle(int position) {
		        // The modulo keeps the index in range, e.g. with 5 tabs, position 7 reads index 2.
		        return circleEntities_.get(position%circleEntities_.size()).getLeiname();
		    }

		    @Override
		    public int getCount() {
		        return circleEntities_.size();
		    }

		}
		public void requestCirclesList(){
			mRequestParams=new RequestParams();
			mHttpUtils=new HttpUtils();
			// Sent without parameters; a failure is ignored, leaving the pager empty.
			mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/YanLu/quanzi/type.do",
					new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0, String arg1) {

								}

								@Override
								public void onSuccess(ResponseInfo<String> data) {
										// Parse errors are caught and printed, so a malformed body
										// leaves the current tabs unchanged.
										if (data.result != null) {
											try {
												parseCircleEntity(data.result);
											} catch (Exception e) {
												e.printStackTrace();
											}
								}
					}
					});

        }
		
		public void parseCircleEntity(String json){
			mGson=new Gson();
			mCircleEntities=mGson.fromJson(json, new TypeToken<List<CircleEntity>>(){}.getType());
			// Gson yields null for an empty body, in which case the tabs are left unchanged.
			if (mCircleEntities!=null) {				
				 // Example: 3 server categories give 4 tabs, with position 0 labelled 我的圈 and id
				 // -1, which MuYing_QZ_Home_Frg treats as the user's own circles.
				 List<CircleEntity> newCircleEntities=new ArrayList<CircleEntity>();
				 CircleEntity entity=new CircleEntity();			
					entity.setLeiname("我的圈");
					entity.setId(-1);
					newCircleEntities.add(entity);
					for (int i=0;i<mCircleEntities.size();i++) {
						newCircleEntities.add(mCircleEntities.get(i));
					}
					// A new adapter is used instead of the current one, so a repeated response
					// replaces the tabs rather than appending to them.
					fragmentPagerAdapter=new TabPageIndicatorAdapter(getChildFragmentManager());
					fragmentPagerAdapter.setTAB_NAME(newCircleEntities);
					mPager.setAdapter(fragmentPagerAdapter);
					// Makes the indicator rebuild its tab labels from the new adapter's page
					// titles.
					indicator.notifyDataSetChanged();
					fragmentPagerAdapter.notifyDataSetChanged();;
			}
		}
		@Override
		public void onDetach() {
			super.onDetach();
				try {
					 // After detaching, this sets the support library's private
					 // mChildFragmentManager to null, so a later attach does not reuse the old
					 // child manager; if the field is missing or inaccessible, the exception is
					 // printed and nothing changes.
					 Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");  
					 childFragmentManager.setAccessible(true);  
					 childFragmentManager.set(this, null);  

				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
}
