package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 今日必做
 */
public class RequireDoEntity implements Serializable {
}
