/*
 * Loads a paper-setting file and builds one MediaInfo_SX per parsed entry, keyed by its Name and
 * holding its Weight. readMediaInfoFile empties both collections, checks the path, parses the file
 * with PaperSettingXmlParser, and passes the list of attribute maps to createMediaInfoList, which
 * fills the name map and the ordered name Vector directly. getPaperList and getMediaInfo only read
 * those collections. Unlike the SV variant, every entry from index 0 on is treated as media.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import jp.co.pelvalix.equios.tool.mediadbutil.util.log.Log;

public class MediaInfoFileParser_SX extends InterfaceMediaInfoFileParser {
	
    private static final Log LOG = Log.getLog(MediaInfoFileParser_SX.class.getName());
	/// Temp directory 
	protected String mTempDir = null;
	/// PaperName  
	private Vector <String> mPaperNameList = null;
	/// MediaInfo 
	private Map<String, MediaInfo_SX> mMediaInfoList = null;
	
	/**
	 * Unlike the SV check, isValidPlugType requires an exact match with this whole string, not
	 * just a prefix.
	 */
	private final static String sPlugType_SX = "JD_SX";
	
	/**
	 * Declaration order matters: createMediaInfoList walks values() in order and stops at
	 * NOT_MATCH, so any key placed after it would never be read.
	 */
	private enum Keys
	{
		/** <Name> */
		NAME("Name"),
		/** <Weight> */
		PAPER_WEIGHT("Weight"),
		
		/** This value must be last */
		NOT_MATCH("");
		
		private final String m_Name;
		
		private Keys(String inName)
		{
			m_Name = inName;
		}
		
		@Override
		public String toString()
		{
			return m_Name;
		}
	}

	/*=============================================
	 * MediaInfoFileParser_SX Constructor
	 * Input :  temp file path
	 =============================================*/
	public MediaInfoFileParser_SX(String inTempDir) {
		
		this.mTempDir = inTempDir;
		mPaperNameList = new Vector<String>();
		mMediaInfoList = new HashMap <String, MediaInfo_SX>();
	}
		
	
	
	/*=============================================
	 * Method : Open and read papersetting file,
	 *           translate the elements into mediainfo 
	 * Input :  papersetting filepath + name
	 * Return : n/a
	 =============================================*/
	@Override
	public void readMediaInfoFile(String inFilePath)
	throws MediaInfoFileParserException,
			 Exception {
		
		try {
			// Clearing before validation means a failed call leaves no papers from a previous
			// file.
			mPaperNameList.clear();
			mMediaInfoList.clear();

			if(inFilePath == null){
				throw new MediaInfoFileParserException("Argument error. \"inFilePath\" is null.");
			}			
			
			File file = new File(inFilePath);
			
			if (!file.isFile()) {
					throw new MediaInfoFileParserException("Argument error. \"inFilePath\" is not exist.");
			}
			
			PaperSettingXmlParser psxParser = new PaperSettingXmlParser();
			psxParser.parse(file);
						
			createMediaInfoList(psxParser.getParam());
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
	 * Input :  n/a
	 * Output: PaperList
	 * Return : n/a
	 =============================================*/
	@Override
	public Vector <String> getPaperList()
	throws MediaInfoFileParserException,
	       Exception {
		
		try {
			// Empty here means no file was read, the read failed early, or every entry was
			// rejected.
			if(mPaperNameList == null || mPaperNameList.size() == 0) {
				throw new MediaInfoFileParserException("The paperNameList have no element.");
			}
		}
		catch(MediaInfoFileParserException mex){
			throw mex;
		}
		catch(Exception ex){
			throw ex;
		}
		
		// This is the parser's own list, not a copy, so caller changes affect later calls.
		return mPaperNameList;
	}


	/*=============================================
	 * Method : Get mediainfo that has been defined for
	 *           a specified paper
	 * Input :  paper name 
	 * Output: MediaInfo
	 * Return : n/a
	 =============================================*/
	@Override
	public MediaInfo_EQUIOS getMediaInfo(String inPaperName)
	throws MediaInfoFileParserException,
	       Exception {
		
		MediaInfo_EQUIOS retMediaInfo = null;

		try {
			if(inPaperName == null){
				throw new MediaInfoFileParserException("Argument error. \"inPaperName\" is null.");
			}			

			// This check lets an empty map be reported separately from a name that is not present.
			if(mMediaInfoList == null || mMediaInfoList.size() == 0){
				throw new MediaInfoFileParserException("The MediaInfoList have no element.");
			}
			
			retMediaInfo = mMediaInfoList.get(inPaperName);
		
			if(retMediaInfo == null){
				throw new MediaInfoFileParserException("The MediaInfoList do not have \"" + inPaperName + "\" info.");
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
		
		if(inPlugType==null){
			return false;
		}
		
		boolean retValue = false;

		// The comparison is case-sensitive and exact, so "JD_SX" gives true while "JD_SX2" or
		// "jd_sx" gives false.
		retValue = (inPlugType.compareTo(sPlugType_SX)==0)? true : false;

		return retValue;
	}
	

	/*=============================================
	 * Method : Create media info list from parsed data
	 * Input : param: PaperSetting file parser data
	 * Return : n/a
	 =============================================*/
	private void createMediaInfoList(Vector<Map<String, String>> inParam) throws
	                                                                      Exception {
		try{
			// Even one entry is enough here, since entry 0 is processed like any other.
			if((inParam == null) || (inParam.size() == 0)){
				throw  new MediaInfoFileParserException("The file have no element.");
			}
			
			boolean isHasMediaError = false;
			
			// A new MediaInfo_SX is made for each entry, so a failed entry never leaves values in
			// the next one.
			for(Map<String, String> info : inParam){
				
				MediaInfo_SX m = new MediaInfo_SX();
				try{
					for(Keys key : Keys.values()) {
						if( key == Keys.NOT_MATCH) {
							break;
						}
						if ( !info.containsKey(key.toString()) ){
							// indexOf returns the first map equal to this one, so if two entries
							// are identical the message reports the earlier position.
							throw new MediaInfoFileParserException("        \"" + key.toString() + "\" is not contained." + "(PaparSetting Index." + inParam.indexOf(info) + ")");
						}
						String value = info.get(key.toString());
						try {
							switch (key) {
							case NAME:
								m.setDescriptiveName((value));
								break;
							case PAPER_WEIGHT:
								// Text such as "80.5" parses; text such as "heavy" throws
								// NumberFormatException, which becomes a parser error naming the
								// key.
								m.setWeight(Double.valueOf(value));
								break;
							default:
								break;
							}
						}
						catch (NumberFormatException e) {
							throw new MediaInfoFileParserException(
									"        Property: \"" + key + "\" " + System.getProperty("line.separator")
									+ "        Value: " + value + System.getProperty("line.separator")
									+ "        Value is not valid number.");
						}
					}
					// Storing happens only after every key is read, so a failing entry is left
					// out; a repeated name replaces the map value but is added to the list again.
					mMediaInfoList.put(m.getDescriptiveName(), m);
					mPaperNameList.add(m.getDescriptiveName());
				}
				catch(MediaInfoFileParserException e) {
					// The error is logged and the loop continues with the remaining entries.
					isHasMediaError = true;
					LOG.error(
							"papersetting file has error: " + System.getProperty("line.separator")
							+ "        Media name: " + m.getDescriptiveName() + System.getProperty("line.separator")
							+ e.getMessage()
					);
				}
			}
			// The valid entries are already stored when this is thrown, so the caller can catch
			// MediaError and still read them.
			if(isHasMediaError){
				throw new MediaInfoFileParserException(
						MediaInfoFileParserException.Type.MediaError, 
						"papersetting has one or more invalid media(s)"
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
