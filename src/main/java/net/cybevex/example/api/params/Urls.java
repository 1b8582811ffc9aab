/*
 * Holds the server endpoints as string constants built from a protocol, host, port and project
 * name. Two bases exist: WEB_SERVER_PATH, which ends at the port, and WEB_SERVER_PROJECT_PATH,
 * which adds "/" and the project segment; every endpoint after the API file names is
 * WEB_SERVER_PROJECT_PATH plus a path ending in ".do" or ".do?". Values ending in "?" expect the
 * caller to append a query, e.g. SHARE_SP_URL plus "id=...&userid=...". Several names resolve to
 * the same path, such as fatiezitupian, huifutiezitupian and INTERFACE_IMAGE_UPLOAD, so editing
 * one leaves the others as they were.
 */
package net.cybevex.example.api.params;

/**
 * Only public static final String fields, all compile-time constant expressions, so classes that
 * read them get the values inlined when compiled and must be rebuilt after a change here; the
 * class has no instance state or methods.
 */
public class Urls {
    /**
     * Scheme placed before "://" in both base paths; within this class it is read nowhere else, so
     * changing it switches every endpoint built here at once.
     */
    public static final String PROTOCOL = "http";
    /**
     * Host part of both base paths; because every endpoint below is derived from those bases, a
     * change here moves all of them together.
     */
    public static final String HOST = "203.0.113.10";
    /**
     * Port kept as a String and joined after ":" by plain concatenation, so it must hold only the
     * digits, e.g. "8080" gives "HOST:8080".
     */
    public static final String PORT = "8080";
    /**
     * Project segment inserted after the port in WEB_SERVER_PROJECT_PATH only; paths built on
     * WEB_SERVER_PATH, like those of the API request classes, do not include it.
     */
    public static final String PROJECT = "YanLu";

    // API
    public static final String WEB_SERVER_PATH = PROTOCOL + "://" + HOST + ":" + PORT;
    public static final String WEB_SERVER_PROJECT_PATH = PROTOCOL + "://" + HOST + ":" + PORT + "/" + PROJECT;
    public static final String API = "/api/";
    /**
     * File name joined after API by ArticleAPI; it carries no leading slash because API already
     * ends with one.
     */
    public static final String article = "article.php";
    public static final String comment = "comment.php";
    /**
     * Relative name with no leading slash; it forms a usable path only when placed after
     * WEB_SERVER_PATH + API, as article and comment are.
     */
    public static final String socerList = "socerList.php";
    /**
     * Same relative form as the names above; it differs from project-path constants such as
     * new_shouye, which also end in list.do but sit under WEB_SERVER_PROJECT_PATH.
     */
    public static final String list = "list.php";
    /**
     * The requested name is the lowercase value "posttmp.php", not the field name postTmp; like
     * the other relative names it needs WEB_SERVER_PATH + API placed before it.
     */
    public static final String postTmp = "posttmp.php";

    //主界面 描述:主页列表
    public static final String new_shouye = WEB_SERVER_PROJECT_PATH + "/homePage/list.do";
    //登录
    public static final String LOGIN = WEB_SERVER_PROJECT_PATH + "/user/list.do";
    //保存用户
    public static final String REGISTER = WEB_SERVER_PROJECT_PATH + "/user/saveuser.do";
    //准备怀孕
    public static final String PREPAREPREGNANT = WEB_SERVER_PROJECT_PATH + "/gather/index.do?";
    //判断当前用户接口
    public static final String userchcik = WEB_SERVER_PROJECT_PATH + "/user/findUserByUserName.do";
    //第三方登录
    public static final String OtherLOGIN = WEB_SERVER_PROJECT_PATH + "/thethird/login.do";
    //更新用户信息
    public static final String xuigai = WEB_SERVER_PROJECT_PATH + "/user/update.do";
    //头像
    public static final String touxiang = WEB_SERVER_PROJECT_PATH + "/user/picload.do";

    /*************** 首页各版块  ***************/

