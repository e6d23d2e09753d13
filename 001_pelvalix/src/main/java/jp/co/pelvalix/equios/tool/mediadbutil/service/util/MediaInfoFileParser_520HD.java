/*
 * Reads a 520HD media settings XML file through PaperSettingXmlParser and turns each paper's
 * string attributes into a MediaInfo_520HD, keyed by paper name. readMediaInfoFile must run before
 * getPaperList or getMediaInfo, because it clears and refills the name list and map those getters
 * read. A paper with missing or non-numeric attributes is logged and skipped while the rest are
 * kept. Once every paper has been tried, a MediaError exception reports that at least one was bad.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import jp.co.pelvalix.equios.tool.mediadbutil.bean.PairLong;
import jp.co.pelvalix.equios.tool.mediadbutil.util.log.Log;

public class MediaInfoFileParser_520HD extends InterfaceMediaInfoFileParser {

    private static final Log LOG = Log.getLog(MediaInfoFileParser_520HD.class.getName());

    protected String mTempDir = null;
    /**
     * Paper names in file order, one entry per stored paper.
     */
    private Vector<String> mPaperNameList = null;
    /**
     * Parsed media keyed by paper name; this is what getMediaInfo reads.
     */
    private Map<String, MediaInfo_520HD> mMediaInfoList = null;


	/** 機種 */
	private static final String PLUGTYPE = "JD2_520HD";
    /** 用紙名 */
    private static final String NAME = "Name";
    /** 種別 */
    private static final String TYPE = "Type";
    /** 短手 */
    private static final String WIDTH = "Width";
    /** 厚さ */
    private static final String THICKNESS = "Thickness";
    /** パンチ穴 */
    private static final String PUNCH_HOLE = "PunchHole";
    /** ソーイング */
    private static final String SEWING = "Sewing";
    /** 位置決めマーク */
    private static final String MARKER = "Marker";
    /** 既刊本 */
    private static final String PRE_PRINTED = "PrePrinted";
    /** オフセット量 */
    private static final String MARKER_OFFSET = "MarkerOffset";
    /** ページ送り量 */
    private static final String PAGE_FEED_SIZE = "PageFeedSize";
    /** ページ送り量の単位 */
    private static final String PAGE_FEED_SIZE_UNIT = "PageFeedSizeUnit";
    /** 更新日時 */
    private static final String LAST_UPDATE = "LastUpdate";
    /** 印刷モード */
    private static final String PRINT_MODE = "PrintMode";
    /** 印刷速度 */
    private static final String PRINT_SPEED = "PrintSpeed";
    /** プレコート量 */
    private static final String PRE_COAT = "PreCoat";
    /** オーバーコート量 */
    private static final String OVER_COAT = "OverCoat";
    /** ICCプリセット */
    private static final String ICCPRESET = "ICCPreset";
    private static final String ICCPRESET_ID = "ICCPresetID";

    /**
     * Every key a paper must contain. NAME comes first, so the paper name is already captured when
     * a later attribute fails and it appears in the error log. The parse loop compares entries
     * with == against these same constants, which matches because the array holds those very
     * String references.
     */
    private static final String[] ATTRIBUTES_BUF = {  NAME,
                                    				  TYPE,
				                                      WIDTH,
                                                      THICKNESS,
                                                      PUNCH_HOLE,
                                                      SEWING,
                                                      MARKER,
                                                      PRE_PRINTED,
                                                      MARKER_OFFSET,
                                                      PAGE_FEED_SIZE,
                                                      PAGE_FEED_SIZE_UNIT,
                                                      LAST_UPDATE,
                                                      PRINT_MODE,
                                                      PRINT_SPEED,
                                                      PRE_COAT,
                                                      OVER_COAT,
                                                      ICCPRESET,
                                                      ICCPRESET_ID};

    /**
     * 18 attributes; a paper map with fewer entries is rejected before any key is looked up.
     */
    private static final int ATTRIBUTE_NUM = ATTRIBUTES_BUF.length;



    /**
     * Starts with an empty list and map, so both getters throw until a file has been read.
     */
    public MediaInfoFileParser_520HD (String inTempDir) {
    	mTempDir = inTempDir;
    	mPaperNameList = new Vector<String>();
    	mMediaInfoList = new HashMap<String, MediaInfo_520HD>();
    }



    /**
     * 用紙パラメータファイルからMediaInfoクラスを作成する.<br>
     *
     * @param inParam
     * @param inMediaInfoList
     * @param paperNameList
     */
    private void createMediaInfoList(Vector<Map<String, String>> inParam, Map<String, MediaInfo_520HD> inMediaInfoList, Vector<String> paperNameList)
    throws Exception {

        // These argument checks throw straight out of the method, unlike per-paper errors below,
        // which are collected.
        if (inMediaInfoList == null)
            throw new MediaInfoFileParserException("        \"mediaInfoList\" value: " + inMediaInfoList + System.getProperty("line.separator") +
                                                   "        Argument error. \"mediaInfoList\" is null. ");

        if (paperNameList == null)
            throw new MediaInfoFileParserException("        \"paperNameList\" value: " + paperNameList + System.getProperty("line.separator") +
                                                   "        Argument error. \"paperNameList\" is null. ");
        // 属性値の取得
        int infoNum = 0;
        // A null or empty parameter list is reported at once, before any paper is processed.
        if ((inParam == null) || ((infoNum = inParam.size()) < 1))
            throw new MediaInfoFileParserException("The file have no element.");

        // XMLの解析
        boolean isHasMediaError = false;
        // Each paper is parsed on its own: a failure sets isHasMediaError and moves on, so one bad
        // entry does not stop the others from being stored.
        for (int i = 0; i < infoNum; i++) {
        	// Reset to null for every paper so no value carries over from the previous one.
        	String name = null;
        	MediaInfo_520HD addMediaInfo = null;
        	String type = null;
        	Double width = null;
        	Double thickness = null;
        	Boolean punchHole = null;
        	Boolean sewing = null;
        	Boolean marker = null;
        	Boolean prePrinted = null;
        	Double markerOffset = null;
        	Double pageFeedSize = null;
        	String pageFeedSizeUnit = null;
        	String lastUpdate = null;
        	String printMode = null;
        	Double printSpeed = null;
        	PairLong preCoat = null;
        	PairLong overCoat = null;
        	String preset = null;
        	String presetID = null;

            try {
            	Map<String,String> aPaperInfo = inParam.get(i);
                int aPaperElementNum = aPaperInfo.size();
            	// Only the count is checked here and extra keys are allowed; a map with 20 entries
            	// passes this test but still fails below if one of the 18 required names is
            	// absent.
            	if (aPaperElementNum < ATTRIBUTE_NUM)
            		throw new MediaInfoFileParserException("Attributes number is fewer than number MediaAdminTool support. (PaparSetting Index." + Integer.toString(i) + ")");

                // Any missing key ends this paper at once; a paper that lacks NAME, or fails the
                // count check above, is logged with a null media name.
                for (int j = 0; (j < ATTRIBUTE_NUM); j++) {

                    // プロパティーの存在を確認
                	if (aPaperInfo.containsKey(ATTRIBUTES_BUF[j]) == false)
                        throw new MediaInfoFileParserException("        \"" + ATTRIBUTES_BUF[j] + "\" is not contained." + "(PaparSetting Index." + Integer.toString(i) + ")");

                	// 属性値の取得
                    String value = aPaperInfo.get(ATTRIBUTES_BUF[j]);

	                // Double.valueOf throws NumberFormatException on text such as "abc", which is
	                // rewrapped with the property name and value. Boolean.valueOf never throws and
	                // yields false for anything other than "true" in any letter case.
	                try {
	                    // 各属性値をMediaInfoクラスに設定
	                	if (ATTRIBUTES_BUF[j] == NAME)
	                		name = value;
	                    else if (ATTRIBUTES_BUF[j] == TYPE)
	                    	type = value;
	                    else if (ATTRIBUTES_BUF[j] == WIDTH)
	                    	width = Double.valueOf(value);
	                    else if (ATTRIBUTES_BUF[j] == THICKNESS)
	                    	thickness = Double.valueOf(value);
	                    else if (ATTRIBUTES_BUF[j] == PUNCH_HOLE)
	                    	punchHole = Boolean.valueOf(value);
	                    else if (ATTRIBUTES_BUF[j] == SEWING)
	                    	sewing = Boolean.valueOf(value);
	                    else if (ATTRIBUTES_BUF[j] == MARKER)
	                    	marker = Boolean.valueOf(value);
	                    else if (ATTRIBUTES_BUF[j] == PRE_PRINTED)
	                    	prePrinted = Boolean.valueOf(value);
	                    else if (ATTRIBUTES_BUF[j] == MARKER_OFFSET)
	                    	markerOffset = Double.valueOf(value);
	                    else if (ATTRIBUTES_BUF[j] == PAGE_FEED_SIZE)
	                    	pageFeedSize = Double.valueOf(value);
	                    else if (ATTRIBUTES_BUF[j] == PAGE_FEED_SIZE_UNIT)
	                    	pageFeedSizeUnit = value;
	                    else if (ATTRIBUTES_BUF[j] == LAST_UPDATE)
	                    	lastUpdate = value;
	                    else if (ATTRIBUTES_BUF[j] == PRINT_MODE)
	                    	printMode = value;
	                    else if (ATTRIBUTES_BUF[j] == PRINT_SPEED)
	                    	printSpeed = Double.valueOf(value);
	                    else if (ATTRIBUTES_BUF[j] == PRE_COAT)
	                    	preCoat = PairLong.valueOf(value);
	                    else if (ATTRIBUTES_BUF[j] == OVER_COAT)
	                    	overCoat = PairLong.valueOf(value);
	                    else if (ATTRIBUTES_BUF[j] == ICCPRESET)
	                    	preset = value;
	                    else if (ATTRIBUTES_BUF[j] == ICCPRESET_ID)
	                    	presetID = value;
	                } catch (NumberFormatException e) {
	                    // The rewrapped exception is caught by the per-paper handler below and
	                    // does not reach the caller.
	                    throw new MediaInfoFileParserException("        Property: \"" + ATTRIBUTES_BUF[j] + "\" " + System.getProperty("line.separator") +
	                                                           "        Value: " + value + System.getProperty("line.separator") +
	                                                           "        Value is not valid number.");
	                }
	            }
                // Built only after all 18 attributes have been read, so a paper that failed on any
                // attribute is never stored.
                addMediaInfo = new MediaInfo_520HD();
                addMediaInfo.setMediaInfo_520HD(name, type, width, thickness, punchHole, sewing, marker,
                		prePrinted, markerOffset, pageFeedSize, pageFeedSizeUnit, lastUpdate, printMode, printSpeed, preCoat,
                		overCoat, preset, presetID);
                // A repeated paper name replaces the earlier map entry but is appended to the list
                // again, so the list can then hold that name twice.
                inMediaInfoList.put(name, addMediaInfo);
                paperNameList.add(name);

            } catch (MediaInfoFileParserException e) {
            	// Only MediaInfoFileParserException is caught here; any other runtime exception
            	// ends the whole parse at once.
            	isHasMediaError = true;
            	LOG.error("papersetting file has error. " + System.getProperty("line.separator") +
            			"        Media name: " + name + System.getProperty("line.separator") + e.getMessage());

			}
        }
        // Thrown with type MediaError only after every paper has been tried; the valid papers are
        // already in the map and list, so a caller that checks getType can still use them.
        if (isHasMediaError){
        	throw new MediaInfoFileParserException(MediaInfoFileParserException.Type.MediaError,"papersetting has one or more invalid media(s)");
        }
    }



	/**
     * 用紙パラメータファイルの読み込み.<br>
     *
	 * @throws Exception
	 * @throws MediaInfoFileParserException
	 */
	@Override
	public void readMediaInfoFile(String inFilePath) throws MediaInfoFileParserException, Exception {
		// 記憶変数の初期化
		mPaperNameList.clear();
		// Cleared before the path is checked, so any failed read, even with a null path, leaves no
		// papers from an earlier file.
		mMediaInfoList.clear();

		if (inFilePath == null)
            throw new MediaInfoFileParserException("Argument error. \"" + "inFilePath" + "\" is null.");
		File file = new File(inFilePath);
        // isFile is false for a directory as well as for a missing path.
        if (file.isFile() == false) {
            throw new MediaInfoFileParserException("Argument error. \"" + "inFilePath" + "\" is not exist.");
        }

        // 用紙情報リストの作成
        PaperSettingXmlParser psxParser = new PaperSettingXmlParser();
        // If the XML parse throws, the exception propagates and the list and map stay empty.
        psxParser.parse(file);

        // 用紙情報の生成
        createMediaInfoList(psxParser.getParam(), mMediaInfoList, mPaperNameList);
	}

	@Override
	public Vector<String> getPaperList() throws MediaInfoFileParserException, Exception {
        // Returns the field itself, not a copy, so changes made by the caller affect this parser.
        // An empty list, as before any read or after a read that stored nothing, throws instead of
        // being returned.
        if ((mPaperNameList == null) || (mPaperNameList.size() == 0))
            throw new MediaInfoFileParserException("The paperNameList have no element.");

        return mPaperNameList;
	}

	@Override
	public MediaInfo_EQUIOS getMediaInfo(String inPaperName) throws MediaInfoFileParserException, Exception {
		// A null name, no stored papers and an unknown name each throw with a different message;
		// both catch blocks rethrow the exception unchanged.
		try {
			MediaInfo_EQUIOS retMediaInfo = null;
	        // 引数(指定用紙)のデータ確認
	        if (inPaperName == null)
	            throw new MediaInfoFileParserException("Argument error. \"" + "inPaperName" + "\" is null.");
	        // 記憶用紙リスト変数内に用紙名が存在するかとデータ確認
	        if ((mMediaInfoList == null) || (mMediaInfoList.size() == 0))
	            throw new MediaInfoFileParserException("The MediaInfoList have no element.");
	        else
	        	retMediaInfo = mMediaInfoList.get(inPaperName);
	        // 指定用紙がhashMap内に存在しない
	        if (retMediaInfo == null)
	            throw new MediaInfoFileParserException("The MediaInfoList do not have \"" + inPaperName + "\" info.");

	        return retMediaInfo;
	    } catch(MediaInfoFileParserException mex) {
	        throw mex;
		} catch(Exception ex) {
	        throw ex;
		}

	}


	/**
	 * プラグタイプの制限用メソッド.<br>
	 *
	 *
	 * @param inPlugType
	 * @return true or false
	 */
    public static boolean isValidPlugType(String inPlugType){
    	// Exact, case-sensitive match against "JD2_520HD"; a null plug type gives false.
    	return PLUGTYPE.equals(inPlugType);
    }

}
