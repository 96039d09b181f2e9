/*
 * Minimal Serializable gift reference: an int gift_id, a title and a from string.
 */
package com.zendalia.stategy.mode;

import java.io.Serializable;

public class Shop_Detail implements Serializable {
    public int gift_id;
    public String title;
    public String from;
}
