/*
 * Represents a spine-mark resource stored as a folder holding one .smd file. setPropertyOption
 * derives the file URL from the folder path, fetches it through FileMgr, records the URL and
 * passes the local file to readSpineMarkFile. readSpineMarkFile loads a SpineMark entity and
 * stores the names of the marks it contains, the comment and the modification time in the caller's
 * map. verify requires a set name, the kind "SpineMark" and a non-empty mark list in the
 * instance's own optionData.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;

public class ResourceSpineMark extends ResourceMark {

	/**
	 * Key for the "/"-joined list of mark names written by readSpineMarkFile.
	 */
	public static final String KEY_SPINEMARK_TYPE = "SpineMarkType";
	
	public static final String RESOURCE_KIND_SPINEMARK = "SpineMark";
	
    /**
     * The fixed kind is what verify and isVerifyOptionData compare against.
     */
    public ResourceSpineMark() {
    	resourceKind = RESOURCE_KIND_SPINEMARK;
	}
	
	/**
	 * Entries are paired by index from getKeys and getOptionKeys(optionData). If getKeys returns
	 * null, the copy's option map is not set.
	 */
	public ResourceImage copy() {

	    ResourceSpineMark newResourceSpineMark = null;
	    newResourceSpineMark = new ResourceSpineMark();

	    String newResourceName = new String(name);
	    newResourceSpineMark.setName(newResourceName);
	    newResourceSpineMark.setResourceKind(resourceKind);
	    newResourceSpineMark.setLastUpdateTime(lastUpdateTime);
	    newResourceSpineMark.setResourceURL(getResourceURL());
	    String[] keyOption = this.getKeys();
	    String[] data = this.getOptionKeys(this.optionData);
	    if(keyOption != null){
	    	HashMap hashData = new HashMap();
		    int dataSize = keyOption.length;
		    for(int i = 0; i < dataSize; i++){
		    	hashData.put(keyOption[i], data[i]);
		    }
		    newResourceSpineMark.setOptionData(hashData);
	    }
	    
	    return newResourceSpineMark;
	}
	
	public boolean isSame(ResourceImage resourceImage){
		
		// Null and other mark kinds fail instanceof, so they compare unequal without calling
		// ResourceMark.
		if (!(resourceImage instanceof ResourceSpineMark)) {
			return false;
		}
		return super.isSame(resourceImage);
    }
    
	public void makeResourceImage(String fileParentPath) throws FmngException {
		super.makeResourceImage(fileParentPath);
	}
	
	public boolean verify() {
		boolean result = false;

		if( name == null || name.equals("") || !RESOURCE_KIND_SPINEMARK.equals(resourceKind)) {
			return false;
		}
		
		result = this.isVerifyOptionData();

		return result;
	}

	protected boolean isVerifyOptionData() {

		if (!RESOURCE_KIND_SPINEMARK.equals(resourceKind)){
			
			return false;
		}
		
		if(this.optionData == null || this.optionData.isEmpty()){
			
			return false;
		}
		
		// An entity with none of the three marks stores an empty string, which fails here. The
		// value must be a String.
		if(((String)this.optionData.get(KEY_SPINEMARK_TYPE)).length() != 0){
			
			return true;
		}
		else{
			
			return false;
		}
		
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
			
			// split drops trailing empty elements, so .../marks/S1/ gives the file
			// .../marks/S1/S1.smd.
			String[] pathSlash = absolutePath.split("/");
			int pathSize = pathSlash.length;

			if (pathSize > 0) {
				String fileName = absolutePath + pathSlash[pathSize - 1] + ".smd";
				
				url = new URL(fileName);
			    // The URL is stored only after FileMgr's local file is confirmed to exist.
			    file = FileMgr.getResource(url, true);
				if(!file.exists())
				{
		    		throw new FmngException(8);
				}
				
				this.setResourceURL(url.toString());
				
				this.readSpineMarkFile(file.getPath(), optionData);
			}

		}
		catch(MalformedURLException ex) {
    		// A malformed URL is code 8, a connection failure is 9 and anything else is 7.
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
	 * True when either templates folder path occurs in the path, with the sample folder tested
	 * first. Null or empty input throws code 8.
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

	private void readSpineMarkFile(
							String absolutePath,
							HashMap optionData
							)throws FmngException {

		if (absolutePath == null || absolutePath.equals("")){
			
			throw new FmngException(8);
		}
		
		// A null map is reported as code 7, not 8 as in setPropertyOption.
		if(optionData == null){
			
			throw new FmngException(7);
		}

		try {
			
			File file = new File(absolutePath);
			SpineMark entity = new SpineMark();
			entity.load(file.getPath());

			// Joins the names of all marks present, separated by "/".
			String nodeValue = "";
			if (entity.getNodeCollationMarkData() != null){
				nodeValue = nodeValue + DSStrippingEnum.enumMarkName.COLLATION_MARK.getValue();
			}
			if (entity.getNodeBackboneMarkData() != null){
				// The separator goes in only when a name precedes it, so backbone and orientation
				// alone give "<backbone>/<orientation>" with no leading slash.
				if (nodeValue.length() != 0){
					nodeValue = nodeValue + "/";
				}
				nodeValue = nodeValue + DSStrippingEnum.enumMarkName.ACC_SPINE_BACKBONE_ID.getValue();
			}

			if (entity.getNodeOrientaionMarkData() != null){
				if (nodeValue.length() != 0){
					nodeValue = nodeValue + "/";
				}
				nodeValue = nodeValue + DSStrippingEnum.enumMarkName.ACC_SPINE_ORIENTATION.getValue();
			}

			optionData.put(KEY_SPINEMARK_TYPE,nodeValue);
			
			// A null comment is stored as an empty string.
			if (entity.getAttComment() != null){
				optionData.put("Comment", entity.getAttComment());
			}
			else{
				optionData.put("Comment", new String(""));
			}
			
			// Modification time as milliseconds since the epoch, stored as text.
			optionData.put("LastUpdateTime",Long.toString(file.lastModified()));

		}	catch (Exception ex) {
			throw new FmngException(7);
		}		

	}

	
	public void setResourceImageURL(String absolutePath, 
					HashMap optionData) {

		// absolutePath .../marks and name S1 give .../marks/S1/S1.smd.
		String fileName = absolutePath + "/" + name + "/" + name + ".smd";

		this.setResourceURL(fileName);

	}

}
