package jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * インポーズ詳細画面（編集）用アイコンキー<BR>
 */
public interface IconKeyImpDetailEdit extends IconKeyCommon {

	/**カレントパス*/
	public static final String CURRENT_PATH = ClientConfigMap.getCanonicalPath(
			ClientConfigMap.getSysDirResource() + "/icon/feature/impdetail/edit")
			+ System.getProperty("file.separator");

	/**インポーズ詳細 編集 空白(16pix)*/
	public static final String IMPDETAIL_EDIT_BLANK_16 = CURRENT_PATH + "Blank_16pix.png";
	/**インポーズ詳細 編集 空白(26pix)*/
	public static final String IMPDETAIL_EDIT_BLANK_26 = CURRENT_PATH + "Blank_26pix.png";
	/**インポーズ詳細 編集 コピー(16pix)*/
	public static final String IMPDETAIL_EDIT_COPY_16 = CURRENT_PATH + "Copy_16pix.png";
	/**インポーズ詳細 編集 コピー(26pix)*/
	public static final String IMPDETAIL_EDIT_COPY_26 = CURRENT_PATH + "Copy_26pix.png";
	/**インポーズ詳細 編集 切り取り(16pix)*/
	public static final String IMPDETAIL_EDIT_CUT_16 = CURRENT_PATH + "Cut_16pix.png";
	/**インポーズ詳細 編集 切り取り(26pix)*/
	public static final String IMPDETAIL_EDIT_CUT_26 = CURRENT_PATH + "Cut_26pix.png";
	/**インポーズ詳細 編集 削除(16pix)*/
	public static final String IMPDETAIL_EDIT_DELETE_16 = CURRENT_PATH + "Delete_16pix.png";
	/**インポーズ詳細 編集 削除(26pix)*/
	public static final String IMPDETAIL_EDIT_DELETE_26 = CURRENT_PATH + "Delete_26pix.png";
	/**インポーズ詳細 編集 移動(16pix)*/
	public static final String IMPDETAIL_EDIT_MOVE_16 = CURRENT_PATH + "Move_16pix.png";
	/**インポーズ詳細 編集 移動(26pix)*/
	public static final String IMPDETAIL_EDIT_MOVE_26 = CURRENT_PATH + "Move_26pix.png";
	/**インポーズ詳細 編集 貼り付け(16pix)*/
	public static final String IMPDETAIL_EDIT_PASTE_16 = CURRENT_PATH + "Paste_16pix.png";
	/**インポーズ詳細 編集 貼り付け(26pix)*/
	public static final String IMPDETAIL_EDIT_PASTE_26 = CURRENT_PATH + "Paste_26pix.png";
	/**インポーズ詳細 編集 Redo_01(16pix)*/
	public static final String IMPDETAIL_EDIT_REDO01_16 = CURRENT_PATH + "Redo01_16pix.png";
	/**インポーズ詳細 編集 Redo_01(26pix)*/
	public static final String IMPDETAIL_EDIT_REDO01_26 = CURRENT_PATH + "Redo01_26pix.png";
	/**インポーズ詳細 編集 Redo_02(16pix)*/
	public static final String IMPDETAIL_EDIT_REDO02_16 = CURRENT_PATH + "Redo02_16pix.png";
	/**インポーズ詳細 編集 Redo_02(26pix)*/
	public static final String IMPDETAIL_EDIT_REDO02_26 = CURRENT_PATH + "Redo02_26pix.png";
	/**インポーズ詳細 編集 Redo_03(16pix)*/
	public static final String IMPDETAIL_EDIT_REDO03_16 = CURRENT_PATH + "Redo03_16pix.png";
	/**インポーズ詳細 編集 Redo_03(26pix)*/
	public static final String IMPDETAIL_EDIT_REDO03_26 = CURRENT_PATH + "Redo03_26pix.png";
	/**インポーズ詳細 編集 Redo_04(16pix)*/
	public static final String IMPDETAIL_EDIT_REDO04_16 = CURRENT_PATH + "Redo04_16pix.png";
	/**インポーズ詳細 編集 Redo_04(26pix)*/
	public static final String IMPDETAIL_EDIT_REDO04_26 = CURRENT_PATH + "Redo04_26pix.png";
	/**インポーズ詳細 編集 回転（上下反転）(16pix)*/
	public static final String IMPDETAIL_EDIT_TURNINVERSION_16 = CURRENT_PATH + "TurnInversion_16pix.png";
	/**インポーズ詳細 編集 回転（上下反転）(26pix)*/
	public static final String IMPDETAIL_EDIT_TURNINVERSION_26 = CURRENT_PATH + "TurnInversion_26pix.png";
	/**インポーズ詳細 編集 回転（左）(16pix)*/
	public static final String IMPDETAIL_EDIT_TURNLEFT_16 = CURRENT_PATH + "TurnLeft_16pix.png";
	/**インポーズ詳細 編集 回転（左）(26pix)*/
	public static final String IMPDETAIL_EDIT_TURNLEFT_26 = CURRENT_PATH + "TurnLeft_26pix.png";
	/**インポーズ詳細 編集 回転（右）(16pix)*/
	public static final String IMPDETAIL_EDIT_TURNRIGHT_16 = CURRENT_PATH + "TurnRight_16pix.png";
	/**インポーズ詳細 編集 回転（右）(26pix)*/
	public static final String IMPDETAIL_EDIT_TURNRIGHT_26 = CURRENT_PATH + "TurnRight_26pix.png";
	/**インポーズ詳細 編集 Undo_01(16pix)*/
	public static final String IMPDETAIL_EDIT_UNDO01_16 = CURRENT_PATH + "Undo01_16pix.png";
	/**インポーズ詳細 編集 Undo_01(26pix)*/
	public static final String IMPDETAIL_EDIT_UNDO01_26 = CURRENT_PATH + "Undo01_26pix.png";
	/**インポーズ詳細 編集 Undo_02(16pix)*/
	public static final String IMPDETAIL_EDIT_UNDO02_16 = CURRENT_PATH + "Undo02_16pix.png";
	/**インポーズ詳細 編集 Undo_02(26pix)*/
	public static final String IMPDETAIL_EDIT_UNDO02_26 = CURRENT_PATH + "Undo02_26pix.png";
	/**インポーズ詳細 編集 Undo_03(16pix)*/
	public static final String IMPDETAIL_EDIT_UNDO03_16 = CURRENT_PATH + "Undo03_16pix.png";
	/**インポーズ詳細 編集 Undo_03(26pix)*/
	public static final String IMPDETAIL_EDIT_UNDO03_26 = CURRENT_PATH + "Undo03_26pix.png";
	/**インポーズ詳細 編集 Undo_04(16pix)*/
	public static final String IMPDETAIL_EDIT_UNDO04_16 = CURRENT_PATH + "Undo04_16pix.png";
	/**インポーズ詳細 編集 Undo_04(26pix)*/
	public static final String IMPDETAIL_EDIT_UNDO04_26 = CURRENT_PATH + "Undo04_26pix.png";

}
