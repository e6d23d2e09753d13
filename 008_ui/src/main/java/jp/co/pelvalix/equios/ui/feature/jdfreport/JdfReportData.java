/*
 * Holds the values shown for one job in the JDF report dialog. The controller's setForm fills job
 * name, queue ID, server name, URL, icon and product name. The other fields start as empty
 * strings, 0 or false, and are set by other code through their setters. Each field is a plain
 * getter/setter pair with no validation, so null may be stored in any of them.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport;

import javax.swing.ImageIcon;

/**
 * JDF調整ダイアログに表示する情報をまとめているデータクラス。
 * 
 *
 */
public class JdfReportData {

	/** HTTP URL top */
	private String strURL = "";
	/** Queue ID */
	private String strQueID = "";
	/** Server Name */
	private String strServerName = "";
	/** Job Name */
	private String strJobName = "";
	/** Product Name */
	private String strProductName = "";
	/** Icon */
	private ImageIcon icon = null;

	/** JDF URL  */
	private String strJDFUrl = "";
	/** Prepress status  */
	private String strPrepressStatus = "";
	/** Prepress ID */
	private String strID = "";
	/** 変更されているかどうかのプロパティ値 //0:未変更、1:変更あり */
	private int isUpdadte = 0;
	/** SendStatus   */
	private String strSendStatus = "";
	/** ReportStatus */
	private boolean blReportStatus = false;
	/** ProdTyStatus */
	private String strProductStatus = "";

	/** JobID */
	private String strJobID = "";
	/** JobPartID */
	private String strJobPartID = "";

	public String getURL() {
		return strURL;
	}

	public void setURL(String strURL) {
		this.strURL = strURL;
	}

	public String getQueID() {
		return strQueID;
	}

	public void setQueID(String strQueID) {
		this.strQueID = strQueID;
	}

	public String getServerName() {
		return strServerName;
	}

	public void setServerName(String strServerName) {
		this.strServerName = strServerName;
	}

	public String getJobName() {
		return strJobName;
	}

	public void setJobName(String strJobName) {
		this.strJobName = strJobName;
	}

	public String getProductName() {
		return strProductName;
	}

	public void setProductName(String strProductName) {
		this.strProductName = strProductName;
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public void setIcon(ImageIcon icon) {
		this.icon = icon;
	}

	/**
	 * Kept separate from the URL that setForm sets.
	 */
	public String getJDFUrl() {
		return strJDFUrl;
	}

	public void setJDFUrl(String jdfUrl) {
		this.strJDFUrl = jdfUrl;
	}

	public String getPrepressStatus() {
		return strPrepressStatus;
	}

	public void setPrepressStatus(String prepressStatus) {
		this.strPrepressStatus = prepressStatus;
	}

	public String getID() {
		return strID;
	}

	public void setID(String strID) {
		this.strID = strID;
	}
	
	public int getUpdate() {
		return isUpdadte;
	}

	/**
	 * The value is stored as given; no check limits it to 0 or 1.
	 */
	public void setUpdate(int isUpdate) {
		this.isUpdadte = isUpdate;
	}

	public String getSendStatus() {
		return strSendStatus;
	}

	public void setSendStatus(String strSendStatus) {
		this.strSendStatus = strSendStatus;
	}

	/**
	 * Defaults to false until a caller sets it.
	 */
	public boolean getReportStatus() {
		return blReportStatus;
	}

	public void setReportStatus(boolean blReportStatus) {
		this.blReportStatus = blReportStatus;
	}

	public String getProductStatus() {
		return strProductStatus;
	}

	public void setProductStatus(String strProductStatus) {
		this.strProductStatus = strProductStatus;
	}

	public String getJobID() {
		return strJobID;
	}

	public void setJobID(String strJobID) {
		this.strJobID = strJobID;
	}

	public String getJobPartID() {
		return strJobPartID;
	}

	public void setJobPartID(String strJobPartID) {
		this.strJobPartID = strJobPartID;
	}

}
