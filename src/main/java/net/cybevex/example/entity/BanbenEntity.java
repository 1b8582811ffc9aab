/*
 * Holds one version record: six String fields and an int id, set either all at once through the
 * seven-argument constructor or one by one through setters. Every getter and setter reads or
 * writes its own field directly, with no checks. Being Serializable, an instance can be written
 * out with standard Java serialization and read back with the same field values.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

//版本的类
public class BanbenEntity implements Serializable {

    /**
     * Every field except id is a String, so gengxinshijian is stored as given and never parsed or
     * checked.
     */
    private String banbenhao;//版本号
    private String banbenxinxi;//版本的信息
    private String dwurlandroid;//安卓的下载路径
    private String dwurlios;//ios的下载路径
    private String gengxinneirong;//更新内容
    private String gengxinshijian;//更新时间
    private int id;//编号

    public String getGengxinshijian() {
        return gengxinshijian;
    }

    public void setGengxinshijian(String gengxinshijian) {
        this.gengxinshijian = gengxinshijian;
    }

    public String getBanbenhao() {
        return banbenhao;
    }

    public void setBanbenhao(String banbenhao) {
        this.banbenhao = banbenhao;
    }

    public String getBanbenxinxi() {
        return banbenxinxi;
    }

    public void setBanbenxinxi(String banbenxinxi) {
        this.banbenxinxi = banbenxinxi;
    }

    public String getDwurlandroid() {
        return dwurlandroid;
    }

    public void setDwurlandroid(String dwurlandroid) {
        this.dwurlandroid = dwurlandroid;
    }

    public String getDwurlios() {
        return dwurlios;
    }

    public void setDwurlios(String dwurlios) {
        this.dwurlios = dwurlios;
    }

    public String getGengxinneirong() {
        return gengxinneirong;
    }

    public void setGengxinneirong(String gengxinneirong) {
        this.gengxinneirong = gengxinneirong;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The arguments go in the same order the fields are declared, ending with the int id.
     */
    public BanbenEntity(String banbenhao, String banbenxinxi, String dwurlandroid, String dwurlios, String gengxinneirong, String gengxinshijian, int id) {
        this.banbenhao = banbenhao;
        this.banbenxinxi = banbenxinxi;
        this.dwurlandroid = dwurlandroid;
        this.dwurlios = dwurlios;
        this.gengxinneirong = gengxinneirong;
        this.gengxinshijian = gengxinshijian;
        this.id = id;
    }

    /**
     * Leaves every String field null and id at 0 until the setters are called.
     */
    public BanbenEntity() {
    }

}
