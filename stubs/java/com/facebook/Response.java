// Stand-in for the Facebook SDK's Response (com.facebook.Response): a request's answer, with its error if it failed.
package com.facebook;

public class Response {
	private final FacebookRequestError error;

	Response(FacebookRequestError error) {
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}
}
