/*
 * Validates macro use in text through the shared ProhibitConverter and builds the unknown-macro
 * message. That message is filled with the field names and the converter's list of known macros.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.StringEx;
import jp.co.pelvalix.swc.util.ConverterCreater;
import jp.co.pelvalix.swc.util.ProhibitConverter;

public class ProhibitedMacroValidator implements Validator {

	public boolean validate(Verifiable valid, Validation model) {
		return false;
	}

	public boolean validate(String value) {
		return getProhibitConverter().validateMacro(value);
	}

	/**
	 * Returns null when the message resource is missing; missing names or macro list are filled as
	 * empty strings.
	 */
	public String getInValidMessage(String[] names,  Verifiable valid, Validation valmodel) {
		String message = LangResourceHolder.getResource( "/common/common.res" ).getProperty("msg.err.UnnownMacro");
		if( message == null ) return null;
		
		String viewName = convertName( names ) ;
		if( viewName == null ) viewName = "" ;
		
		String keyword = getMacroListAsString() ;
		if( keyword == null ) keyword = "" ;

		StringEx stringEx = new StringEx( message ) ;
		return stringEx.put( viewName, keyword );

	}
	
	/**
	 * Brackets each non-null name and joins them with "-", so {"Title", null, "Sub"} gives
	 * "[Title]-[Sub]". A null array gives null.
	 */
	private String convertName( String[] names ){
		if( names == null ) return null ;
		
		StringBuffer returnValue = new StringBuffer() ;
		for (int i = 0; i < names.length; i++) {
			String name = convertName( names[ i ] ) ;
			if( name != null ){
				if( returnValue.length() != 0 ){
					returnValue.append( "-" ) ;
				}
				returnValue.append( name ) ;
			}
		}
		return returnValue.toString() ;
	}
	
	private String convertName( String name ){
		if( name == null ) return null ;

		StringBuffer returnValue = new StringBuffer() ;
		returnValue.append( "[" ) ;
		returnValue.append( name ) ;
		returnValue.append( "]" ) ;
		
		return returnValue.toString() ;
	}

	public String getMacroListAsString(){
		return this.getProhibitConverter().getMacroListAsString();
	}

	private ProhibitConverter getProhibitConverter(){
		return ConverterCreater.getConverter();
	}
	
}
