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
	
	
	private static Map<String, String> TOKEN = new HashMap<String, String>();
	
	/**
	 * 构造函数
	 * @param credsProvider (FSS认证字段）
	 */
	
	public TokenOperation(CredentialsProvider credsProvider) {
		super(credsProvider);
	}
	public String getToken() {
		String changeTime = null;
		Date change = null;
		try{
			if(TOKEN.get("changeTime") != null) {
				changeTime = TOKEN.get("changeTime");;
				change = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(changeTime);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		if(TOKEN.get("token")!= null && change != null && !"null".equals(TOKEN.get("token")) 
				&& !"".equals(TOKEN.get("token"))  && !new Date().after(change)) {
			return TOKEN.get("token");
		}else {
			requestNewToken();
			return TOKEN.get("token");
		}
	}
	
	private void requestNewToken() {
		TokenRequest tokenRequest = new TokenRequest();
		String token = "";
		String changeTime = "";
	    URI uri = null;
	 // 创建默认的httpClient实例.    
	    CloseableHttpClient httpclient = null;
	    CloseableHttpResponse response = null;
	    try{
		   httpclient = HttpClients.createDefault();
	       uri = new URIBuilder().setScheme(tokenRequest.getScheme())   
	    	            .setHost(endpoint).setPath(tokenRequest.getPath())
	    	            .setParameter("sysCode", credsProvider.getCredentials().getAccessKeyId())  
	    	            .setParameter("sysCaptcha",  credsProvider.getCredentials().getSecretAccessKey())
	    	            .build();  
	       HttpGet httpGet = new HttpGet(uri);
		   response = httpclient.execute(httpGet);
		   String data = "";
    	    try {
    	    	data =  EntityUtils.toString(response.getEntity() );
			} catch (IOException e) {
				e.printStackTrace();
			}
    	    System.out.println("请求的地址：" + tokenRequest.getPath());
    	    JSONObject jsonObject = JSONObject.parseObject(data);
    	    token = jsonObject.get("token") + "";
    	    changeTime = jsonObject.get("randomKey") + "";
    		try {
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
