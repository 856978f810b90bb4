package com.garnedor.fss.common.auth;

/**
 * 提供获取认证接口
 */

public interface CredentialsProvider {

    //void 方法
    void setCredentials(Credentials creds);

    //getter 方法
    Credentials getCredentials();
}
