/*
 * Gives one static logging entry point whose body discards both arguments.
 */
package com.lorrera.master20.utils;

/**
 * Log统一管理类
 */
public class LogUtil {

    public static void log(String type, String message) {
        // 日志输出已关闭
    }

}
