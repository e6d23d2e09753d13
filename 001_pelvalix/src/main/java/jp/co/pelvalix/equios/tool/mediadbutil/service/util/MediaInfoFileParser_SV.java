/*
 * Loads a paper-setting file and turns each media entry into a MediaInfo_SV keyed by its Name.
 * readMediaInfoFile empties both stored collections, checks the path, and hands the file to
 * PaperSettingXmlParser. The parser's list of attribute maps then goes to createMediaInfoList,
 * which fills the name map and the ordered name Vector. getPaperList and getMediaInfo read those
 * two shared collections afterwards, so they only return data after a successful or partly
 * successful read. isValidPlugType is a static check on a plug-type string that needs no instance.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import jp.co.pelvalix.equios.tool.mediadbutil.util.log.Log;

public class MediaInfoFileParser_SV extends InterfaceMediaInfoFileParser {
	
    private static final Log LOG = Log.getLog(MediaInfoFileParser_SV.class.getName());
	/// Temp directory 
	protected String mTempDir = null;
	/// PaperName  
	private Vector <String>           mPaperNameList = null;
	/// MediaInfo 
	private Map <String, MediaInfo_SV> mMediaInfoList = null;
	
	/**
	 * Only the first two characters of a plug type are compared with this value, so any string
	 * starting with it qualifies.
	 */
	private final static String sPlugType_SV = "SV";
	
	/*
	 * papersetting.xmlファイルから取得するパラメータの名称
	 */
	private final static String NAME                   = "Name";
	/**
	 * Each constant is also a key that every parsed media map must contain; createMediaInfoList
	 * matches them by reference against ATTRIBUTES_BUF, so that array must keep holding these same
	 * constant objects.
	 */
	private final static String WIDTH                  = "Width";
	private final static String PAGE_FEED_SIZE         = "PageFeedSize";
	private final static String PAGE_FEED_SIZE_UNIT    = "PageFeedSizeUnit";
	private final static String PUNCH_HOLE             = "PunchHole";
	private final static String SEWING                 = "Sewing";
	private final static String PRE_PRINTED            = "PrePrinted";
	private final static String MARKER                 = "Marker";
	private final static String MARK_OFFSET            = "MarkerOffset";

	
	// tag名を格納する
	final private static String     ATTRIBUTES_BUF[]=
		{NAME,                 
		WIDTH,                
		PAGE_FEED_SIZE,        
		PAGE_FEED_SIZE_UNIT,   
		PUNCH_HOLE,            
		SEWING,               
		PRE_PRINTED,         
		MARKER,              
		MARK_OFFSET};
	
	// 読み込むpaparsettingファイルの
	// 1行に指定されているattributeの数
	final private static int ATTRIBUTE_NUM = ATTRIBUTES_BUF.length;


	/*=============================================
	 * MediaInfoFileParser_SV Constructor
	 * Input :  temp file path
	 =============================================*/
	public MediaInfoFileParser_SV(String inTempDir) {
		
		this.mTempDir = inTempDir;
		mPaperNameList = new Vector<String>();
		mMediaInfoList = new HashMap<String, MediaInfo_SV>();
	}
		
	
	
	/*=============================================
	 * Method : Open and read papersetting file,
	 *           translate the elements into mediainfo
	 *           
	 * Input :  papersetting filepath + name
	 * Return : n/a
	 =============================================*/
	@Override
	public void readMediaInfoFile(String inFilePath)
	throws MediaInfoFileParserException,
			 Exception {
		
		try {
			
			// Both collections are emptied before any check, so a call that fails leaves the
			// parser with no papers rather than those from an earlier file.
			mPaperNameList.clear();
			mMediaInfoList.clear();

			if(inFilePath == null){
				throw new MediaInfoFileParserException("Argument error. \"inFilePath\" is null.");
			}			
			
			File file = new File(inFilePath);
			
			// isFile is false both for a missing path and for a directory, and both cases get the
			// same error.
			if (!file.isFile()) {
					throw new MediaInfoFileParserException("Argument error. \"inFilePath\" is not exist.");
			}
			PaperSettingXmlParser psxParser = new PaperSettingXmlParser();
			psxParser.parse(file);
						
			// Results go straight into the instance collections that getPaperList and getMediaInfo
			// later read.
			createMediaInfoList(psxParser.getParam(), mMediaInfoList, mPaperNameList);
		}
		catch(MediaInfoFileParserException mex){
			throw mex;
		}
		catch(Exception ex){
			throw ex;
		}
	}


	/*=============================================
	 * Method : Get paperlist that has been 
	 *           translated from papersetting file.
	 *           
	 * Input :  n/a
	 * Output: PaperList
	 * Return : n/a
	 =============================================*/
	@Override
	public Vector <String> getPaperList()
	throws Exception {
		
		try {

			// Empty here means no file was read, the last read failed early, or every entry in it
			// was rejected.
			if(mPaperNameList == null || mPaperNameList.size() == 0){
				throw  new MediaInfoFileParserException("The paperNameList have no element.");
			}
		}
		catch(MediaInfoFileParserException mex){
			throw mex;
		}
		catch(Exception ex){
			throw ex;
		}

		// The returned Vector is the parser's own list, so a caller that changes it changes what
		// later calls see.
		return mPaperNameList;
	}


	/*=============================================
	 * Method : Get mediainfo that has been defined for
	 *           a specified paper
	 *           
	 * Input :  paper name 
	 * Output: MediaInfo
	 * Return : n/a
	 =============================================*/
	@Override
	public MediaInfo_EQUIOS getMediaInfo(String inPaperName)
	throws Exception {
		
		MediaInfo_EQUIOS retMediaInfo = null;

		try {
			if(inPaperName == null){
				throw new MediaInfoFileParserException("Argument error. \"inPaperName\" is null.");
			}			

			// An empty map is reported separately, before the lookup, so a caller can tell
			// "nothing loaded" apart from "name not found".
			if(mMediaInfoList == null || mMediaInfoList.size() == 0){
				throw  new MediaInfoFileParserException("The MediaInfoList have no element.");
			}
			
			retMediaInfo = mMediaInfoList.get(inPaperName);
		
			// Names match exactly as stored, including case and whitespace.
			if(retMediaInfo == null){
				throw  new MediaInfoFileParserException("The MediaInfoList do not have \"" + inPaperName + "\" info.");
			}

			return retMediaInfo;
		}
		catch(MediaInfoFileParserException mex){
			throw mex;
		}
		catch(Exception ex){
			throw ex;
		}
	}

	
	/*=============================================
	 * Method : judge plugtype is valid or not
	 * Input  : plugtype
	 * Return : true : valid        false : invalid
	 =============================================*/
	public static boolean isValidPlugType(String inPlugType){
		
	  // Strings shorter than two characters would make the substring below throw, so they are
	  // rejected first.
	  if(inPlugType==null || inPlugType.length() < 2){
	    return false;
	  }
	  
	  boolean retValue = false;
	  // For example "SV01" gives "SV" and returns true, while "sv01" gives "sv" and returns false
	  // because compareTo is case-sensitive.
	  String plugtype =  inPlugType.substring(0,2);
	  
	  // plugtype compare
	  retValue = (plugtype.compareTo(sPlugType_SV)==0)? true : false;

	  return retValue;
	}
	

	/*=============================================
	 * Method : Create media info list from parsed data
	 * Input : param: PaperSetting file parser data
	 				mediaInfoList : The list save data from papersetting file
	 				paperNameList : The list save papername from papersetting file
	 * Return : n/a
	 =============================================*/
	private void createMediaInfoList(Vector<Map<String, String>> inParam, 
									Map <String, MediaInfo_SV> mediaInfoList, 
									Vector <String> paperNameList)
	                                 throws 
	                                 Exception {
		try {
			
			if(mediaInfoList == null){
				throw new MediaInfoFileParserException("        \"mediaInfoList\" value: " + mediaInfoList + System.getProperty("line.separator")
						+ "        Argument error. \"mediaInfoList\" is null. ");
			}
			if(paperNameList == null){
				throw new MediaInfoFileParserException("        \"paperNameList\" value: " + paperNameList + System.getProperty("line.separator")
						+ "        Argument error. \"paperNameList\" is null. ");
			}
			
			int infoNum = 0;
			// At least two entries are needed because the loop below skips index 0; a list of size
			// 1 holds no media.
			if((inParam == null) || ((infoNum = inParam.size()) < 2)){
				throw  new MediaInfoFileParserException("The file have no element.");
			}
			
			// One bad entry does not stop the loop; this flag remembers it so the method can still
			// fail once every entry has been tried.
			boolean isHasMediaError = false;
			
			// media entries start at index 1
			for(int i = 1; i < infoNum; ++i){

		    	// These locals are declared inside the loop so values never carry over from the
		    	// previous entry.
		    	String descriptiveName = null;
		    	Double dimension_X     = 0.0;
		    	Double dimension_Y     = 0.0;
		    	String pageFeetUnit    = null;
		    	Boolean isPunched      = false;
		    	Boolean isPerforated   = false;
		    	Boolean isPrePrinted   = false;
		    	Boolean isPrePrintedMark    = false;
		    	Double markOffset          = 0.0;

				try{
					
					Map <String, String> aPaperInfo = inParam.get(i);
					int aPaperElementNum = aPaperInfo.size();
					
					// The count check runs before the key checks, so extra unknown keys are
					// allowed but fewer than nine entries fail at once, before Name is read, and
					// the log then shows a null media name.
					if(aPaperElementNum < ATTRIBUTE_NUM){
						throw new MediaInfoFileParserException("Attributes number is fewer than number MediaAdminTool support. (PaparSetting Index." + Integer.toString(i) + ")");
					}
					
			    	for(int j = 0; j < ATTRIBUTE_NUM; ++j){
			    		
			    		if(!aPaperInfo.containsKey(ATTRIBUTES_BUF[j])){
							throw new MediaInfoFileParserException("        \"" + ATTRIBUTES_BUF[j] + "\" is not contained." + "(PaparSetting Index." + Integer.toString(i) + ")");
						}
			    		
			    		String value = aPaperInfo.get(ATTRIBUTES_BUF[j]);
						
			    		// The == tests below work because ATTRIBUTES_BUF holds the very same
			    		// String objects as the constants, so equal text built elsewhere would not
			    		// match.
			    		try {
			    			//各種タグ名称取得 ([{Sewing=false ==> Sewing]
				    		if(ATTRIBUTES_BUF[j]  == NAME){ 
				    			descriptiveName = value;
				    		}
				    		else if(ATTRIBUTES_BUF[j]== WIDTH){ 
				    			// Double.valueOf accepts text such as "210" or "2.1e2"; text such
				    			// as "A4" throws NumberFormatException, which is turned into a
				    			// parser error below.
				    			dimension_X = Double.valueOf(value);
				    		}
				    		else if(ATTRIBUTES_BUF[j]== PAGE_FEED_SIZE){ 
				    			dimension_Y = Double.valueOf(value);
				    		}
				    		else if(ATTRIBUTES_BUF[j]== PAGE_FEED_SIZE_UNIT){ 
				    			pageFeetUnit = value;
				    		}
				    		else if(ATTRIBUTES_BUF[j]== PUNCH_HOLE){ 
				    			// Boolean.valueOf never throws: "true" in any letter case gives
				    			// true and every other value, such as "yes" or "1", gives false.
				    			isPunched = (Boolean.valueOf(value));
				    		}
				    		else if(ATTRIBUTES_BUF[j]== SEWING){ 
				    			isPerforated = (Boolean.valueOf(value));
				    		}
				    		else if(ATTRIBUTES_BUF[j]== PRE_PRINTED){ 
				    			isPrePrinted = (Boolean.valueOf(value));
				    		}
				    		else if(ATTRIBUTES_BUF[j]== MARKER){ 
				    			isPrePrintedMark = (Boolean.valueOf(value));
				    		}
				    		else if(ATTRIBUTES_BUF[j]== MARK_OFFSET){ 
				    			markOffset = Double.valueOf(value);							
				    		}
			    		}
			    		catch (NumberFormatException e) {
							throw new MediaInfoFileParserException(
								"        Property: \"" + ATTRIBUTES_BUF[j] + "\" " + System.getProperty("line.separator")
								+ "        Value: " + value + System.getProperty("line.separator")
								+ "        Value is not valid number.");
						}
			    	}
			    	
			    	// The object is built only after all nine attributes are read, so an entry
			    	// that fails partway is never stored.
			    	MediaInfo_SV addMediaInfo = new MediaInfo_SV();
			    	addMediaInfo.setMediaInfo_SV(descriptiveName,  				 //  1:  descriptiveName 
			    			 					dimension_X,    					 //  2:  dimensionX 
			    			 					dimension_Y,   					     //  3:  dimensionY
			    			 					pageFeetUnit,          				 //  4:  pageFeetUnit
			    			 					isPunched,       					 //  5:  isPunched
			    			 					isPerforated,      					 //  6:  isPerforated
			    			 					isPrePrinted,               //  7:  isPrePrinted
			    			 					isPrePrintedMark,         //  8:  isPrePrintedMark
			    			 					markOffset);          	     //  9:  markOffset
			    	
			    	// A repeated Name replaces the earlier object in the map but is added to the
			    	// name list a second time.
			    	mediaInfoList.put(descriptiveName, addMediaInfo);
			    	paperNameList.add(descriptiveName);
				}
				catch(MediaInfoFileParserException e){
					// The entry is skipped and logged, and the loop goes on with the next index.
					isHasMediaError = true;
					LOG.error(
							"papersetting file has error. " + System.getProperty("line.separator")
							+ "        Media name: " + descriptiveName + System.getProperty("line.separator")
							+ e.getMessage()
					);
				}
			}
			
			// Valid entries are already stored when this is thrown, so a caller that catches
			// MediaError can still use them.
			if(isHasMediaError){
				throw new MediaInfoFileParserException(MediaInfoFileParserException.Type.MediaError, "papersetting has one or more invalid media(s)"
				);
			}
		}
		catch(MediaInfoFileParserException mex){
			throw mex;
		}
		catch(Exception ex){
			throw ex;
		}
		
	}
}
