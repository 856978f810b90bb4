/*
 * Carries what a service call returns: an object key, the Apache HttpClient response entity, a
 * server-specific error response and a callback body stream. Every field starts null and is filled
 * only through its setter, so callers should check each one for null before use.
 */
package com.garnedor.fss.model;

import java.io.InputStream;

import org.apache.http.HttpEntity;

/**
 * 所有请求服务的返回基类
 *
 */
public class ResponseResult {

    private String key;

    private HttpEntity httpEntity;
    /**
     * 服务端返回的专有错误码
     */
    private ExceptionResponse exceptionResponse;

    private InputStream callbackResponseBody;

    public ExceptionResponse getExceptionResponse() {
        return exceptionResponse;
    }

    public void setExceptionResponse(ExceptionResponse response) {
        this.exceptionResponse = response;
    }

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public InputStream getCallbackResponseBody() {
		return callbackResponseBody;
	}

	public void setCallbackResponseBody(InputStream callbackResponseBody) {
		this.callbackResponseBody = callbackResponseBody;
	}

	public HttpEntity getHttpEntity() {
		return httpEntity;
	}

	public void setHttpEntity(HttpEntity httpEntity) {
		this.httpEntity = httpEntity;
	}
}
