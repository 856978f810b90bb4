/*
 * Builds an FSS client by wrapping the access key id and secret in a default credentials provider
 * and passing it, with the endpoint, to the client.
 */
package com.garnedor.fss;

import com.garnedor.fss.common.auth.DefaultCredentialProvider;

/**
 * 构建FSSClient
 */

public class FSSClientBuilder implements FSSBuilder {
    /**
     * 构造FSSClient
     */
    public FSS build(String endpoint, String accessKeyId, String secretAccessKey) {
        return new FSSClient(endpoint, getDefaultCredentialProvider(accessKeyId, secretAccessKey));
    }
    private static DefaultCredentialProvider getDefaultCredentialProvider(String accessKeyId, String secretAccessKey) {
        return new DefaultCredentialProvider(accessKeyId, secretAccessKey);
    }

}
