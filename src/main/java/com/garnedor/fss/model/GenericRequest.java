/*
 * Gives every request the scheme http, and no setter changes it.
 */
package com.garnedor.fss.model;

/**
 * 所有请求服务的基类
 */
public class GenericRequest {
	private String scheme = "http";

	public String getScheme() {
		return scheme;
	}
}
