/* Stand-in for Umeng push (com.umeng.umsdk:push, does not load on a desktop JVM): a pushed message. */
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    public String custom;
}
