/*
 * Empty value type with no fields or methods.
 */
package com.ly.tool.net.common.vo;

public class MyCameraVO {
}
