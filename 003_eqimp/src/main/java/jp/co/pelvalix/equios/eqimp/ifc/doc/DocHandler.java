/*
 * Mirrors a remote folder into a local cache folder using PlayClient property and file requests.
 * It holds the remote URL and local cache folder that subclasses work on. Files are fetched only
 * when the remote modification time differs from the cached file's. After each download, the local
 * time is set to the remote one, so the next comparison skips unchanged files. The listing helpers
 * return the entries of the base URL or of a child of it, and the path helpers turn hrefs into
 * paths and file names.
 */
package jp.co.pelvalix.equios.eqimp.ifc.doc;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileProperties;
import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.Reception;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

public abstract class DocHandler {

	protected URL mDocURL = null;
	protected File mDocCache = null;
	
	public DocHandler(){}
	
	public DocHandler(URL docURL, File cacheDir){
		setReferences(docURL, cacheDir);
	}
	
	public void setReferences(URL docURL, File cacheDir){
		mDocURL = docURL;
		mDocCache = cacheDir;
	}
	
	public void setReferences(String docURL, String cacheDir){
		try {
			if (docURL.charAt(docURL.length() - 1) != '/') {
				docURL += "/";
			}
			mDocURL = new URL(docURL);
		} catch (MalformedURLException e) { }
		mDocCache = new File(cacheDir);
	}
	
	public URL getDocURL(){
		return mDocURL;
	}
	
	public File getDocCache(){
		return mDocCache;
	}
	
	protected void downLoadFolder(URL docURL, File cacheDir) throws ProtocolException, ConnectException{
		
		Reception reception = PlayClient.requestProperties(docURL);
		
		if(!reception.isSuccessed()){
			return;
		}
		
		
		// The first property read is treated as the requested folder itself. If it is a collection
		// the local folder is created, and the loop then reads the entries after it.
		if(reception.getFileProperties().getNextFileProperty().isCollection()){
			cacheDir.mkdirs();
		}
		
		FileProperty property = null;
		String path = null;
		path = path(docURL);
		String name = null;
		File file = null;
		
		while(reception.getFileProperties().hasNextFileProperty()){
			property = reception.getFileProperties().getNextFileProperty();
			path = path(property.getHref());
			// path() has already dropped a trailing slash, so a folder href such as /docs/marks/
			// yields the name marks.
			name = path.substring(path.lastIndexOf('/') + 1);
			file = new File(cacheDir, name);
			if(property.isCollection()){
				// Subfolders are mirrored by recursion into a matching local subfolder.
				downLoadFolder(property.getHref(), file);
			}else{
				if(property.getLastModifiedTime() != file.lastModified()){
					downLoadFile(property.getHref(), file);
				}
			}
		}
		
	}
	
	
	
	protected FileProperty downLoadFile(URL docURL, File cacheFile) throws ProtocolException, ConnectException{
		
		// Offset 0L requests the whole file.
		Reception reception = PlayClient.requestGetFile(docURL, 0L);
		
		if(!reception.isSuccessed()){
			return null;
		}
		
		FileProperty property = reception.getFileProperties().getNextFileProperty();
		
		BufferedOutputStream out = null;
		byte[] b = new byte[8192];
		int size = 0;
		
		try {
			cacheFile.getParentFile().mkdirs();
			out = new BufferedOutputStream(new FileOutputStream(cacheFile));
			
			// readDocument returns -1 at the end, and each chunk is at most the 8192-byte buffer.
			while ((size = property.readDocument(b)) > -1) {
				out.write(b, 0, size);
			}
			out.flush();
		} catch (IOException e) {
			// On a write error no modification time is copied, so a later sync still sees a
			// mismatch and downloads the file again.
			return null;
		}finally{
			if(out != null){
				try {
					out.close();
				} catch (Exception e) { out = null; }
			}
		}
		
		// Copying the remote time onto the local file is what lets the next sync skip it.
		cacheFile.setLastModified(property.getLastModifiedTime());
		
		return property;
	}
	
	/**
	 * Lists the child named name under the base URL after a PlayClient.head check. It returns null
	 * on a bad URL, a failed request or an empty result.
	 */
	protected List<FileProperty> properties(String name){
		
		URL url = null;
			
		try {
			String base = mDocURL.toString();
			if(base.charAt(base.length() - 1) != '/'){
				base += "/";
			}
			name = base + name;
			url = new URL(name);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		
		Reception reception = null;
		
		try {
			if(!PlayClient.head(url, 3)){
				return null;
			}
			reception = PlayClient.requestProperties(url);
		} catch (ProtocolException e) {
			e.printStackTrace();
			return null;
		} catch (ConnectException e) {
			e.printStackTrace();
			return null;
		}

		if(!reception.isSuccessed()){
			return null;
		}
		
		FileProperties properties = reception.getFileProperties();
		
		List<FileProperty> list = new ArrayList<FileProperty>();
		FileProperty property = properties.getNextFileProperty();

		
		// For a collection, the first entry is the folder itself and is dropped, leaving only its
		// entries. A single file is returned as a one-element list.
		if(property.isCollection()){
			while(properties.hasNextFileProperty()){
				list.add(properties.getNextFileProperty());
			}
		}else{
			list.add(property);
		}
		
		// An empty list becomes null, so callers test for null only.
		return list.size() > 0?list:null;
	}
	
	/**
	 * Same listing as properties(name), but for the base URL itself and without the head check.
	 */
	protected List<FileProperty> properties(){
				
		Reception reception = null;
		
		try {
			reception = PlayClient.requestProperties(mDocURL);
		} catch (ProtocolException e) {
			e.printStackTrace();
			return null;
		} catch (ConnectException e) {
			e.printStackTrace();
			return null;
		}

		if(!reception.isSuccessed()){
			return null;
		}
		
		FileProperties properties = reception.getFileProperties();
		
		List<FileProperty> list = new ArrayList<FileProperty>();
		FileProperty property = properties.getNextFileProperty();

		
		if(property.isCollection()){
			while(properties.hasNextFileProperty()){
				list.add(properties.getNextFileProperty());
			}
		}else{
			list.add(property);
		}
		
		return list.size() > 0?list:null;
	}
	
	/**
	 * Removes one trailing slash, so "/a/b/" becomes "/a/b". An empty path makes charAt throw.
	 */
	protected String path(URL url){
		String path = url.getPath();
		int length = path.length();
		if(path.charAt(length - 1) == '/'){
			path = path.substring(0, length - 1);
		}
		return path;
	}
	
	/**
	 * Returns the text after the last slash, so "/a/b/c.eps" gives "c.eps". A path with no slash
	 * is returned whole.
	 */
	protected String name(String path){
		return path.substring(path.lastIndexOf("/") + 1, path.length());
	}
	
}
