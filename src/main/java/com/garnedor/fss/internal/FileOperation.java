/*
 * Sends upload, download and delete calls over HTTP, each carrying a token the caller supplies,
 * and turns every outcome into a ResponseResult. Each public method builds a URI and hands the
 * request to execute, which maps a non-200 reply or an IOException to an ExceptionResponse. On
 * success, execute streams a download into the servlet response or otherwise reports a key. The
 * inherited endpoint becomes the URI host, so setEndpoint must be called first.
 */
package com.garnedor.fss.internal;

import com.alibaba.fastjson.JSONObject;
import com.garnedor.fss.common.auth.CredentialsProvider;
import com.garnedor.fss.model.DeleteRequest;
import com.garnedor.fss.model.DownloadRequest;
import com.garnedor.fss.model.ExceptionResponse;
import com.garnedor.fss.model.ResponseResult;
import com.garnedor.fss.model.UploadRequest;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletResponse;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class FileOperation extends FSSOperation{

	/**
	 * 构造函数
	 * @param credsProvider (FSS认证字段）
	 */
	public FileOperation(CredentialsProvider credsProvider) {
		super(credsProvider);
	}

	/**
	 * 准备上传请求：文件取绝对路径
	 */
	public UploadRequest packageRequest(UploadRequest uploadRequest) {
		// The same request object is changed in place and returned.
		uploadRequest.setFile(uploadRequest.getFile().getAbsoluteFile());
		return uploadRequest;
	}

	/**
	 * 检查文件存在后，带token上传；返回服务端给的key
	 */
	public ResponseResult simpleUpload(UploadRequest uploadRequest, String token) {
		File file = uploadRequest.getFile();
		// isFile is false both for a missing path and for a directory, so neither is sent and no
		// HTTP call is made.
		if (!file.isFile()) {
			return refused("FileNotFound", "文件不存在：" + file);
		}
		HttpPost httpPost = new HttpPost(uri(uploadRequest.getScheme(), uploadRequest.getPath(), token, "fileName", file.getName()));
		httpPost.setEntity(new FileEntity(file));
		// Both extras are null: there is no servlet output, and a null key makes execute read the
		// new key from the reply body.
		return execute(httpPost, null, null);
	}

	/**
	 * 带token按key下载文件，写入httpResponse
	 */
	public ResponseResult simpleDownload(DownloadRequest downloadRequest, HttpServletResponse httpResponse, String token) {
		// The requested key is passed on, so a successful download reports it back unchanged.
		return execute(new HttpGet(uri(downloadRequest.getScheme(), downloadRequest.getPath(), token, "key", downloadRequest.getKey())),
				httpResponse, downloadRequest.getKey());
	}

	/**
	 * 带token按key删除文件
	 */
	public ResponseResult fileDelete(DeleteRequest deleteRequest, String token) {
		// On success the result carries the key that was asked for, not one read from the reply.
		return execute(new HttpDelete(uri(deleteRequest.getScheme(), deleteRequest.getPath(), token, "key", deleteRequest.getKey())),
				null, deleteRequest.getKey());
	}

	private URI uri(String scheme, String path, String token, String name, String value) {
		try {
			return new URIBuilder().setScheme(scheme).setHost(endpoint).setPath(path)
					.setParameter("token", token).setParameter(name, value).build();
		} catch (URISyntaxException e) {
			// A bad scheme or endpoint reaches the caller as an unchecked IllegalArgumentException
			// rather than as a refused result.
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * 服务端拒绝时带回其错误码与错误信息，连接失败时带回异常；下载成功时把文件写入httpResponse
	 */
	private ResponseResult execute(HttpUriRequest request, HttpServletResponse httpResponse, String key) {
		// A new client is built for every call, and try-with-resources closes the response and
		// then the client on every path.
		try (CloseableHttpClient httpclient = HttpClients.createDefault();
				CloseableHttpResponse response = httpclient.execute(request)) {
			HttpEntity entity = response.getEntity();
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				JSONObject jsonObject = JSONObject.parseObject(EntityUtils.toString(entity));
				return refused(jsonObject.getString("code"), jsonObject.getString("message"));
			}
			// Only downloads pass a servlet response; headers are set before the body is written,
			// since they can't change once output is committed.
			if (httpResponse != null) {
				httpResponse.setContentType(entity.getContentType().getValue());
				httpResponse.setHeader("Content-Disposition", response.getFirstHeader("Content-Disposition").getValue());
				entity.writeTo(httpResponse.getOutputStream());
			} else if (key == null) {
				key = JSONObject.parseObject(EntityUtils.toString(entity)).getString("key");
			}
			ResponseResult result = new ResponseResult();
			result.setKey(key);
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			// The error code is the exception's simple class name, for example ConnectException
			// when the server can't be reached.
			return refused(e.getClass().getSimpleName(), e.getMessage());
		}
	}

	/**
	 * Only the error is set; the key is left unset.
	 */
	private static ResponseResult refused(String code, String message) {
		ResponseResult result = new ResponseResult();
		result.setExceptionResponse(new ExceptionResponse(code, message));
		return result;
	}
}
