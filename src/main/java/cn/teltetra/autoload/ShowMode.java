/*
 * Two display choices: LayDown has ordinal 0 and PullOut has ordinal 1.
 */
package cn.teltetra.autoload;

/**
 * 显示模式：平拖模式，抽屉模式
 *
 */
public enum ShowMode {
    LayDown,
    PullOut;
}
