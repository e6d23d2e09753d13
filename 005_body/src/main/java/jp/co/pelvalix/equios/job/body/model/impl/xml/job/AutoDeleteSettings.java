package jp.co.pelvalix.equios.job.body.model.impl.xml.job;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * AutoDeleteSettings要素に対応するデータクラス。
 */
public class AutoDeleteSettings implements DataObjectInterface {
	/** 要素名 */
	public static final String ELEMENT_NAME = "AutoDeleteSettings";
	/** CanAutoDeleteの属性名 */
	private static final String ATTRIBUTE_CAN_AUTO_DELETE = "CanAutoDelete";
	/** CanAutoBackupの属性名 */
	private static final String ATTRIBUTE_CAN_AUTO_BACKUP = "CanAutoBackup";
	/** ReferenceDateの属性名 */
	private static final String ATTRIBUTE_REFERENCE_DATE = "ReferenceDate";
	/** PassageDaysの属性名 */
	private static final String ATTRIBUTE_PASSAGE_DAYS = "PassageDays";
	/** BackupFolderの属性名 */
	private static final String ATTRIBUTE_BACKUP_FOLDER = "BackupFolder";
	/** CanOptimizeの属性名 */
	private static final String ATTRIBUTE_CAN_OPTIMIZE = "CanOptimize";
	/** CanPackingの属性名 */
	private static final String ATTRIBUTE_CAN_PACKING = "CanPacking";
	
	/** 開始日時 */
	public static final String ENUM_REFERENCE_DATE_START_DATE = "StartDate";
	/** 最終出力日時 */
	public static final String ENUM_REFERENCE_DATE_LASTOUTPUT_DATE = "LastOutputDate";
	/** 終了日時 */
	public static final String ENUM_REFERENCE_DATE_END_DATE = "EndDate";
	/** 納期 */
	public static final String ENUM_REFERENCE_DATE_DUE_DATE = "DueDate";
	/** 出力完了直後 */
	public static final String ENUM_REFERENCE_DATE_IMMEDIATELRY_AFTER_OUTPUT_COMPLETED = "ImmediatelyAfterOutputCompleted";
	
	/** デフォルト経過日数 */
	public static final int DEFAULT_PASSAGE_DAYS = 30;
	/** 基準日 */
	private String mReferenceDate = ENUM_REFERENCE_DATE_LASTOUTPUT_DATE;
	/** 経過日数 */
	private Integer mPassageDays = DEFAULT_PASSAGE_DAYS;
	
	/** 自動削除有無 */
	private Boolean mCanAutoDelete = true;
	/** 自動バックアップ有無 */
	private Boolean mCanAutoBackup = true;
	/** バックアップフォルダ */
	private String mBackupFolder;
	/** 最適化 */
	private Boolean mCanOptimize = false;
	/** パック */
	private Boolean mCanPacking = false;
	/** 更新フラグの管理 */
	private UpdateManagerInterface mUpdateManager = null;
	
	/**
	 * コンストラクタ
	 * @param updateManager 更新フラグの管理
	 */
	public AutoDeleteSettings(UpdateManagerInterface updateManager) {
		// Every public setter calls updateManager, so it must be non-null before any of them runs.
		// parseElement does not use it.
		mUpdateManager = updateManager;
	}
	
	/**
	 * 自動削除有無を設定する。
	 * @param CanAutoDelete 自動削除有無
	 */
	private void setCanAutoDeleteBase(boolean CanAutoDelete) {
		// The Boolean fields start non-null and are only assigned from primitives, so the getters'
		// unboxing and the toString calls in makeTextElement always see a value.
		mCanAutoDelete = new Boolean(CanAutoDelete);
	}
	
