/*
 * Pairs two CommentSingleEntity values, recommends and comments, behind plain getters and setters.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

public class CommentListEntity implements Serializable {
    /**
     * 实体类：评论列表
     */

    private CommentSingleEntity recommends;//推荐评论
    /**
     * Each field holds one CommentSingleEntity object rather than a list, and both stay null until
     * set.
     */
    private CommentSingleEntity comments;//普通评论

    public CommentSingleEntity getRecommends() {
        return recommends;
    }

    public void setRecommends(CommentSingleEntity recommends) {
        this.recommends = recommends;
    }

    public CommentSingleEntity getComments() {
        return comments;
    }

    public void setComments(CommentSingleEntity comments) {
        this.comments = comments;
    }

}
