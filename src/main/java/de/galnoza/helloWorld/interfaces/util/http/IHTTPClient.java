package de.galnoza.helloWorld.interfaces.util.http;

import java.util.Map;

/**
 * interface for the HTTPClient-module need to download files via HTTP
 */
public interface IHTTPClient {

	
	/**
	 * downloads a file via HTTP
	 * 
	 * @param path url of the file
	 * @return data of selected file
	 * 
	 */
	public Object downloadFile(Object path);
	
	
	/**
	 * 
	 * downloads a file via HTTP and add parameters to the URL e.g. username / password (optional)
	 * 
	 * @param path url of the file
	 * @param params
	 * @return data of selected file
	 */
	public Object downloadFile(Object path, Map<Object,Object> params);	
	
}
