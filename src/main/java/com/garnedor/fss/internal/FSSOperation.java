/*
 * Base for service operations: it keeps the credentials provider given at construction and an
 * endpoint host that stays null until setEndpoint is called.
 */
package com.garnedor.fss.internal;

import com.garnedor.fss.common.auth.CredentialsProvider;

/**
 * 所有服务操作的基类
 */
public class FSSOperation {
	protected String endpoint;
	protected CredentialsProvider credsProvider;

	public FSSOperation(CredentialsProvider credsProvider) {
		this.credsProvider = credsProvider;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}
}
