/*
 * Exposes the access key id, secret, a security token and whether to use it.
 */
package com.garnedor.fss.common.auth;

public interface Credentials {

    //getter 方法
	String getAccessKeyId();

	String getSecretAccessKey();

    String getSecurityToken();

    boolean useSecurityToken();
}
