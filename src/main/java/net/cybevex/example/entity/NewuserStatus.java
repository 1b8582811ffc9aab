package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 用户状态（首页数据中的一项）
 */
public class NewuserStatus implements Serializable {
}
