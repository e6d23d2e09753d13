/*
 * Loads a paper-setting file into per-medium MediaInfo_ZZ objects, then answers lookups by medium
 * name. readMediaInfoFile empties both collections, checks the path and hands the file to
 * PaperSettingXmlParser. It then passes the parsed key/value maps to createMediaInfoList, which
 * fills a name list and a name-keyed map shared by getPaperList and getMediaInfo. Those two
 * getters throw until a read has stored at least one medium. An invalid entry is logged and
 * skipped while valid ones are still stored, and one MediaError exception is thrown once the loop
 * ends.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import jp.co.pelvalix.equios.tool.mediadbutil.util.log.Log;

public class MediaInfoFileParser_ZZ extends InterfaceMediaInfoFileParser {

	// テンポラリ・ディレクトリ・パス
	protected String mTempDir = null;

	// 用紙名リスト
	private Vector<String> mPaperNameList = null;

	// 用紙情報リスト
	private Map<String, MediaInfo_ZZ> mMediaInfoList = null;

	// PlugTypeの定数（ZZの場合）
	private static final String sPlugType_ZZ = "JD_ZZ";

	// ログ
	private static final Log		LOG = Log.getLog( MediaInfoFileParser_ZZ.class.getName());

	/**
	 * 用紙設定ファイルのキーリスト
	 */
	private enum Keys{
		NAME("Name"),
		WIDTH("Width"),
		PAGE_FEED_SIZE("PageFeedSize"),
		PAGE_FEED_SIZE_UNIT("PageFeedSizeUnit"),
		PUNCH_HOLE("PunchHole"),
		SEWING("Sewing"),
		PRE_PRINTED("PrePrinted"),
		MARKER("Marker"),
		MARK_OFFSET("MarkerOffset"),
		ROLL_LENGTH("RollLength"),
		PAPER_KIND("Type"),
		PAPER_WEIGHT("Weight"),
		/**
		 * Declared last so that the loop in createMediaInfoList reaches it only after every real
		 * key has been handled, and breaks there. Its empty key string is never looked up.
		 */
		NOT_MATCH(""); // 全て合致しない場合用
		private final String m_Name;

		private Keys(String inName){
			m_Name = inName;
		}

		// キーの文字列を取得する
		public String toString(){
			return m_Name;
		}
	};

	/**
	 * コンストラクタ
	 *
	 * @param inTempDir テンポラリ・ディレクトリ・パス
	 */
	public MediaInfoFileParser_ZZ(String inTempDir){
		mTempDir = inTempDir;
		mPaperNameList = new Vector<String>();
		mMediaInfoList = new HashMap<String, MediaInfo_ZZ>();
	}

	public void readMediaInfoFile(String inFilePath) throws MediaInfoFileParserException, Exception{
		try{
			// リストを初期化する
			mPaperNameList.clear();
			// Clearing happens before the argument checks, so a call that fails on a null or bad
			// path still leaves both collections empty rather than holding an older file's media.
			mMediaInfoList.clear();

			// 引数チェック
			if(inFilePath == null){
				LOG.error("Argument error. \"inFilePath\" is null.");
				throw new MediaInfoFileParserException("Argument error. \"inFilePath\" is null.");
			}

			// 指定パスにファイルが存在するか確認する
			File file = new File(inFilePath);
			// isFile is false both for a missing path and for a directory, so both give the same
			// "not exist" error.
			if(!file.isFile()){
				LOG.error("Argument error. \"inFilePath\" is not exist.");
				throw new MediaInfoFileParserException("Argument error. \"inFilePath\" is not exist.");
			}

			// 用紙設定ファイル解析オブジェクト生成
			PaperSettingXmlParser psxParser = new PaperSettingXmlParser();

			// ファイル解析
			psxParser.parse(file);

			// 解析結果から用紙情報リストを作成
			createMediaInfoList(psxParser.getParam());

		}catch(MediaInfoFileParserException mex){
			LOG.error("MediaInfoFileParserException catched in readMediaInfoFile");
			throw mex;
		}catch(Exception ex){
			LOG.error("Exception catched in readMediaInfoFile");
			LOG.error(ex.toString());
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Throws unless the last read stored at least one medium. It returns the live Vector itself,
	 * so the next readMediaInfoFile clears it for the caller too.
	 */
	public Vector<String> getPaperList() throws MediaInfoFileParserException, Exception{
		try{
			// 取り込み時に読み込む。
			if(mPaperNameList == null || mPaperNameList.size() == 0){
				LOG.error("The paperNameList have no element.");
				throw new MediaInfoFileParserException("The paperNameList have no element.");
			}
		}catch(MediaInfoFileParserException mex){
			LOG.error("MediaInfoFileParserException catched in getPaperList");
			throw mex;
		}catch(Exception ex){
			LOG.error("Exception catched in getPaperList");
			throw ex;
		}
		return mPaperNameList;
	}

	public MediaInfo_EQUIOS getMediaInfo(String inPaperName) throws MediaInfoFileParserException, Exception{
		 MediaInfo_EQUIOS retMediaInfo = null;
		try{
			// 引数チェック
			if(inPaperName == null){
				LOG.error("Argument error. \"inPaperName\" is null.");
				throw new MediaInfoFileParserException("Argument error. \"inPaperName\" is null.");
			}

			// 取り込み時に読み込む。
			if(mMediaInfoList == null || mMediaInfoList.size() == 0){
				LOG.error("The MediaInfoList have no element.");
				throw new MediaInfoFileParserException("The MediaInfoList have no element.");
			}

			// Lookup is by exact descriptive name. When two entries share a name, the later one
			// replaced the earlier in the map, so only the last survives here.
			retMediaInfo = mMediaInfoList.get(inPaperName);
			if(retMediaInfo == null){
				LOG.error("The MediaInfoList do not have \"" + inPaperName + "\" info.");
				throw new MediaInfoFileParserException("The MediaInfoList do not have \"" + inPaperName + "\" info.");
			}
		}catch(MediaInfoFileParserException mex){
			LOG.error("MediaInfoFileParserException catched in getMediaInfo");
			throw mex;
		}catch(Exception ex){
			LOG.error("Exception catched in getPaperList");
			throw ex;
		}
		return retMediaInfo;
	}

	/**
	 * PlugTypeがZZかどうかを返す.(未指定の場合もtrue)
	 *
	 * @param inPlugType
	 * @return PlugTypeがZZかどうか
	 */
	public static boolean isValidPlugType(String inPlugType){
		// A null or empty plug type counts as valid. Otherwise compareTo is 0 only for an exact,
		// case-sensitive match with "JD_ZZ".
		if(inPlugType == null){
			return true;
		}
		if(inPlugType.isEmpty()){
			return true;
		}
		return (inPlugType.compareTo(sPlugType_ZZ) == 0);
	}

	/**
	 * 用紙上パラメータ読込み処理
	 *
	 * @param inParam 用紙上パラメータ
	 * @throws Exception
	 */
	private void createMediaInfoList(Vector<Map<String, String>> inParam) throws Exception{
		try{
			// 引数チェック
			if(inParam == null || inParam.size() == 0){
				throw new MediaInfoFileParserException("The file have no element.");
			}

			boolean isHasMediaError = false;
			// 用紙情報リスト分ループ
			for(Map<String, String> info : inParam){
				// A fresh object is made per entry, so a failed entry leaves nothing behind. Its
				// name in the error log is null only when the Name key itself is missing, because
				// NAME is handled first.
				MediaInfo_ZZ m = new MediaInfo_ZZ();

				try{
					// values() follows declaration order: NAME, then WIDTH, and so on through
					// PAPER_WEIGHT. Every listed key must be present in each entry.
					for(Keys key : Keys.values()){
						if(key == Keys.NOT_MATCH){
							// 全て合致しない場合はブレイク（正常動作ではあり得ない）
							break;
						}
						// indexOf compares maps by equals, so for two identical entries the
						// reported index is that of the first.
						if(info.containsKey(key.toString()) == false){
							throw new MediaInfoFileParserException(
								"        \"" + key.toString() + "\" is not contained."
								+ "(PaparSetting Index." + inParam.indexOf(info) + ")"
								);
						}
						String value = info.get(key.toString());
						try{
							switch(key){
							case NAME:
								m.setDescriptiveName(value);
								break;
							case WIDTH:
								m.setDimension_X(Double.valueOf(value));
								break;
							case PAGE_FEED_SIZE:
								m.setDimension_Y(Double.valueOf(value));
								break;
							case PAGE_FEED_SIZE_UNIT:
								m.setPageFeetUnit(value);
								break;
							case PUNCH_HOLE:
								// Boolean.valueOf yields true only for "true" in any letter case.
								// Any other text, such as "yes" or "1", silently becomes false
								// instead of raising an error.
								m.setIsPunched(Boolean.valueOf(value));
								break;
							case SEWING:
								m.setIsPerforated(Boolean.valueOf(value));
								break;
							case PRE_PRINTED:
								m.setIsPrePrinted(Boolean.valueOf(value));
								break;
							case MARKER:
								m.setIsPrePrintedMark(Boolean.valueOf(value));
								break;
							case MARK_OFFSET:
								m.setMarkOffset(Double.valueOf(value));
								break;
							case ROLL_LENGTH:
								m.setRollLength(Double.valueOf(value));
								break;
							case PAPER_KIND:
								m.setMediaKind(value);
								break;
							case PAPER_WEIGHT:
								m.setWeight(Double.valueOf(value));
								break;
							default:
								break;
							}
						}catch(NumberFormatException e){
							// Re-wrapping as MediaInfoFileParserException lets the per-entry catch
							// below log it and move on to the next entry. Without it, a bad number
							// would escape the loop and abort the whole file.
							throw new MediaInfoFileParserException(
								"        Property: " + "\"" + key + "\" " + System.getProperty("line.separator")
								+ "        Value: "    + value    + System.getProperty("line.separator")
								+ "        Value is not valid number."
								);
						}
					}

					// 用紙情報リストに設定
					mMediaInfoList.put(m.getDescriptiveName(), m);
					// The list is appended after the map put, so a duplicate name appears twice in
					// the list but only once in the map.
					mPaperNameList.add(m.getDescriptiveName());
				}catch(MediaInfoFileParserException e){
					isHasMediaError = true;
					LOG.error(
						"papersetting file has error. " + System.getProperty("line.separator")
						+ "        Media name: " + m.getDescriptiveName() + System.getProperty("line.separator")
						+ e.getMessage()
						);
				}
			}

			// Thrown only after every entry has been tried, so the valid media stored above stay
			// readable through the getters even though the read reports failure.
			if(isHasMediaError){
				throw new MediaInfoFileParserException(
					MediaInfoFileParserException.Type.MediaError,
					"papersetting has one or more invalid media(s)"
					);
			}
		}catch(MediaInfoFileParserException mex){
			LOG.error("MediaInfoFileParserException ");
			throw mex;
		}catch(Exception ex){
			LOG.error("Exception ");
			throw ex;
		}

	}
}
