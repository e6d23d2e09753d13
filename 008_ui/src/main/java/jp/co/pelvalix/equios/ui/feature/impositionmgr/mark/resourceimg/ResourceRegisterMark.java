/*
 * Represents a register-mark resource stored as a folder holding one .rgm file. setPropertyOption
 * builds the file URL from the folder path, fetches it through FileMgr, records the URL and passes
 * the local file to readRegisterMarkFile. readRegisterMarkFile loads a RegisterMark entity and
 * writes its mark type name, comment and modification time into the caller's map. verify accepts
 * the instance only when its name is set, its kind is "RegisterMark" and its own optionData has a
 * non-empty type.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;

public class ResourceRegisterMark extends ResourceMark {

	/**
	 * Key under which readRegisterMarkFile stores the mark name; isVerifyOptionData requires a
	 * non-empty String value here.
	 */
	public static final String KEY_REGISTERMARK_TYPE = "RegisterMarkType";
	
	public static final String RESOURCE_KIND_REGISTERMARK = "RegisterMark";
	
    /**
     * Fixing the kind here lets verify and isVerifyOptionData accept a freshly made instance.
     */
    public ResourceRegisterMark() {
    	resourceKind = RESOURCE_KIND_REGISTERMARK;
	}
	
	/**
	 * Option entries are copied by index from getKeys and getOptionKeys(optionData). When getKeys
	 * returns null, the copy gets no option map.
	 */
	public ResourceImage copy() {

	    ResourceRegisterMark newResourceRegisterMark = null;
	    newResourceRegisterMark = new ResourceRegisterMark();

	    String newResourceName = new String(name);
	    newResourceRegisterMark.setName(newResourceName);
	    newResourceRegisterMark.setResourceKind(resourceKind);
	    newResourceRegisterMark.setLastUpdateTime(lastUpdateTime);
	    newResourceRegisterMark.setResourceURL(getResourceURL());
	    String[] keyOption = this.getKeys();
	    String[] data = this.getOptionKeys(this.optionData);
	    if(keyOption != null){
	    	HashMap hashData = new HashMap();
		    int dataSize = keyOption.length;
		    for(int i = 0; i < dataSize; i++){
		    	hashData.put(keyOption[i], data[i]);
		    }
		    newResourceRegisterMark.setOptionData(hashData);
	    }
	    
	    return newResourceRegisterMark;
	}
	
	public boolean isSame(ResourceImage resourceImage){
		
		if (!(resourceImage instanceof ResourceRegisterMark)) {
			return false;
		}
		return super.isSame(resourceImage);
    }
    
	public void makeResourceImage(String fileParentPath) throws FmngException {
		super.makeResourceImage(fileParentPath);
	}
	
	public boolean verify() {
		boolean result = false;

		// Name and kind are checked first, so a nameless or mis-kinded resource fails without
		// reading the map.
		if( name == null || name.equals("") || !RESOURCE_KIND_REGISTERMARK.equals(resourceKind)) {
			return false;
		}
		
		result = this.isVerifyOptionData();

		return result;
	}

	protected boolean isVerifyOptionData() {

		if (!RESOURCE_KIND_REGISTERMARK.equals(resourceKind)){
			
			return false;
		}
		
		if(this.optionData == null || this.optionData.isEmpty()){
			
			return false;
		}

		// The cast requires a String value, and only a non-empty one passes.
		if(((String)this.optionData.get(KEY_REGISTERMARK_TYPE)).length() != 0){
			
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
			
			// For a folder URL ending in "/", e.g. .../marks/R1/, split drops the trailing empty
			// element, so the file is .../marks/R1/R1.rgm.
			String[] pathSlash = absolutePath.split("/");
			int pathSize = pathSlash.length;

			if (pathSize > 0) {
				String fileName = absolutePath + pathSlash[pathSize - 1] + ".rgm";
				
				url = new URL(fileName);
			    // The resource URL is recorded only once the local file returned by FileMgr
			    // exists.
			    file = FileMgr.getResource(url, true);
				if(!file.exists())
				{
		    		throw new FmngException(8);
				}
				
				this.setResourceURL(url.toString());
				
				this.readRegisterMarkFile(file.getPath(), optionData);
			}

		}
		catch(MalformedURLException ex) {
    		// A malformed URL is code 8, a connection failure is 9 and other exceptions are 7.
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
	 * True when the path contains either templates folder path as a substring, with the sample
	 * folder tested first. Null or empty input throws code 8.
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

	private void readRegisterMarkFile(
							String absolutePath,
							HashMap optionData
							) throws FmngException {

		if (absolutePath == null || absolutePath.equals("")){
			
			throw new FmngException(8);
		}
		
		// A null map is code 7 here, whereas setPropertyOption reports it as 8.
		if(optionData == null){
			
			throw new FmngException(7);
		}

		try {
			
			File file = new File(absolutePath);
			RegisterMark entity = new RegisterMark();
			entity.load(file.getPath());

			// Starts as the bleed-mark name, so a type outside "1" to "5" still yields a value.
			// For example, "2" gives the center-mark name and "9" gives the bleed-mark name.
			String nodeValue = DSStrippingEnum.enumMarkName.BLEED_MARK.getValue();
			if (entity.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttType().equals("1")){
				nodeValue= DSStrippingEnum.enumMarkName.BLEED_MARK.getValue();
			}
			else if (entity.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttType().equals("2")){
				nodeValue = DSStrippingEnum.enumMarkName.CENTER_MARK.getValue();
			}
			else if (entity.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttType().equals("3")){
				nodeValue = DSStrippingEnum.enumMarkName.ACC_RGM_SPREAD.getValue();
			}
			else if (entity.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttType().equals("4")){
				nodeValue = DSStrippingEnum.enumMarkName.ACC_RGM_CROSS.getValue();
			}
			else if (entity.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttType().equals("5")){
				nodeValue = DSStrippingEnum.enumMarkName.ACC_RGM_OTHER.getValue();
			}

			optionData.put(KEY_REGISTERMARK_TYPE,nodeValue);
			
			// An absent comment becomes an empty string, which keeps the key present.
			if (entity.getAttComment() != null){
				optionData.put("Comment", entity.getAttComment());
			}
			else{
				optionData.put("Comment", new String(""));
			}
			
			// Modification time in milliseconds since the epoch, stored as text.
			optionData.put("LastUpdateTime",Long.toString(file.lastModified()));

		}	catch (Exception ex) {
			throw new FmngException(7);
		}		

	}

	
	public void setResourceImageURL(String absolutePath, 
					HashMap optionData) {

		// absolutePath .../marks and name R1 give .../marks/R1/R1.rgm.
		String fileName = absolutePath + "/" + name + "/" + name + ".rgm";

		this.setResourceURL(fileName);

	}

}
