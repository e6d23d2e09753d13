/*
 * Represents a plate resource stored as a folder holding one .plt file, and turns that file into a
 * string-valued option map. setPropertyOption builds the file URL from the folder path, fetches it
 * through FileMgr, records the URL and passes the local file to readPlateFile. readPlateFile loads
 * a Plate entity and fills the caller's map. verify accepts the instance when its name is set, its
 * kind is "Plate" and its own optionData holds an expected entry. Failures are raised as
 * FmngException with code 8, 9 or 7.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg;

import java.awt.geom.Point2D;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;

public class ResourcePlate extends ResourceMark {

	/**
	 * Keys into optionData: readPlateFile writes each of them and isVerifyOptionData looks them
	 * up.
	 */
	public static final String KEY_GRIPPER_WIDTH = "GripperWidth";
	
	public static final String KEY_CENTER_OFFSET = "CenterOffset";
	
	public static final String KEY_GRIPPER_TYPE = "GripperType";
	
	/**
	 * getValue gives the same texts that readPlateFile stores under KEY_GRIPPER_TYPE.
	 */
	public enum GripperType{
		TOP("Top"),
		
		BOTTOM("Bottom"),
		
		LEFT("Left"),
		
		RIGHT("Right"),
		
		NONE("None");
		
		private String value = null;
		
		private GripperType(String value) {
			this.value = value;
		}
		
		public String getValue() {
			return value;
		}
	};
	
	public static final String KEY_INVALID_AREA = "InvalidArea";
	
	public static final String RESOURCE_KIND_PLATE = "Plate";
	
    public ResourcePlate() {
    	resourceKind = RESOURCE_KIND_PLATE;
	}
	
	/**
	 * Copies name, kind, update time and URL. The option map is rebuilt by pairing entry i of
	 * getKeys with entry i of getOptionKeys(optionData), and it is left unset on the copy when
	 * getKeys returns null.
	 */
	public ResourceImage copy() {

	    ResourcePlate newResourcePlate = null;
	    newResourcePlate = new ResourcePlate();

	    String newResourceName = new String(name);
	    newResourcePlate.setName(newResourceName);
	    newResourcePlate.setResourceKind(resourceKind);
	    newResourcePlate.setLastUpdateTime(lastUpdateTime);
	    newResourcePlate.setResourceURL(getResourceURL());
	    String[] keyOption = this.getKeys();
	    String[] data = this.getOptionKeys(this.optionData);
	    if(keyOption != null){
	    	HashMap hashData = new HashMap();
		    int dataSize = keyOption.length;
		    for(int i = 0; i < dataSize; i++){
		    	hashData.put(keyOption[i], data[i]);
		    }
		    newResourcePlate.setOptionData(hashData);
	    }
	    
	    return newResourcePlate;
	}
	
	public boolean isSame(ResourceImage resourceImage){
		
		// instanceof is false for null and for other mark kinds, so those compare unequal before
		// ResourceMark's check runs.
		if (!(resourceImage instanceof ResourcePlate)) {
			return false;
		}
		return super.isSame(resourceImage);
    }
    
	public void makeResourceImage(String fileParentPath) throws FmngException {
		super.makeResourceImage(fileParentPath);
	}
	
	public boolean verify() {
		boolean result = false;

		if( name == null || name.equals("") || !RESOURCE_KIND_PLATE.equals(resourceKind)) {
			return false;
		}
		
		result = this.isVerifyOptionData();

		return result;
	}
	
	protected boolean isVerifyOptionData() {
		boolean result = false;

		if (!RESOURCE_KIND_PLATE.equals(resourceKind)){
			
			return false;
		}
		
		if(this.optionData == null || this.optionData.isEmpty()){
			
			return false;
		}

		// Returns true at the first entry found, in this order. GripperType and Comment are cast
		// to String and must be non-empty, not merely present.
		if(this.optionData.get("Size") != null){
			
			return true;
		}
		
		if(this.optionData.get(KEY_CENTER_OFFSET) != null){
			
			return true;
		}

		if(((String)this.optionData.get(KEY_GRIPPER_TYPE)).length() != 0){
			
			return true;
		}

		if(this.optionData.get(KEY_GRIPPER_WIDTH) != null){
			
			return true;
		}

		if(this.optionData.get(KEY_INVALID_AREA) != null){
			
			return true;
		}

		if(((String)this.optionData.get("Comment")).length() != 0){
			
			return true;
		}

		return result;
		
	}
	
	protected void setPropertyOption(String absolutePath,
			HashMap optionData) throws FmngException{
		
		if (absolutePath == null || absolutePath.equals("")){
			
			throw new FmngException(8);
		}
		
		if (optionData == null){
			
			throw new FmngException(8);
		}
		
		try{
			URL url = null;
			
			File file = null;

			// split drops trailing empty strings, so a folder URL such as .../marks/A3/ yields A3
			// and the file .../marks/A3/A3.plt. A path made only of slashes splits to nothing, and
			// then the map is left untouched.
			String[] pathSlash = absolutePath.split("/");
			int pathSize = pathSlash.length;

			if (pathSize > 0) {
				String fileName = absolutePath + pathSlash[pathSize - 1] + ".plt";
				
				url = new URL(fileName);
			    // The resource URL is recorded only after the fetched local file is found to
			    // exist.
			    file = FileMgr.getResource(url, true);
				if(!file.exists())
				{
		    		throw new FmngException(8);
				}
				
				this.setResourceURL(url.toString());
				
				this.readPlateFile(file.getPath(), optionData);
			}

		}
		catch(MalformedURLException ex) {
    		// A malformed URL gives code 8, a connection failure gives 9 and any other exception
    		// gives 7.
    		throw new FmngException(8);
		}
		catch (ConnectException e) {
			throw new FmngException(9);
		}
		catch (Exception ex) {
			throw new FmngException(7);
		}
		
	}

	/**
	 * True when the path contains the sample or the customize templates folder, tested in that
	 * order. Null or empty input throws code 8.
	 */
	protected boolean checkResourcePath(String absolutePath) throws FmngException {
		boolean result = false;

		if (absolutePath == null || absolutePath.equals("")){
			
			throw new FmngException(8);
		}

		if (absolutePath.indexOf(WebDAVFolderStructure
				.getTemplatesImpositionMarkSamplePath()) != -1) {
			
			result = true;
		}
		else if(absolutePath.indexOf(WebDAVFolderStructure
				.getTemplatesImpositionMarkCustomizePath()) != -1) {
			
			result = true;
		}
		
		return result;
		
	}

	/**
	 * Stores every value as a string, overwriting entries with the same keys. A null map is code 7
	 * here, not 8 as in setPropertyOption, and any failure while loading or reading is also 7.
	 */
	private void readPlateFile(
							String absolutePath,
							HashMap optionData
							) throws FmngException {

		if (absolutePath == null || absolutePath.equals("")){
			
			throw new FmngException(8);
		}
		
		if(optionData == null){
			
			throw new FmngException(7);
		}
		
		try {
			
			File file = new File(absolutePath);
			Plate entity = new Plate();
			entity.load(file.getPath());

			Point2D.Double size = entity.getAttSize();
			String nodeString1 = Double.toString(size.getX());
			String nodeString2 = Double.toString(size.getY());
			// Pairs are joined by a space, e.g. 1030.0 by 800.0 gives "1030.0 800.0".
			optionData.put("Size",nodeString1+" "+nodeString2);

			Point2D.Double offset = entity.getAttCenterOffset();
			optionData.put(KEY_CENTER_OFFSET,Double.toString(offset.getX())+" "+Double.toString(offset.getY()));
			
			String nodeValue;
			// Codes 0 to 3 give Top, Bottom, Left and Right, as in GripperType; any other code,
			// e.g. 7, gives None.
			if (entity.getAttGripperType()==0){
				nodeValue = "Top";
			}
			else if (entity.getAttGripperType()==1){
				nodeValue = "Bottom";
			}
			else if (entity.getAttGripperType()==2){
				nodeValue = "Left";
			}
			else if (entity.getAttGripperType()==3){
				nodeValue = "Right";
			}else{
				nodeValue = "None";
			}
			
			optionData.put(KEY_GRIPPER_TYPE,nodeValue);

			optionData.put(KEY_GRIPPER_WIDTH,Double.toString(entity.getAttGripperWidth()));
			
			double[] invalid=entity.getInvalidArea();
			optionData.put(KEY_INVALID_AREA,Double.toString(invalid[0])+" "+Double.toString(invalid[1])+" "+Double.toString(invalid[2])+" "+Double.toString(invalid[3]));

			// An absent comment is stored as an empty string so that isVerifyOptionData's length
			// check can run.
			if (entity.getAttComment() != null){
				optionData.put("Comment", entity.getAttComment());
			}
			else{
				optionData.put("Comment", new String(""));
			}
			
			optionData.put("LastUpdateTime",Long.toString(file.lastModified()));
			
		} catch (Exception ex) {
			throw new FmngException(7);
		}		

	}

	
	public void setResourceImageURL(String absolutePath, 
					HashMap optionData) {

		// Here the slashes are added: absolutePath .../marks and name A3 give .../marks/A3/A3.plt.
		String fileName = absolutePath + "/" + name + "/" + name + ".plt";

		this.setResourceURL(fileName);

	}

}
