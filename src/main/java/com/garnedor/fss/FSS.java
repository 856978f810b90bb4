package com.garnedor.fss;

import com.garnedor.fss.model.DeleteRequest;
import com.garnedor.fss.model.DownloadRequest;
import com.garnedor.fss.model.ResponseResult;
import com.garnedor.fss.model.UploadRequest;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

/**
 *  FSS服务
 */

public interface FSS {
	/**
	 * 简单文件上传
	 */
	public ResponseResult simpleUpload(UploadRequest uploadRequest) throws IOException;
	/**
	 * 简单文件下载
	 */
	public ResponseResult simpleDownload(DownloadRequest downloadRequest, HttpServletResponse httpResponse);
	/**
	 * 文件删除
	 */
	public ResponseResult deleteFile(DeleteRequest deleteRequest);
}
