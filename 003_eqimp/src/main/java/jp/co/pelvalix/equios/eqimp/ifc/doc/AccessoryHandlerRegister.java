/*
 * Creates and caches one AccessoryFileHandler per MarkType, all pointing at the same base URL and
 * cache folder. The MarkType enum pairs each mark kind with a numeric id, the subfolder name its
 * handler uses and the file suffix it loads.
 */
package jp.co.pelvalix.equios.eqimp.ifc.doc;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AccessoryHandlerRegister {

	public static enum MarkType{
		
		REGISTER_MARK(0, "RegisterMark", "rgm"),
		COLORBAR(1, "ColorBar", "eps"),
		INFORMATION(2, "Information", "jin"),
		ACCESSORY(3, "Accessory", "eps"),
		ACCESSORY_MARK(4, "SimpleAccessory", "mrk"),
		SPINE_MARK(5, "SpineMark", "smd");
		
		private int id = 0;
		private String dirName = null;
		private String suffix = null;
		
		private MarkType(int id, String dirName, String suffix){
			this.id = id;
			this.dirName = dirName;
			this.suffix = suffix;
		}

		public int getID() {
			return id;
		}

		public String getDirName() {
			return dirName;
		}	
		
		public String getSuffix(){
			return suffix;
		}
		
		/**
		 * Linear search over the values. An id with no match, such as 9, returns null.
		 */
		public static MarkType get(int id){
			for(MarkType type:MarkType.values()){
				if(type.getID() == id){
					return type;
				}
			}
			return null;
		}
		
	}
	
	private URL mMarkURL = null;
	private File mMarkPath = null;
	
	private Map<MarkType , AccessoryFileHandler> mMarkMap = new HashMap<MarkType , AccessoryFileHandler>();
	
	public AccessoryHandlerRegister(){}
	
	public AccessoryHandlerRegister(URL markURL, File markPath){
		setReferences(markURL, markPath);
	}
	
	public AccessoryHandlerRegister(String url, String path){
		try {
			// A malformed URL is swallowed and leaves both references null.
			setReferences(new URL(url),new File(path));
		} catch (MalformedURLException e) { }
	}
	
	public void setReferences(URL markURL, File markPath){
		mMarkURL = markURL;
		mMarkPath = markPath;
	}
	
	/**
	 * The first call for a type builds its handler from the references held at that moment. Later
	 * setReferences calls do not change handlers already cached.
	 */
	public AccessoryFileHandler getAccessoryHandler(MarkType type){
		
		AccessoryFileHandler handler = mMarkMap.get(type);
		
		if(handler == null){
			// ACCESSORY has no branch here, so the handler stays null for that type.
			if(type.equals(MarkType.REGISTER_MARK)){
				handler = new RegisterMarkHandler(mMarkURL, mMarkPath, type);
			}else if(type.equals(MarkType.COLORBAR)){
				handler = new ColorBarHandler(mMarkURL, mMarkPath, type);
			}else if(type.equals(MarkType.INFORMATION)){
				handler = new InformationHandler(mMarkURL, mMarkPath, type);

			}else if(type.equals(MarkType.ACCESSORY_MARK)){
				handler = new SimpleAccessoryHandler(mMarkURL, mMarkPath, type);
			
			}else if(type.equals(MarkType.SPINE_MARK)){
				handler = new SpineMarkHandler(mMarkURL, mMarkPath, type);
				
			}
		}
		// The put runs on every call, so a null handler is also stored for a type with no branch.
		mMarkMap.put(type, handler);
		
		return handler;
		
	}
	
}
