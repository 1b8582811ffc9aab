package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 营养中心（首页数据中的一项）
 */
public class NewnutritionCenter implements Serializable {
}
