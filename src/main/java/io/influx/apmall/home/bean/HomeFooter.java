/*
 * One footer item, filled by Gson with title, controller and action strings.
 */
package io.influx.apmall.home.bean;

/**
 * 底部功能文字数据
 */

public class HomeFooter {
    public String title;
    public String controller;
    public String action;
}
