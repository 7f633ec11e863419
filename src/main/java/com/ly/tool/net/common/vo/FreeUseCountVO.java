/*
 * Read-only pair from the server: a function name and how many free uses of it are already spent.
 */
package com.ly.tool.net.common.vo;

/**
 * 某功能已使用的免费次数
 */
public class FreeUseCountVO {
    private String functionName;
    private int count;

    public String getFunctionName() {
        return functionName;
    }

    public int getCount() {
        return count;
    }
}
