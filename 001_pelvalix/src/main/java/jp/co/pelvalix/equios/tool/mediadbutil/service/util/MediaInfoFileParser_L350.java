/*
 * Reads a paper-setting XML file for the JD_L350UV plug type into media records keyed by paper
 * name, and serves them back by name. readMediaInfoFile clears both stores and has
 * PaperSettingXmlParser turn the file into one string map per paper. createMediaInfoList then
 * converts each map into a MediaInfo_L350, adding it to mMediaInfoList and its name to
 * mPaperNameList. getPaperList and getMediaInfo only read those two stores, so they succeed only
 * after a read has stored at least one paper. isValidPlugType is a static test of a plug-type
 * string that needs no instance.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import jp.co.pelvalix.equios.tool.mediadbutil.util.log.Log;

public class MediaInfoFileParser_L350 extends InterfaceMediaInfoFileParser {

	private static final Log LOG = Log.getLog(MediaInfoFileParser_L350.class.getName());
	
	protected String						mTempDir			= null;
	/**
	 * Names in file order, one per stored paper; getPaperList hands out this same Vector object,
	 * and each read empties it first.
	 */
	private Vector<String>					mPaperNameList		= null;
	/**
	 * Maps each paper's Name to its record; a later paper with the same Name replaces the earlier
	 * entry, while mPaperNameList gets the name added a second time.
	 */
	private Map<String, MediaInfo_L350>		mMediaInfoList		= null;
	
	private static final String				sPlugType_L350		= "JD_L350UV";
	
	private static final String				NAME					= "Name";
	private static final String				TYPE					= "Type";
	private static final String				MEDIA_TYPE				= "MediaType";
	private static final String				WIDTH					= "Width";
	private static final String				THICKNESS				= "Thickness";
	private static final String				MARKER					= "Marker";
	private static final String				PRE_PRINTED				= "PrePrinted";
	private static final String				MARKER_OFFSET			= "MarkerOffset";
	private static final String				PAGE_FEED_SIZE			= "PageFeedSize";
	private static final String				PAGE_FEED_SIZE_UNIT		= "PageFeedSizeUnit";
	private static final String				LAST_UPDATE				= "LastUpdate";
	private static final String				PRINTMODE				= "PrintMode";
	private static final String				ICCPRESET				= "ICCPreset";
	private static final String				ICCPRESET_ID			= "ICCPresetID";
	
	/**
	 * Every attribute a paper entry must carry, in the order they are read; NAME comes first, so
	 * most error logs can show the paper name.
	 */
	private static final String[]			ATTRIBUTES_BUF	= {
																NAME,
																TYPE,
																MEDIA_TYPE,
																WIDTH,
																THICKNESS,
																MARKER,
																PRE_PRINTED,
																MARKER_OFFSET,
																PAGE_FEED_SIZE,
																PAGE_FEED_SIZE_UNIT,
																LAST_UPDATE,
																PRINTMODE,
																ICCPRESET,
																ICCPRESET_ID
															};
							
	/**
	 * Fourteen; used both as the minimum map size and as the attribute loop bound.
	 */
	private static final int	ATTRIBUTE_NUM = ATTRIBUTES_BUF.length;
	
	public MediaInfoFileParser_L350(String inTempDir) {
		
		mTempDir			= inTempDir;
		mPaperNameList		= new Vector<String>();
		mMediaInfoList		= new HashMap<String, MediaInfo_L350>();
	}
	
	
	/**
	 * Converts each per-paper map into a MediaInfo_L350 and stores it in the two given
	 * collections. A bad paper is logged and skipped so later papers are still processed. Only
	 * after the loop is a single MediaError exception thrown, and the valid papers stay stored.
	 */
	private void createMediaInfoList(
							Vector<Map<String, String>>				inParam,
							Map<String, MediaInfo_L350>				mediaInfoList,
							Vector<String>							paperNameList) throws Exception {
		try {
			if (mediaInfoList == null) {
				throw new MediaInfoFileParserException(
						"        " + "\"mediaInfoList\" value: "		+ mediaInfoList					 + System.getProperty("line.separator") +
						"        " + "Argument error. \"mediaInfoList\" is null. "								);
			}
			
			if (paperNameList == null) {
				throw new MediaInfoFileParserException(
						"        " + "\"paperNameList\" value: "		+ paperNameList					 + System.getProperty("line.separator") +
						"        " + "Argument error. \"paperNameList\" is null. "								);
			}
			
			// A null or empty list fails the whole file at once, unlike the per-paper errors
			// handled in the loop below.
			int infoNum = 0;
			if ((inParam == null) ||
				((infoNum = inParam.size()) < 1)){
				throw new MediaInfoFileParserException("The file have no element.");
			}
		
			boolean	isHasMediaError			= false;
			for (	int i=0;
					i<infoNum;
					i++) {
				
				// These defaults never reach a stored record, since every attribute must be
				// present and parse before the record is built.
				String			descriptiveName		= null;
				String			type				= null;
				String			mediaType			= null;
				Double			width				= 0.0;
				Double			thickness			= 0.0;
				Boolean			isMarker			= false;
				Boolean			isPrePrinted		= false;
				Double			markerOffset		= 0.0;
				Double			pageFeedSize		= 0.0;
				String			pageFeedSizeUnit	= null;
				String			lastUpdate			= null;
				String			printMode			= null;
				String			preset				= null;
				String			presetID			= null;
				
				try{
					//List of a paper has been turned into a map storage.
					Map<String, String> aPaperInfo	= inParam.get(i);
					int aPaperElementNum			= aPaperInfo.size();
					// Quick reject for maps with fewer than 14 keys; extra keys are allowed and
					// ignored. This failure happens before Name is read, so its log line shows the
					// name as null.
					if (aPaperElementNum < ATTRIBUTE_NUM){
						throw new MediaInfoFileParserException("Attributes number is fewer than number MediaAdminTool support. (PaparSetting Index." + Integer.toString(i) + ")");
					}
					
				    for(int j=0; j<ATTRIBUTE_NUM; j++){
				    	// Each required key is checked on its own, since a map with 14 or more
				    	// entries can still lack one of them.
				    	if (aPaperInfo.containsKey(ATTRIBUTES_BUF[j]) == false){
				    		throw new MediaInfoFileParserException(
				    				"        " + "\""+ATTRIBUTES_BUF[j]+"\" is not contained."+"(PaparSetting Index." + Integer.toString(i) + ")");
				    	}
				    	
				    	String	value	= aPaperInfo.get(ATTRIBUTES_BUF[j]);		
						try{
							// The == tests compare references, and they match because
							// ATTRIBUTES_BUF[j] is itself one of these constants.
							if(ATTRIBUTES_BUF[j] == NAME){
								descriptiveName = value;
							}
							else if(ATTRIBUTES_BUF[j] == TYPE){
								type = value;
							}
							else if(ATTRIBUTES_BUF[j] == MEDIA_TYPE){
								mediaType = value;
							}
							else if(ATTRIBUTES_BUF[j] == WIDTH){
								width = Double.valueOf(value);
							}
							else if(ATTRIBUTES_BUF[j] == THICKNESS){
								thickness = Double.valueOf(value);
							}
							else if(ATTRIBUTES_BUF[j] == MARKER){
								// Boolean.valueOf never fails: only "true" in any letter case
								// gives true, and any other text gives false.
								isMarker = Boolean.valueOf(value);
							}
							else if(ATTRIBUTES_BUF[j] == PRE_PRINTED){
								isPrePrinted = Boolean.valueOf(value);
							}
							else if(ATTRIBUTES_BUF[j] == MARKER_OFFSET){
								markerOffset = Double.valueOf(value);
							}
							else if(ATTRIBUTES_BUF[j] == PAGE_FEED_SIZE){
								pageFeedSize = Double.valueOf(value);
							}
							else if(ATTRIBUTES_BUF[j] == PAGE_FEED_SIZE_UNIT){
								pageFeedSizeUnit = value;
							}
							else if(ATTRIBUTES_BUF[j] == LAST_UPDATE){
								lastUpdate = value;
							}
							else if(ATTRIBUTES_BUF[j] == PRINTMODE){
								printMode = value;
							}
							else if(ATTRIBUTES_BUF[j] == ICCPRESET){
								preset = value;
							}
							else if(ATTRIBUTES_BUF[j] == ICCPRESET_ID){
								presetID = value;
							}
						}
						catch(NumberFormatException  e){
							throw new MediaInfoFileParserException(
									"        " + "Property: \""	+ ATTRIBUTES_BUF[j] +  "\" "	+ System.getProperty("line.separator") +
									"        " + "Value: "		+ value								+ System.getProperty("line.separator") +
									"        " + "Value is not valid number."										);
						}
				    }
				    
				    MediaInfo_L350 addMediaInfo = new MediaInfo_L350();
				    addMediaInfo.setMediaInfo_L350(
				    															descriptiveName,
				    															type,mediaType,width,
				    															thickness,
				    															isMarker,
				    															isPrePrinted,
				    															markerOffset,
				    															pageFeedSize,
				    															pageFeedSizeUnit,
				    															lastUpdate,
				    															printMode,
				    															preset,
				    															presetID);	
					mediaInfoList.put(descriptiveName, addMediaInfo);
					
					paperNameList.add(descriptiveName);
					
				}
				catch (MediaInfoFileParserException e) {
					// The error is recorded rather than thrown so the remaining papers still get
					// converted.
					isHasMediaError = true;
					LOG.error("papersetting file has error. " + System.getProperty( "line.separator" ) + "        " +
							"Media name: " + descriptiveName + System.getProperty("line.separator")+ e.getMessage());
				}
			}
			// Thrown with Type.MediaError after all papers are tried, which sets it apart by type
			// from the file-level errors above that use the plain constructor.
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
	
	
	@Override
	public void readMediaInfoFile(String inFilePath) throws MediaInfoFileParserException, Exception {
		try {
			// Clearing first means no papers from an earlier file survive a failed read; after a
			// MediaError failure, the papers that did convert remain.
			mPaperNameList.clear();
			mMediaInfoList.clear();
			
			if (inFilePath == null) {
				throw new MediaInfoFileParserException("Argument error. \"inFilePath\" is null.");
			}

			File file = new File(inFilePath);
			// isFile is false both for a missing path and for a directory.
			if (file.isFile() == false) {
				throw new MediaInfoFileParserException("Argument error. \"inFilePath\" is not exist.");
			}
			
			PaperSettingXmlParser psxParser = new PaperSettingXmlParser();
			psxParser.parse(file);
			
			Vector<Map<String, String>> aParam		= psxParser.getParam();
			
			createMediaInfoList(aParam, mMediaInfoList, mPaperNameList);
		}
		catch(MediaInfoFileParserException mex) {
			throw mex;
		}
		catch(Exception ex) {
			throw ex;
		}
	}
	
	/**
	 * Returns the internal Vector itself, so its contents change on the next readMediaInfoFile; an
	 * empty list is reported as an exception rather than returned.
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
	 * Looks up a stored paper by its exact Name. A null name, an empty store or an unknown name
	 * each throw, so any value returned is non-null.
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
	
	/**
	 * Needs an exact, case-sensitive match: "JD_L350UV" is accepted, "JD_L350UVX" and "jd_l350uv"
	 * are not, and null gives false.
	 */
	public static boolean isValidPlugType(String inPlugType){
		
		if(inPlugType == null){
			return false;
		}
		
		return (0 == inPlugType.compareTo(sPlugType_L350));
	}

}
