/*
 * Update signal carrying a job signal type and an optional progress path; the constructor routes
 * both values through the public setters, so either can also be replaced after creation.
 */
package jp.co.pelvalix.equios.unit.gk.automation.signal;

/**
 * オプションジョブ用シグナルクラス
 *
 */
public class OptionalJobOperatorSignal implements UpdateSignal {
	
	
	/**
	 * ジョブシグナルタイプ
	 */
	private String mType = null;
	/**
	 * オプション進捗パス
	 */
	private String mOptionalProgressPath = null;
		
		
	public OptionalJobOperatorSignal(String type,String optionalProgressPath){
		setType(type);
		setOptionalProgressPath(optionalProgressPath);
	}
	
	
	public String getType() {
		return mType;
	}
	public void setType(String mType) {
		this.mType = mType;
	}
	public String getOptionalProgressPath() {
		return mOptionalProgressPath;
	}
	public void setOptionalProgressPath(String mOptionalProgressPath) {
		this.mOptionalProgressPath = mOptionalProgressPath;
	}
}
