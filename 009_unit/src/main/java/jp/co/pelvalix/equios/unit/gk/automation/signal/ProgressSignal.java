/*
 * Update signal holding a single string; the no-argument constructor leaves it null.
 */
package jp.co.pelvalix.equios.unit.gk.automation.signal;

public class ProgressSignal implements UpdateSignal{

	private String _Signal = null;
	
	public ProgressSignal(){		
	}
	public ProgressSignal(String _Signal){
		this._Signal = _Signal;
	}//Construcuter
	
	public String get_Signal(){
		return _Signal;
	}//get_Signal
	
}
