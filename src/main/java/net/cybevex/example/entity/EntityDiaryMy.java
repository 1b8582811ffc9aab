/*
 * Has the same entry, Comment and Reply shape as EntityDiaryGround but declares its own nested
 * types, so the Comment and Reply classes of the two files are separate types that cannot be
 * swapped for each other.
 */
package net.cybevex.example.entity;

import java.util.ArrayList;

/**
 * 育儿日记界面 我的日记集合
 */
public class EntityDiaryMy {

    public String id = "";
    public String userid = "";
    public String date = "";
    public String content = "";
    public String imgpath = "";
    public String status = "";// 无意义字段，仅作占位符之用
    public String dianzancount = "";
    public String pingluncount = "";
    /**
     * The diamond operator infers the element type; the list starts empty.
     */
    public ArrayList<Comment> comments = new ArrayList<>();

    public static class Comment {
        public String id = "";
        public String objectid = "";
        public String userid = "";
        public String usernicheng = "";
        public String content = "";
        public String datetime = "";
        public ArrayList<Reply> replies = new ArrayList<>();
    }

    public static class Reply {
        public String id = "";
        public String objectid = "";
        public String userid = "";
        public String usernicheng = "";
        public String content = "";
        public String datetime = "";
    }

}
