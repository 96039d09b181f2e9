/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.zendalia.stategy.mode;

public class MeFragmentBean {
}
