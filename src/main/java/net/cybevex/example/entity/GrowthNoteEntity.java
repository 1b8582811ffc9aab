/*
 * Holds one growth-note record: three int fields and six String fields, filled by the
 * nine-argument constructor or by setters. The fields have package access, so other classes in
 * this package can read and write them without the accessors.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

public class GrowthNoteEntity implements Serializable {
    /**
     * 实体类：成长手记
     */
    int id;    //编号
    int t_id;    //妈妈档案表
    /**
     * chushengtianshu is an int, while huaiyuntime below is a String here and an int in
     * HotPostEntity, so moving a value between the two needs a conversion.
     */
    int chushengtianshu;    //出生天数
    String video;    //视频录像里的路径
    String zhishi;    //文字知识
    String tupian;    //图片

    /**
     * Leaves the ints at 0 and the Strings null.
     */
    public GrowthNoteEntity() {
        super();
    }

    /**
     * The last three arguments fill shengao, tizhong and huaiyuntime. Those fields are declared
     * after this constructor, which Java allows because where a field is declared does not affect
     * its use in a constructor. The three ints come first, so for example new GrowthNoteEntity(1,
     * 2, 30, ...) gives id 1, t_id 2 and chushengtianshu 30.
     */
    public GrowthNoteEntity(int id, int t_id, int chushengtianshu, String video, String zhishi, String tupian, String shengao, String tizhong, String huaiyuntime) {
        super();
        this.id = id;
        this.t_id = t_id;
        this.chushengtianshu = chushengtianshu;
        this.video = video;
        this.zhishi = zhishi;
        this.tupian = tupian;
        this.shengao = shengao;
        this.tizhong = tizhong;
        this.huaiyuntime = huaiyuntime;
    }

    /**
     * These three Strings belong with the fields above even though they are declared after the
     * constructors.
     */
    String shengao;    //身高
    String tizhong;    //体重
    String huaiyuntime;//怀孕时长

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getT_id() {
        return t_id;
    }

    public void setT_id(int t_id) {
        this.t_id = t_id;
    }

    public int getChushengtianshu() {
        return chushengtianshu;
    }

    public void setChushengtianshu(int chushengtianshu) {
        this.chushengtianshu = chushengtianshu;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getZhishi() {
        return zhishi;
    }

    public void setZhishi(String zhishi) {
        this.zhishi = zhishi;
    }

    public String getTupian() {
        return tupian;
    }

    public void setTupian(String tupian) {
        this.tupian = tupian;
    }

    public String getShengao() {
        return shengao;
    }

    public void setShengao(String shengao) {
        this.shengao = shengao;
    }

    public String getTizhong() {
        return tizhong;
    }

    public void setTizhong(String tizhong) {
        this.tizhong = tizhong;
    }

    public String getHuaiyuntime() {
        return huaiyuntime;
    }

    public void setHuaiyuntime(String huaiyuntime) {
        this.huaiyuntime = huaiyuntime;
    }
}
