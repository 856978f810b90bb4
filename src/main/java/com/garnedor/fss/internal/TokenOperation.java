/*
 * Caches an access token per instance and fetches a new one over HTTP when needed. getToken reuses
 * the stored token until the stored expiry time passes; otherwise requestNewToken sends a GET with
 * the credentials and stores the response's "token" and "randomKey" fields. Failures are printed
 * rather than thrown, so callers may get a stale token or null.
 */
package com.garnedor.fss.internal;

import com.alibaba.fastjson.JSONObject;
import com.garnedor.fss.common.auth.CredentialsProvider;
import com.garnedor.fss.model.TokenRequest;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class TokenOperation extends FSSOperation{
	
	/**
	 * Kept per instance, so per client and its credentials; holds "token" and "changeTime", an expiry
	 * in yyyy-MM-dd HH:mm:ss form.
	 */
	private Map<String, String> TOKEN = new HashMap<String, String>();
	
	/**
	 * 构造函数
	 * @param credsProvider (FSS认证字段）
	 */
	
	public TokenOperation(CredentialsProvider credsProvider) {
		super(credsProvider);
	}
	public String getToken() {
		Date change = null;
		try{
			// A missing or unparseable changeTime leaves change null, which forces a refresh
			// below.
			if(TOKEN.get("changeTime") != null) {
				change = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(TOKEN.get("changeTime"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// The literal "null" is rejected because requestNewToken stores jsonObject.get(...) + "",
		// which yields "null" when the field is absent.
		if(TOKEN.get("token")!= null && change != null && !"null".equals(TOKEN.get("token")) 
				&& !"".equals(TOKEN.get("token"))  && !new Date().after(change)) {
			return TOKEN.get("token");
		}else {
			// If the request fails, TOKEN is unchanged, so this returns the old token or null.
			requestNewToken();
			return TOKEN.get("token");
		}
	}
	
	private void requestNewToken() {
		TokenRequest tokenRequest = new TokenRequest();
	 // 创建默认的httpClient实例.    
	    CloseableHttpClient httpclient = null;
	    CloseableHttpResponse response = null;
	    try{
		   httpclient = HttpClients.createDefault();
	       // Credentials travel as the sysCode and sysCaptcha query parameters to the endpoint
	       // host.
	       URI uri = new URIBuilder().setScheme(tokenRequest.getScheme())   
	    	            .setHost(endpoint).setPath(tokenRequest.getPath())
	    	            .setParameter("sysCode", credsProvider.getCredentials().getAccessKeyId())  
	    	            .setParameter("sysCaptcha",  credsProvider.getCredentials().getSecretAccessKey())
	    	            .build();  
	       HttpGet httpGet = new HttpGet(uri);
	       // 执行请求
		   response = httpclient.execute(httpGet);
		   // 获取响应结果
		   String data = "";
    	    try {
    	    	data =  EntityUtils.toString(response.getEntity() );
			} catch (IOException e) {
				e.printStackTrace();
				// The finally block still runs after this return, closing the response and client;
				// TOKEN is left as it was.
				return;
			}
    	    System.out.println("请求的地址：" + tokenRequest.getPath());
    	    JSONObject jsonObject = JSONObject.parseObject(data);
    	    String token = jsonObject.get("token") + "";
    	    String changeTime = jsonObject.get("randomKey") + "";
    		try {
        		// The parsed date is discarded, so a malformed changeTime is still stored and
        		// makes every later getToken call request again.
        		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(changeTime);
    		} catch (ParseException e) {
    			e.printStackTrace();
    		}
		   TOKEN.put("token", token);
		   TOKEN.put("changeTime", changeTime);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} finally {      
		      // The response is closed before the client that produced it.
		      try {
				if(response != null) {
					response.close();
				}
				if(httpclient != null) {
					httpclient.close();
				}
		      } catch (IOException e) {
					e.printStackTrace();
		      }
		}
	}
}
