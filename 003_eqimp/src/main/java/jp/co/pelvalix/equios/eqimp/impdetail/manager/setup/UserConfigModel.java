/*
 * Converts user settings, which USR_ConfigResource holds as strings, into typed values (long,
 * double, boolean, Locale, URL, File, int) and back. Most getters handle missing or malformed text
 * by logging it through SystemManager and returning a fallback such as 0.0, null, 10 or the
 * default locale. The setters write the string form straight back. This instance also caches
 * per-object-type parts settings in its own map, which it builds lazily from the parts list
 * resource node. Changes made through the setters are written to the user config file only when
 * writeResource is called afterwards.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.setup;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.SystemUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.Protocol;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceEntry;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceNode;

/**
 * ユーザー設定の保持および変更を行うクラスです。
 */
public class UserConfigModel implements Serializable{

	/**
	 * Maps each object type name to its PartsObjectConfig. getPartsObjectConfig fills it on the
	 * first lookup and setPartsObjectConfig adds or updates entries. setPartsObjectConfigList
	 * replaces it with the caller's own map object.
	 */
	private Map partsObjectConfigMap = new HashMap();

	/**
	 * 履歴ファイルを保存する数を取得します。
	 * @return 履歴ファイルを保存する数
	 */
	public long getFileHistorySize() {
		// Unlike the layout getters, this method does not catch a missing or non-numeric value:
		// Long.parseLong throws NumberFormatException to the caller.
		return Long.parseLong(USR_ConfigResource.getSystem_HistoryFileSize());
	}
	
	/**
	 * 履歴ファイルを保存する数を設定します。
	 * @param historyFileSize 履歴ファイルを保存する数
	 */
	public void setFileHistorySize(long historyFileSize) {
		USR_ConfigResource.setSystem_HistoryFileSize(String.valueOf(historyFileSize));
	}
	
	
	/**
	 * Parses the stored text through BigDecimal, which accepts forms such as "1.5" or "1E+1". Null
	 * or unparsable text is logged and gives 0.0, so a result of 0.0 can also mean the value is
	 * unset or unreadable.
	 */
	public double getHStepAlign() {  //x軸
    	try {
    		return new BigDecimal(USR_ConfigResource
					.getLastSelect_Layout_HStepAlign()).doubleValue();
    	} catch (Exception e) {
    		SystemManager.log().thrown(e, "getStepAlign", getClass());
    		return +0D;
    	}
    }
	
	/**
	 * new BigDecimal(double) keeps the exact binary value, so 2.0 is stored as "2" and 0.5 as
	 * "0.5", while 0.1 is stored as its full binary expansion. NaN or infinity makes the
	 * constructor throw NumberFormatException.
	 */
	public void setHStepAlign(double hstepalign) { //x軸
		USR_ConfigResource.setLastSelect_Layout_HStepAlign
			(new BigDecimal(hstepalign).toString());
	}

	/**
	 * Reads the horizontal spacing value with the same parse and 0.0 fallback as getHStepAlign.
	 */
	public double getHSpaceAlign() { //x間隔
    	try {
    		return new BigDecimal(USR_ConfigResource
					.getLastSelect_Layout_HSpaceAlign()).doubleValue();
    	} catch (Exception e) {
    		SystemManager.log().thrown(e, "getStepAlign", getClass());
    		return +0D;
    	}
    }
	
	public void setHSpaceAlign(double hspacealign) { //x間隔
		USR_ConfigResource.setLastSelect_Layout_HSpaceAlign
			(new BigDecimal(hspacealign).toString());
	}

	/**
	 * Reads the vertical step with the same pattern; here the log entry carries this method's own
	 * name.
	 */
	public double getVStepAlign() { //y軸
    	try {
    		return new BigDecimal(USR_ConfigResource
					.getLastSelect_Layout_VStepAlign()).doubleValue();
    	} catch (Exception e) {
    		SystemManager.log().thrown(e, "getVStepAlign", getClass());
    		return +0D;
    	}
    }
	
