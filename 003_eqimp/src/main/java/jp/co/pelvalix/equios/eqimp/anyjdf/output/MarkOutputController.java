/*
 * Decides whether a mark is output on the current sheet. Only Accessory, Barcode, SpineMark,
 * Information and AccessoryMark objects that carry an output condition are checked: the sheet
 * number from EQMacroParam is compared against sheet 1 and the total sheet count. Every other
 * object, and any unrecognised condition, is output.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam;

public class MarkOutputController {

	private FWObject MarkFWObject;
	private EQMacroParam BarcodeMacroParam;

	public MarkOutputController(FWObject markFWObject, EQMacroParam macroParam)
	{
		MarkFWObject = markFWObject;
		BarcodeMacroParam = macroParam;
	}

	/**
	 * Sheet numbers are 1-based. With 5 sheets, STARTSHEET passes only sheet 1 and ENDSHEET only
	 * sheet 5. EXCEPTFORSTARTSHEET passes sheets 2 to 5, EXCEPTFORENDSHEET passes sheets 1 to 4,
	 * and ALLSHEET passes every sheet.
	 */
	public boolean checkOutputCondition()
	{
		if((MarkFWObject instanceof Accessory ||
		   MarkFWObject instanceof Barcode ||
		   MarkFWObject instanceof SpineMark ||
		   MarkFWObject instanceof Information ||
		   MarkFWObject instanceof AccessoryMark) &&
		   MarkFWObject.getAttOutputCondition() != null){

			int sheetNo = 1;
			// The total is compared with getMSheetNo, so both the sheet count and the sheet number
			// must be set on the macro parameter before this runs.
			int sheetNum = BarcodeMacroParam.getMAllSheetNum();

			if(MarkFWObject.getAttOutputCondition().equals(DSStrippingEnum.enumOutputCondition.ALLSHEET.getValue())){
				return true;
			} else if(MarkFWObject.getAttOutputCondition().equals(DSStrippingEnum.enumOutputCondition.STARTSHEET.getValue())){
				if(BarcodeMacroParam.getMSheetNo() == sheetNo){
					return true;
				}else{
					return false;
				}
			} else if(MarkFWObject.getAttOutputCondition().equals(DSStrippingEnum.enumOutputCondition.ENDSHEET.getValue())){
				if(BarcodeMacroParam.getMSheetNo() == sheetNum){
					return true;
				}else{
					return false;
				}
			} else if(MarkFWObject.getAttOutputCondition().equals(DSStrippingEnum.enumOutputCondition.EXCEPTFORSTARTSHEET.getValue())){
				if(BarcodeMacroParam.getMSheetNo() != sheetNo){
					return true;
				}else{
					return false;
				}
			} else if(MarkFWObject.getAttOutputCondition().equals(DSStrippingEnum.enumOutputCondition.EXCEPTFORENDSHEET.getValue())){
				if(BarcodeMacroParam.getMSheetNo() != sheetNum){
					return true;
				}else{
					return false;
				}
			}
		}
		return true;
	}
}
