/*
 * Holds one post row: nine int fields and six String fields, filled by the fifteen-argument
 * constructor or by setters that store values as given. The fields have package access, so code in
 * this package can reach them without the accessors. Being Serializable, an instance can be passed
 * on with standard Java serialization.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

//帖子表实体类
public class HotPostEntity implements Serializable {


    int id;    //编号
    int userid;        //有档案为0 否则传用户编号
    int quanziid;    //圈子编号
    /**
     * Stored as a plain int; the setter accepts any value, including ones outside the states
     * listed.
     */
    int zhuangtai;        //状态值(0为草稿、1为正常、2为删除 、3为禁止)
    int huaiyuntime;    //所处怀孕时间
    int chakanzongshu;        //查看总数
    int dianzanzongshu;        //点赞总数
    int pinglunzongshu;    //评论总数
    int shoucangzongshu;    //收藏总数
    /**
     * time is kept as a String and is never parsed here.
     */
    String time;    //时间
    String title;    //发子谈标题
    String lujing;    //路径
    String neirong;    //内容
    String nicheng;    //昵称
    String touxiang;    //头像

    /**
     * Leaves all ints at 0 and all Strings null.
     */
    public HotPostEntity() {
        super();
    }

    /**
     * The nine ints come first, in field order, then the six Strings. Because adjacent int
     * arguments share a type, a swapped pair compiles without error: new HotPostEntity(1, 3, 0,
     * ...) would store 3 as userid and 0 as quanziid.
     */
    public HotPostEntity(int id, int userid, int quanziid, int zhuangtai, int huaiyuntime, int chakanzongshu, int dianzanzongshu, int pinglunzongshu, int shoucangzongshu, String time, String title, String lujing, String neirong, String nicheng, String touxiang) {
        super();
        this.id = id;
        this.userid = userid;
        this.quanziid = quanziid;
        this.zhuangtai = zhuangtai;
        this.huaiyuntime = huaiyuntime;
        this.chakanzongshu = chakanzongshu;
        this.dianzanzongshu = dianzanzongshu;
        this.pinglunzongshu = pinglunzongshu;
        this.shoucangzongshu = shoucangzongshu;
        this.time = time;
        this.title = title;
        this.lujing = lujing;
        this.neirong = neirong;
        this.nicheng = nicheng;
        this.touxiang = touxiang;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getQuanziid() {
        return quanziid;
    }

    public void setQuanziid(int quanziid) {
        this.quanziid = quanziid;
    }

    public int getZhuangtai() {
        return zhuangtai;
    }

    /**
     * No range check, so 7 is stored just as readily as 1.
     */
    public void setZhuangtai(int zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public int getHuaiyuntime() {
        return huaiyuntime;
    }

    public void setHuaiyuntime(int huaiyuntime) {
        this.huaiyuntime = huaiyuntime;
    }

    public int getChakanzongshu() {
        return chakanzongshu;
    }

    public void setChakanzongshu(int chakanzongshu) {
        this.chakanzongshu = chakanzongshu;
    }

    public int getDianzanzongshu() {
        return dianzanzongshu;
    }

    public void setDianzanzongshu(int dianzanzongshu) {
        this.dianzanzongshu = dianzanzongshu;
    }

    public int getPinglunzongshu() {
        return pinglunzongshu;
    }

    public void setPinglunzongshu(int pinglunzongshu) {
        this.pinglunzongshu = pinglunzongshu;
    }

    public int getShoucangzongshu() {
        return shoucangzongshu;
    }

    public void setShoucangzongshu(int shoucangzongshu) {
        this.shoucangzongshu = shoucangzongshu;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLujing() {
        return lujing;
    }

    public void setLujing(String lujing) {
        this.lujing = lujing;
    }

    public String getNeirong() {
        return neirong;
    }

    public void setNeirong(String neirong) {
        this.neirong = neirong;
    }

    public String getNicheng() {
        return nicheng;
    }

    public void setNicheng(String nicheng) {
        this.nicheng = nicheng;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

}
