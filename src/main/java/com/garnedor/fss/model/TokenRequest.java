/*
 * Request for a token; its path defaults to a fixed service path and can be replaced.
 */
package com.garnedor.fss.model;

/**
 * token请求服务
 */
public class TokenRequest extends GenericRequest{
    private String path = "/unstrutoken/autoplantform";    
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
}
