package com.garnedor.fss;

/**
 * FSS Client 构造器.
 */

public interface FSSBuilder {

    /**
     * 构造FSSClient。
     */
    public FSS build(String endpoint, String accessKeyId, String secretAccessKey);

}
