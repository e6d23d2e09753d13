package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;

/**
 * BackupJobParams要素を保持する
 */
public class ScrBackupJobParams extends PartElement {
	/**
 * 要素名定数定義。
 */
	private static final String ELEMENT_NAME = "BackupJobParams";

	/**
 * 属性名の定数定義。
 */
	private static final String ATTRIBUTE_JOB_NAME = "JobName";
	private static final String ATTRIBUTE_IS_OPTIMIZE = "IsOptimize";
	private static final String ATTRIBUTE_IS_PACKING = "IsPacking";
	private static final String ATTRIBUTE_IS_DELETED_AFTER_BACKUP = "IsDeletedAfterBackUp";
	private static final String ATTRIBUTE_IS_JOB = "IsJob";
	private static final String ATTRIBUTE_BACKUP_FOLDER_PATH = "BackUpFolderPath";

	/** JobName String ジョブ名 */
	private String mJobName = null;

	/** IsOptimize Boolean JDF最適化 */
	private Boolean isOptimize = null;

	/** IsPacking Boolean 圧縮 */
	private Boolean isPacking = null;

	/** IsDeletedAfterBackUp Boolean バックアップ後削除 */
	private Boolean isDeletedAfterBackUp = null;

	/** IsJob Boolean バックアップ単位 ジョブ単位：1 プロセス単位：0 */
	private Boolean isJob = null;

	/** BackUpFolderPath String バックアップフォルダパス */
	private String mBackUpFolderPath = null;

	/**
	 * 要素名を返す
	 *
	 * @return String 要素名
	 */
	public static String getElementName(){
		return ELEMENT_NAME;
	}

	/**
	 * ジョブ名を返す
	 *
	 * @return String ジョブ名
	 */
	public String getJobName(){
		return this.mJobName;
	}

	/**
	 * ジョブ名を設定する
	 *
	 * @param inJobName ジョブ名
	 */
	public void setJobName(String inJobName){
		this.mJobName = inJobName;
	}

	/**
	 * JDF最適化を返す
	 *
	 * @return Boolean JDF最適化
	 */
	public Boolean getIsOptimize(){
		return this.isOptimize;
	}

	/**
	 * JDF最適化を設定する
	 *
	 * @param inIsOptimize JDF最適化
	 */
	public void setIsOptimize(Boolean inIsOptimize){
		this.isOptimize = inIsOptimize;
	}

	/**
	 * 圧縮を返す。
	 *
	 * @return Boolean 圧縮
	 */
	public Boolean getIsPacking(){
		return this.isPacking;
	}

	/**
	 * 圧縮を設定する
	 *
	 * @param inIsPacking 圧縮
	 */
	public void setIsPacking(Boolean inIsPacking){
		this.isPacking = inIsPacking;
	}

	/**
	 * バックアップ後削除を返す。
	 *
	 * @return Boolean バックアップ後削除
	 */
	public Boolean getIsDeletedAfterBackUp(){
		return this.isDeletedAfterBackUp;
	}

	/**
	 * バックアップ後削除を設定する
	 *
	 * @param inIsDeletedAfterBackUp バックアップ後削除
	 */
	public void setIsDeletedAfterBackUp(Boolean inIsDeletedAfterBackUp){
		this.isDeletedAfterBackUp = inIsDeletedAfterBackUp;
	}

	/**
	 * バックアップ単位を返す。未設定時はfalse。
	 *
	 * @return Boolean ジョブ単位：1 プロセス単位：0
	 */
	public Boolean getIsJob(){
		if(this.isJob == null){
			return new Boolean(false);
		}else{
			return this.isJob;
		}
	}

	/**
	 * バックアップ単位を設定する
	 *
	 * @param inIsJob バックアップ単位。ジョブ単位：TRUE/1 プロセス単位：False/0
	 */
	public void setIsJob(Boolean inIsJob){
		this.isJob = inIsJob;
	}

	/**
	 * バックアップフォルダパスを返す
	 *
	 * @return String バックアップフォルダパス
	 */
	public String getBackUpFolderPath(){
		return this.mBackUpFolderPath;
	}

	/**
	 * バックアップフォルダパスを設定する
	 *
	 * @param inBackUpFolderPath バックアップフォルダパス
	 */
	public void setBackUpFolderPath(String inBackUpFolderPath){
		this.mBackUpFolderPath = inBackUpFolderPath;
	}

	/**
	 * パース処理
	 *
	 * @param inRoot 管理XMLのRoot要素
	 *
	 * @return パース成否
	 */
	public boolean parse(KElement inRoot){
		this.setJobName(inRoot.getAttribute(ATTRIBUTE_JOB_NAME));
		this.setIsOptimize(new Boolean(inRoot.getAttribute(ATTRIBUTE_IS_OPTIMIZE)));
		this.setIsPacking(new Boolean(inRoot.getAttribute(ATTRIBUTE_IS_PACKING)));
		this.setIsDeletedAfterBackUp(new Boolean(inRoot.getAttribute(ATTRIBUTE_IS_DELETED_AFTER_BACKUP)));

		/* optional */
		if(inRoot.getAttribute(ATTRIBUTE_IS_JOB) != null){
			this.setIsJob(new Boolean(inRoot.getAttribute(ATTRIBUTE_IS_JOB)));
		}

		this.setBackUpFolderPath(inRoot.getAttribute(ATTRIBUTE_BACKUP_FOLDER_PATH));

		return this.isValid();
	}

	/**
	 * 生成処理
	 *
	 * @param inRoot 生成XMLのRoot要素
	 *
	 * @return 生成成否
	 */
	public boolean build(KElement inRoot){
		if(!(this.isValid())){
			return false;
		}

		KElement wBackupJobParams = inRoot.appendElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		wBackupJobParams.appendAttribute(ATTRIBUTE_JOB_NAME, this.getJobName(), null, null, false);
		wBackupJobParams.appendAttribute(ATTRIBUTE_IS_OPTIMIZE, this.getIsOptimize().toString(), null, null, false);
		wBackupJobParams.appendAttribute(ATTRIBUTE_IS_PACKING, this.getIsPacking().toString(), null, null, false);
		wBackupJobParams.appendAttribute(ATTRIBUTE_IS_DELETED_AFTER_BACKUP, this.getIsDeletedAfterBackUp().toString(), null, null, false);
		wBackupJobParams.appendAttribute(ATTRIBUTE_IS_JOB, this.getIsJob().toString(), null, null, false);
		wBackupJobParams.appendAttribute(ATTRIBUTE_BACKUP_FOLDER_PATH, this.getBackUpFolderPath(), null, null, false);

		return true;
	}

	/**
	 * 有効値判定処理
	 *
	 * @return 判定結果
	 */
	public boolean isValid(){
		// IsJob は判定対象外
		return ((null != this.getJobName())
				 && (null != this.getIsOptimize())
				 && (null != this.getIsPacking())
				 && (null != this.getIsDeletedAfterBackUp())
				 && (null != this.getBackUpFolderPath()));
	}
}
