/*
 * Validates and stores one POD media record. The name must be non-null and 1 to 127 characters
 * long, while product ID, media unit and paper code must be non-null. Each value is stored right
 * after its own check, so a failure on a later argument leaves the earlier values already set.
 * Dimensions and weight go to the parent unchanged, with no rounding. Product ID, media unit and
 * paper code are kept in this class's own fields, and the rest are delegated to MediaInfo_EQUIOS.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

/**
 * EQUIOS DB オブジェクトクラス(POD)
 * 	親クラス:MediaInfo_EQUIOS
 */
public class MediaInfo_POD extends MediaInfo_EQUIOS{

	static String SUPPRESSION_STR = "\\/:*\"?|<>";
	
	static CharSequence SUPPRESSION_CHAR = SUPPRESSION_STR;
	
	static int SUPPRESSION_CHAR_LEN = SUPPRESSION_CHAR.length();

	/**
	 * Null until setMediaInfo_POD passes the ProductID check.
	 */
	private String productID = null;
	
	/**
	 * Unlike the roll classes, the print unit here is whatever the caller supplies, not a fixed
	 * label.
	 */
	private String mediaUnit = null;
	private String paperCode = null;

	/**
	 * POD用サイズ
	 * 
	 * @param inDescriptiveName	Descriptive Name		必須
	 * @param inProductID		productID				必須
	 * @param inDimension_X		Dimension_X				必須
	 * @param inDimension_Y		Dimension_Y				必須
	 * @param inMediaUnit		Media Unit				必須
	 * @param inWeight			Weight					必須
	 * @param inPaperCode		paperCode				必須
	 * 
	 * @throws Exception
	 */
	public void setMediaInfo_POD(
			String inDescriptiveName,
			String inProductID,
			Double inDimension_X,
			Double inDimension_Y,
			String inMediaUnit,
			Double inWeight,
			String inPaperCode) 
	throws Exception{
		
		try {
			if(inDescriptiveName == null) {
				throw new MediaInfoFileParserException(
						"        Property: \"Name\" " + System.getProperty("line.separator") +
						"        Value: " + inDescriptiveName + System.getProperty("line.separator") +
						"        Argument error. \"Name\" is null. ");
			}
			
			int descriptiveNameLen = inDescriptiveName.length();	
			// Length counts UTF-16 units, so an empty name and names of 128 or more are rejected.
			// The name is not checked for forbidden characters.
			if(descriptiveNameLen <= 0 || descriptiveNameLen > 127) {
				throw new MediaInfoFileParserException(
						"        Property: \"Name\" " + System.getProperty("line.separator") +
						"        Value: " + inDescriptiveName + System.getProperty("line.separator") +
						"        Argument error. \"Name\" value length is invalid. ");
			}
			// Stored before the product ID is checked, so a null product ID still leaves this name
			// set.
			super.setDescriptiveName(inDescriptiveName);
			
			
			if(inProductID == null) {
				throw new MediaInfoFileParserException(
						"        Property: \"ProductID\" " + System.getProperty("line.separator") +
						"        Value: " + inProductID + System.getProperty("line.separator") +
						"        Argument error. \"ProductID\" is null. ");
			}
			setProcuctID(inProductID);
			
			// Stored as given, without the dot to mm to dot rounding that the roll classes apply.
			super.setDimension_X(inDimension_X);
			super.setDimension_Y(inDimension_Y);
			
			if(inMediaUnit == null) {
				throw new MediaInfoFileParserException(
						"        Property: \"MediaUnit\" " + System.getProperty("line.separator") +
						"        Value: " + inMediaUnit + System.getProperty("line.separator") +
						"        Argument error. \"MediaUnit\" is null. ");
			}
			setMediaUnit(inMediaUnit);
			
			// Weight is passed through unchanged and has no null check of its own.
			super.setWeight(inWeight);

			if(inPaperCode == null) {
				throw new MediaInfoFileParserException(
						"        Property: \"PaperCode\" " + System.getProperty("line.separator") +
						"        Value: " + inPaperCode + System.getProperty("line.separator") +
						"        Argument error. \"PaperCode\" is null. ");
			}
			setPaperCode(inPaperCode);
			
		} catch (MediaInfoFileParserException mex){
			throw mex;
		} catch (Exception ex) {
			throw ex;
		}
		
	}

	
	/**
	 * @return the descriptiveName
	 */
	public String getDescriptiveName() {
		// Re-exposes the parent's stored name.
		return super.getDescriptiveName();
	}

	/**
	 * プロダクトIDセッター 
	 * @param inProductID productID
	 */
	private void setProcuctID(String inProductID){
		this.productID = inProductID;
	}
	/**
	 * プロダクトIDゲッター
	 * @return productID
	 */
	public String getProductID(){
		return productID;
	}

	
	/**
	 * @return the dimension_X
	 */
	public Double getDimension_X() {
		return super.getDimension_X();
	}

	/**
	 * @return the dimension_Y
	 */
	public Double getDimension_Y() {
		return super.getDimension_Y();
	}


	/**
	 * メディア印刷単位セッター 
	 * @param inMediaUnit  mediaUnit
	 */
	private void setMediaUnit(String inMediaUnit){
		this.mediaUnit = inMediaUnit;
	}
	/**
	 * メディア印刷単位ゲッター
	 * @return mediaUnit メディア印刷単位
	 */
	public String getMediaUnit(){
		return mediaUnit;
	}

	/**
	 * Weight設定
	 * @return the weight
	 */
	public Double getWeight() {
		return super.getWeight();
	}
	
	/**
	 * paperCodeセッター 
	 * @param inPaperCode paperCode
	 */
	private void setPaperCode(String inPaperCode){
		this.paperCode = inPaperCode;
	}
	/**
	 * paperCodeゲッター
	 * @return paperCode
	 */
	public String getPaperCode(){
		return paperCode;
	}

}
