/*
 * Base for typed response parsers: errors use ErrorParser's JSON error format, and bodies use the
 * subclass's parseBody.
 */
package com.zendalia.stategy.content.net;

import org.apache.http.HttpResponse;

public abstract class ResponseParser<T> {

    public ErrorInfo parseResponse(HttpResponse response) {
        return ErrorParser.parseError(response);
    }

    public abstract T parseBody(String body);
}
