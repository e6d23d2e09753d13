/*
 * Resolves the output setting name and output color name for a named workflow from an
 * output-workflow part list, and holds the pair as an immutable value. The static lookup reads
 * both names from the workflow's own part first. Linked parts named OutputColor or OutputSetting
 * then replace either name with the value read from the part they point to.
 */
package jp.co.pelvalix.equios.job.flight.nticket.model;

import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.LinkedPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.LinkedPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.nmodel.OwXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;

public class OutputXMLInfo {

	private static final String CLASS_NAME = "OutputXMLInfo";

	/** 出力設定 名 */
	private final String mSettingName;

	/** 出力色 名 */
	private final String mOutputName;

	public OutputXMLInfo(String inSettingName, String inOutputName) {
		mSettingName = inSettingName;
		mOutputName = inOutputName;
	}

	/**
	 * @return 出力設定 名 を
	 *         取得する
	 */
	public String getOutputSettingName() {
		return mSettingName;
	}

	/**
	 * @return 出力色 名 を
	 *         取得する
	 */
	public String getOutputColorName() {
		return mOutputName;
	}

	/**
	 * The main part is found by workflow name and each linked part by its linked ID, both through
	 * the same search call. A missing main or linked part is logged and raised as
	 * PRINTER_NOT_FOUND, so no partial result is returned.
	 */
	public static OutputXMLInfo getXMLInformationFromWF(String inWorkFlowName, OutputWorkFlowPartList inOWWorkList)
			throws TicketMergeException {

		final String functionName = "getXMLInformationFromWF()";

		String setting_name = null;

		String color_name = null;

		// 該当する OutputWorkFlowPart の検索
		OutputWorkFlowPart owWorkFlow = OwXMLAccessor.searchOutputWorkFlowPart(inOWWorkList, inWorkFlowName);

		if (owWorkFlow == null) {

			// 指定されたワークフローに該当する OW情報が存在しない場合はエラー

			final String msg = String.format("WorkFlow[%s] OutputWorkFlowPart Not Found.", inWorkFlowName);

			LogOut.ERROR(msg, functionName, CLASS_NAME);

			throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.PRINTER_NOT_FOUND, msg);
		}

		// Setting ＆ Colr 情報取得
		setting_name = owWorkFlow.getOutputSettingName();
		color_name = owWorkFlow.getOutputColorSpecName();

		// Undifned のケースも存在するから注意が必要
		// リンクパートも調べる
		LinkedPartList linkList = owWorkFlow.getLinkedPartList();

		// A null or empty link list keeps the names read from the workflow part itself. Links are
		// applied in list order, so a later OutputColor link overrides an earlier one. Link names
		// other than the two handled here are ignored.
		if (linkList != null && linkList.sizeLinkedPart() > 0) {

			for (int i = 0; i<linkList.sizeLinkedPart(); i++) {

				LinkedPart part = linkList.getLinkedPart(i);

				if ("OutputColor".equals(part.getLinkedName())) {
					// リンク先を検索
					OutputWorkFlowPart linkPart = OwXMLAccessor.searchOutputWorkFlowPart(inOWWorkList, part.getLinkedID());
					if (linkPart == null) {
						final String msg = String.format("WorkFlow[%s] OutputWorkFlowPart(OutputColor) Not Found.", inWorkFlowName);
						LogOut.ERROR(msg, functionName, CLASS_NAME);
						throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.PRINTER_NOT_FOUND, msg);
					}
					// The linked part's color name replaces the workflow's own even when the
					// linked value is null.
					color_name = linkPart.getOutputColorSpecName();

				} else if ("OutputSetting".equals(part.getLinkedName())) {

					// リンク先を検索
					OutputWorkFlowPart linkPart = OwXMLAccessor.searchOutputWorkFlowPart(inOWWorkList, part.getLinkedID());
					if (linkPart == null) {
						final String msg = String.format("WorkFlow[%s] OutputWorkFlowPart(OutputSetting) Not Found.", inWorkFlowName);
						LogOut.ERROR(msg, functionName, CLASS_NAME);
						throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.PRINTER_NOT_FOUND, msg);
					}
					setting_name = linkPart.getOutputSettingName();
				}
			}
		}

		// Either name may still be null here if no part supplied it, because the constructor does
		// not check its arguments.
		return new OutputXMLInfo(setting_name, color_name);
	}
}
