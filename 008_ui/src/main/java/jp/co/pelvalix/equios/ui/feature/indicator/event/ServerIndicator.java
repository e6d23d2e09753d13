/*
 * Keeps, for each server address, port and indicator type, the newest event ID the client has
 * acknowledged, and mirrors it in a small text file on that server. getServerIndicator works out
 * the file URL and caches one instance per URL in a static map. When a HEAD check finds no file,
 * it seeds an empty one. get downloads the file and reads its first line, while set writes a newer
 * ID to a local temporary file and uploads it. mLastChecked is shared by both: get raises it when
 * the server holds a newer ID, and set turns away IDs that are not newer.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.event;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.regex.Pattern;

import jp.co.pelvalix.egleg.core.EccDefaults;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

public class ServerIndicator {
	public static final String TYPE_SYSTEM = "System";
	public static final String TYPE_ERROR = "Error";

	private static final String FILE_SUFFIX = "Indicator.txt";
	/**
	 * Accepted values for the type argument; isValidType compares each with equals, so matching is
	 * case-sensitive.
	 */
	private final static String[] TABLE_TYPE = {
			TYPE_SYSTEM,
			TYPE_ERROR
	};
	/**
	 * One instance per URL shared by all callers; because makeURL puts the numeric address in the
	 * URL, two host spellings that resolve to the same address share an instance.
	 */
	private static HashMap<URL, ServerIndicator> mInstanceMap =
			new HashMap<URL, ServerIndicator>();

	private URL mURL = null;
	/**
	 * Highest event ID seen or written so far; IDs are ordered with String.compareTo, so the order
	 * holds for fixed-width IDs like those isEventID accepts.
	 */
	private String mLastChecked = "";

	private ServerIndicator(URL url){
		mURL = url;
	}
	public static ServerIndicator getServerIndicator(
			String ipaddress, String port, String type){
		if(null == ipaddress || null == port){
			System.err.println("ServerIndicator+getServerIndicator :"
					+ " null-value in arguments");
			return null;
		}
		if(!isValidType(type)){
			System.err.println("ServerIndicator+getServerIndicator :"
					+ " unknown type");
			return null;
		}
		URL url = null;
		try{
			url = makeURL(ipaddress, port, type);
		} catch (MalformedURLException e){
			System.err.println("ServerIndicator+getServerIndicator :"
					+ " caught MalformedURLException");
			return null;
		}
		// Only a newly created instance runs the existence check, so a file removed later is not
		// seeded again here.
		if(mInstanceMap.containsKey(url)){
			return mInstanceMap.get(url);
		} else {
			ServerIndicator indicator = new ServerIndicator(url);
			mInstanceMap.put(url, indicator);
			if(!indicator.exists()){
				indicator.set("");
			}
			return indicator;
		}
	}
	/**
	 * Returns the first line as read, even when it is not an event ID or is older, but
	 * mLastChecked only moves forward, e.g. from e000001-00001 to e000002-00001; on any exception
	 * the cached mLastChecked is returned instead.
	 */
	public String get(){
		String line = null;
		try{
			FileMgr.ReceptionFile file = FileMgr.getResource(mURL);
			BufferedReader br = new BufferedReader(new FileReader(file));
			line = br.readLine();
			br.close();
			boolean isParsed = (null != line && this.isEventID(line));
			if(isParsed && 0 > mLastChecked.compareTo(line)){
				mLastChecked = line;
			}
		} catch (Exception e){
			e.printStackTrace();
			System.err.println("ServerIndicator+get :"
					+ " caught Exception");
			return mLastChecked;
		}
		return line;
	}
	public void set(String id){
		// && binds before ||, so the call is skipped for null or for a non-empty ID that is not
		// greater than mLastChecked, while the empty string always passes and resets it; e.g. with
		// mLastChecked e000002-00001, set("e000001-00001") does nothing.
		if(null == id || 0 <= mLastChecked.compareTo(id) && !"".equals(id)){
			System.err.println("ServerIndicator+set :"
					+ " no effect");
			return;
		} else {
			// mLastChecked takes the new value before the upload, so it keeps it even when the
			// file cannot be made or sent.
			mLastChecked = id;
			File file = null;
			try{
				file = this.makeUploadedFile();
			} catch(IOException e){
				System.err.println("ServerIndicator+set :"
						+ " failed to make file");
				return;
			}
			boolean isTransfered = false;
			try{
				isTransfered = FileMgr.putResource(mURL, file, true);
			} catch (Exception e){
				System.err.println("ServerIndicator+set :"
						+ " caught exception in file transfer");
				return;
			}
			if(!isTransfered){
				System.err.println("ServerIndicator+set :"
						+ " failed to send file");
			}
			file.delete();
		}
		return;
	}
	public boolean exists(){
		boolean isHeadSuccessful = true;
		try{
			isHeadSuccessful = PlayClient.head(mURL);
		} catch (Exception e){
			// treated as existing when the check itself fails
		}
		return isHeadSuccessful;
	}
	private static boolean isValidType(String type) {

		for (int i = TABLE_TYPE.length - 1; 0 <= i; i--) {
			if(TABLE_TYPE[i].equals(type)) return true;
		}
		return false;

	}
	/**
	 * Host names are resolved to their numeric address, or kept as given when resolution fails;
	 * for type System and the default directory the path becomes
	 * /progress/log/event/SystemIndicator.txt on the given port.
	 */
	private static URL makeURL(String ipaddress, String port, String type)
			throws MalformedURLException {
		EccDefaults defaults = new EccDefaults();
		String eventLogDir = defaults.getDefaultProperties().getProperty(
				"EVENTLOG_DIR",
				"progress/log/event"
				);
		StringBuffer buf = null;
		String ipaddr = null;
		try{
			ipaddr = (InetAddress.getByName(ipaddress)).getHostAddress();
		}catch(UnknownHostException e){
			ipaddr = ipaddress;
		}
		buf = new StringBuffer();
		buf.append("http://");
		buf.append(ipaddr);
		buf.append(":");
		buf.append(port);
		buf.append("/");
		buf.append(eventLogDir);
		buf.append("/");
		buf.append(type);
		buf.append(FILE_SUFFIX);
		return new URL(buf.toString());
	}
	private File makeUploadedFile() throws IOException {
		// The local file is named after the URL hash code and is created in the working directory
		// of the process.
		File retFile = new File(Integer.toString(mURL.hashCode()));
		FileWriter fw = new FileWriter(retFile);
		fw.write(mLastChecked);
		fw.close();
		return retFile;
	}
	private boolean isEventID(String id){
		String pattern = "e\\d{6}-\\d{5}";
		// find accepts the pattern anywhere in the line, so text around the ID does not prevent a
		// match.
		return Pattern.compile(pattern).matcher(id).find();
	}
}
