/*
 * Builds the home screen for the Constant.PREPAREPREGNANT user type: static tiles that open other
 * activities, a hot-posts list, a recommend count and an advert banner that pages by itself.
 * onCreateView registers with EventBus, inflates the layout, then runs initViews, init and
 * setListener in that order, and init starts the index request whose response fills the count and
 * the post list. Scrolling past the top triggers an advert request; its response builds the banner
 * pages, indicator dots and a Timer that advances them, which onPause cancels and onResume
 * restarts. The request methods share one HttpUtils, one RequestParams field and one Gson field,
 * which later parses may replace.
 */
package net.cybevex.example.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.syterio.jpush.MsgActivity;
import com.syterio.jpush.PublicNewMsgEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.cybevex.example.ActivityMore;
import net.cybevex.example.ActivityPics;
import net.cybevex.example.BaseApplication;
import net.cybevex.example.GTMsgDetailActivity;
import net.cybevex.example.GoodMotherRecommendListActivity;
import net.cybevex.example.MuYing_GC_HomePageActity;
import net.cybevex.example.MuYing_Personage_userinfor_UsaeZT;
import net.cybevex.example.MuYing_TieziDetails;
import net.cybevex.example.NanTipsSortActivity;
import net.cybevex.example.NeedThingsSoftActivity;
import net.cybevex.example.NewsDeatilActivity;
import net.cybevex.example.NvTipsSortActivity;
import net.cybevex.example.OldTipsSortActivity;
import net.cybevex.example.R;
import net.cybevex.example.SearchActivity1;
import net.cybevex.example.SearchTypeActivity;
import net.cybevex.example.adapter.HotPostAdapter1;
import net.cybevex.example.adapter.RequireReadAdapter;
import net.cybevex.example.entity.IndexData;
import net.cybevex.example.entity.MainPostEntity;
import net.cybevex.example.entity.NewShouyeEntity;
import net.cybevex.example.entity.NeweveryWeekNecessary;
import net.cybevex.example.entity.Propaganda;
import net.cybevex.example.entity.RequireReadEntity;
import net.cybevex.example.util.Constant;
import net.cybevex.example.util.JsonBooleanDeserializer;
import net.cybevex.example.view.AutoViewPager;
import net.cybevex.example.view.ViewPageScrollView;
import net.cybevex.example.view.ViewPageScrollView.OnScrollMoveListener;

