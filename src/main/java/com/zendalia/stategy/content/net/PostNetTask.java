/*
 * Base for requests sent with the HTTP POST method.
 */
package com.zendalia.stategy.content.net;

import android.content.Context;

public abstract class PostNetTask extends BaseNetTask {

    public PostNetTask(Context context) {
        super(context, HttpMethod.Post);
    }

}
