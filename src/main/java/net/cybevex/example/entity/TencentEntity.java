package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * QQ 登录信息
 */
public class TencentEntity implements Serializable {
}
