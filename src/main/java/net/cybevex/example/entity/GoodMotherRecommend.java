/*
 * Holds one recommendation record as private fields behind plain getters and setters, none of
 * which check their input. toString puts most fields into one line of text.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

public class GoodMotherRecommend implements Serializable {
    private int id;//编号
    private String title;//标题
    private int contenttype;//内容类型 有三种，图片为1，视频为2，还有3
    /**
     * Nothing here ties this to contenttype: setVideourl stores any value whatever contenttype
     * holds.
     */
    private String videourl;//视频链接,若contenttype不是为2，则返回空字符串
    private String picurl;//手机端小图
    private String remark;//发布于pc端的文章
    private String content;//文章注解
    private String author;//作者
    private String expert;//专家
    /**
     * readtimes, usertype, daynumber and contenttype are ints, so they read as 0 until set.
     */
    private int readtimes;//阅读次数
    private int usertype;//孕产还是婴儿 1表示孕产类 2表示婴儿有交
    private String kindname;//父类名称
    private int daynumber;//子类序号，第一天，第二天等
    private String datetime;//最新更新日期

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public String getExpert() {
        return expert;
    }

    public int getReadtimes() {
        return readtimes;
    }

    public String getKindname() {
        return kindname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setExpert(String expert) {
        this.expert = expert;
    }

    public void setReadtimes(int readtimes) {
        this.readtimes = readtimes;
    }

    public void setKindname(String kindname) {
        this.kindname = kindname;
    }


    /**
     * The label is "MotherRecommend", not the class name, and every field except datetime is
     * included; null Strings print as "null".
     */
    @Override
    public String toString() {
        return "MotherRecommend [title=" + title + ", id=" + id + ", content=" + content + ", usertype=" + usertype
                + ", kindname=" + kindname + ", daynumber=" + daynumber + ", picurl=" + picurl + ", readtimes="
                + readtimes + ", expert=" + expert + ", author=" + author + ", remark=" + remark + ", videourl="
                + videourl + ", contenttype=" + contenttype + "]";
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getVideourl() {
        return videourl;
    }

    public int getContenttype() {
        return contenttype;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setContenttype(int contenttype) {
        this.contenttype = contenttype;
    }


    public int getDaynumber() {
        return daynumber;
    }


    public void setDaynumber(int daynumber) {
        this.daynumber = daynumber;
    }


}
