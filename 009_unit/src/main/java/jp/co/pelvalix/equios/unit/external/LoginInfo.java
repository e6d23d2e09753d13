/*
 * Holds one user name and password pair and persists it, encrypted through EncryptionApp, as
 * logininfo.enc inside the directory given to the constructor. saveFile writes the pair joined by
 * a single space. openFile reads the file back and fills both fields only when decryption yields
 * non-empty text that contains a space.
 */
package jp.co.pelvalix.equios.unit.external;

import java.io.File;

import jp.co.pelvalix.swc.security.crypto.EncryptionApp;

class LoginInfo {
	//-----------------------------------------------------------
	// フィールド
	//-----------------------------------------------------------
	private static String LOGIN_INFO_FILE = "logininfo.enc";
	private String mUserName;
	private String mPassWord;
	
	private String mOutputPath;
	//-----------------------------------------------------------
	// アクセス／操作
	//-----------------------------------------------------------
	public String getUserName() {
		return mUserName;
	}
	
	public void setUserName(String UserName) {
		this.mUserName = UserName;
	}

	public String getPassWord() {
		return mPassWord;
	}

	public void setPassWord(String passWord) {
		this.mPassWord = passWord;
	}
	//-----------------------------------------------------------
	// 構築
	//-----------------------------------------------------------
	/**
	 * コンストラクタ。
	 */
	public LoginInfo(String outputPath) {
		this.mOutputPath = outputPath;
	}
	
	//---------------------------------------------------------------------------
	// メソッド
	//---------------------------------------------------------------------------
	public boolean openFile() {
		String result;
		result = EncryptionApp.decryptFileToString(mOutputPath +
				File.separator + LOGIN_INFO_FILE);
		if(result != null && !result.equals("")) {
			// The limit of 2 splits at the first space only, so "u p q" gives user "u" and
			// password "p q".
			String[] resultArray = result.split(" ", 2);
			if(resultArray.length == 2){
				mUserName = resultArray[0];
				mPassWord = resultArray[1];				
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	public boolean saveFile() {
		// Must stay in the format that openFile parses: the user name, one space, then the
		// password.
		String resultString = mUserName + " " + mPassWord;
		return EncryptionApp.encryptFile(resultString,
				mOutputPath + File.separator + LOGIN_INFO_FILE);
	}
}
