/*
 * Update signal describing a job operation by its job-info path, type and author, all fixed at
 * construction; a separate job property object can be attached later through its setter.
 */
package jp.co.pelvalix.equios.unit.gk.automation.signal;

/**
 * ジョブオペレーター用シグナル
 *
 */
public class JobOperatorSignal implements UpdateSignal{
	
	private String _Type = null;
	
	private String _Auther = null;
	
	private String _JobInfoPath = null;
	
	/**
	 * Null until set_JobProperty is called, because the constructor leaves it unset.
	 */
	private Object _JobProperty = null;
	
	public JobOperatorSignal(String _JobInfoPath , String _Type , String _Auther){
		this._JobInfoPath = _JobInfoPath;
		this._Type = _Type;
		this._Auther = _Auther;
	}

	public String get_Type() {
		return _Type;
	}

	public String get_JobInfoPath() {
		return _JobInfoPath;
	}

	public String get_Auther() {
		return _Auther;
	}

	public Object get_JobProperty() {
		return _JobProperty;
	}

	public void set_JobProperty(Object _JobProperty) {
		this._JobProperty = _JobProperty;
	}
}
