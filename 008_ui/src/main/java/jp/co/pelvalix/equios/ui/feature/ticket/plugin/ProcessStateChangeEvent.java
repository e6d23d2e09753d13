/*
 * Carries the plugin that raised a state change and, optionally, the content names it concerns;
 * CommonProcessUI overwrites the source with itself before notifying listeners.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

/**
 * <CODE>ProcessStateChangeEvent</CODE>は処理の状態変化を表します。
 * <CODE>ProcessStateChangeListener</CODE>のメソッドを通じて
 * リスナに提供されます。
 */
public class ProcessStateChangeEvent{
	
	private String[] m_ContentNames;

	private CommonProcessUI m_Source;

	public void setSource(CommonProcessUI source){

		m_Source = source;
	}

	public CommonProcessUI getSource(){

		return m_Source;
	}
	
	public void setSourceContents(String[] contentNames){
		
		m_ContentNames = contentNames;
		
	}
	
	public String[] getSourceContents(){
		return m_ContentNames;
	}
	
}