	/**
	 * 自動削除有無を設定する。
	 * @param CanAutoDelete 自動削除有無
	 */
	public void setCanAutoDelete(boolean CanAutoDelete) {
		// 値を設定
		setCanAutoDeleteBase(CanAutoDelete);
		// 更新フラグを立てる
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 自動削除有無を返す。
	 * @return 自動削除有無
	 */
	public boolean getCanAutoDelete() {
		return mCanAutoDelete;
	}
	
	/**
	 * 自動バックアップ有無を設定する。
	 * @param CanAutoBackup 自動バックアップ有無
	 */
	private void setCanAutoBackupBase(boolean CanAutoBackup) {
		mCanAutoBackup = new Boolean(CanAutoBackup);
	}
	
	/**
	 * 自動バックアップ有無を設定する。
	 * @param CanAutoBackup 自動バックアップ有無
	 */
	public void setCanAutoBackup(boolean CanAutoBackup) {
		// 値を設定
		setCanAutoBackupBase(CanAutoBackup);
		// 更新フラグを立てる
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 自動バックアップ有無を返す。
	 * @return 自動バックアップ有無
	 */
	public boolean getCanAutoBackup() {
		return mCanAutoBackup;
	}
	
	/**
	 * 基準日を設定する。
	 * @param ReferenceDate 基準日
	 */
	private void setReferenceDateBase(String ReferenceDate) {
		// Any string is accepted. It is not checked against the ENUM_REFERENCE_DATE_ values.
		mReferenceDate = ReferenceDate;
	}
	
	/**
	 * 基準日を設定する。
	 * @param ReferenceDate 基準日
	 */
	public void setReferenceDate(String ReferenceDate) {
		// 値を設定
		setReferenceDateBase(ReferenceDate);
		// 更新フラグを立てる
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 基準日を返す。
	 * @return 基準日
	 */
	public String getReferenceDate() {
		return mReferenceDate;
	}
	
	/**
	 * 経過日数を設定する。
	 * @param PassageDays 経過日数
	 */
	private void setPassageDaysBase(Integer PassageDays) {
		// Null is allowed. makeTextElement then omits the PassageDays attribute.
		mPassageDays = PassageDays;
	}
	
	/**
	 * 経過日数を設定する。
	 * @param PassageDays 経過日数
	 */
	public void setPassageDays(Integer PassageDays) {
		// 値を設定
		setPassageDaysBase(PassageDays);
		// 更新フラグを立てる
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 経過日数を返す。
	 * @return 経過日数
	 */
	public Integer getPassageDays() {
		return mPassageDays;
	}
	
	/**
	 * バックアップフォルダを設定する。
	 * @param BackupFolder バックアップフォルダ
	 */
	private void setBackupFolderBase(String BackupFolder) {
		mBackupFolder = BackupFolder;
	}
	
	/**
	 * バックアップフォルダを設定する。
	 * @param BackupFolder バックアップフォルダ
	 */
	public void setBackupFolder(String BackupFolder) {
		// 値を設定
		setBackupFolderBase(BackupFolder);
		// 更新フラグを立てる
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * バックアップフォルダを返す。
	 * @return バックアップフォルダ
	 */
	public String getBackupFolder() {
		return mBackupFolder;
	}
	
	/**
	 * 最適化を設定する。
	 * @param CanOptimize 最適化
	 */
	private void setCanOptimizeBase(boolean CanOptimize) {
		mCanOptimize = new Boolean(CanOptimize);
	}
	
	/**
	 * 最適化を設定する。
	 * @param CanOptimize 最適化
	 */
	public void setCanOptimize(boolean CanOptimize) {
		// 値を設定
		setCanOptimizeBase(CanOptimize);
		// 更新フラグを立てる
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 最適化を返す。
	 * @return 最適化
	 */
	public boolean getCanOptimize() {
		return mCanOptimize;
	}
	
	/**
	 * パックを設定する。
	 * @param CanPacking パック
	 */
	private void setCanPackingBase(boolean CanPacking) {
		mCanPacking = new Boolean(CanPacking);
	}
	
	/**
	 * パックを設定する。
	 * @param CanPacking パック
	 */
	public void setCanPacking(boolean CanPacking) {
		// 値を設定
		setCanPackingBase(CanPacking);
		// 更新フラグを立てる
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * パックを返す。
	 * @return パック
	 */
	public boolean getCanPacking() {
		return mCanPacking;
	}
	
	/**
	 * 要素を表す文字列を作成する。
	 * @return 要素を表す文字列
	 * @throws IOException IO例外
	 */
	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		makeTextElement(writer);
		
		return writer.toString();
	}
	
	/**
	 * 要素を表す文字列を作成する。
	 * @param writer 作成した文字列を書き込むWriter
	 * @throws IOException IO例外
	 */
	public void makeTextElement(Writer writer) throws IOException {
		// 文字列に変換
		Properties attrProp = new Properties();
		// The four flags are always written. ReferenceDate, PassageDays and BackupFolder are
		// written only when non-null.
		attrProp.setProperty(ATTRIBUTE_CAN_AUTO_DELETE, mCanAutoDelete.toString());
		attrProp.setProperty(ATTRIBUTE_CAN_AUTO_BACKUP, mCanAutoBackup.toString());
		if (mReferenceDate != null) {
			attrProp.setProperty(ATTRIBUTE_REFERENCE_DATE,	mReferenceDate);
		}
		if (mPassageDays != null) {
			attrProp.setProperty(ATTRIBUTE_PASSAGE_DAYS, mPassageDays.toString());
		}
		if (mBackupFolder != null) {
			attrProp.setProperty(ATTRIBUTE_BACKUP_FOLDER, mBackupFolder);
		}
		attrProp.setProperty(ATTRIBUTE_CAN_OPTIMIZE, mCanOptimize.toString());
		attrProp.setProperty(ATTRIBUTE_CAN_PACKING, mCanPacking.toString());
		
		
		// 要素文字列の両終端文字列を作成
		String tagStr[] = JobModelUtility.createElementString(ELEMENT_NAME, attrProp, false);
		
		// This element has no children, so only tagStr[0] is written. Unlike InputColorSetting,
		// the update flag is not cleared here.
		try {
			// 開始タグを出力
			writer.write(tagStr[0]);
		} catch (IOException e) {
			e.printStackTrace();
			// log
			LoggerHolder.getLogger().error(new LogMessage(
					"IOException：writing Writer failed",
					"makeTextElement(Writer)",
					ELEMENT_NAME));
			
			// 上位に向かってスローする
			throw e;
		}
		
	}
	
	/**
	 * 読み込んだタグを処理する。
	 * @param attrProp 属性値（属性名Name, 属性値Value）
	 */
	public void parseElement(Properties attrProp) {
		// Reading uses the Base setters, so the update flag is not raised. A missing boolean
		// attribute reads as false, replacing the true defaults of CanAutoDelete and
		// CanAutoBackup. A missing ReferenceDate, PassageDays or BackupFolder becomes null, not
		// the field default.
		setCanAutoDeleteBase(Boolean.valueOf(attrProp.getProperty(ATTRIBUTE_CAN_AUTO_DELETE)));
		setCanAutoBackupBase(Boolean.valueOf(attrProp.getProperty(ATTRIBUTE_CAN_AUTO_BACKUP)));
		setReferenceDateBase(attrProp.getProperty(ATTRIBUTE_REFERENCE_DATE));
		// The text must be a plain integer. For example, "30" gives 30, while "30 days" or " 30"
		// throws NumberFormatException.
		setPassageDaysBase(attrProp.getProperty(ATTRIBUTE_PASSAGE_DAYS) == null ? null : Integer.valueOf(attrProp.getProperty(ATTRIBUTE_PASSAGE_DAYS)));
		setBackupFolderBase(attrProp.getProperty(ATTRIBUTE_BACKUP_FOLDER));
		setCanOptimizeBase(Boolean.valueOf(attrProp.getProperty(ATTRIBUTE_CAN_OPTIMIZE)));
		setCanPackingBase(Boolean.valueOf(attrProp.getProperty(ATTRIBUTE_CAN_PACKING)));
	}
	
	/**
	 * 子要素をセットする。
	 * このクラスは子要素をもたないため処理を行わない。
	 * @param dataObject 子要素に対応するタグオブジェクト
	 */
	public void appendChild(DataObjectInterface dataObject) {
	}
}
