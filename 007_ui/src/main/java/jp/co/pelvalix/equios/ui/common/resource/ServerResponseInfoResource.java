/*
 * Maps server response codes to localised messages from serverresponseinfo.res, loaded once for
 * the default locale.
 */
package jp.co.pelvalix.equios.ui.common.resource;

import java.io.File;
import java.util.Locale;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

public class ServerResponseInfoResource {
	
	private final Resource mResource;
	
	private ServerResponseInfoResource() {
		String fileName = ClientConfigMap.getSysDirResource()
				+ File.separator + "lang" + File.separator + Locale.getDefault().getLanguage()
				+ File.separator + "common" + File.separator + "serverresponseinfo.res";
		mResource = new Resource(fileName, "UTF-8");
	}
	
	private static final ServerResponseInfoResource INSTANCE = new ServerResponseInfoResource();
	
	public static String getResponseInfo(String code) {
		// The code is appended with no separator, e.g. "404" looks up "msg.err.responseinfo404".
		String msg = INSTANCE.mResource.getProperty("msg.err.responseinfo"+code);
		// A missing or empty message falls back to plain text such as "response code= 404".
		if (msg != null && !msg.equals("")) {
			return msg;
		}
		return "response code= " + code;
	}

}
