/*
 * Shows one forum post passed in through the intent as a serialized MainPostEntity, loads its
 * replies from the server, and lets the signed-in user like, collect and reply to it. onCreate
 * runs initViews, init and setListener in that order, because init fills views that initViews
 * found and closes the screen when no user id is stored. Like and collect clicks post to the
 * server and, on a "true" body, update the counts and flags of the shared mMainPostEntity before
 * redrawing the buttons. A reply with a picked image first uploads the image; the upload callback
 * posts IMAGE_UPLOAD_SUCCESS to handler, which calls sendReply with the returned remotePath, and a
 * successful reply reloads the list.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.EmojiGridViewAdapter;
import net.cybevex.example.adapter.EmojiPagerAdapter;
import net.cybevex.example.adapter.PostDetailReplyAdapter;
import net.cybevex.example.entity.MainPostEntity;
import net.cybevex.example.entity.ReplyEntity;
import net.cybevex.example.util.Calc;
import net.cybevex.example.util.CheckUtils;
import net.cybevex.example.util.CompressUtils;
import net.cybevex.example.util.EmojiMatcher;
import net.cybevex.example.util.ExitApplication;

/**
 * Acts as the click listener for the header, action, reply and popup views, and as the item
 * listener of the reply list; its ViewPager page callbacks do nothing.
 */
