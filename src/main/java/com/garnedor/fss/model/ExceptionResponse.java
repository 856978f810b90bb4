/*
 * An immutable error code and message, filled from a server reply, a local check or a caught
 * exception's class name.
 */
package com.garnedor.fss.model;

/**
 * 服务端拒绝请求时返回的错误码与错误信息
 */
public class ExceptionResponse {
	private String code;
	private String message;

	public ExceptionResponse(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
