/*
 * Performs a GET through HttpURLConnection, limited to a byte range when one is given, and
 * repackages the status, headers and body stream as an org.apache.http response. The body is not
 * read here: the entity wraps the live connection stream, so the caller must consume and close it.
 */
package com.xd.NinjaRunTV.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;

/**
 * Fetches over the platform's HttpURLConnection and hands the answer on as an org.apache.http
 * response: Android's own org.apache.http classes hide parts of HttpClient's, so its client
 * cannot be built here.
 */
public class HttpSession
{
	/**
	 * GETs url, only the bytes of range when one is given. Returns null when the request fails.
	 */
	public HttpResponse get(String url, Range range)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (range != null)
			{
				// Both ends are inclusive, so Range(0, 1023) asks for the first 1024 bytes.
				connection.setRequestProperty("Range", "bytes=" + range.first + "-" + range.last);
			}
			BasicHttpEntity entity = new BasicHttpEntity();
			// getInputStream sends the request and throws on an error status such as 404, so such
			// answers come back as null, not as a response carrying that status.
			entity.setContent(connection.getInputStream());
			HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, connection.getResponseCode(), connection.getResponseMessage());
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet())
			{
				// The status line comes under a null key; the response has it already.
				if (header.getKey() != null)
				{
					// Every value of a repeated header is added, so multi-valued headers keep all
					// their values.
					for (String value : header.getValue())
					{
						response.addHeader(header.getKey(), value);
					}
				}
			}
			response.setEntity(entity);
			return response;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// Any IOException, including an unreachable host, ends up as null.
			return null;
		}
	}
}
