/*
 * Reads a paper-setting XML file for plug types beginning with TONER into MediaInfo_POD records
 * keyed by paper name, and serves them back by name. readMediaInfoFile clears both stores and has
 * PaperSettingXmlParser turn the file into one string map per paper. createMediaInfoList converts
 * each map, storing the record in mMediaInfoList and the name in mPaperNameList. Only Name and
 * Dimension are required; other attributes fall back to defaults. getPaperList and getMediaInfo
 * only read the stores, so they succeed only after a read has stored at least one paper.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class MediaInfoFileParser_POD extends InterfaceMediaInfoFileParser {

	protected String						mTempDir				= null;
	/**
	 * Names in file order, one per stored paper; getPaperList returns this same Vector object.
	 */
	private Vector<String>					mPaperNameList			= null;
	/**
	 * Keyed by Name; a repeated Name overwrites the earlier record, while the name list receives
	 * it again.
	 */
	private Map<String, MediaInfo_POD>		mMediaInfoList			= null;
	
	private final static String				sPlugType_POD			= "TONER";
	
	private static final String				NAME					= "Name";
	private static final String				PRODUCT_ID				= "ProductID";
	private static final String				DIMENSION				= "Dimension";
	private static final String				MEDIA_UNIT				= "MediaUnit";
	private static final String				WEIGHT					= "Weight";
	private static final String				PAPER_CODE				= "PaperCode";
	/**
	 * Attributes whose absence rejects a paper; every other entry in ATTRIBUTES_BUF is optional.
	 */
	private static final String[]			NEED_ATTRIBUTES_BUF = {
																NAME,
																DIMENSION
															};
	private static final int	NEED_ATTRIBUTE_NUM = NEED_ATTRIBUTES_BUF.length;	
	
	/**
	 * All attributes read, in this order; Name comes first so logged errors carry the paper name
	 * unless Name itself is missing.
	 */
	private static final String[]			ATTRIBUTES_BUF = {
																NAME,
																PRODUCT_ID,
																DIMENSION,
																MEDIA_UNIT,
																WEIGHT,
																PAPER_CODE
															};
	private static final int	ATTRIBUTE_NUM = ATTRIBUTES_BUF.length;	
	
	
	public MediaInfoFileParser_POD(String inTempDir) {
		
		mTempDir		= inTempDir;
		mPaperNameList	= new Vector<String>();
		mMediaInfoList	= new HashMap<String, MediaInfo_POD>();
		
	}
	
	@Override
	public void readMediaInfoFile(String inFilePath) throws MediaInfoFileParserException, Exception {
		try {
			// Emptied before any check, so even a read that fails on the path leaves no papers
			// from an earlier file.
			mPaperNameList.clear();
			mMediaInfoList.clear();
			
			if (inFilePath == null) {
				throw new MediaInfoFileParserException("Argument error. \"inFilePath\" is null.");
			}

			File file = new File(inFilePath);
			if (file.isFile() == false) {
				throw new MediaInfoFileParserException("Argument error. \"inFilePath\" is not exist.");
			}
			
			PaperSettingXmlParser psxParser = new PaperSettingXmlParser();
			psxParser.parse(file);
			
			createMediaInfoList(psxParser.getParam(), mMediaInfoList, mPaperNameList);
			
		}
		catch(MediaInfoFileParserException mex) {
			throw mex;
		}
		catch(Exception ex) {
			throw ex;
		}
	}
	
	/**
	 * Returns the internal Vector itself rather than a copy; an empty list throws instead of being
	 * returned.
	 */
	@Override
	public Vector<String> getPaperList() throws MediaInfoFileParserException, Exception {
		try {
			
			if ((mPaperNameList == null) ||
				(mPaperNameList.size() == 0) ){
				throw new MediaInfoFileParserException("The paperNameList have no element.");
			}
		}
		catch(MediaInfoFileParserException mex) {
			throw mex;
		}
		catch(Exception ex) {
			throw ex;
		}

		return mPaperNameList;
	}
			
	/**
	 * Exact-name lookup; a null name, an empty store or an unknown name each throw, so any value
	 * returned is non-null.
	 */
	@Override
	public MediaInfo_EQUIOS getMediaInfo(String inPaperName) throws MediaInfoFileParserException, Exception {
		
		MediaInfo_EQUIOS	retMediaInfo	= null;
		
		try {
			if (inPaperName == null) {


				throw new MediaInfoFileParserException("Argument error. \"inPaperName\" is null.");
			
			}

			if ((mMediaInfoList == null) ||
				(mMediaInfoList.size() == 0) ){
				throw new MediaInfoFileParserException("The MediaInfoList have no element.");
			}
			
			retMediaInfo = mMediaInfoList.get(inPaperName);
			if (retMediaInfo == null) {
				throw new MediaInfoFileParserException("The MediaInfoList do not have \"" + inPaperName + "\" info.");
			}
			
		}
		catch(MediaInfoFileParserException mex) {
			throw mex;
		}
		catch(Exception ex) {
			throw ex;
		}

		return retMediaInfo;
	}
	
	public static boolean isValidPlugType(String inPlugType){
	
		if(inPlugType == null){
			return false;
		}
		
		// Too short to carry the plug type prefix
		if(inPlugType.length() < sPlugType_POD.length()){
			return false;
		}
		
		// Compares only the first five characters, the length of TONER, so any suffix is accepted:
		// "TONER_A" matches, "TONE" is already rejected by the length check, and "toner" fails as
		// the match is case-sensitive.
		String plugtype = inPlugType.substring(0, 5);
		return (0 == plugtype.compareTo(sPlugType_POD));
	}
	
	/**
	 * Converts each per-paper map into a MediaInfo_POD. A bad paper is printed and skipped so
	 * later papers still convert. After the loop a single MediaError exception is thrown, and the
	 * valid papers stay stored.
	 */
	private void createMediaInfoList(
							Vector<Map<String, String>> inParam,
							Map<String, MediaInfo_POD>	ioMediaInfoList,
							Vector<String>				ioPaperNameList) throws Exception {
		try {
			
			if (ioMediaInfoList == null) {
				throw new MediaInfoFileParserException(
						"        " + "\"mediaInfoList\" value: "		+ ioMediaInfoList				 + System.getProperty("line.separator") +
						"        " + "Argument error. \"mediaInfoList\" is null. "								);
			}
			
			if (ioPaperNameList == null) {
				throw new MediaInfoFileParserException(
						"        " + "\"paperNameList\" value: "		+ ioPaperNameList				 + System.getProperty("line.separator") +
						"        " + "Argument error. \"paperNameList\" is null. "								);
			}
			
			int infoNum = 0;
			// A null or empty list fails the whole file at once, unlike the per-paper errors
			// handled below.
			if ((inParam == null) ||
				((infoNum = inParam.size()) < 1)){
				throw new MediaInfoFileParserException("The file have no element.");
			}
		
			boolean	isHasMediaError			= false;
			for (	int i=0;
					i<infoNum;
					i++) {
				
				String		descriptiveName		= null;
				// Defaults kept when an optional attribute is absent: empty product ID and paper
				// code, unit Sheet, weight 0.0.
				String		productID			= "";
				Double		dimension_X			= 0.0;
				Double		dimension_Y			= 0.0;
				String		mediaUnit			= "Sheet";
				Double		weight				= 0.0;
				String		paperCode			= "";
			
				try {
					
					//Stored in a map, a list of paper
					Map<String, String> aPaperInfo	= inParam.get(i);
					
				    for(int j=0; j<ATTRIBUTE_NUM; j++){
				    	
				    	// A missing key is an error only if it is listed in NEED_ATTRIBUTES_BUF;
				    	// otherwise the attribute is skipped and its default stays.
				    	if (aPaperInfo.containsKey(ATTRIBUTES_BUF[j]) == false){
				    		for(int k=0; k<NEED_ATTRIBUTE_NUM; k++){
					    		if (ATTRIBUTES_BUF[j].equals(NEED_ATTRIBUTES_BUF[k])){
					    			throw new MediaInfoFileParserException(
						    				"        " + "\""+ATTRIBUTES_BUF[j]+"\" is not contained."+"(PaparSetting Index." + Integer.toString(i) + ")");
					    		}
				    		}
				    		continue;
				    	}
				    		
				    	String	value	= aPaperInfo.get(ATTRIBUTES_BUF[j]);
						
						try{
							// The == tests compare references, which match because
							// ATTRIBUTES_BUF[j] is itself one of these constants.
							if(ATTRIBUTES_BUF[j] == NAME){
								descriptiveName = value;
							}
							else if(ATTRIBUTES_BUF[j] == PRODUCT_ID){
								productID = value;
							}
							else if(ATTRIBUTES_BUF[j] == DIMENSION){
								// Dimension holds an X Y pair separated by spaces; e.g. "210 297"
								// gives X 210.0 and Y 297.0. Tokens after the second are ignored,
								// and "210" alone fails for the missing Y.
								StringTokenizer st = new StringTokenizer(value, " ");
								if(st.hasMoreTokens()){
									dimension_X = Double.valueOf(st.nextToken());
								}
								else{
									throw new MediaInfoFileParserException(
											"        " + "Property: \""	+ ATTRIBUTES_BUF[j] +  "\""	+ System.getProperty("line.separator") +
											"        " + "Value: "		+ value						+ System.getProperty("line.separator") +
											"        " + "\""+ATTRIBUTES_BUF[j]+"\" cannot get X of XYPair." + "(PaparSetting Index." + 
											Integer.toString(i) + ")");
								}
								if(st.hasMoreTokens()){
									dimension_Y = Double.valueOf(st.nextToken());
								}
								else{
									throw new MediaInfoFileParserException(
											"        " + "Property: \""	+ ATTRIBUTES_BUF[j] +  "\""	+ System.getProperty("line.separator") +
											"        " + "Value: "		+ value						+ System.getProperty("line.separator") +
											"        " + "\""+ATTRIBUTES_BUF[j]+"\" cannot get Y of XYPair." + "(PaparSetting Index." + 
											Integer.toString(i) + ")");
								}
							}
							else if(ATTRIBUTES_BUF[j] == MEDIA_UNIT){
								mediaUnit = value;
							}
							else if(ATTRIBUTES_BUF[j] == WEIGHT){
								weight = Double.valueOf(value);
							}
							else if(ATTRIBUTES_BUF[j] == PAPER_CODE){
								paperCode = value;
							}
						}
						catch(NumberFormatException  e){
							// Raised when a Dimension token or Weight is not a number; e.g. a
							// Weight of "80g" rejects the paper.
							throw new MediaInfoFileParserException(
									"        " + "Property: \""	+ ATTRIBUTES_BUF[j] +  "\""	+ System.getProperty("line.separator") +
									"        " + "Value: "		+ value								+ System.getProperty("line.separator") +
									"        " + "Value is not valid number."										);
						}
				    }
				    
				    MediaInfo_POD addMediaInfo = new MediaInfo_POD();
				    addMediaInfo.setMediaInfo_POD(descriptiveName, productID, dimension_X, dimension_Y, mediaUnit, weight, paperCode);

				    ioMediaInfoList.put(descriptiveName, addMediaInfo);
					ioPaperNameList.add(descriptiveName);
				}
				catch (MediaInfoFileParserException e) {
					// Recorded rather than thrown so later papers still convert; this parser
					// writes the report to standard output.
					isHasMediaError = true;
					System.out.println("Papersetting file has error: " + System.getProperty("line.separator") + "        " +
							"Media name: " + descriptiveName + System.getProperty("line.separator")+ e.getMessage());
				}
			}
			// Thrown with Type.MediaError only after every paper is tried, which sets it apart by
			// type from the file-level errors above.
			if (isHasMediaError) {
				throw new MediaInfoFileParserException(MediaInfoFileParserException.Type.MediaError, "papersetting has one or more invalid media(s)");
			}
		}
		catch(MediaInfoFileParserException mex) {
			throw mex;
		}
		catch(Exception ex) {
			throw ex;
		}
		
	}
	
}
