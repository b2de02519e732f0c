/*
 * Sends a plain HttpURLConnection request and returns the response body or a coded error text.
 * sendCData writes Cdata as the body for POST and reads the reply line by line. Each failure
 * becomes a string starting with "$100" and ending with "<!", so callers test the prefix instead
 * of catching exceptions.
 */
package com.talriria.venugopal.unnathitrainingapp.utils;

import android.os.Bundle;
import android.os.Message;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetworkHandler {

	public static int METHOD_GET = 1;
	public static int METHOD_POST = 2;
	Message msg;
	Bundle extra;

	public String sendCData(String Curl, String Cdata, int method) {
		System.out.println("Curl:" + Curl);
		System.out.println("Cdata:" + Cdata);
		String strResponse = "";
		HttpURLConnection connection = null;
		try {
			URL url = new URL(Curl);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);

			// Any method value other than METHOD_GET is sent as POST.
			if (method == METHOD_GET)
				connection.setRequestMethod("GET");
			else
				connection.setRequestMethod("POST");

			connection.setDoOutput(method != METHOD_GET);
			connection.connect();

			if (method != METHOD_GET) {
				OutputStream output = connection.getOutputStream();

				output.write(Cdata.getBytes());
				output.close();
			}

			BufferedReader in;
			in = new BufferedReader(new InputStreamReader(
					connection.getInputStream()), 8192);
			String str;
			// Line breaks are dropped, so a multi-line body comes back joined, e.g. "a\nb" becomes
			// "ab".
			while ((str = in.readLine()) != null) {
				strResponse += str;
			}
			in.close();
		} catch (MalformedURLException e1) {

			e1.printStackTrace();
			strResponse = "$100 Server Not Response<!";
		} catch (FileNotFoundException e) {

			// FileNotFoundException and ConnectException are subclasses of IOException, so they
			// must be caught before it to keep their own messages.
			strResponse = "$100 Url Not Working<!";
			e.printStackTrace();
		} catch (ConnectException e) {
			strResponse = "$100 Network is unreachable<!";
			e.printStackTrace();
		} catch (IOException e) {
			strResponse = "$100 No Network Work<!";
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			strResponse = "$100 " + e.getMessage() + "<!";
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		System.out.println("Response:" + strResponse);
		// A blank body, including a successful request with no content, is also reported as a
		// "$100" error.
		if (strResponse.trim().equals(""))
			strResponse = "$100 Empty Response, Please Try Again!<!";

		return strResponse;
	}

	/**
	 * Joins lines without separators and closes the given stream; a read error is printed and the
	 * text read so far is returned.
	 */
	public String convertStreamToString(InputStream is) {

		StringBuilder sb = new StringBuilder();
		String line;
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		try {
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
