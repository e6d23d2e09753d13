/*
 * Checks text for prohibited characters using the shared converter from ConverterCreater and
 * builds localised error and rename messages. The list of prohibited strings is joined once and
 * cached per instance, and that cached list is reused in every message.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.StringEx;
import jp.co.pelvalix.swc.util.ConverterCreater;

public class ProhibitedCharValidator implements Validator {

	 private String mProfibitedChars;
	 
	public boolean validate(String value){
		return validate(value,false);
	}


	/**
	 * A true contains uses the converter's contain check. A false one uses containMacroPass, the
	 * form used by the single-argument and Verifiable paths. A null value passes.
	 */
	public boolean validate(String value ,boolean contains){
		if(value != null){
			return contains ? !ConverterCreater.getConverter().contain(value) : !ConverterCreater.getConverter().containMacroPass(value);
		}
		return true;
	}

	/**
	 * The check only runs when the model does not allow prohibited characters; blank values pass.
	 */
	public boolean validate(Verifiable valid, Validation valmodel) {
		
		if (valid != null && valmodel != null  && valid.isValidate() ) {
			if(!valmodel.isAvailableProhibitedChar()){
				String value = valid.getVerifyValue();
				if (value != null) {
					value = value.trim(); 
					if (value.length() > 0){
						return validate(value);
					}
				}
			}
		}
		return true;
	}

	public String getInValidMessage(String renameProh){
		return getInValidMessage( renameProh , false);
	}

	public String getInValidMessage(String renameProh , boolean macroContain){
		return this.createErrorConverter(new String[]{renameProh}, macroContain).getMessage();
	}
	
	
	/**
	 * Builds three lines separated by CRLF: the rename error filled with init, the prohibited
	 * list, and the replacement notice.
	 */
	public String getErrorRenameMessage(String init){
		StringEx rename = new StringEx(getErrorRenameProhibitedCharacter());
		StringBuffer sb = new StringBuffer();
		sb.append(rename.put(init));
		sb.append("\r\n").append(getProhibitCharacters()).append("\r\n").append(getErrorReplaceProhibited());
		return sb.toString();
	}
	public String getErrorRenameProhibitedCharacter(){
		return LangResourceHolder.getResource( "/common/common.res" ).getProperty("msg.err.RenameProhibitedCharacter");
	}
	public String getErrorReplaceProhibited(){
		return LangResourceHolder.getResource( "/common/common.res" ).getProperty("msg.inf.ReplaceProhibited");
	}
	
	protected ErrorConverter createErrorConverter(String[] names, boolean macro){

		ErrorConverter ev = new ErrorConverter(LangResourceHolder.getResource("/common/common.res").getProperty("msg.err.ProhibitedCharacter"));
		ev.setNames(names);
		ev.convertValue(getProhibitCharacters());

		return ev;
	}
	
	/**
	 * Joins the converter's prohibited strings with single spaces, for example {"a","b"} gives "a
	 * b". The result is cached on first call, so later changes to the converter's list are not
	 * shown.
	 */
	public String getProhibitCharacters() {
		if (this.mProfibitedChars == null) {
			String[] work = ConverterCreater.getConverter().getProhibitStrList();
			StringBuffer sb = new StringBuffer();
			if (work != null) {
				if (work.length > 0) {
					sb.append(work[0]);
				}
				for (int ii = 1; ii < work.length; ii++) {
					sb.append(' ').append(work[ii]);
				}
			}
			this.mProfibitedChars = new String(sb);
		}
		return this.mProfibitedChars;
	}

	public String getInValidMessage(String[] renames, Verifiable valid, Validation model) {
		return this.createErrorConverter(renames , model.isMacroContains()).getMessage();
	}
	
}
