package com.zallalio.net;

/**
 * Outcome of an upload: whether the server answered 200, and its decoded answer or the error.
 */
public class Result {

	private boolean success;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