public class PreparePregnantFragment extends Fragment implements OnItemClickListener, OnClickListener,
        OnPageChangeListener, OnScrollMoveListener {

    /**
     * Set from getActivity() in onCreateView and used for every Intent, preference read and view
     * built in code.
     */
    Context mContext;
    HttpUtils mHttpUtils;
    SharedPreferences sp;
    EditText home_search;
    /**
     * Starts as a plain Gson in init; parseIndex and parseHotPosts replace it with one that has
     * JsonBooleanDeserializer for boolean fields, so parseGG, parseData and parseRequireRead use
     * whichever instance was stored last.
     */
    Gson mGson;
    ImageView home_to_search, home_to_tv;
    View view;
    /**
     * Shared by the request methods; each one assigns a new instance before sending, so parameters
     * never carry over between requests.
     */
    RequestParams mRequestParams;
    ListView require_read_list, hot_posts_list;
    RequireReadAdapter mRequireReadAdapter;
    HotPostAdapter1 mHotPostAdapter;
    Intent mIntent;
    /**
     * Backs the hot-posts adapter, and onItemClick reads the clicked post from this list by row
     * position, so the list and the adapter are always replaced together.
     */
    List<MainPostEntity> mMainPostEntities;
    private TextView tv_momrecomendcount;
    /**
     * onItemClick reads the clicked entry from this list by position for the require-read list.
     */
    List<RequireReadEntity> mRequireReadEntities;


    /**
     * One full-size banner image per advert, built in initPropaganda; the pager adapter and the
     * indicator both index it modulo its length.
     */
    private ImageView[] mImageViews;
    // 装滑动点的ImageView数组
    private ImageView[] tips;
    // 装点的容器ViewGroup
    private ViewGroup group;
    private AutoViewPager viewPager;
    /**
     * Replaced only when parseGG gets a non-null list; its size decides whether a banner is built
     * and whether the timer runs.
     */
    public List<Propaganda> propagandas = new ArrayList<Propaganda>();
    /**
     * Time in milliseconds of the last accepted banner click; a click within 500 ms of it only
     * shows a toast.
     */
    private long lastClickTime;
    /**
     * At most one Timer is kept here; initTimer cancels the old one before creating another.
     */
    private Timer timer = null;
    private ImageView home_baby_preparepregnant_letter;
    private NewShouyeEntity newShouyeEntities;
    private RelativeLayout rl_gg;
    private ViewPageScrollView vpsv;
    private ImageView iv_gg_close;

    /**
     * Set only by the one-argument constructor.
     */
    FragmentManager mFragmentManager;

    /**
     * Pairs with the registration in onCreateView, so EventBus stops calling onEvent once the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The isRegistered check keeps a recreated view from registering the same fragment twice,
        // which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        view = inflater.inflate(R.layout.fragment_preparepregnant_view, container, false);
        mContext = getActivity();
        // If the fragment is not attached to an activity, the bare layout is returned with no
        // listeners, data or requests.
        if (mContext == null) {
            return view;
        }

        // initViews must run before setListener, which uses the views it finds; init creates the
        // HttpUtils that requestIndex needs.
        initViews();
        init();
        setListener();

        return view;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must
     * exist.
     */
    public PreparePregnantFragment() {

    }

    public PreparePregnantFragment(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
    }

    public void initViews() {

        // Every view passed this fragment as listener is routed to onClick, which dispatches on
        // the view id.
        view.findViewById(R.id.l123).setOnClickListener(this);
        view.findViewById(R.id.l1).setOnClickListener(this);
        home_search = (EditText) view.findViewById(R.id.home_preparepregnant_search);
        home_to_tv = (ImageView) view.findViewById(R.id.home_preparepregnant_to_tv);
        home_to_search = (ImageView) view.findViewById(R.id.home_preparepregnant_to_search);

        /************************** for test **************************/
        View test = view.findViewById(R.id.test);
        // Opens the same activity as the switch label below.
        test.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mIntent = new Intent(mContext, MuYing_Personage_userinfor_UsaeZT.class);
                startActivity(mIntent);
            }
        });/************************** for test **************************/

        home_baby_preparepregnant_letter = (ImageView) view
                .findViewById(R.id.home_baby_preparepregnant_letter);
        home_baby_preparepregnant_letter.setOnClickListener(this);

        // 备孕必读界面中nvtips，nantips，oldtips三个子布局的id分别为rl_nvtips，rl_nantips，rl_oldtips
        view.findViewById(R.id.rl_nvtips).setOnClickListener(this);
        view.findViewById(R.id.rl_nantips).setOnClickListener(this);
        view.findViewById(R.id.rl_oldtips).setOnClickListener(this);
        view.findViewById(R.id.rl_needthings).setOnClickListener(this);
        view.findViewById(R.id.rl_goodmothertips).setOnClickListener(this);

        view.findViewById(R.id.tv_preparepregmant_switch).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mIntent = new Intent(mContext, MuYing_Personage_userinfor_UsaeZT.class);
                startActivity(mIntent);
            }
        });

        require_read_list = (ListView) view.findViewById(R.id.preparepregnant_require_read_list);
        hot_posts_list = (ListView) view.findViewById(R.id.preparepregnant_hot_posts_list);
        tv_momrecomendcount = (TextView) view.findViewById(R.id.tv_momrecomendcount);

        iv_gg_close = (ImageView) view.findViewById(R.id.iv_gg_close);
        rl_gg = (RelativeLayout) view.findViewById(R.id.rl_gg);
        vpsv = (ViewPageScrollView) view.findViewById(R.id.vpsv);
        // Scrolling past the top of this scroll view calls onScrollOverTop, which loads and shows
        // the advert area.
        vpsv.setOnScrollMoveListener(this);

        // Only hides the advert area; the next scroll past the top sees it GONE and requests
        // adverts again.
        iv_gg_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                rl_gg.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void onClick(View v) {

        // Each case starts one activity; ids with no case do nothing.
        switch (v.getId()) {
            case R.id.l123:
                startActivity(new Intent(mContext, ActivityPics.class));
                break;
            case R.id.l1:
                startActivity(new Intent(mContext, ActivityMore.class));
                break;
            case R.id.rl_nvtips:
                mIntent = new Intent(mContext, NvTipsSortActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_nantips:
                mIntent = new Intent(mContext, NanTipsSortActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_oldtips:
                mIntent = new Intent(mContext, OldTipsSortActivity.class);
                startActivity(mIntent);
                break;
            case R.id.home_preparepregnant_to_tv://母婴圈
                mIntent = new Intent(mContext, MuYing_GC_HomePageActity.class);
                startActivity(mIntent);
                break;
            case R.id.home_preparepregnant_search://搜索
                mIntent = new Intent(mContext, SearchActivity1.class);
                startActivity(mIntent);
                break;
            case R.id.home_preparepregnant_to_search:
                // The to_search and nutrition_search cases build the same Intent, with id 1 and
                // the same title extra.
                mIntent = new Intent(mContext, SearchTypeActivity.class);
                mIntent.putExtra("id", 1);
                mIntent.putExtra("title", "\u6bcd\u5a74\u4e13\u5bb6\u77e5\u8bc6\u89c6\u9891");
                startActivity(mIntent);
                break;
            case R.id.home_nutrition_search:
                mIntent = new Intent(mContext, SearchTypeActivity.class);
                mIntent.putExtra("id", 1);
                mIntent.putExtra("title", "\u6bcd\u5a74\u4e13\u5bb6\u77e5\u8bc6\u89c6\u9891");
                startActivity(mIntent);
                break;
            case R.id.home_baby_preparepregnant_letter:
                // Hides the new-message badge that onEvent shows, before the message list opens.
                view.findViewById(R.id.home_baby_newmsg).setVisibility(View.GONE);
                mIntent = new Intent(mContext, MsgActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_needthings:
                mIntent = new Intent(mContext, NeedThingsSoftActivity.class);
                // Both tile cases pass time 0 together with the user type, so the opened list
                // knows which user type it serves.
                mIntent.putExtra("time", 0);
                mIntent.putExtra("usertype", Constant.PREPAREPREGNANT);
                startActivity(mIntent);
                break;
            case R.id.rl_goodmothertips:
                mIntent = new Intent(mContext, GoodMotherRecommendListActivity.class);
                mIntent.putExtra("time", 0);
                mIntent.putExtra("usertype", Constant.PREPAREPREGNANT);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Needs mContext set; the empty lists give onItemClick non-null lists before any response
     * arrives.
     */
    public void init() {
        mGson = new Gson();
        sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        mHttpUtils = new HttpUtils();
        mRequireReadEntities = new ArrayList<RequireReadEntity>();
        mMainPostEntities = new ArrayList<MainPostEntity>();
        requestIndex();

    }

    public void setListener() {
        hot_posts_list.setOnItemClickListener(this);
        require_read_list.setOnItemClickListener(this);
        home_to_search.setOnClickListener(this);
        home_to_tv.setOnClickListener(this);
        home_search.setOnClickListener(this);
    }

    // 服务请求
    public void requestIndex() {

        String userid = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString(
                "userid", "");

        // Only the user type is sent; the response goes to parseIndex, and a failed request leaves
        // the screen as laid out.
        mRequestParams = new RequestParams();
        mRequestParams.addBodyParameter("usertype", Constant.PREPAREPREGNANT + "");
        mHttpUtils.send(HttpMethod.POST, "http://203.0.113.10:8080/app/gather/index.do?", mRequestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        parseIndex(arg0.result);

                    }
                });

    }

    /**
     * Expects a JSON array whose first element holds the recommend count and the post list.
     */
    public void parseIndex(String json) {
        // Any exception, such as malformed JSON or an empty array failing get(0), is caught, and
        // the hot-posts list keeps whatever adapter it had.
        try {

            GsonBuilder mGsonBuilder = new GsonBuilder();
            mGsonBuilder.registerTypeAdapter(boolean.class, new JsonBooleanDeserializer());
            mGson = mGsonBuilder.create();

            List<IndexData> indexDatas = mGson.fromJson(json, new TypeToken<List<IndexData>>() {
            }.getType());
            // Appending "" turns the count into a string, so a numeric value goes to
            // setText(CharSequence) and is not taken as a resource id.
            tv_momrecomendcount.setText(indexDatas.get(0).getMomrecomendcount() + "");
            mMainPostEntities = indexDatas.get(0).getTiezilist();

            // An empty post list keeps the previous adapter.
            if (mMainPostEntities.size() != 0) {
                mHotPostAdapter = new HotPostAdapter1(mMainPostEntities, mContext);
                hot_posts_list.setAdapter(mHotPostAdapter);
            }

        } catch (Exception e) {

        }

    }

    // 服务请求
    public void requestGG(int type) {

        // Sends the stored user id, empty if none is saved, and the position code; onScrollOverTop
        // passes Constant.GG_TOP.
        String userid = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString(
                "userid", "");
        String url = "http://203.0.113.10:8080/app/advert/list.do?";
        mRequestParams = new RequestParams();
        mRequestParams.addBodyParameter("userid", userid);
        mRequestParams.addBodyParameter("positioncode", type + "");
        mHttpUtils.send(HttpMethod.POST, url, mRequestParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                parseGG(arg0.result);

            }
        });

    }

    public void parseGG(String json) {

        // Parse errors leave parsed null, and the early return keeps the current adverts and
        // banner.
        List<Propaganda> parsed = null;
        try {
            parsed = mGson.fromJson(json, new TypeToken<List<Propaganda>>() {
            }.getType());
        } catch (Exception e) {

        }
        if (parsed == null) {
            return;
        }
        propagandas = parsed;
        // An empty list replaces propagandas but builds no new banner.
        if (propagandas.size() != 0) {
            initPropaganda(propagandas.size());
        }


    }

    public void requestRequireRead() {

        mRequestParams = new RequestParams();
        // Sends a fixed t_id of 1; the response goes to parseRequireRead.
        mRequestParams.addBodyParameter("t_id", "1");
        mHttpUtils.send(HttpMethod.POST, "http://203.0.113.10:8080/app/jinribidu/list.do", mRequestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        parseRequireRead(arg0.result);

                    }
                });

    }

    // daynumber=1001 表示备孕
    public void requestDAta(String pos) {

        // Always asks for page 1 with kind 3, whatever pos holds.
        mRequestParams = new RequestParams();
        mRequestParams.addBodyParameter("page", "1");
        mRequestParams.addBodyParameter("kind", "3");
        mRequestParams.addBodyParameter("daynumber", "1001");

        mHttpUtils.send(HttpMethod.POST, "http://203.0.113.10:8080/app/homePage/list.do", mRequestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        parseData(arg0.result);

                    }
                });
    }

    public void parseData(String json) {

        newShouyeEntities = mGson.fromJson(json, new TypeToken<NewShouyeEntity>() {
        }.getType());

        // A null parse result skips every view update.
        if (newShouyeEntities != null) {
            // Non-empty mother recommendations replace the require-read list's adapter.
            if (newShouyeEntities.getMotherRecommend().size() != 0) {
                mRequireReadAdapter = new RequireReadAdapter(newShouyeEntities.getMotherRecommend(),
                        mContext);
                require_read_list.setAdapter(mRequireReadAdapter);
            }
            List<NeweveryWeekNecessary> everNecessary = newShouyeEntities
                    .getEveryWeekNecessary();
            List<View> views = new ArrayList<View>();
            int pageCount = 0;
            // Pages hold 4 items each, rounded up: 9 items give 9 % 4 = 1, so 9 / 4 + 1 = 3 pages,
            // while 8 items give exactly 2; an empty list returns before anything is inflated.
            if (everNecessary.size() != 0) {
                // 每页4个，不足一页按一页算
                if (everNecessary.size() % 4 == 0) {
                    pageCount = everNecessary.size() / 4;
                } else {
                    pageCount = everNecessary.size() / 4 + 1;
                }
            } else {
                return;
            }

            LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.require_goods_item, null);

            // Page i covers items 4i to 4i+3, and k is the child slot 0 to 3 in the row; for 9
            // items, page 2 spans 8 to 11 and only item 8 fills slot 0.
            for (int i = 0; i < pageCount; i++) {
                int start = i * 4;
                int end = (i + 1) * 4 - 1;
                int k = 0;
                for (int j = start; j <= end; j++) {
                    if (j < everNecessary.size()) {
                        // Each slot is a LinearLayout whose child 0 is an ImageView and child 1 a
                        // TextView; only the goods name text is set.
                        LinearLayout childLayout = (LinearLayout) ll.getChildAt(k);
                        ImageView childAt = (ImageView) childLayout.getChildAt(0);
                        TextView childText = (TextView) childLayout.getChildAt(1);
                        childText.setText(everNecessary.get(j).getGoodsname());
                    }
                    k++;
                }
                views.add(ll);
            }
        }

    }

    public void requestHotPosts() {

        // Posts with no body parameters; the response goes to parseHotPosts.
        mHttpUtils.send(HttpMethod.POST, "http://203.0.113.10:8080/app/tiezi/listone.do",
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        parseHotPosts(arg0.result);

                    }
                });

    }

    public void parseRequireRead(String json) {

        // Replaces the list onItemClick reads for the require-read list.
        mRequireReadEntities = mGson.fromJson(json, new TypeToken<List<RequireReadEntity>>() {
        }.getType());

        @SuppressWarnings("unused")
        int dataCount = mRequireReadEntities.size();
    }

    public void parseHotPosts(String json) {
        // The boolean-aware Gson is stored in mGson, so later parses use it too.
        GsonBuilder mGsonBuilder = new GsonBuilder();
        mGsonBuilder.registerTypeAdapter(boolean.class, new JsonBooleanDeserializer());
        mGson = mGsonBuilder.create();

        mMainPostEntities = mGson.fromJson(json, new TypeToken<List<MainPostEntity>>() {
        }.getType());

        // A null or empty result keeps the old adapter.
        if (mMainPostEntities != null && mMainPostEntities.size() != 0) {
            mHotPostAdapter = new HotPostAdapter1(mMainPostEntities, mContext);
            hot_posts_list.setAdapter(mHotPostAdapter);

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.preparepregnant_require_read_list:
                mIntent = new Intent(mContext, NewsDeatilActivity.class);
                mIntent.putExtra("type", 1);
                // Putting an entity object as an extra compiles only if its class is Serializable
                // or Parcelable.
                mIntent.putExtra("requireReadEntity", mRequireReadEntities.get(position));
                startActivity(mIntent);
                break;
            case R.id.preparepregnant_hot_posts_list:
                mIntent = new Intent(mContext, MuYing_TieziDetails.class);
                mIntent.putExtra("postEntity", mMainPostEntities.get(position));
                startActivity(mIntent);
                break;

            default:
                break;
        }

    }

    /**
     * 加载图片资源
     *
     * @param size
     */
    private void initPropaganda(int size) {
        // Rebuilds the banner from propagandas: one indicator dot and one image per advert, a
        // pager adapter over the images, and the timer when there are two or more adverts.
        viewPager = (AutoViewPager) view.findViewById(R.id.viewpager);
        group = (ViewGroup) view.findViewById(R.id.viewGroup);

        // 将点点加入到ViewGroup中
        group.removeAllViews();
        // removeAllViews first clears the dots of any earlier call, so a reload does not stack
        // them; the first dot starts focused to match item 0.
        tips = new ImageView[size];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(mContext);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // setMargins takes pixels, so dots sit 5 px apart from the right and bottom.
            lp.setMargins(0, 0, 5, 5);
            imageView.setLayoutParams(lp);
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }

            group.addView(imageView);
        }

        //将图片加载器实例 化
        BitmapUtils bitmapUtils = BaseApplication.baseApplication.getBitmapUtils();
        //加载失败图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.branner_fail_img);
        // Each image shows the failure drawable as its background until BitmapUtils loads the
        // advert's image path.
        mImageViews = new ImageView[size];
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(mContext);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ScaleType.FIT_XY);
            // 默认为自己背景图片
            imageView.setBackgroundResource(R.drawable.branner_fail_img);
            mImageViews[i] = imageView;
            if (propagandas.size() > 0) {
                //将图片加载到view中
                bitmapUtils.display(imageView, propagandas.get(i).getImgpath());

            }
        }
        // Pages are the prebuilt image views, reused and never recreated; getCount is size, so
        // position modulo the array length stays within the array.
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return size;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself, so identity is the right match.
                return arg0 == arg1;
            }

            @SuppressWarnings("deprecation")
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((AutoViewPager) container).removeView(mImageViews[position % mImageViews.length]);
            }

            //填充view
            @SuppressWarnings("deprecation")
            @Override
            public Object instantiateItem(View container, final int position) {

                // This local view is the banner image, not the fragment root.
                final View view = mImageViews[position % mImageViews.length];

                // 此处为广告页面点击事件
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(mContext, GTMsgDetailActivity.class);
                        if (propagandas.size() > 0) {
                            long currentClickTime = System.currentTimeMillis();
                            // With the last click at 10,000 ms, a click at 10,400 ms gives 400 <=
                            // 500, so only the toast shows and lastClickTime is not updated.
                            if (currentClickTime - lastClickTime <= 500) {
                                Toast.makeText(mContext, "\u70b9\u90a3\u4e48\u5feb,\u4e0d\u7d2f\u5417\u5b9d", Toast.LENGTH_SHORT).show();
                            } else {
                                if (propagandas.get(position % size).getUrl() != null) {

                                    intent.putExtra("url", propagandas.get(position % size)
                                            .getUrl());

                                    startActivity(intent);
                                }
                                lastClickTime = System.currentTimeMillis();
                            }
                        } else {
                            intent.putExtra("url", "http://www.promo.example");
                        }

                    }
                });
                // addView throws IllegalStateException if the image still has a parent; the catch
                // lets the page be returned anyway.
                try {
                    ((ViewPager) container).addView(view, 0);
                } catch (Exception e) {

                }
                return mImageViews[position % mImageViews.length];
            }
        };
        viewPager.setAdapter(mPagerAdapter);
        // Page changes go to onPageSelected, which moves the focused dot.
        viewPager.setOnPageChangeListener(PreparePregnantFragment.this);
        viewPager.setCurrentItem(0);
        // A single advert gets no timer, so it stays still.
        if (propagandas.size() > 1) {
            initTimer(propagandas.size());
        }


    }


    private void initTimer(final int size) {
        // The no-argument Handler binds to the calling thread's Looper, here the main thread, so
        // the pager changes on the UI thread while the TimerTask runs on the Timer's own thread
        // and only posts a message.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                int tmp = viewPager.getCurrentItem();
                // Wraps to the first page: with 3 adverts, pages go 0, 1, 2, 0.
                if (tmp < size - 1) {
                    viewPager.setCurrentItem(tmp + 1);
                } else {
                    viewPager.setCurrentItem(0);
                }
                //当前item
                setImageBackground(viewPager.getCurrentItem() % mImageViews.length);
                super.handleMessage(msg);
            }

        };
        // 在这个task中广播“我要切换”
        TimerTask autoChangeTask = new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // First switch after 1 second, then one every 20 seconds.
        timer.schedule(autoChangeTask, 1000, 20000);
    }

    /**
     * Gives the focused drawable to the dot at selectItems and the unfocused one to all others.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

        // Keeps the dots in step with manual swipes as well as timer changes.
        setImageBackground(arg0 % mImageViews.length);

    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume no adverts are loaded yet, so the timer starts only after a banner
        // with two or more adverts exists.
        if (propagandas.size() > 1) {
            initTimer(propagandas.size());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot be scheduled again, which is why initTimer always builds a new
        // one.
        try {
            if (timer != null)
                timer.cancel();
        } catch (Exception e) {

        }

    }


    @Override
    public void onScrollOverTop() {
        // Only a hidden advert area triggers a request, so repeated scrolls while it is shown send
        // nothing; it becomes visible before the response arrives.
        if (rl_gg.getVisibility() == View.GONE) {
            requestGG(Constant.GG_TOP);
            rl_gg.setVisibility(View.VISIBLE);
        }

    }

    // EventBus 回调：显示新消息提示
    public void onEvent(PublicNewMsgEvent publicNewMsgEvent) {
        // EventBus finds this handler by its onEvent name while the fragment is registered; the
        // badge stays until the letter icon is clicked.
        view.findViewById(R.id.home_baby_newmsg).setVisibility(View.VISIBLE);
    }

}
