/*
 * Wraps a JDFAutomatedOverPrintParams element and reports whether three of its attributes are
 * present and what raw text they hold, without converting any of it.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutomatedOverPrintParamsEx;

import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.resource.process.JDFAutomatedOverPrintParams;

/**
 * <jp>AutomatedOverPrintParamsの拡張クラス</jp><br>
 * 
 */
public class JdfAutomatedOverPrintParamsEx extends JdfElementEx implements IFJdfAutomatedOverPrintParamsEx{

	/**
	 * Typed reference set only by the constructor and returned by the getElement override, so each
	 * has and get method below reads through it.
	 */
	private JDFAutomatedOverPrintParams mJDFAutomatedOverPrintParams;
	/**
	 * コンストラクタ<br>
	 *
	 * @param jdfAutomatedOverPrintParams
	 */
	public JdfAutomatedOverPrintParamsEx(JDFAutomatedOverPrintParams jdfAutomatedOverPrintParams) {
		super(jdfAutomatedOverPrintParams);
		this.mJDFAutomatedOverPrintParams = jdfAutomatedOverPrintParams;
	}
	
	/**
	 * コンストラクタ<br>
	 *
	 * @param element
	 */
	public JdfAutomatedOverPrintParamsEx(JDFElement element) {
		// Any element that is not a JDFAutomatedOverPrintParams throws ClassCastException here.
		this((JDFAutomatedOverPrintParams) element);
	}

	/**
	 * Returns the field rather than the superclass's element, so reads go to the
	 * JDFAutomatedOverPrintParams given to the constructor.
	 */
	@Override
	protected JDFElement getElement() {
		return this.mJDFAutomatedOverPrintParams;
	}
	
	public boolean hasLineArtBlackLevel(){
		if(this.getElement().hasAttribute("LineArtBlackLevel")){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Returns the text unparsed; use hasLineArtBlackLevel to tell a missing attribute from a
	 * present one.
	 */
	public String getLineArtBlackLevel(){
		return this.getElement().getAttribute("LineArtBlackLevel");
	}
	
	public boolean hasOverPrintBlackLineArt(){
		if(this.getElement().hasAttribute("OverPrintBlackLineArt")){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Raw attribute text, not converted to a boolean.
	 */
	public String getOverPrintBlackLineArt(){
		return this.getElement().getAttribute("OverPrintBlackLineArt");
	}
	
	public boolean hasTextBlackLevel(){
		if(this.getElement().hasAttribute("TextBlackLevel")){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Raw attribute text; hasTextBlackLevel reports whether it is present.
	 */
	public String getTextBlackLevel(){
		return this.getElement().getAttribute("TextBlackLevel");
	}

}