	public void setVStepAlign(double vstepalign) { //y軸
		USR_ConfigResource.setLastSelect_Layout_VStepAlign
			(new BigDecimal(vstepalign).toString());
	}
	
	public double getVSpaceAlign() { //y間隔
    	try {
    		return new BigDecimal(USR_ConfigResource
					.getLastSelect_Layout_VSpaceAlign()).doubleValue();
    	} catch (Exception e) {
    		SystemManager.log().thrown(e, "getVSpaceAlign", getClass());
    		return +0D;
    	}
    }
	
	public void setVSpaceAlign(double vspacealign) { //y間隔
		USR_ConfigResource.setLastSelect_Layout_VSpaceAlign
			(new BigDecimal(vspacealign).toString());
	}
	
	/**
	 * Reads the cursor motion value with the same BigDecimal parse and 0.0 fallback.
	 */
	public double getCursorMotion() {
    	try {
    		return new BigDecimal(USR_ConfigResource
					.getLastSelect_Layout_CursorMotion()).doubleValue();
    	} catch (Exception e) {
    		SystemManager.log().thrown(e, "getStepAlign", getClass());
    		return +0D;
    	}
    }
	
	/**
	 * Stores the same exact BigDecimal text as the other layout setters; the outer String.valueOf
	 * leaves that text unchanged.
	 */
	public void setCursorMotion(double cursorMotion) {
		USR_ConfigResource.setLastSelect_Layout_CursorMotion(String.valueOf
				(new BigDecimal(cursorMotion).toString()));
	}
	
    /** 
	 * IMPositionが使用する言語を取得します。<br> 
     * @return IMPositionが使用する言語 
     */  
	public Locale getLanguage() {
        String languageStr = USR_ConfigResource.getSystem_Language();
        // A null or empty stored language, as when the setting has never been written, falls back
        // to the JVM default locale.
        if (languageStr == null || languageStr.length() == 0) {
            return Locale.getDefault();
        }
		// The whole stored string becomes the language part of the Locale, so "ja" gives a
		// Japanese locale with no country, and "ja_JP" is not split into language and country.
		return new Locale(USR_ConfigResource.getSystem_Language());
	}
	
    /** 
     * IMPositionに使用する言語を設定します。<br> 
     * @param language IMPositionに使用する言語 
     */  
	public void setLanguage(String language) {
		USR_ConfigResource.setSystem_Language(language);
	}
	
    /** 
	 * パーツリスト画面にて追加するオブジェクトをリンクさせるかを取得します。<br> 
     * @return true:リンクさせる 
	 *         false:リンクさせない 
	 */  
	public boolean isLinkON() {
		// Boolean.valueOf returns true only for "true" in any letter case; null or any other text
		// reads as false.
		return Boolean.valueOf(USR_ConfigResource.getPartsList_LinkON()).booleanValue();
	}
	
    /** 
     * パーツリスト画面にて追加するオブジェクトをリンクさせるかを設定します。<br> 
     * @param linkON 
     * 			true: リンクさせる 
     * 			false: リンクさせない 
     */  
	public void setLinkON(boolean linkON) {
		USR_ConfigResource.setPartsList_LinkON(String.valueOf(linkON));
	}
	
    /** 
	 * 紙グリッパを反転するかを取得します。<br>
     * @return true:反転する 
	 *         false:反転しない 
	 */  
	public boolean isInvertOfPaperGripper() {
		return Boolean.valueOf(USR_ConfigResource.getPartsList_InvertofPaperGripper()).booleanValue();
	}
	
    /** 
     * 紙グリッパを反転するかを設定します。<br> 
     * @param invertOfPaperGripper 
     * 			true:反転する 
     * 			false:反転しない 
     */
	public void setInvertOfPaperGripper(boolean invertOfPaperGripper) {
		USR_ConfigResource.setPartsList_InvertofPaperGripper(String.valueOf(invertOfPaperGripper));
	}
	