public class MuYing_TieziDetails extends Activity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    Gson mGson;
    HttpUtils mHttpUtils;
    RequestParams mRequestParams;

    TextView title;
    ImageView left;
    View baseView;
    Context mContext;
    /**
     * First read for the user id, then reassigned in init to the circlesList preferences, which
     * map a circle id to the name shown in the header.
     */
    SharedPreferences sp;
    /**
     * srcPath is the local image picked for the next reply and remotePath is the server path the
     * upload returns; a successful sendReply clears both.
     */
    String srcPath, remotePath, userId;

    ListView post_detail_list;
    TextView post_detail_like, // 点赞btn
    post_detail_collect, // 收藏btn
    post_detail_title, // 标题
    post_detail_top_from, // 来自楼层
    post_detail_top_time,// 发布楼层时间
    post_detail_top_read_count, // 阅读数
    post_detail_top_reply_count;// 回复数

    MainPostEntity mMainPostEntity;
    List<MainPostEntity> mMainPostEntities; // 主贴实体类
    List<ReplyEntity> mReplyEntities; // 回复帖实体类
    PostDetailReplyAdapter mPostDetailReplyAdapter; // 回复帖子的适配器

    EditText post_detail_reply_edit;// 回复帖子的输入框
    ImageView post_detail_reply_send, // 发送回复贴的按钮
    post_detail_reply_emoji, // 选择表情的按钮
    post_detail_reply_camera;// 选择相片的按钮

    ViewPager post_detail_reply_emoji_pager;
    EmojiPagerAdapter mEmojiPagerAdapter; // 表情包的适配器
    /**
     * A true value means the panel is open. checkEmojiStatus and checkCameraStatus flip the flag,
     * so callers that want a panel closed whatever its state set the flag to true first.
     */
    boolean isShowingEmoji, isShowingPhotoChooser; // 判断是否显示表情和拍照的变量

    View photoChooserView;
    PopupWindow photoChooser;
    InputMethodManager imm;
    TextView photo_chooser_system, // 选择本地图片
    photo_chooser_camera, // 使用照相机
    photo_chooser_cancel;// 取消选择图片
    /**
     * Request codes for startActivityForResult, which onActivityResult tells apart.
     */
    static final int CHOOSE_PHOTO_CAMERA = 1;
    static final int CHOOSE_PHOTO_SYSTEM = 2;
    static final int IMAGE_MAX_COUNT = 1;
    /**
     * Message code for handler. It shares the value 1 with CHOOSE_PHOTO_CAMERA without clashing,
     * because handler messages and activity results are separate channels.
     */
    static final int IMAGE_UPLOAD_SUCCESS = 1;
    /**
     * Target file of the camera capture, kept so onActivityResult can read its path when the
     * camera returns.
     */
    File outFile;

    Intent mIntent;

    List<GridView> emojiGridViews;
    GridView emojiGridView;
    EmojiGridViewAdapter mEmojiGridViewAdapter;

    /**
     * Lets the first reply load leave the list at the top, while later reloads, such as the one
     * after sending a reply, move down the list.
     */
    boolean isFirstLoad = true;
    /**
     * Set by onItemClick: false for a reply to the main post, true for a reply to another reply.
     * sendReply turns it into type 1 or 2.
     */
    boolean isReply;
    int targetId;


    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen's resume and pause to the analytics agent so that session time is
        // counted.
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
        setContentView(R.layout.my_tiezi_details_ly);
        initViews();
        init();
        setListener();
        // Registers the activity in the app-wide ExitApplication list once the screen is fully set
        // up.
        ExitApplication.getInstance().addActivity(MuYing_TieziDetails.this);
    }

    /**
     * 初始化接件
     */
    public void initViews() {
        mContext = this;
        baseView = findViewById(R.id.post_detail_base);
        title = (TextView) findViewById(R.id.title);
        left = (ImageButton) findViewById(R.id.returnIbt);
        post_detail_list = (ListView) findViewById(R.id.post_detail_list);
        post_detail_like = (TextView) findViewById(R.id.post_detail_like); // 喜欢
        post_detail_title = (TextView) findViewById(R.id.post_detail_title); // 标题
        post_detail_collect = (TextView) findViewById(R.id.post_detail_collect); // 收藏
        post_detail_top_from = (TextView) findViewById(R.id.post_detail_top_from); // 来自
        post_detail_top_time = (TextView) findViewById(R.id.post_detail_top_time); // 时间
        post_detail_reply_edit = (EditText) findViewById(R.id.post_detail_reply_edit); // 回复输入框
        post_detail_reply_send = (ImageView) findViewById(R.id.post_detail_reply_send); // 发送
        post_detail_reply_emoji = (ImageView) findViewById(R.id.post_detail_reply_emoji); // 表情
        post_detail_reply_camera = (ImageView) findViewById(R.id.post_detail_reply_camera); // 相机
        post_detail_top_read_count = (TextView) findViewById(R.id.post_detail_top_read_count); // 阅读数
        post_detail_top_reply_count = (TextView) findViewById(R.id.post_detail_top_reply_count); // 回复
        post_detail_reply_emoji_pager = (ViewPager) findViewById(R.id.post_detail_reply_emoji_pager); // emoji表情视图
        post_detail_reply_emoji.setVisibility(View.GONE); // 删掉表情和相机功能
        post_detail_reply_camera.setVisibility(View.GONE);

        // The chooser is inflated without a parent and shown later by checkCameraStatus as a
        // full-width popup at the bottom of baseView.
        photoChooserView = LayoutInflater.from(mContext).inflate(
                R.layout.photo_chooser, null);
        photo_chooser_system = (TextView) photoChooserView.findViewById(R.id.photo_chooser_system); // 相册
        photo_chooser_camera = (TextView) photoChooserView.findViewById(R.id.photo_chooser_camera); // 拍照
        photo_chooser_cancel = (TextView) photoChooserView.findViewById(R.id.photo_chooser_cancel); // 取消
        photoChooser = new PopupWindow(photoChooserView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        photoChooser.setOutsideTouchable(false);

    }

    public void init() {
        Intent intent = getIntent();
        mGson = new Gson();
        mHttpUtils = new HttpUtils();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The post has to arrive as the postEntity extra. Every later method reads and updates
        // this single instance.
        mMainPostEntity = (MainPostEntity) intent.getSerializableExtra("postEntity");
        title.setText("帖 子 详 情");
        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        // A missing user id sends init to the else branch, which shows a toast and closes the
        // activity before any request is made.
        userId = sp.getString("userid", null);
        sp = getSharedPreferences("circlesList", MODE_PRIVATE);
        if (userId != null) {
            post_detail_title.setText(mMainPostEntity.getTitle());
            post_detail_top_time.setText(Calc.calcLongTime(mMainPostEntity
                    .getTime()));
            post_detail_top_read_count.setText(mMainPostEntity.getChakanzongshu() + "");
            post_detail_top_reply_count.setText(mMainPostEntity.getPinglunzongshu() + "");
            post_detail_like.setText(mMainPostEntity.getDianzanzongshu() + "");
            post_detail_collect.setText(mMainPostEntity.getShoucangzongshu() + "");
            post_detail_like.setText(mMainPostEntity.getDianzanzongshu() + "");
            // The header line joins a short date with the circle name looked up in circlesList by
            // the post's circle id, falling back to an empty string when that id is not stored.
            post_detail_top_from.setText("来自 : " + Calc.getShortDateStrFromLong(mMainPostEntity.getTime())
                    + sp.getString(mMainPostEntity.getQuanziid() + "", ""));
            // Both buttons are redrawn from the entity flags and re-enabled before the reply list
            // is requested.
            changeCollectStatus();
            changeLikeStatus();
            getReplyPosts();
        } else {
            Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // 调用回复贴的接口
    public void getReplyPosts() {
        // A fresh RequestParams is made here because every request in this class shares the
        // mRequestParams field.
        mRequestParams = new RequestParams();
        // 校对接口参数
        mRequestParams.addBodyParameter("id", mMainPostEntity.getId() + "");
        // Posts the main post id and hands the response body to parseReplyPosts. A failure only
        // shows a toast and leaves the current list as it is.
        mHttpUtils.send(
                HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8080/YanLu/tiezi/commentlist.do",
                mRequestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Toast.makeText(mContext, "获取回复失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        parseReplyPosts(arg0.result);
                    }

                });

    }

    /**
     * 改变贴子点赞状态
     */
    public void changeLikeStatus() {
        System.out.println("调试输出：进入changeLikeStatus()");
        // Re-enables the like button that onClick disabled while its request ran, then shows the
        // current count with a filled or empty icon chosen by isDianzan.
        post_detail_like.setEnabled(true);
        post_detail_like.setText(mMainPostEntity.getDianzanzongshu() + "");
        if (mMainPostEntity.isDianzan()) {
            post_detail_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like,
                    0, 0, 0);
        } else {
            post_detail_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.un_like,
                    0, 0, 0);
        }
    }

    public void changeCollectStatus() {
        System.out.println("调试输出：进入changeCollectStatus()");
        // Follows the same pattern as changeLikeStatus, driven by isGuanzhu and the collect count.
        post_detail_collect.setEnabled(true);
        post_detail_collect.setText(mMainPostEntity.getShoucangzongshu() + "");
        if (mMainPostEntity.isGuanzhu()) {
            post_detail_collect.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.collect, 0, 0, 0);
        } else {
            post_detail_collect.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.un_collect, 0, 0, 0);
        }

    }

    /**
     * 解析回复帖子的数据
     */
    public void parseReplyPosts(String data) {
        mReplyEntities = new ArrayList<ReplyEntity>();
        // 将请示到的数据转换成 ReplyEntity 对象
        mReplyEntities = mGson.fromJson(data, new TypeToken<List<ReplyEntity>>() {
        }.getType());
        // 载入数据之前 消除数据里面 支付串中的 '\' ，因为解析JSON时会多出一个'\'
        // 例：回复：xxxx content 为: " xxxxx\"回复楼主\" "
        for (int i = 0; i < mReplyEntities.size(); i++) {
            mReplyEntities.get(i).setContent(
                    mReplyEntities.get(i).getContent()
                            .replaceAll("\\\\", ""));
        }
        // A new adapter is built for each load and receives the handler, the main post and the
        // user id along with the replies.
        mPostDetailReplyAdapter = new PostDetailReplyAdapter(
                MuYing_TieziDetails.this, handler, mMainPostEntity, mReplyEntities,
                mMainPostEntity.getId() + "", userId);
        post_detail_list.setAdapter(mPostDetailReplyAdapter);
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            // On later loads, setSelection is called with the reply count plus one (for example 6
            // when there are five replies) to move to the end of the list.
            post_detail_list.setSelection(mReplyEntities.size() + 1); // 加载数据后
            // 复位
        }
        // Listeners are registered again after each load. Setting the same listener again simply
        // replaces it.
        setListener();
    }

    public void setListener() {
        left.setOnClickListener(this);
        post_detail_like.setOnClickListener(this);
        post_detail_collect.setOnClickListener(this);
        post_detail_list.setOnItemClickListener(this);
        post_detail_reply_send.setOnClickListener(this);
        post_detail_reply_edit.setOnClickListener(this);
        post_detail_reply_emoji.setOnClickListener(this);
        post_detail_reply_camera.setOnClickListener(this);
        photo_chooser_system.setOnClickListener(this);
        photo_chooser_camera.setOnClickListener(this);
        photo_chooser_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_detail_collect:
                // 调试用
                System.out.println("调试输出：R.id.post_detail_collect 点击事件激发！");
                // Disabling the button stops a second tap from sending a duplicate request.
                // changeCollectStatus or onFailure turns it back on.
                post_detail_collect.setEnabled(false);
                mRequestParams = new RequestParams();
                mRequestParams.addBodyParameter("objectid", mMainPostEntity.getId()
                        + "");
                mRequestParams.addBodyParameter("userid", userId);
                // The endpoint is chosen from the current isGuanzhu flag, so a collected post is
                // un-collected and an uncollected one is collected.
                mHttpUtils
                        .send(HttpRequest.HttpMethod.POST,
                                mMainPostEntity.isGuanzhu() ? "http://203.0.113.10:8080/YanLu/tiezi/delcollect.do"
                                        : "http://203.0.113.10:8080/YanLu/tiezi/collect.do",
                                mRequestParams, new RequestCallBack<String>() {

                                    @Override
                                    public void onFailure(HttpException arg0, String arg1) {
                                        post_detail_collect.setEnabled(true);
                                        // On failure isGuanzhu is still unchanged, so the message
                                        // names the action that was attempted.
                                        Toast.makeText(mContext, mMainPostEntity.isGuanzhu() ? "取消收藏失败" : "收藏失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onSuccess(ResponseInfo<String> arg0) {
                                        // Only a body of exactly true counts as success. The count
                                        // is adjusted from the old flag before the flag is
                                        // flipped: a post with 5 collections that is not yet
                                        // collected becomes 6 and collected. Reversing the two
                                        // steps would move the count the wrong way.
                                        if (arg0.result.equals("true")) {
                                            mMainPostEntity
                                                    .setShoucangzongshu(mMainPostEntity
                                                            .isGuanzhu() ? mMainPostEntity
                                                            .getShoucangzongshu() - 1
                                                            : mMainPostEntity
                                                            .getShoucangzongshu() + 1);
                                            mMainPostEntity.setGuanzhu(mMainPostEntity
                                                    .isGuanzhu() ? false : true);

                                            changeCollectStatus();
                                        }
                                    }

                                });
                break;
            case R.id.post_detail_like:
                // Same toggle flow as collect: the button is disabled, dianzan or deldianzan is
                // chosen from isDianzan, and on a true body the count is adjusted from the old
                // flag before the flag flips, so 10 likes while not liked becomes 11 and liked.
                post_detail_like.setEnabled(false);
                mRequestParams = new RequestParams();
                mRequestParams.addBodyParameter("objectid", mMainPostEntity.getId()
                        + "");
                mRequestParams.addBodyParameter("userid", userId);
                // 检查操作---有则删除 无则添加
                mHttpUtils.send(HttpRequest.HttpMethod.POST,
                        mMainPostEntity.isDianzan() ? "http://203.0.113.10:8080/YanLu/tiezi/deldianzan.do"
                                : "http://203.0.113.10:8080/YanLu/tiezi/dianzan.do",
                        mRequestParams, new RequestCallBack<String>() {

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                post_detail_like.setEnabled(true);
                                Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                if (arg0.result.equals("true")) {
                                    mMainPostEntity
                                            .setDianzanzongshu(mMainPostEntity
                                                    .isDianzan() ? mMainPostEntity
                                                    .getDianzanzongshu() - 1
                                                    : mMainPostEntity
                                                    .getDianzanzongshu() + 1);
                                    mMainPostEntity.setDianzan(mMainPostEntity
                                            .isDianzan() ? false : true);
                                    changeLikeStatus();
                                }
                            }

                        });
                break;
            case R.id.post_detail_reply_emoji:
                // Presetting the chooser flag makes checkCameraStatus close the popup. The
                // keyboard is then hidden before the emoji pager is toggled, so only one input
                // panel is open.
                isShowingPhotoChooser = true;
                checkCameraStatus();
                imm.hideSoftInputFromWindow(post_detail_reply_edit.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                checkEmojiStatus();
                break;
            case R.id.post_detail_reply_camera:
                // Mirrors the emoji case: the emoji pager is forced closed and the photo chooser
                // is toggled.
                isShowingEmoji = true;
                checkEmojiStatus();
                imm.hideSoftInputFromWindow(post_detail_reply_edit.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                checkCameraStatus();
                break;
            case R.id.post_detail_reply_send:
                // Without a logged-in user, the login screen opens with isFromParent set and
                // nothing is sent.
                if (CheckUtils.checkUserStatus(mContext)) {
                    // A reply needs text or a picked image. With an image, the upload runs first
                    // and handler sends the reply once a remote path comes back.
                    if (post_detail_reply_edit.getText().toString().isEmpty()
                            && (srcPath == null || srcPath.isEmpty())) {
                        Toast.makeText(mContext, "你还没有写任何东西哦~", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (srcPath != null && !srcPath.isEmpty()) {
                        uploadImage();
                    } else {
                        sendReply();
                    }
                } else {
                    mIntent = new Intent(mContext, MuYing_LoginActivity.class);
                    mIntent.putExtra("isFromParent", true);
                    startActivity(mIntent);
                }
                break;
            case R.id.post_detail_reply_edit:
                // Tapping the text box forces both panels closed so the keyboard has room.
                isShowingEmoji = true;
                isShowingPhotoChooser = true;
                checkEmojiStatus();
                checkCameraStatus();
                break;
            case R.id.photo_chooser_system: // 调用手机内部相册
                // The album picker is limited to IMAGE_MAX_COUNT pictures and returns under
                // CHOOSE_PHOTO_SYSTEM. The popup is closed right after the picker is launched.
                mIntent = new Intent(mContext, PhotoChooseActivity.class);
                mIntent.putExtra("maxCount", IMAGE_MAX_COUNT);
                startActivityForResult(mIntent, CHOOSE_PHOTO_SYSTEM);
                isShowingPhotoChooser = true;
                checkCameraStatus();
                break;
            case R.id.photo_chooser_camera: // 调用照相机拍照
                // 判断图片目录是否存在，如果不存在就创建
                File imgDir = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/yl");
                if (!imgDir.exists()) {
                    imgDir.mkdir();
                }
                String imgName = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/yl/" + System.currentTimeMillis() + ".jpg";
                outFile = new File(imgName);
                mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT tells the camera app to write the full picture to outFile, whose
                // path onActivityResult later copies into srcPath.
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
                startActivityForResult(mIntent, CHOOSE_PHOTO_CAMERA);
                isShowingPhotoChooser = true;
                checkCameraStatus();
                break;
            case R.id.photo_chooser_cancel: // 取消选择图片
                isShowingPhotoChooser = true;
                checkCameraStatus();
                break;
            case R.id.returnIbt: // 左上角返回键
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * 加载表情群镜像
     */
    public void initEmojiPager() {
        emojiGridViews = new ArrayList<GridView>();
        // 7*4一页，105个，4页
        int pageCount = Math.round((float) 105 / (float) 28);
        for (int i = 0; i < pageCount; i++) {
            // Copied into a final local so that each page's click listener sees its own page
            // index.
            final int currentPageIndex = i;
            emojiGridView = (GridView) LayoutInflater.from(mContext).inflate(
                    R.layout.emoji_gridview, null);
            // Page i starts at emoji i × 28. The last page holds the remainder, 105 − 3 × 28 = 21,
            // and the other pages hold 28 each.
            mEmojiGridViewAdapter = new EmojiGridViewAdapter(mContext, i * 28,
                    i == pageCount - 1 ? 105 - i * 28 : 28);
            emojiGridView.setAdapter(mEmojiGridViewAdapter);
            // 表情选中
            emojiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // 解析表情
                    int currentposition = currentPageIndex * 4 * 7 + position;
                    String matchTxt = currentposition < 10 ? "00" + currentposition
                            : (currentposition < 100 ? "0" + currentposition : ""
                            + currentposition);
                    StringBuilder sb = new StringBuilder(
                            post_detail_reply_edit.getText().toString());
                    sb.insert(post_detail_reply_edit.getSelectionStart(), "[" + matchTxt
                            + "]");
                    post_detail_reply_edit.setText(EmojiMatcher.matchString(mContext,
                            sb.toString()));
                }
            });
            emojiGridViews.add(emojiGridView);
        }
    }

    public void checkEmojiStatus() {
        // Closing only hides the pager. Opening rebuilds all grid pages and a new adapter every
        // time.
        if (isShowingEmoji) {
            post_detail_reply_emoji_pager.setVisibility(View.GONE);
            post_detail_reply_emoji
                    .setImageResource(R.drawable.post_detail_reply_emoji);
            isShowingEmoji = false;
        } else {
            initEmojiPager();
            mEmojiPagerAdapter = new EmojiPagerAdapter(emojiGridViews);
            post_detail_reply_emoji_pager.setAdapter(mEmojiPagerAdapter);
            post_detail_reply_emoji_pager.setVisibility(View.VISIBLE);
            post_detail_reply_emoji
                    .setImageResource(R.drawable.post_detail_reply_emoji_checked);
            isShowingEmoji = true;
        }
    }

    public void checkCameraStatus() {
        // Toggles the bottom popup the same way: it is shown over baseView and the camera icon
        // switches to its checked state.
        if (isShowingPhotoChooser) {
            photoChooser.dismiss();
            post_detail_reply_camera
                    .setImageResource(R.drawable.post_detail_reply_camera);
            isShowingPhotoChooser = false;
        } else {
            photoChooser.showAtLocation(baseView, Gravity.BOTTOM, 0, 0);
            post_detail_reply_camera
                    .setImageResource(R.drawable.post_detail_reply_camera_checked);
            isShowingPhotoChooser = true;
        }
    }

    public void uploadImage() {

        mRequestParams = new RequestParams();
        // The image at srcPath goes through CompressUtils and is attached as the fileName part,
        // with a timestamped name and the image/jpeg type.
        mRequestParams.addBodyParameter("fileName",
                // 设置压缩率
                CompressUtils.setScaleLevel(srcPath), CompressUtils.IMAGE_SIZE, "test"
                + System.currentTimeMillis() + ".jpg", "image/jpeg");

        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/YanLu/util/imgUpLoadCommonAsy.do",
                mRequestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // A non-empty body is taken as the uploaded image's server path. The
                        // handler message then triggers sendReply on the handler's thread.
                        if (!arg0.result.isEmpty() && arg0.result != null) {
                            remotePath = arg0.result;
                            handler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                        }
                    }

                });
    }

    public void sendReply() {
        System.out.println("调试输出：usendReply 发送回复数据！");
        // Checked again here because sendReply is also reached from handler after an upload, when
        // the text may be empty but remotePath is set.
        if (!post_detail_reply_edit.getText().toString().isEmpty()
                || (remotePath != null && !remotePath.isEmpty())) {
            mRequestParams = new RequestParams();
            mRequestParams.addBodyParameter("content", post_detail_reply_edit.getText()
                    .toString());
            mRequestParams.addBodyParameter("objectid", mMainPostEntity.getId() + "");
            mRequestParams.addBodyParameter("userid", userId);
            // Type 1 replies to the main post and type 2 to another reply, as chosen in
            // onItemClick.
            if (!isReply) {
                mRequestParams.addBodyParameter("type", "1");
            } else {
                mRequestParams.addBodyParameter("type", "2");
            }
            // imgpath is only sent when an uploaded image exists.
            if (remotePath != null && !remotePath.isEmpty()) {
                mRequestParams.addBodyParameter("imgpath", remotePath);
            }

            mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/YanLu/tiezi/comment.do",
                    mRequestParams,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            Toast.makeText(mContext, "回复失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            System.out.println("调试输出接口回复数据 ：" + arg0.result);
                            if (arg0.result.equals("true")) {
                                System.out.println("调试输出：发送回复数据Success！");
                                // After success, the hint, the text and both image paths are
                                // reset, both panels are forced closed by presetting their flags,
                                // and the list reloads so the new reply appears.
                                post_detail_reply_edit.setHint("编辑回复楼主");
                                post_detail_reply_edit.setText("");
                                srcPath = null;
                                remotePath = null;
                                imm.hideSoftInputFromWindow(
                                        post_detail_reply_edit.getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                                isShowingEmoji = true;
                                isShowingPhotoChooser = true;
                                checkEmojiStatus();
                                checkCameraStatus();
                                getReplyPosts();
                                Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "回复失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves srcPath unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PHOTO_CAMERA:
                    // outFile was set in the camera click before launching, and the camera wrote
                    // the picture there.
                    srcPath = outFile.getAbsolutePath();
                    break;
                case CHOOSE_PHOTO_SYSTEM:
                    if (data.getExtras().getString("checkSets") != null) {
                        String checkSetts = data.getExtras().getString("checkSets");
                        // Drops the first and last character of checkSets; for example, [/a.jpg]
                        // becomes /a.jpg.
                        srcPath = checkSetts.substring(1, checkSetts.length() - 1);
                    } else {
                        Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open photo chooser and forces both panels shut. Back leaves the
        // screen only when the popup is hidden.
        if (photoChooser.isShowing()) {
            photoChooser.dismiss();
            isShowingEmoji = true;
            isShowingPhotoChooser = true;
            checkCameraStatus();
            checkEmojiStatus();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    /**
     * Created as a field initializer on the thread that builds the activity, so sendReply runs on
     * that thread when the upload message arrives. The reply adapter also receives this handler.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case IMAGE_UPLOAD_SUCCESS: // 发送图片成功
                    sendReply();
                    break;

                default:
                    break;
            }
            return true;
        }

    });

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is treated as the main post, so reply rows are offset by one: position 3 maps to
        // index 2 in mReplyEntities. The hint names whom the next reply goes to.
        if (position == 0) {
            isReply = false;
            post_detail_reply_edit.setHint("回复楼主:");
        } else {
            isReply = true;
            targetId = mReplyEntities.get(position - 1).getObjectid();
            post_detail_reply_edit.setHint("回复" + mReplyEntities.get(position - 1).getNicheng() + ":");
        }
    }


}
