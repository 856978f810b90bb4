/*
 * Names the file to delete by its key; the request path is fixed at /file/delete.
 */
package com.garnedor.fss.model;

/**
 * 文件删除请求
 */
public class DeleteRequest extends GenericRequest{
    private String path = "/file/delete";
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
