/*
 * Stand-in for the in-app account core's HTTP command (sign-in service, not rebuilt): one request
 * to the account server, its context and parameters.
 */
package com.obtatec.account.sdk.core.commond;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.vo.httpParVo.HttpParVo;

public class HttpTaskCommand {
	private final HttpTaskCommandAssistInfo mAssistInfo;
	private final HttpParVo mParVo;

	public HttpTaskCommand(HttpTaskCommandAssistInfo assistInfo, HttpParVo parVo) {
		mAssistInfo = assistInfo;
		mParVo = parVo;
	}
}