    /** 
	 * ファイルを開く場合に指定するURLを取得します。<br> 
     * @return ファイルを開く場合に指定するURL 
     */  
	public URL getNativeOpenURL() {
		String url = USR_ConfigResource.getLastSelect_Native_OpenURL();
        // Null or empty text means no URL is stored and gives null. Text that URL cannot parse is
        // logged and also gives null.
        if (url == null || url.length() <= 0) {
            return null;
        }
        try {
			return new URL(url);
		} catch (MalformedURLException e) {
			SystemManager.log().thrown(e, "getNativeOpenURL", getClass());
			return null;
		}
	}
	
    /** 
     * ファイルを開く場合に指定するURLを設定します。<br> 
     * @param nativeOpenURL ファイルを開く場合に指定するURL 
     */  
	public void setNativeOpenURL(URL nativeOpenURL) {
        // A null argument is ignored, so the previously stored URL stays in place rather than
        // being cleared.
        if (nativeOpenURL != null) {
            USR_ConfigResource.setLastSelect_Native_OpenURL(nativeOpenURL.toExternalForm());
        }
	}
	
    /** 
	 * ファイルを開く場合に指定するファイルを取得します。<br> 
     * @return ファイルを開く場合に指定するファイル 
     */  
	public File getNativeOpenFile() {
		// Gets the file from the stored open URL through Protocol, so it reflects whatever
		// setNativeOpenURL or setNativeOpenFile stored last. A null path gives a null file.
		String tmpPath = Protocol.protocol(getNativeOpenURL()).path();
        if (tmpPath != null) {
            return new File(tmpPath);
        }
        return null;
	}
	
    /** 
	 * ファイルを開く場合に指定するファイルを設定します。<br> 
     * @param nativeOpenFile ファイルを開く場合に指定するファイル 
     */	
	public void setNativeOpenFile(File nativeOpenFile) {
		if (nativeOpenFile != null) {
            try {
                // Goes through setNativeOpenURL, so the open file and the open URL share one
                // stored value. If the conversion fails, the failure is logged and that value
                // stays unchanged.
                this.setNativeOpenURL(nativeOpenFile.toURL());
            } catch (MalformedURLException e) {
            	SystemManager.log().thrown(e,
            			"setNativeOpenFile(" + nativeOpenFile + ")", getClass());
            }
        }
	}
	
    /** 
	 * ファイルを保存する場合に指定するURLを取得します。<br> 
     * @return ファイルを保存する場合に指定するURL
     */  
	public URL getNativeSaveURL() {
		// The save URL and save file follow the same null, empty and malformed-text rules as the
		// open ones, but they use their own stored value.
		String url = USR_ConfigResource.getLastSelect_Native_SaveURL();
        if (url == null || url.length() <= 0) {
            return null;
        }
        try {
			return new URL(url);
		} catch (MalformedURLException e) {
			SystemManager.log().thrown(e, "getNativeSaveURL", getClass());
			return null;
		}
	}
	
    /** 
     * ファイルを保存する場合に指定するURLを設定します。<br> 
     * @param nativeSaveURL ファイルを保存する場合に指定するURL 
     */  
	public void setNativeSaveURL(URL nativeSaveURL) {
        if (nativeSaveURL != null) {
            USR_ConfigResource.setLastSelect_Native_SaveURL(nativeSaveURL.toExternalForm());
        }
    }
	
    /** 
	 * ファイルを保存する場合に指定するファイルを取得します。<br> 
     * @return ファイルを保存する場合に指定するファイル 
     */  
	public File getNativeSaveFile() {
		String tmpPath = Protocol.protocol(getNativeSaveURL()).path();
        if (tmpPath != null) {
            return new File(tmpPath);
        }
        return null;
    }

    /** 
	 * ファイルを保存する場合に指定するファイルを設定します。<br> 
     * @param nativeSaveFile ファイルを保存する場合に指定するファイル 
     */  
	public void setNativeSaveFile(File nativeSaveFile) {
		if (nativeSaveFile != null) {
            try {
                this.setNativeSaveURL(nativeSaveFile.toURL());
            } catch (MalformedURLException e) {
            	SystemManager.log().thrown(e,
            			"setNativeSaveFile(" + nativeSaveFile + ")", getClass());
            }
        }
    }
	

