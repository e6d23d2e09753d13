package jp.co.pelvalix.equios.form.jdfEx.impl;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutomatedOverPrintParamsEx;

import org.cip4.jdflib.resource.JDFResource;
import org.cip4.jdflib.resource.process.JDFAutomatedOverPrintParams;

/**
 * <jp>AutomatedOverPrintParamsの拡張クラス</jp><br>
 * 
 */
public class JdfAutomatedOverPrintParamsEx extends JdfResourceBaseEx implements IFJdfAutomatedOverPrintParamsEx{

	private JDFAutomatedOverPrintParams mJDFAutomatedOverPrintParams;
	/**
	 * コンストラクタ<br>
	 *
	 * @param jdfAutomatedOverPrintParams
	 */
	public JdfAutomatedOverPrintParamsEx(JDFAutomatedOverPrintParams jdfAutomatedOverPrintParams) {
		this.mJDFAutomatedOverPrintParams = jdfAutomatedOverPrintParams;
	}
	
	/**
	 * コンストラクタ<br>
	 *
	 * @param resource
	 */
	public JdfAutomatedOverPrintParamsEx(JDFResource resource) {
		// Any resource that is not a JDFAutomatedOverPrintParams throws ClassCastException here.
		this((JDFAutomatedOverPrintParams) resource);
	}

	@Override
	protected JDFResource getResource() {
		return this.mJDFAutomatedOverPrintParams;
	}
	
	/**
	 * Use this check to tell an absent attribute apart from whatever getAttribute returns for it.
	 */
	public boolean hasLineArtBlackLevel(){
		if(this.getResource().hasAttribute("LineArtBlackLevel")){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * This returns the raw attribute text without parsing; the same holds for the other getters
	 * below.
	 */
	public String getLineArtBlackLevel(){
		return this.getResource().getAttribute("LineArtBlackLevel");
	}
	
	public boolean hasOverPrintBlackLineArt(){
		if(this.getResource().hasAttribute("OverPrintBlackLineArt")){
			return true;
		}else{
			return false;
		}
	}
	
	public String getOverPrintBlackLineArt(){
		return this.getResource().getAttribute("OverPrintBlackLineArt");
	}
	
	public boolean hasTextBlackLevel(){
		if(this.getResource().hasAttribute("TextBlackLevel")){
			return true;
		}else{
			return false;
		}
	}
	
	public String getTextBlackLevel(){
		return this.getResource().getAttribute("TextBlackLevel");
	}

}
