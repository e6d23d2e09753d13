/*
 * Keeps one mark type's subfolder of a remote location mirrored in a local cache folder, then
 * turns each cached file into an FWObject made by the subclass's newInstance. init points the
 * handler at the type's subfolder on both sides. loadAll lists the remote folder and downloads
 * files with the type's suffix whose modification time differs from the cached copy. It then walks
 * the cache folder recursively. Loaded objects live in a map keyed by local file path, which the
 * getters expose and clear empties.
 */
package jp.co.pelvalix.equios.eqimp.ifc.doc;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.ifc.doc.AccessoryHandlerRegister.MarkType;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.swc.net.rac.FileProperty;

public abstract class AccessoryFileHandler extends DocHandler{

	private MarkType mType = null;
	/**
	 * Keyed by local file path. load skips paths already present, so objects are reloaded only
	 * after clear.
	 */
	private Map<String, FWObject> mMarkMap = new HashMap<String, FWObject>();
	
	public AccessoryFileHandler(URL docURL, File cacheDir, MarkType type){
		init(docURL, cacheDir, type);
	}
	
	protected void init(URL docURL, File cacheDir, MarkType type){
		mType = type;
		setReferences(createChildURL(docURL, type.getDirName()), new File(cacheDir, type.getDirName()));
	}
	
	public MarkType getType(){
		return mType;
	}
	
	public Map<String, FWObject> getObjectMap(){
		return mMarkMap;
	}
	
	public String[] getObjectPath(){
		return mMarkMap.keySet().toArray(new String[]{});
	}
	
	/**
	 * Returns a new list, but null rather than an empty list when nothing is loaded.
	 */
	public List<FWObject> getObjectList(){
		Collection<FWObject> col = mMarkMap.values();
		if(col != null && !col.isEmpty()){
			return new ArrayList<FWObject>(col);
		}else{
			return null;
		}
	}
	
	public void clear(){
		mMarkMap.clear();
	}
	
	public FWObject getFWObject(String path){
		return mMarkMap.get(path);
	}
	
	public void loadAll() throws Exception{
		List<FileProperty> properties = properties();
		if(properties == null){
			return;
		}
		
		File lFile = null;
		
		for(FileProperty property:properties){
			if(property.isCollection()){
				continue;
			}
			String fileName = name(property.getHref().getPath());

			// The suffix has no dot, so a name such as foo.eps matches "eps".
			if(!fileName.endsWith(mType.getSuffix())){
				continue;
			}
			
			lFile = new File(mDocCache, fileName);
			// A cached file that does not exist has a lastModified of 0, so it is downloaded. A
			// copy whose time already equals the remote time is skipped.
			if(property.getLastModifiedTime() != lFile.lastModified()){
				this.downLoadFile(property.getHref(), new File(mDocCache, fileName));	
			}
			
		}
		
		// Loads everything in the cache folder, including files cached by earlier runs, not only
		// the ones downloaded now.
		load(mDocCache);
		
	}
	
	protected abstract FWObject newInstance();
	
	protected void load(File path) throws Exception{
		
		if(path.isFile()){
			try {
				FWObject object = mMarkMap.get(path.getPath());
				// An already loaded path returns early, so files loaded earlier are not parsed
				// again.
				if(object != null){
					return;
				}
				
				String path2 = path.getName();
				String fname = path2.substring(0, path2.length() - 4);
				
				object = this.newInstance();
				object.load(path.getPath());
				object.setAttLayerID(3);
				// The URL is built from the type folder URL and the bare file name.
				object.setOrgURL(createChildURL(mDocURL, path.getName()).toString());
				
				mMarkMap.put(path.getPath(), object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			File[] files = path.listFiles();
			// listFiles returns null when the directory does not exist
			if(files != null){
				for(File file:files){
					// Subfolders are loaded by recursion, one level at a time.
					load(file);
				}
			}
		}
		
	}

	private URL createChildURL(URL url, String childName){
		String base = url.toString();
		if(!base.endsWith("/")){
			base = base + "/";
		}
		String href = base + childName;
		URL hrefURL = null;
		try {
			hrefURL = new URL(href);
		} catch (MalformedURLException e) {
			hrefURL = null;
		}
		return hrefURL;
	}
	
}
