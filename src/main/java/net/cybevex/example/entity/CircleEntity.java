/*
 * Holds an int id, an int code and a String name, with accessors whose names differ from the
 * fields they touch.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

public class CircleEntity implements Serializable {
    int id;        //编号
    int code;        //圈子类别
    String name;     //分类名称

    public CircleEntity() {
    }

    /**
     * qid is stored in code and leiname in name.
     */
    public CircleEntity(int id, int qid, String leiname) {
        super();
        this.id = id;
        this.code = qid;
        this.name = leiname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * getQid and setQid read and write code, and getLeiname and setLeiname below use name.
     */
    public int getQid() {
        return code;
    }

    public void setQid(int qid) {
        this.code = qid;
    }

    public String getLeiname() {
        return name;
    }

    public void setLeiname(String leiname) {
        this.name = leiname;
    }

}
