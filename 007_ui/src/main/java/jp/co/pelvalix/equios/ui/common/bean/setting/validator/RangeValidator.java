/*
 * Checks a field's verify value against optional minimum and maximum limits from the validation
 * model, using the field's own compareTo. It also builds the range error message. For unit-aware
 * fields, that message converts both limits into the field's view unit.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.common.util.Unitage;

public class RangeValidator implements Validator {

	
	/**
	 * Blank values, a null model and fields with validation turned off all pass. Each limit is
	 * tested with one of four keywords: RangeAndOver (>=), RangeOver (>), RangeAndBelow (<=) or
	 * RangeBelow (<). An unknown keyword, or an exception during comparison, leaves that side
	 * passing. For example, a minimum of 10 with RangeAndOver rejects 9 and accepts 10.
	 */
	public boolean validate(Verifiable valid, Validation valmodel) {
		
		
		if(valid != null  && valid.isValidate() ){
			String value = valid.getVerifyValue();
			if( value != null ){
				value = value.trim();
				if(value.length() > 0 && valmodel != null ){
					value.trim();
					boolean minok = true,maxok = true;
					RangeComparison mins = valmodel.getRangeMinimumValue();
					if(mins != null ){
						try{
							String comparison = mins.getComparison();
							if( comparison == "RangeAndOver" || comparison.equals("RangeAndOver") ){
								minok = valid.compareTo(mins.getComparativeValue()) >= 0;
							}else if( comparison == "RangeOver" || comparison.equals( "RangeOver" )){
								minok = valid.compareTo(mins.getComparativeValue()) > 0;
							}else if( comparison == "RangeAndBelow" || comparison.equals("RangeAndBelow") ){
								minok = valid.compareTo(mins.getComparativeValue()) <= 0; 
							}else if( comparison == "RangeBelow" || comparison.equals( "RangeBelow" )){
								minok = valid.compareTo(mins.getComparativeValue()) < 0;
							}
						}catch(Exception ex){
							System.err.println("minimum value vaidate failed.");
						}
					}

					RangeComparison maxs = valmodel.getRangeMaximumValue();
					if(maxs != null ){
						try{
							String comparison = maxs.getComparison();
							if( comparison == "RangeAndBelow" || comparison.equals( "RangeAndBelow" )){
								maxok = valid.compareTo(maxs.getComparativeValue()) <= 0; 
							}else if( comparison == "RangeBelow" || comparison.equals( "RangeBelow" )){
								maxok = valid.compareTo(maxs.getComparativeValue()) < 0;
							}else if( comparison == "RangeAndOver" || comparison.equals("RangeAndOver") ){
								maxok = valid.compareTo(maxs.getComparativeValue()) >= 0;
							}else if( comparison == "RangeOver" || comparison.equals( "RangeOver" )){
								maxok = valid.compareTo(maxs.getComparativeValue()) > 0;
							}
						}catch(Exception ex){
							System.err.println("maxmum value vaidate failed.");
						}
					}

					return minok && maxok;
				}
			}
		}
		return true;
	}


	/**
	 * Both a minimum and a maximum limit must be set, since each one's comparative value is read
	 * without a null check. The minimum is filled in before the maximum. The comparison words are
	 * always "and above" followed by "and below".
	 */
	public String getInValidMessage(String[] names, Verifiable valid, Validation model){
		

		ErrorConverter ev = new ErrorConverter(LangResourceHolder.getResource("/common/common.res").getProperty("msg.err.RangeMessage"));
		ev.setNames(names);
		
		
		String a = model.getRangeMinimumValue().getComparativeValue().toString();
		String b = model.getRangeMaximumValue().getComparativeValue().toString();
		if(valid instanceof Unitage){
			// show the limits converted into the field's view unit
			Unitage uni = (Unitage)valid;
			// A throwaway field copies the validated field's units, so each limit can be loaded in
			// the validation unit and read back in the view unit. Both the load and the read-back
			// use this field's precision.
			JUnitTextFieldValidation util = new JUnitTextFieldValidation();
			util.setValidUnit( uni.getValidUnit());
			util.setViewUnit( uni.getViewUnit());
			DecimalFormat dfm = new DecimalFormat() ;
			dfm.setGroupingUsed(false) ;
			dfm.setMaximumFractionDigits( util.getDecimalPoint() ) ;
			
			util.setText(a , uni.getValidUnit());
			ev.convertValue(
					dfm.format(new BigDecimal(
								util.getText(util.getViewUnit(),false)
								)
						).toString()
					);
			util.setText(b , uni.getValidUnit());
			ev.convertValue(
					dfm.format(new BigDecimal(
								util.getText(util.getViewUnit(),false)
								)
						).toString()
					);
		} else {
			DecimalFormat dfm = new DecimalFormat() ;
			dfm.setGroupingUsed(false) ;
			// Non-unit fields round the limits to the global view decimal point instead.
			dfm.setMaximumFractionDigits( UnitUtil.getViewDecimalPoint() ) ;
			ev.convertValue(dfm.format(new BigDecimal(a)));
			ev.convertValue(dfm.format(new BigDecimal(b)));
		}

		ev.convertComparisonOperator(LangResourceHolder.getResource("/common/common.res").getProperty("word.AndAbove"));
		ev.convertComparisonOperator(LangResourceHolder.getResource("/common/common.res").getProperty("word.AndBelow"));

		return ev.getMessage();
	}

}
