/*
 * Holds the local file to send; its path is fixed at /file/upload and has no setter.
 */
package com.garnedor.fss.model;

import java.io.File;

/**
 * 文件上传请求
 */
public class UploadRequest extends GenericRequest{
    private String path = "/file/upload";
    private File file;
	public String getPath() {
		return path;
	}
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
}
