package jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * インポーズ詳細画面（ファイル）用アイコンキー<BR>
 */
public interface IconKeyImpDetailFile extends IconKeyCommon {

	/**カレントパス*/
	public static final String CURRENT_PATH = ClientConfigMap.getCanonicalPath(
			ClientConfigMap.getSysDirResource() + "/icon/feature/impdetail/file")
			+ System.getProperty("file.separator");

	/**インポーズ詳細 ファイル 空白(16pix)*/
	public static final String IMPDETAIL_FILE_BLANK_16 = CURRENT_PATH + "Blank_16pix.png";
	/**インポーズ詳細 ファイル 空白(16pix)*/
	public static final String IMPDETAIL_FILE_BLANK_26 = CURRENT_PATH + "Blank_16pix.png";
	/**インポーズ詳細 ファイル クローズ(16pix)*/
	public static final String IMPDETAIL_FILE_CLOSE_16 = CURRENT_PATH + "Close_16pix.png";
	/**インポーズ詳細 ファイル クローズ(26pix)*/
	public static final String IMPDETAIL_FILE_CLOSE_26 = CURRENT_PATH + "Close_26pix.png";
	/**インポーズ詳細 ファイル 新規ファイル(16pix)*/
	public static final String IMPDETAIL_FILE_NEWFILE_16 = CURRENT_PATH + "NewFile_16pix.png";
	/**インポーズ詳細 ファイル 新規ファイル(26pix)*/
	public static final String IMPDETAIL_FILE_NEWFILE_26 = CURRENT_PATH + "NewFile_26pix.png";
	/**インポーズ詳細 ファイル 開く(16pix)*/
	public static final String IMPDETAIL_FILE_OPEN_16 = CURRENT_PATH + "Open_16pix.png";
	/**インポーズ詳細 ファイル 開く(26pix)*/
	public static final String IMPDETAIL_FILE_OPEN_26 = CURRENT_PATH + "Open_26pix.png";
	/**インポーズ詳細 ファイル 印刷(16pix)*/
	public static final String IMPDETAIL_FILE_PRINT_16 = CURRENT_PATH + "Print_16pix.png";
	/**インポーズ詳細 ファイル 印刷(26pix)*/
	public static final String IMPDETAIL_FILE_PRINT_26 = CURRENT_PATH + "Print_26pix.png";
	/**インポーズ詳細 ファイル 保存1(16pix)*/
	public static final String IMPDETAIL_FILE_SAVE01_16 = CURRENT_PATH + "Save01_16pix.png";
	/**インポーズ詳細 ファイル 保存1(26pix)*/
	public static final String IMPDETAIL_FILE_SAVE01_26 = CURRENT_PATH + "Save01_26pix.png";
	/**インポーズ詳細 ファイル 保存2(16pix)*/
	public static final String IMPDETAIL_FILE_SAVE02_16 = CURRENT_PATH + "Save02_16pix.png";
	/**インポーズ詳細 ファイル 保存2(26pix)*/
	public static final String IMPDETAIL_FILE_SAVE02_26 = CURRENT_PATH + "Save02_26pix.png";
	/**インポーズ詳細 ファイル 名前を付けて保存(16pix)*/
	public static final String IMPDETAIL_FILE_SAVEAS_16 = CURRENT_PATH + "SaveAs_16pix.png";
	/**インポーズ詳細 ファイル 名前を付けて保存(26pix)*/
	public static final String IMPDETAIL_FILE_SAVEAS_26 = CURRENT_PATH + "SaveAs_26pix.png";

}
