package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 时间（营养中心数据中的一项）
 */
public class Time implements Serializable {
}
