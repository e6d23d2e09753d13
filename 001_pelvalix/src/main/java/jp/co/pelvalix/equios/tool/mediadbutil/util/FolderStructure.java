package jp.co.pelvalix.equios.tool.mediadbutil.util;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.rlx.printerlist.RlxPrinterEntry;
import jp.co.pelvalix.egleg.rlx.printerlist.RlxPrinterList;

import org.xml.sax.SAXException;

/**
 * フォルダ構造操作クラス
 */
public class FolderStructure {

	/**
	 * コンストラクタ
	 */
    private FolderStructure() {
    }

	/**
	 * SPTBフォルダ取得
	 * @param inMediaDBRoot mediadbフォルダパス
	 * @return SPTBフォルダオブジェクト
	 */
	public static File getSptb(String inMediaDBRoot) {
		// The relative part is kept as given, not normalised. A root of "/x/mediadb" gives
		// "/x/mediadb/../color/sptb", which is the "color/sptb" folder beside mediadb.
		File sptb = new File(inMediaDBRoot, "../color/sptb");
		return sptb;
	}

	/**
	 * PrinterList.xmlファイル取得
	 * @param inPrinterManageRoot printermanageフォルダパス
	 * @return プリンターリストファイルオブジェクト
	 */
    public static File getPrinterList(String inPrinterManageRoot){
        File printerList = new File(inPrinterManageRoot, "printerlist.xml");
        return printerList;
    }

    /**
     * プリンター名からプリンターフォルダ取得
     * @param inPrinterManageRoot printermanageディレクトリパス
     * @param inPrinterName       プリンター名
     * @return プリンターフォルダオブジェクト（該当なしの場合はnull）
     */
    public static File getPrinterFolderByPrinterName(String inPrinterManageRoot,String inPrinterName)
    														throws IOException, SAXException, ParserConfigurationException{
	    // printerlist.xml is read and parsed on every call. Parse and I/O failures reach the
	    // caller as the declared exceptions.
	    RlxPrinterList printerList = new RlxPrinterList(getPrinterList(inPrinterManageRoot));
	    RlxPrinterEntry[] printers = printerList.getPrinterEntry();

	    // The name match is exact and case-sensitive, and the first matching entry wins.
	    for(RlxPrinterEntry printer : printers){
	    	if(printer.getPrinterName().equals(inPrinterName)){
	    		// The entry's folder value is resolved under the printermanage root.
	    		return new File(inPrinterManageRoot, printer.getFolder());
	    	}
	    }

    	// Reached when no entry has the given name.
    	return null;
    }

    /**
     * printerprops.xmlファイル取得
     * @param inPrinterMngRoot printermanageディレクトリパス
     * @param inPrinterName    プリンター名
     * @return printerprops.xmlファイル
     */
    public static File getPrinterPropsByPrinterName(String inPrinterMngRoot,String inPrinterName)
            throws IOException, SAXException, ParserConfigurationException {
        File printerFolder = getPrinterFolderByPrinterName(inPrinterMngRoot,inPrinterName);
        return new File(printerFolder, "printerprops.xml");
    }

	/**
	 * mediadbファイル取得
	 * @param inMediaDBRoot mediadbフォルダパス
	 * @return mediadbファイル
	 */
	public static File getMediaDBByMediaDBFolder(String inMediaDBRoot) {
		File mediaDBFile = new File(inMediaDBRoot, "mediadb.xml");
		return mediaDBFile;
	}

	/**
	 * presetフォルダ取得
	 * @param inMediaDBRoot mediadbフォルダパス
	 * @return presetフォルダ
	 */
	public static File getPresetFolder(String inMediaDBRoot) {
		File iccPreset = new File(inMediaDBRoot, "preset");
		return iccPreset;
	}

	/**
	 * プリンタープリセットリストフォルダ
	 * @param inMediaDBRoot  mediadbフォルダパス
	 * @param inPrinterModel プリンター機種
	 * @return プリンタープリセットリストフォルダ
	 */
	public static File getPresetListFolder(String inMediaDBRoot, String inPrinterModel) {
		File presetFolder = getPresetFolder(inMediaDBRoot);
		// The result is "<mediadb>/preset/<printer model>".
		File iccPreset = new File(presetFolder, inPrinterModel);
		return iccPreset;
	}

	/**
	 * ICCプリセットリストファイル取得
	 * @param inMediaDBRootPath mediadbフォルダパス
	 * @param inPrinterModel    プリンター機種
	 * @return ICCプリセットリストファイルオブジェクト
	 */
	public static File getICCPresetListByMediaDBFolder(String inMediaDBRootPath, String inPrinterModel) {
		File presetFolder = getPresetListFolder(inMediaDBRootPath, inPrinterModel);
		File iccPresetFile = new File(presetFolder, "iccpreset.xml");
		return iccPresetFile;
	}

	/**
	 * ICCプリセットリストファイル取得
	 * @param inPresetFolder presetフォルダパス
	 * @return ICCプリセットリストファイルオブジェクト
	 */
	public static File getICCPresetListByPresetFolder(String inPresetFolder) {
		// This must use the same file name as getICCPresetListByMediaDBFolder so both lookups
		// reach the same file.
		File iccPresetFile = new File(inPresetFolder, "iccpreset.xml");
		return iccPresetFile;
	}

	/**
	 * デフォルトプロファイル情報ファイル取得
	 * @param inPresetFolder presetフォルダパス
	 * @return デフォルトプロファイル情報ファイルオブジェクト
	 */
	public static File getDefProfileByPresetFolder(String inPresetFolder) {
		File defProfile = new File(inPresetFolder, "defprofile.xml");
		return defProfile;
	}
}
