/*
 * Carries an access key id and secret fixed at construction, and reports that no security token is
 * used: getSecurityToken gives null and useSecurityToken gives false.
 */
package com.garnedor.fss.common.auth;

/**
 * 默认认证字段：accessKeyId（sysCode）与 secretAccessKey（sysCaptcha），不带安全令牌
 */
public class DefaultCredentials implements Credentials {
	private final String accessKeyId;
	private final String secretAccessKey;

	public DefaultCredentials(String accessKeyId, String secretAccessKey) {
		this.accessKeyId = accessKeyId;
		this.secretAccessKey = secretAccessKey;
	}

	public String getAccessKeyId() {
		return accessKeyId;
	}

	public String getSecretAccessKey() {
		return secretAccessKey;
	}

	public String getSecurityToken() {
		return null;
	}

	public boolean useSecurityToken() {
		return false;
	}
}
