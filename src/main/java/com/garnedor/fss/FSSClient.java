/*
 * Serves each upload, download and delete by first asking the token operation for a token, then
 * passing the request and that token to the file operation. Both operations are built on the same
 * credentials provider and kept pointed at the same endpoint as this client.
 */
package com.garnedor.fss;

import com.garnedor.fss.common.auth.CredentialsProvider;
import com.garnedor.fss.internal.FileOperation;
import com.garnedor.fss.internal.TokenOperation;
import com.garnedor.fss.model.DeleteRequest;
import com.garnedor.fss.model.DownloadRequest;
import com.garnedor.fss.model.ResponseResult;
import com.garnedor.fss.model.UploadRequest;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

/**
 * FSS Client 实例.
 */
public class FSSClient implements FSS {
	private FileOperation fileOperation;
	private TokenOperation tokenOperation;
	private CredentialsProvider credsProvider;
	private String endpoint;
   
	/**
	 * 根据endpoint（地址）和认证机制接口初始化Client.
	 * @param endpoint  所连接服务的域名/公网地址/内网地址
	 * @param credsProvider 认证机制实现接口
	 */
	public FSSClient(String endpoint, CredentialsProvider credsProvider) {
		// Stored first because initOperations hands it to both operations, and initOperations must
		// run before setEndpoint, which calls into them.
		this.credsProvider = credsProvider;
		initOperations();
		setEndpoint(endpoint);
	}
	
	private void initOperations() {
		fileOperation = new FileOperation(credsProvider);
		tokenOperation = new TokenOperation(credsProvider);
	}
	   
	/**
	 * Synchronized so concurrent calls to this method cannot interleave the three endpoint
	 * assignments.
	 */
	public synchronized void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
		fileOperation.setEndpoint(endpoint);
		tokenOperation.setEndpoint(endpoint);
	}
	
	public ResponseResult simpleUpload(UploadRequest uploadRequest) throws IOException {
		// A token is fetched on every call and none is cached here.
		String token = tokenOperation.getToken();
		// The upload request is first turned into its sendable form by packageRequest, then sent
		// with the token.
		return fileOperation.simpleUpload(fileOperation.packageRequest(uploadRequest), token);
	}
	
	public ResponseResult simpleDownload(DownloadRequest downloadRequest, HttpServletResponse httpResponse) {
		String token = tokenOperation.getToken();
		return fileOperation.simpleDownload(downloadRequest, httpResponse, token);
	}

	public ResponseResult deleteFile(DeleteRequest deleteRequest) {
		String token = tokenOperation.getToken();
		return fileOperation.fileDelete(deleteRequest, token);
	}
	
	public String getEndpoint() {
        return endpoint;
    }
}
