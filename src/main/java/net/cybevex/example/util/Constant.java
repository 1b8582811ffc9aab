/*
 * Holds shared codes and strings: numeric codes for diary visibility, content kinds, comment and
 * publish states, audience groups, stages, ad slots and list types, plus upload folder paths, date
 * patterns and an ffmpeg folder. The same number recurs across groups; for example, 1 is an open
 * diary, the first kind, the first comment type and the published state, so a code only has
 * meaning inside its own group. Apart from TEST_FLAG the fields are not final and can be
 * reassigned at runtime.
 */
package net.cybevex.example.util;

public class Constant {
	/**
	 * 测试标志
	 */
	public static final boolean TEST_FLAG = false;

	/**
	 * 状态
	 */
	public static int DIARY_STATUS_OPEN = 1;                                  // 日记状态  1、公开 、2私密
	public static int DIARY_STATUS_PRIVATE = 2;



	/**
	 * 编码类别
	 */
	public static int PENG_YOU_QUAN_KIND = 1;                         //朋友圈编码
	/**
	 * Kind codes run from 1 to 20 without gaps, and many have a matching upload folder below with
	 * the same name stem, e.g. MOTHER_DIARY_KIND 2 and A_MOTHER_DIARY_IMAGE_PATH.
	 */
	public static int MOTHER_DIARY_KIND = 2;                            //妈妈日记
	public static int LAUGH_VIDEO_KIND = 3;                               //欢乐视频
	public static int PERSONAL_BACKGROUND_KIND = 4;               //个人背景
	public static int ROLLING_PICTURE_KIND = 5;                            //滚动图片
	public static int MOMRBABY_EXPERT_KIND = 6;                    //在线专家
	public static int MOMRBABY_GOTV_KIND = 7;                         //GOTV
	
	public static int YUN_QI_PI_YAO_KIND = 8;//孕期辟谣
	public static int ZHUAN_JIA_ANSWER_KIND = 9;	     	//专家回答
	public static int EXCEPTION_CONDITION_KIND = 10;		//异常情况
	public static int BABY_SOLID_FOOD_KIND = 11;	     	//宝宝辅食
	public static int EARLY_EDUCATION_KIND = 12;	           //早期教育
	public static int QUAN_ZI_KIND = 13;	              //圈子
	public static int WEN_ZHANG_KIND = 14;	              //文章
	public static int ZHISHI_VIDEO_KIND = 15;	           //知识视频
	public static int GROWUP_RECORD_KIND = 16;	           //成长记录
	public static int MOTHER_RECOMMEND_KIND = 17;	        //妈妈推荐
	public static int EVERYWEEK_NECESSARY_KIND = 18;      	//每周必传
	public static int NUTRITION_CENTER_KIND = 19;	        //营养中心
	public static int TIE_ZI_KIND = 20;	                       //发表帖子


	public static int PING_LUN_TYPE = 1;                   //评论类型
	public static int HUI_FU_TYPE = 2;

	public static int PUBLISH_STATUS = 1;   //发布状态
	/**
	 * Publish and delete states are 1 and 9, so the status values do not form a contiguous range.
	 */
	public static int DELETE_STATUS = 9;    //删除状态
	public static int TIEZI_NOT_TOP_FLAG = 1;   //帖子不置顶
	public static int TIEZI_YES_TOP_FLAG = 2;   //帖子置顶


