/*
 * Enum of the four sides a drag can act on; ordinals run from 0 (Left) to 3 (Bottom).
 */
package cn.teltetra.autoload;

/**
 * 左右上下四个边界
 *
 */
public enum DragEdge {
    Left,
    Right,
    Top,
    Bottom;
}