    //全部
    public static final String ALLStyle= WEB_SERVER_PROJECT_PATH + "/quanzi/type.do";
    //保存将要上传的视频
    public static final String UPVIDEOS= WEB_SERVER_PROJECT_PATH + "/guangchang/save.do";
    //保存上传图片
    public static final String fatiezitupian= WEB_SERVER_PROJECT_PATH + "/util/imgUpLoadCommonAsy.do";
    //上传回复图片
    public static final String huifutiezitupian= WEB_SERVER_PROJECT_PATH + "/util/imgUpLoadCommonAsy.do";
    //发表帖子
    public static final String fatiezi= WEB_SERVER_PROJECT_PATH + "/tiezi/save.do";
    //我的帖子列表
    public static final String myTtiezidetails= WEB_SERVER_PROJECT_PATH + "/tiezi/mylist.do";
    //回复列表
    public static final String huitie_user= WEB_SERVER_PROJECT_PATH + "/huifu/list.do";
    //所有回复
    public static final String allhuifu= WEB_SERVER_PROJECT_PATH + "/tiezi/commentlist.do";
    //保存回复
    public static final String huifutiezi= WEB_SERVER_PROJECT_PATH + "/tiezi/comment.do";
    //用户是否收藏
    public static final String tiezishifoushoucang= WEB_SERVER_PROJECT_PATH + "/shoucang/panduan.do";
    //取消收藏
    public static final String tiezishoucandn= WEB_SERVER_PROJECT_PATH + "/tiezi/delcollect.do";
    //用户收藏帖子
    public static final String tiezishoucan= WEB_SERVER_PROJECT_PATH + "/tiezi/collect.do";
    //判断是否点赞
    public static final String tiezishifudianzan= WEB_SERVER_PROJECT_PATH + "/dianzan/panduan.do";
    //取消点赞
    public static final String tiezizandn= WEB_SERVER_PROJECT_PATH + "/tiezi/deldianzan.do";
    //用户点赞
    public static final String tiezizan= WEB_SERVER_PROJECT_PATH + "/tiezi/dianzan.do";
    //回复是否收藏
    public static final String huifushifoushoucang= WEB_SERVER_PROJECT_PATH + "/huifushoucang/panduan.do";
    //回复取消收藏
    public static final String huifushoucangdn= WEB_SERVER_PROJECT_PATH + "/huifushoucang/delete.do";
    //收藏回复
    public static final String huifushoucang= WEB_SERVER_PROJECT_PATH + "/huifushoucang/save.do";
    //回复取消点赞
    public static final String huifuzandn= WEB_SERVER_PROJECT_PATH + "/huifudianzan/delete.do";
    //回复点赞
    public static final String huifuzan= WEB_SERVER_PROJECT_PATH + "/huifudianzan/save.do";
    //回复是否被点赞
    public static final String huifushifouzan= WEB_SERVER_PROJECT_PATH + "/huifudianzan/panduan.do";
    //我收藏的帖子列表
    public static final String teizishoucang_user= WEB_SERVER_PROJECT_PATH + "/tiezi/mycollectlist.do";
    //我收藏的文章列表
    public static final String wenhangshoucang_user= WEB_SERVER_PROJECT_PATH + "/wenzhangshoucang/list.do";

    //更新
    public static final String gengxin= WEB_SERVER_PROJECT_PATH + "/banbenhao/banbenlist.do";
    //发布
    public static final String msfabiao= WEB_SERVER_PROJECT_PATH + "/guangchang/save.do";
    //列表
    public static final String mslist= WEB_SERVER_PROJECT_PATH + "/guangchang/search.do";
    //判断是否点赞
    public static final String mschickdianzan= WEB_SERVER_PROJECT_PATH + "/dianzan/panduan.do";
    //取消点赞
    public static final String msdianzandn= WEB_SERVER_PROJECT_PATH + "/dianzan/delete.do";
    //点赞
    public static final String msdianzan= WEB_SERVER_PROJECT_PATH + "/dianzan/save.do";
    //判断是否关注
    public static final String mschickgunazhu= WEB_SERVER_PROJECT_PATH + "/gcguanzhu/panduan.do";
    //取消关注
    public static final String msgguanzhudn= WEB_SERVER_PROJECT_PATH + "/gcguanzhu/delete.do";
    //关注
    public static final String msguanzhu= WEB_SERVER_PROJECT_PATH + "/gcguanzhu/save.do";
    //找到妈妈对应的关注
    public static final String msguanzhumama= WEB_SERVER_PROJECT_PATH + "/gcguanzhu/list.do";
    //保存评论
    public static final String mspinglun= WEB_SERVER_PROJECT_PATH + "/gcpinglun/save.do";
    //评论列表
    public static final String msseepinglun= WEB_SERVER_PROJECT_PATH + "/gcpinglun/list.do";