	/**
	 * 上传地址
	 */
	public static String A_PENG_YOU_QUAN_IMAGE_PATH="/upload/image/pengyouquan/";
	/**
	 * Image folders start and end with "/", so a file name can be appended directly; each lies
	 * under /upload/image/.
	 */
	public static String A_MOTHER_DIARY_IMAGE_PATH = "/upload/image/motherdiary/";
	public static String A_LAUGH_VIDEO_IMAGE_PATH = "/upload/image/laughvideo/";
	public static String A_PERSONAL_BACKGROUND_IMAGE_PATH = "/upload/image/personal/";
	public static String A_ROLLING_PICTURE_IMAGE_PATH = "/upload/image/gundongtu/";
	public static String A_YUN_QI_PI_YAO_IMAGE_PATH = "/upload/image/piyao/";
	public static String A_ZHUAN_JIA_ANSWER_IMAGE_PATH = "/upload/image/answer/";
	public static String A_EXCEPTION_CONDITION_IMAGE_PATH = "/upload/image/exception/";
	public static String A_BABY_SOLID_FOOD_IMAGE_PATH = "/upload/image/solidfood/";
	public static String A_EARLY_EDUCATION_IMAGE_PATH = "/upload/image/education/";
    public static String A_QUAN_ZI_IMAGE_PATH = "/upload/image/quanzi/";  //图片路径
    public static String A_GROWUP_RECORD_IMAGE_PATH = "/upload/image/growuprecord/";
    public static String A_MOTHER_RECOMMEND_IMAGE_PATH = "/upload/image/motherrecommend/";
    public static String A_EVERYWEEK_NECESSARY_IMAGE_PATH = "/upload/image/everyweeknecessary/";
    public static String A_NUTRITION_CENTER_IMAGE_PATH = "/upload/image/nutritioncenter/";
    public static String A_TIE_ZI_IMAGE_PATH = "/upload/image/tiezi/";


	/**
	 * Image folder under /upload/image/ outside the per-kind set above.
	 */
	public static String A_OTHER_IMAGE_PATH="/upload/image/other/";    //其他图片



	/**
	 * Video folders follow the same slash rule under /upload/video/; only some kinds have one, and
	 * a few names use a lowercase p prefix and a FILEPATH suffix.
	 */
	public static String P_PENG_YOU_QUAN_VIDEO_PATH = "/upload/video/pengyouquan/";
	public static String P_MOTHER_DIARY_VIDEO_PATH = "/upload/video/motherdiary/";
	public static String P_LAUGH_VIDEO_VIDEO_PATH = "/upload/video/laughvideo/";
	public static String P_PERSONAL_BACKGROUND_VIDEO_PATH = "/upload/video/personal/";
	public static String P_ROLLING_PICTURE_VIDEO_PATH = "/upload/video/gundongtu/";
	public static String p_MOMRBABY_EXPERT_VIDEO_FILEPATH="/upload/video/mombabyexpert/";
	public static String p_MOMBABY_GOTV_VIDEO_FILEPATH = "/upload/video/mombabygotv/";
	public static String p_GROWUP_RECORD_VIDEO_FILEPATH = "/upload/video/growuprecord/";  //成长记录
	public static String P_OTHER_VIDEO_FILEPATH="/upload/video/other/";



	/**
	 * 常用变量(视频数据调用ffmpeg)
	 */
	public static String FFMPEG_BIN_PATH = "D:/ffmpeg-win64/bin";
	public static String SPILT_STR = "###";

	/**
	 * Patterns 1 and 2 match the ones Calc parses for 10-character and full timestamps; 3 and 4
	 * use Chinese unit labels, and 5 is clock time only.
	 */
	public static String DATE_FORMAT_YYYYMMDD_1 = "yyyy-MM-dd";
	public static String DATE_FORMAT_YYYYMMDD_2 = "yyyy-MM-dd HH:mm:ss";
	public static String DATE_FORMAT_YYYYMMDD_3 = "yyyy年MM月dd日";
	public static String DATE_FORMAT_YYYYMMDD_4 = "yyyy年MM月dd日 HH时mm分ss秒";
	public static String DATE_FORMAT_YYYYMMDD_5 = "HH:mm:ss";


	/**
	 * 人群类别
	 */
	public static int PEOPLE_TYPE_NV = 1;
	public static int PEOPLE_TYPE_NAN = 2;
	public static int PEOPLE_TYPE_OLD = 3;

	/**
	 * 百草编码类别
	 */
	public static int PREPAREPREGNANT = 1;//备孕
	/**
	 * Stage codes rise from 1 to 3, a separate range from the audience codes just above, which
	 * reuse the same numbers.
	 */
	public static int PREGNANT = 2;//怀孕
	public static int BORN = 3;//育儿

	/**
	 * 广告位置
	 */
	public static int GG_TOP = 1;//顶部广告位
	public static int GG_CENTER = 2;//中间广告位
	
	
	/**
	 * 精品列表类型
	 */
	public static int GR_LIST = 1;//精品日志
	public static int GZ_LIST = 2;//精品文章
	public static int RM_LIST = 3;//热门文章
	public static int GC_LIST = 4;


}
