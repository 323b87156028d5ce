/*
 * Chinese message texts; each field name must stay equal to a MessageKeys value.
 */
package com.game.officialad.config;

public class ChineseStrings extends LocaleStrings {
    String networkError = "网络错误";
    String parseError = "数据解析错误";
    String emptyResponse = "返回数据为空";
    String httpError = "请求失败";
    String emptyUrl = "请求地址为空";
}
