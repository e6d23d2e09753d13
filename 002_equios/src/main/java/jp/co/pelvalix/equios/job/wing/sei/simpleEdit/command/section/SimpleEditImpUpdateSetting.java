/*
 * Supplies OutputWorkflowCtrl with an ImpConverter that overrides the paper size of a device media
 * setting for output-type part references. Sizes are fixed at construction, and a zero value keeps
 * the size already in the setting.
 */
package jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section;

import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;

public class SimpleEditImpUpdateSetting implements OutputWorkflowCtrl.ImpConverter{

	double paperWidth;
	double paperHeight;
	
	public SimpleEditImpUpdateSetting(double paperWidth, double paperHeight){
		this.paperWidth = paperWidth;
		this.paperHeight = paperHeight;
	}

	/**
	 * タイミングにおいて、Impファイルの記述を変更する.
	 * @param impSetting 変更元Imp設定
	 * @param wfPart 出力ワークフローパートリファレンス
	 * @return 変換後Imp設定
	 */
	public IDeviceMediaInfo convert(IDeviceMediaInfo impSetting, OutputWorkFlowPartRef wfPart) {

		// Only platemaking, final output and digital printing refs are changed. For example, a
		// width of 0 and a height of 420 set the height alone; the same object is returned after
		// being changed in place.
		if(wfPart.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING) || 
				wfPart.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_FINAL_OUTPUT) || 
				wfPart.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING)
				) {
 
			if (paperWidth != 0) {
				impSetting.setPaperWidth(paperWidth);
			}
			
			if (paperHeight != 0) {
				impSetting.setPaperHeight(paperHeight);
			}
        }
		return impSetting;
	}

}
