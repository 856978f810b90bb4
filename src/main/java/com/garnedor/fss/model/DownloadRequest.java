/*
 * Names the file to fetch by its key; the request path is fixed at /file/download.
 */
package com.garnedor.fss.model;

/**
 * 文件下载请求
 */
public class DownloadRequest extends GenericRequest{
    private String path = "/file/download";
    private String key;
	public String getPath() {
		return path;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
}