    /** 
	 * JDF出力時のURLを取得します。<br> 
     * @return JDF出力時のURL 
     */  
	public URL getJDFOutputSaveURL() {
		// The JDF output location follows the same null, empty and malformed-text handling as the
		// open and save URLs.
		String url = USR_ConfigResource.getLastSelect_JDFOutput_SaveURL();
        if (url == null || url.length() <= 0) {
            return null;
        }
        try {
			return new URL(url);
		} catch (MalformedURLException e) {
			SystemManager.log().thrown(e, "getJDFOutputSaveURL", getClass());
			return null;
		}
	}
	
    /** 
     * JDF出力時のURLを設定します。<br> 
     * @param jdfOutputSaveURL JDF出力時のURL 
     */  
	public void setJDFOutputSaveURL(URL jdfOutputSaveURL) {
        if (jdfOutputSaveURL != null) {
            USR_ConfigResource.setLastSelect_JDFOutput_SaveURL
            			(jdfOutputSaveURL.toExternalForm());
        }
	}
	
    /** 
	 * JDF出力時のファイルを取得します。<br> 
     * @return JDF出力時のファイル 
     */  
	public File getJDFOutputSaveFile() {
		String filePath = Protocol.protocol(getJDFOutputSaveURL()).path();     
        
        if (filePath != null) {
            return new File(filePath);
        }
        return null;
	}
	
    /** 
	 * JDF出力時のファイルを設定します。<br> 
     * @param jdfOutputSaveFile JDF出力時のファイル 
     */  
	public void setJDFOutputSaveFile(File jdfOutputSaveFile) {
		if (jdfOutputSaveFile != null) {
            try {
                this.setJDFOutputSaveURL(jdfOutputSaveFile.toURL());
            } catch (MalformedURLException e) {
            	SystemManager.log().thrown(e, "setJDFOutputSaveFile("
            			+ jdfOutputSaveFile + ")", getClass());
            }
        }
	}
	
    /** 
	 * オーバープリントが使用されるかを取得します。<br> 
     * @return true:使用される 
	 *         false:使用されない 
	 */  
	public boolean isOverPrint() {
		return Boolean.valueOf(USR_ConfigResource.getSystem_OverPrint()).booleanValue();
	}
	
    /** 
     * オーバープリントを使用するかを設定します。<br> 
     * @param overPrint 
     * 			true:使用する 
     * 			false:使用しない 
     */  
	public void setOverPrint(boolean overPrint) {
		USR_ConfigResource.setSystem_OverPrint(String.valueOf(overPrint));
	}
	
	/** 
     * ユーザー設定のpartsListから読み込んだ値のマップを返します。<br> 
     * @return partsListから読み込んだ値のマップ 
     */  
	public Map getPartsObjectConfigMap() {
		return partsObjectConfigMap;
	}
	
	/** 
     * partsListから読み込んだ値のマップを設定します。<br> 
     * @param partsList partsListから読み込んだ値のマップ 
     */  
	public void setPartsObjectConfigList(Map partsList) {
		this.partsObjectConfigMap = partsList;
	}
	
    /** 
     * ユーザー設定のpartsListから読み込んだ値を平面ごとにセットした
     * PartsObjectConfigオブジェクトを返します。<br> 
     * @param objectType 平面名 
     * @return 平面ごと(objectType)の設定値をセットしたpartsObjectConfig 
     */	
	public PartsObjectConfig getPartsObjectConfig(String objectType) {
		// Builds the entry lazily: it scans the parts list nodes only when the cache has no entry
		// for this type.
		if (!this.partsObjectConfigMap.containsKey(objectType)) {
			ResourceNode [] node = USR_ConfigResource.getPartsListNode().
				getResourceNode();
			for (int count = 0; count < node.length; count++) {
				// Node names are matched ignoring case, but the cache key is objectType exactly as
				// passed, so "Type" and "type" each get their own entry, both built from the same
				// node.
				if (node[count].name().equalsIgnoreCase(objectType)) {
					ResourceEntry [] resourceEntry = node[count].
						getResourceEntryList().getResourceEntry();
					
					this.partsObjectConfigMap.
						put(objectType, new PartsObjectConfig
							(objectType, resourceEntry));
					
					// Only the first matching node is used.
					break;
				}
			}
		}
		// Returns null when no node matched. Nothing is cached in that case, so the next call for
		// the same type scans again.
		return (PartsObjectConfig) this.partsObjectConfigMap.get(objectType);
	}
	