    /**
     * 详情接口
     */
    //我的分类详情
    public static final String quanzidetails= WEB_SERVER_PROJECT_PATH + "/quanzi/list.do";
    //全部帖子详情
    public static final String tiezidetails= WEB_SERVER_PROJECT_PATH + "/tiezi/list.do";
    //添加点击数
    public static final String  addTieziCount=WEB_SERVER_PROJECT_PATH+"/tiezi/addcount.do";

    /**
     * 取消关注、判断是否关注、关注
     */
    //圈子关注
    public static final String quanziguanzhu= WEB_SERVER_PROJECT_PATH + "/quanzi/collect.do";
    //圈子取消关注
    public static final String quanziguanzhudn= WEB_SERVER_PROJECT_PATH + "/quanzi/delcollect.do";
    //圈子是否关注
    public static final String quanzishifouguanzhu= WEB_SERVER_PROJECT_PATH + "/guanzhu/panduan.do";
    /********************热点********************/
    //热点帖子
    public static final String INTERFACE_HOT_POSTS= WEB_SERVER_PROJECT_PATH+ "/tiezi/listone.do";
    //热点知识库
    public static final String INTERFACE_SEARCH= WEB_SERVER_PROJECT_PATH+ "/zhishiku/list.do";

    /********************媒体********************/
    //我的圈子列表
    public static final String INTERFACE_CIRCLES_LIST= WEB_SERVER_PROJECT_PATH+ "/quanzi/mylist.do";
    //圈子列表
    public static final String INTERFACE_CIRCLE_LIST= WEB_SERVER_PROJECT_PATH+ "/quanzi/type.do";
    //美型详情
    public static final String INTERFACE_BORN_INFO_DETAIL= WEB_SERVER_PROJECT_PATH+ "/meixing/list.do";
    //美型分类
    public static final String INTERFACE_BORN_CHILD_LIST= WEB_SERVER_PROJECT_PATH+ "/meixing/listone.do";
    //变化状态列表
    public static final String INTERFACE_DATE_STATUS_LIST= WEB_SERVER_PROJECT_PATH+ "/bianhua/bianhualistone.do";
    //分类列表
    public static final String INTERFACE_BORN_REQUIRE_INFO_LIST= WEB_SERVER_PROJECT_PATH+ "/chfenlei/list.do";
    //判断文章是否收藏
    public static final String INTERFACE_CHECK_NEWS_STATUS= WEB_SERVER_PROJECT_PATH+ "/wenzhangshoucang/panduan.do";
    //收藏文章
    public static final String INTERFACE_SAVE_NEWS= WEB_SERVER_PROJECT_PATH+ "/wenzhangshoucang/save.do";
    //取消收藏文章
    public static final String INTERFACE_DELETE_NEWS= WEB_SERVER_PROJECT_PATH+ "/wenzhangshoucang/delete.do";
    //收藏文章（带查询参数）
    public static final String INTERFACE_SC_ADD_URL= WEB_SERVER_PROJECT_PATH+ "/wenzhangshoucang/save.do?";
    //取消收藏文章（带查询参数）
    public static final String INTERFACE_SC_CANCEL_URL= WEB_SERVER_PROJECT_PATH+ "/wenzhangshoucang/delete.do?";
    //判断文章是否收藏（带查询参数）
    public static final String INTERFACE_SC_ISTRUE_URL= WEB_SERVER_PROJECT_PATH+ "/wenzhangshoucang/panduan.do?";

    /********************通用接口********************/
    //通用上传图片接口
    public static final String INTERFACE_IMAGE_UPLOAD= WEB_SERVER_PROJECT_PATH+ "/util/imgUpLoadCommonAsy.do";

    /******************** 帖子******************/
    //发布帖子
    public static final String INTERFACE_WRITE_POST= WEB_SERVER_PROJECT_PATH+ "/tiezi/save.do";
    //帖子点赞
    public static final String INTERFACE_POST_LIKE= WEB_SERVER_PROJECT_PATH+ "/tiezi/dianzan.do";
    //帖子取消点赞
    public static final String INTERFACE_POST_UN_LIKE= WEB_SERVER_PROJECT_PATH+ "/tiezi/deldianzan.do";
    //帖子收藏
    public static final String INTERFACE_POST_COLLECT= WEB_SERVER_PROJECT_PATH+ "/tiezi/collect.do";
    //帖子取消收藏
    public static final String INTERFACE_POST_UN_COLLECT= WEB_SERVER_PROJECT_PATH+ "/tiezi/delcollect.do";
    //回复是否被点赞
    public static final String INTERFACE_REPLY_LIKE= WEB_SERVER_PROJECT_PATH+ "/huifudianzan/panduan.do";

