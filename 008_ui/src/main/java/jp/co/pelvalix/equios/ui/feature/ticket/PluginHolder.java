/*
 * Keeps one static, string-keyed map of plugin UI extensions that is shared across the program.
 * loadPlugins fills the map and getTicketProcessExMap reads it, so the getter returns null until
 * loadPlugins has run, and each later load replaces the map. The class also downloads the server's
 * default-ticket template into a local File over HTTP.
 */
package jp.co.pelvalix.equios.ui.feature.ticket;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.PluginModel;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.UIPluginOption;
import jp.co.pelvalix.swc.net.rac.FileMgr;

public class PluginHolder {

	private static Map<String, TicketProcessUIEx> mTicketProcessUIExMap;
	
	public static Map<String, TicketProcessUIEx> getTicketProcessExMap() {
		return mTicketProcessUIExMap;
	}
	
	public static Map<String, TicketProcessUIEx> loadPlugins(UIPluginOption aOption) {
		PluginModel pm = new PluginModel(aOption);
		mTicketProcessUIExMap = pm.loadPlugins();
		return mTicketProcessUIExMap;
	}
	
	/**
	 * Builds the template URL from the host, port and default templates path, then downloads it
	 * with FileMgr. Any exception, including a malformed URL, is printed and null is returned.
	 */
	public static File casheDefaultTicket(String aHost, int aPort) {
		
		try {
			URL defaultTicketURL = createURL(aHost, aPort, WebDAVFolderStructure.getTemplatesDefaultPath());
			return FileMgr.getCollections(defaultTicketURL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	private static URL createURL(String aHost, int aPort, String aPath)
			throws MalformedURLException {
		final StringBuffer buff = new StringBuffer();
		buff.append("http://"); //$NON-NLS-1$
		buff.append(aHost);
		buff.append(":"); //$NON-NLS-1$
		buff.append(aPort);
		buff.append("/"); //$NON-NLS-1$
		buff.append(aPath);
		return new URL(buff.toString());
	}
	
}
