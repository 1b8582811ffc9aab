/*
 * Two-value switch: Single has ordinal 0 and Multiple has ordinal 1.
 */
package cn.teltetra.autoload;

/**
 * 单打开模式，多条目打开模式
 *
 */

public enum Mode {
    Single,
    Multiple;
}