    /** 
     * IMPositionが使用する単位を取得します。<br> 
     * @return IMPositionが使用する単位 
     */  
	public String getUnit() {
		return USR_ConfigResource.getSystem_Unit();
	}
	
    /** 
     * IMPositionが使用する単位を設定します。<br> 
     * @param unit IMPositionが使用する単位 
     */	
	public void setUnit(String unit) {
		USR_ConfigResource.setSystem_Unit(unit);
	}
	
    /** 
	 * 平面ごとに設定されているオブジェクト(実際に平面に対して格納されている
	 * もの、または平面に追加するためのもの）のリンクの設定を保持したPartsObjectConfig
	 * を設定し、既存のもの（objectTypeがかぶっている）は置き換えます。<br> 
     * @param pOC 平面ごとに設定されているオブジェクト(実際に平面に対して格納されている
     * 		  もの、または平面に追加するためのもの）のリンクの設定を保持したPartsObjectConfig 
     */  
	public void setPartsObjectConfig(PartsObjectConfig pOC) {
		// pOC must not be null, because its object type is read first.
		if (this.partsObjectConfigMap.containsKey(pOC.getObjectType())) {
			PartsObjectConfig temp = 
				(PartsObjectConfig) this.partsObjectConfigMap.
					get(pOC.getObjectType());
			
			// If a different instance is already cached for this type, its insert layer, link flag
			// and move flag are copied into the cached object instead of replacing it. Holders of
			// the cached object therefore see the new values, and pOC itself is not stored.
			// Passing the cached instance itself changes nothing.
			if (temp != pOC) {
				temp.setInsertLayer(pOC.getInsertLayer());
				temp.setLinkON(pOC.isLinkON());
				temp.setMoveON(pOC.isMoveON());
			}
			
		} else {
			// For a type not yet cached, pOC itself is stored, so later changes to that object
			// show through the cache.
			this.partsObjectConfigMap.put(pOC.getObjectType(), pOC);
		}
	}
	
	/** 
	 * ユーザ設定ファイルへの書き込みを行います。<br> 
	 * @throws ServiceException ユーザ設定ファイルへの書き込みに問題が発生した場合にスローされます。
	 */  
	public void writeResource() throws ServiceException {
		// Hands the write to USR_ConfigResource; any ServiceException it throws reaches the caller
		// unchanged.
		USR_ConfigResource.writeResource();
	}
	
	/**
	 * 最大オープンドキュメント数を取得します。
	 * @return 最大オープンドキュメント数
	 */
    public int getMaxOpenDocument() {
        try {
        	// Null or non-numeric text makes parseInt throw NumberFormatException, which is logged
        	// and replaced by a limit of 10 open documents.
        	return Integer.parseInt(USR_ConfigResource.getSystem_MaxOpenDocument());
        } catch (NumberFormatException e) {
        	SystemManager.log().thrown(e, "getMaxOpenDocument", getClass());
        	return 10;
        }
    }

    /**
     * OSに応じたデフォルトフォント名を取得します。
     * @return デフォルトフォント名
     */
    public String getDefaultFontName() {
        // Mac systems read the Mac font setting; every other system, not only Windows, gets the
        // Windows font setting.
        if (SystemUtil.isMac()) {
            return USR_ConfigResource.getSystem_MacFontName();
        }
        return USR_ConfigResource.getSystem_WinFontName();
    }
}
