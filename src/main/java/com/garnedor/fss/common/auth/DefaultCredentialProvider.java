/*
 * Holds one Credentials object for callers; the constructor wraps a key id and secret in
 * DefaultCredentials, and setCredentials can replace it later.
 */
package com.garnedor.fss.common.auth;

/**
 * 默认认证接口实现
 */
public class DefaultCredentialProvider implements CredentialsProvider {
	private Credentials creds;

	public DefaultCredentialProvider(String accessKeyId, String secretAccessKey) {
		this.creds = new DefaultCredentials(accessKeyId, secretAccessKey);
	}

	public void setCredentials(Credentials creds) {
		this.creds = creds;
	}

	public Credentials getCredentials() {
		return creds;
	}
}
