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
 * COMPANY要素に対応するデータクラス。
 */
public class Company implements DataObjectInterface{
	
	/** 要素名 */
	public static final String ELEMENT_NAME = "Company";
	/** COMPANYNAMEの属性名 */
	private static final String ATTRIBUTE_NAME_COMPANY_NAME = "CompanyName";
	/** ZIPCODEの属性名 */
	private static final String ATTRIBUTE_NAME_ZIP_CODE = "ZipCode";
	/** ADDRESSの属性名 */
	private static final String ATTRIBUTE_NAME_ADDRESS = "Address";
	
	/** 会社名称 */
	private String mCompanyName = null;
	/** 郵便番号 */
	private String mZipCode = null;
	/** 住所 */
	private String mAddress = null;
	
	/** 更新フラグの管理 */
	private UpdateManagerInterface mUpdateManager = null;
	
    /**
     * コンストラクタ
     * @param updateManager 更新フラグの管理
     */
	public Company(UpdateManagerInterface updateManager) {
		// Every public setter calls updateManager, so it must be non-null before any of them runs.
		// parseElement does not use it.
		mUpdateManager = updateManager;
	}
	
	/**
	 * 会社名称を設定する。
	 * @param companyName 会社名称
	 */
	private void setCompanyNameBase(String companyName) {
		mCompanyName = companyName;
	}
	
	/**
	 * 会社名称を設定する。
	 * @param companyName 会社名称
	 */
	public void setCompanyName(String companyName) {
		setCompanyNameBase(companyName);
		// 更新フラグを立てる
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 会社名称を取得する。
	 * @return 会社名称
	 */
	public String getCompanyName() {
		return mCompanyName;
	}
	
	/**
	 * 郵便番号を設定する。
	 * @param zipCode 郵便番号
	 */
	private void setZipCodeBase(String zipCode) {
		mZipCode = zipCode;
	}
	
	/**
	 * 郵便番号を設定する。
	 * @param zipCode 郵便番号
	 */
	public void setZipCode(String zipCode) {
		setZipCodeBase(zipCode);
		// 更新フラグを立てる
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 郵便番号を取得する。
	 * @return 郵便番号
	 */
	public String getZipCode() {
		return mZipCode;
	}
	
	/**
	 * 住所を設定する。
	 * @param address 住所
	 */
	private void setAddressBase(String address) {
		mAddress = address;
	}
	
	/**
	 * 住所を設定する。
	 * @param address 住所
	 */
	public void setAddress(String address) {
		setAddressBase(address);
		// 更新フラグを立てる
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 住所を取得する。
	 * @return 住所
	 */
	public String getAddress() {
		return mAddress;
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
		// Each attribute is written only when non-null. Name and address pass through
		// JobModelUtility.convertString, while the zip code is written as is.
		if (mCompanyName != null) {
			attrProp.setProperty(ATTRIBUTE_NAME_COMPANY_NAME, JobModelUtility.convertString(mCompanyName));
		}
		if (mZipCode != null) {
			attrProp.setProperty(ATTRIBUTE_NAME_ZIP_CODE, mZipCode);
		}
		if (mAddress != null) {
			attrProp.setProperty(ATTRIBUTE_NAME_ADDRESS, JobModelUtility.convertString(mAddress));
		}
		
		// 要素文字列の両終端文字列を作成
		String tagStr[] = JobModelUtility.createElementString(ELEMENT_NAME, attrProp, false);
		
		// This element has no children, so only tagStr[0] is written. The update flag is left
		// untouched.
		try {
			// 開始タグを出力
			writer.write(tagStr[0]);
		} catch (IOException e) {
			e.printStackTrace();
			
			// log
			LoggerHolder.getLogger().error(new LogMessage(
					"IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME));
			
			// 上位に向かってスローする
			throw e;
		}
		
	}
	
	/**
	 * 要素を解析し属性情報を格納する。
	 * @param attrProp 属性値（属性名Name, 属性値Value）
	 */
	public void parseElement(Properties attrProp) {
		// The Base setters keep reading from raising the update flag. An absent attribute sets its
		// field to null, replacing any earlier value, and makeTextElement then omits it.
		setCompanyNameBase(attrProp.getProperty(ATTRIBUTE_NAME_COMPANY_NAME));
		setZipCodeBase(attrProp.getProperty(ATTRIBUTE_NAME_ZIP_CODE));
		setAddressBase(attrProp.getProperty(ATTRIBUTE_NAME_ADDRESS));
	}
	
	/**
	 * 子要素をセットする。
	 * このクラスは子要素をもたないため処理を行わない。
	 * @param dataObject 子要素に対応するタグオブジェクト
	 */
	public void appendChild(DataObjectInterface dataObject) {
		// 子要素を持たない為、処理を行わない
	}
	
}
