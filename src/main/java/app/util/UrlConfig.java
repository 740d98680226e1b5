/*
 * Server address placed before relative image paths; empty until assigned.
 */
package app.util;

/**
 * 数据接口初始化
 */
public class UrlConfig {
    public static String baseUrl = "";
}