    /********************成长笔记********************/
    //成长笔记
    public static final String INTERFACE_GROWTH_NOTE= WEB_SERVER_PROJECT_PATH+ "/chengzhang/list.do";
    /********************分享 url********************/
    //知识库—分享, id,userid
    public static final String SHARE_ZSKWZ_URL= WEB_SERVER_PROJECT_PATH+ "/zhishiku/wordsshare.do?";
    //知识库—视频分享  id,userid
    public static final String SHARE_SP_URL= WEB_SERVER_PROJECT_PATH+ "/zhishiku/videoshare.do?";
    //知识库—文章分享,id,userid
    public static final String SHARE_MMTJ_URL= WEB_SERVER_PROJECT_PATH+ "/zhishiku/wordsshare.do?";
    //广场分享
    public static final String SHARE_MMSDS_URL= WEB_SERVER_PROJECT_PATH+ "/guangchang/share.do?";
    //搞笑视频分享,userid ,id
    public static final String SHARE_BXJBH_URL= WEB_SERVER_PROJECT_PATH+ "/laughvideo/share.do?";
    //图解分享, userid ,id
    public static final String SHARE_MHYR_URL= WEB_SERVER_PROJECT_PATH+ "/tujie/share.do?";
    //解疑列表
    public static final String SHARE_ZJJH_URL= WEB_SERVER_PROJECT_PATH+ "/jieyi/list.do?";
    //辟谣列表
    public static final String SHARE_ZJPY_URL= WEB_SERVER_PROJECT_PATH+ "/piyao/list.do?";
    /**
     * LaughVideo 模块（搞笑视频）
     */
    //LaughVideo列表
    public static final String LAUGH_VIDEO_LIST_URL= WEB_SERVER_PROJECT_PATH+ "/laughvideo/list.do";
    //LaughVideo 评论列表
    public static final String LAUGH_VIDEO_COMMENT_URL= WEB_SERVER_PROJECT_PATH+ "/laughvideo/pinglun.do";
    //LaughVideo 详情
    public static final String LAUGH_VIDEO_DETAIL_URL= WEB_SERVER_PROJECT_PATH+ "/laughvideo/detail.do";
    //LaughVideo 回复
    public static final String LAUGH_VIDEO_HUIFU_URL= WEB_SERVER_PROJECT_PATH+ "/laughvideo/huifu.do";
    //LaughVideo 收藏
    public static final String LAUGH_VIDEO_COLLECT_URL= WEB_SERVER_PROJECT_PATH+ "/laughvideo/collect.do";
    //LaughVideo 取消收藏
    public static final String LAUGH_VIDEO_DEL_COLLECT_URL= WEB_SERVER_PROJECT_PATH+ "/laughvideo/delcollect.do";
    //LaughVideo 点赞
    public static final String LAUGH_VIDEO_DIANZAN_URL= WEB_SERVER_PROJECT_PATH+ "/laughvideo/dianzan.do";
    //LaughVideo 取消点赞
    public static final String LAUGH_VIDEO_DEL_DIANZAN_URL= WEB_SERVER_PROJECT_PATH+ "/laughvideo/deldianzan.do";
    /**
     * 营养中心
     */
    public static final String INTERFACE_NUTRITION_CENTER= WEB_SERVER_PROJECT_PATH+  "/yingyangzhongxin/findYingYangList.do";
    /**
     * 今日必做
     */
    public static final String INTERFACE_REQUIRE_DO= WEB_SERVER_PROJECT_PATH+  "/jinribizuo/list.do";
    /**
     * 本周必备
     */
    public static final String INTERFACE_REQUIRE_GOODS= WEB_SERVER_PROJECT_PATH+  "/benzhoubibei/list.do";
    /**
     * 今日必读
     */
    public static final String INTERFACE_REQUIRE_READ= WEB_SERVER_PROJECT_PATH+  "/jinribidu/list.do";
    /**
     * 知识库相关列表
     */
    public static final String  INTERFACE_VIDEO_ABOUT= WEB_SERVER_PROJECT_PATH+  "/zhishiku/xiangguanlist.do";


}
