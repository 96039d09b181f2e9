/*
 * Stand-in for the outside native-ad SDK's failure reasons (com.baidu.mobad.feeds.d), written for
 * this build: CONFIG_ERROR when no image host is set for the stand-in loader.
 */
package com.baidu.mobad.feeds;

public enum d {
    CONFIG_ERROR
}
