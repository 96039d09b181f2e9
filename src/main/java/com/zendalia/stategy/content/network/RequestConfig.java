/*
 * Describes one HTTP request and performs it. Subclasses supply the URL, name, add mode, optional
 * POST body and final request tweaks. execute() builds a GET or POST, sends it through a new
 * ProxyHttpClient and reports the outcome to the listener. RequestHelper calls execute() on its
 * worker thread, so the callbacks run there.
 */
package com.zendalia.stategy.content.network;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class RequestConfig implements ActiveCheck {
	/**
	 * Read by RequestHelper.add: singlenew first cancels queued and pending requests with the same
	 * name, while the other modes just enqueue.
	 */
	public enum AddMode {
		addnew,
		singlenew,
		singleold
	}

	public enum HttpMethod {
		Get, Post
	}

	protected Context context;

	private HttpUriRequest request;
	private ProxyHttpClient client;
	private HttpResponse response;
	private HttpMethod method;
	private String userAgent = "";
	private ActiveCheck checker = new DefaultChecker();

	private ResponseListener listener = null;

	public RequestConfig(Context context, HttpMethod httpMethod) {
		this.context = context;
		this.method = httpMethod;
	}

	public void setResponseListener(ResponseListener listener) {
		this.listener = listener;
	}

	protected void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setActiveCheck(ActiveCheck checker) {
		this.checker = checker;
	}

	private void notifySuccess(HttpResponse response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	/**
	 * A null response means no HTTP answer arrived and maps to onConnectError; a response with any
	 * other status maps to onError.
	 */
	private void notifyFailure(HttpResponse response) {
		if (listener != null) {
			if (response == null) {
				listener.onConnectError();
			} else {
				listener.onError(response);
			}
		}
	}

	private String getUserAgent() {
		return userAgent;
	}

	public void execute() {
		try {
			String url = this.getUrl();
			HttpEntity entity;
			if (method == HttpMethod.Get) {
				request = new HttpGet(url);
			} else {
				HttpPost post = new HttpPost(url);
				request = post;
				entity = this.getEntity();
				if (entity != null) {
					post.setEntity(entity);
				}
			}

			this.prepareRequest(request);
			// An empty user agent leaves the client's default header untouched.
			if (TextUtils.isEmpty(userAgent)) {
				client = new ProxyHttpClient(this.context);
			} else {
				client = new ProxyHttpClient(this.context, getUserAgent());
			}

			try {
				response = client.send(request);

				// Success means exactly status 200; a 204 or a 302, for example, goes to
				// notifyFailure with the response.
				if (response != null
						&& response.getStatusLine() != null
						&& response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// Listener exceptions are printed and swallowed, so the catch below does not
					// report them again as a failure.
					try {
						notifySuccess(response);
					} catch (Exception e) {
						e.printStackTrace();
					}

					return;
				}
				// Any other outcome, including a missing response, is reported as a failure
				try {
					notifyFailure(response);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				// send threw before this call assigned response, so the choice between
				// onConnectError and onError depends on what the field already holds.
				notifyFailure(response);
				e.printStackTrace();
			} finally {
				// Runs on every path once the client exists, releasing its connections.
				client.close();
			}

		} catch (Exception e) {
			// Errors before the send, such as from getUrl() or prepareRequest(), are also reported as
			// failures.
			notifyFailure(response);
		}

	}

	@Override
	public boolean check() {
		return this.checker.check();
	}

	protected abstract String getUrl();

	protected abstract void prepareRequest(HttpUriRequest request);

	public abstract String getName();

	protected abstract AddMode getAddMode();

	protected abstract HttpEntity getEntity();
}
