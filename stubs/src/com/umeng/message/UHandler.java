/* Stand-in for Umeng push (com.umeng.umsdk:push, does not load on a desktop JVM): a message or click handler. */
package com.umeng.message;

public interface UHandler {
}
