/*
 * Stand-in for the in-app account core's HTTP command (sign-in service, not rebuilt): one request
 * to the account server, its context and parameters; not kept, as the stand-in handlers (see
 * GnHttpTaskHandler) send nothing.
 */
package com.obtatec.account.sdk.core.commond;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.vo.httpParVo.HttpParVo;

public class HttpTaskCommand {
	public HttpTaskCommand(HttpTaskCommandAssistInfo assistInfo, HttpParVo parVo) {
	}
}
