/*
 * Performs a blocking HTTP GET to the URI given at construction and returns the response body only
 * for status 200, otherwise null. Errors are logged, not thrown, and the client is shut down after
 * each call.
 */
package com.quabemex.photo;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class MyHttpGet {
    private String uri = null;
    public MyHttpGet(String uri){
        this.uri = uri;
    }

	public byte[] httpGet(){
	    
		byte[] result = null;  
		
		HttpParams httpParams = new BasicHttpParams(); 
		// Socket and connect timeouts are both 10000 ms, with a stale-connection check.
		httpParams.setIntParameter(HttpConnectionParams.SO_TIMEOUT,  
		    10000).setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT,  
		    10000).setBooleanParameter(HttpConnectionParams.STALE_CONNECTION_CHECK,  
		    true);
		
	    // 1.生成HttpClient对象并设置参数  
		DefaultHttpClient httpclient = new DefaultHttpClient();  
	 
	    HttpGet httpRequest = new HttpGet(uri);
	    // The Referer header is set to the requested URI itself.
	    httpRequest.setHeader("Referer",uri);
	    httpclient.setParams(httpParams);
	    HttpResponse httpResponse;
		try {
			// 发送GET请求、获取服务器响应对象
			httpResponse = httpclient.execute(httpRequest);
			// Any non-200 status leaves result null, the same as a failure.
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				result = EntityUtils.toByteArray(httpResponse.getEntity());
		} catch (ClientProtocolException e) {
			Log.e("updateWebSite",e.getMessage(),e);
		} catch (IOException e) {
			Log.e("updateWebSite",e.getMessage(),e);
		}catch(Exception e){
			Log.e("updateWebSite",e.getMessage(),e);
		}		
		// Runs on both success and error paths, since every exception is caught above.
		httpclient.getConnectionManager().shutdown();
		return result;
	}

}
