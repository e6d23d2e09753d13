/*
 * Chooses and configures the ticket merge object for each kind of submission: input, order page,
 * output, PDF page and test print. Except for test print, each factory picks the CENTER class when
 * the submit info's ticket type is CENTER and the Pre4m class otherwise, then applies the comment
 * and author. An IllegalArgumentException thrown during construction or setup is logged and turned
 * into a null return; other exceptions propagate to the caller.
 */
package jp.co.pelvalix.equios.job.flight.nticket.publish.parts;

import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.ofa.printer.PrinterInfo;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrOutputVersionOption;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange;
import jp.co.pelvalix.equios.form.jmfrw.part.TestPagePrintParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.nmodel.ProductStructureInfo;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.merge.BaseTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.merge.InputPre4mTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.merge.InputTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.merge.OrderPagePre4mTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.merge.OrderPageTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.merge.OutputBaseTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.merge.OutputPre4mTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.merge.OutputTestTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.merge.OutputTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.merge.PDFPagePre4mTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.merge.PDFPageTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.model.Enums;
import jp.co.pelvalix.equios.job.flight.nticket.model.OutputSectionPageData;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.equios.job.flight.nticket.model.SubmitInfo;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;

/**
 *
 * チケットマージクラスの生成.
 *
 */
public final class TicketMergeClassCreator {

	// 共通ログ出力用クラス名
	private final static String CLASS_NAME = "TicketMergeClassCreator";

	/**
	 * 投入用 のチケットマージクラスを生成する.
	 * @param submitInfo 送信情報
	 * @param jobID ジョブID
	 * @param strCsName CS名
	 * @param strTicketpath チケットパス
	 * @param chkProdFolder 製品フォルダチェック有無
	 * @param comment コメント
	 * @param auther 作成者
	 * @param evtp イベントデータ
	 * @return 生成されたマージクラスインスタンス、エラー時はnull.
	 */
	public static BaseTicketMerge createForInput(SubmitInfo submitInfo, String jobID, String strCsName,
			String strTicketpath, boolean chkProdFolder, String comment,
			String auther, EventData evtp) {

		BaseTicketMerge merge = null;
		try {
			// Any ticket type other than CENTER falls through to the Pre4m class.
			if (submitInfo.getTicketType() == SubmitInfo.SubmitTicketType.CENTER) {
				merge = new InputTicketMerge(jobID, strCsName, strTicketpath, chkProdFolder, evtp);
			} else {
				merge = new InputPre4mTicketMerge(jobID, strCsName, strTicketpath, chkProdFolder, evtp);
			}
			merge.setComment(comment);
			// A null or empty author leaves the merge's own default in place.
			if (auther != null && auther.length() > 0) {
				merge.setAuther(auther);
			}

		} catch (IllegalArgumentException e) {
			// Only IllegalArgumentException is caught; it is taken to mean the merge could not be
			// built.
			LogOut.ERROR(e, "BaseTicketMerge#initialize error.",
					"createForInput(...)", CLASS_NAME);
			// ここでの失敗は、クラス生成に失敗したと判断
			merge = null;
		}
		return merge;
	}

	
	/**
	 * 投入用(OrderPageからの投入)のチケットマージクラスを生成する.
	 * @param submitInfo 送信情報
	 * @param jobID ジョブID
	 * @param strCsName CS名
	 * @param strTicketpath チケットパス
	 * @param pageList ページデータ一覧
	 * @param comment コメント
	 * @param auther 作成者
	 * @param evtp イベントデータ
	 * @return 生成されたマージクラスインスタンス、エラー時はnull.
	 */
	public static BaseTicketMerge createForOrderPage(SubmitInfo submitInfo,
			String jobID, String strCsName, String strTicketpath,
			List<PageData> pageList, String comment, String auther,
			EventData evtp) {

		BaseTicketMerge merge = null;
		try {
			if (submitInfo.getTicketType() == SubmitInfo.SubmitTicketType.CENTER) {
				// Same choice as createForInput, but the page list takes the place of the product
				// folder check flag.
				merge = new OrderPageTicketMerge(jobID, strCsName, strTicketpath, pageList, evtp);
			} else {
				merge = new OrderPagePre4mTicketMerge(jobID, strCsName, strTicketpath, pageList, evtp);
			}
			merge.setComment(comment);
			if (auther != null && auther.length() > 0) {
				merge.setAuther(auther);
			}

		} catch (IllegalArgumentException e) {
			LogOut.ERROR(e, "BaseTicketMerge#initialize error.",
					"createForOrderPage(...)", CLASS_NAME);
			// ここでの失敗は、クラス生成に失敗したと判断
			merge = null;
		}
		return merge;
	}

	
	/**
	 * Builds the output merge from the product's job name, product name, workflow id and
	 * multi-section flag. Only the CENTER class receives the ticket type and output mode. Colorant
	 * control, versioning and re-output page ranges are then set on either class, and the target
	 * surface list is set only when it is non-null, so a null list keeps the merge's default.
	 */
	public static BaseTicketMerge createForOutput(SubmitInfo submitInfo,
			ProductStructureInfo product, String  csName,
			String outputTmpDir, SectionProperty sectionProperty, int[] sizeIndices,
			Map<Integer, OutputSectionPageData> majorCutPagesMap,
			String ticketType, String comment,
			String auther, List<ScrPageRange> reOutputPageRangeList,
			ScrOutputVersionOption scrOutputVersionOption,
			ColorantControl colorantControl, Enums.OUTPUT_MODE outputMode,
			EventData evtp, List<SurfaceEntry> targetSurfEntryList) {

		// Declared as OutputBaseTicketMerge because the output-only setters below require that
		// type.
		OutputBaseTicketMerge merge = null;
		try {
			if (submitInfo.getTicketType() == SubmitInfo.SubmitTicketType.CENTER) {
				merge = new OutputTicketMerge(product.getJobName(),
						csName, ticketType,
						product.getProductName(), product.getOutputWorkflowID(),
						outputTmpDir, product.isMultiSection(), sectionProperty, sizeIndices, majorCutPagesMap, outputMode, evtp);
			} else {
				merge = new OutputPre4mTicketMerge(product.getJobName(),
						csName, product.getProductName(), product.getOutputWorkflowID(),
						outputTmpDir, product.isMultiSection(), sectionProperty, sizeIndices, majorCutPagesMap, evtp);
			}

			merge.setComment(comment);
			merge.setColorantControl(colorantControl);
			merge.setVersioningParam(scrOutputVersionOption);
			merge.setReOutputPageRangeList(reOutputPageRangeList);


			if (auther != null && auther.length() > 0) {
				merge.setAuther(auther);
			}
			
			if (targetSurfEntryList != null)
				merge.setTargetSurfEntryList(targetSurfEntryList);

		} catch (IllegalArgumentException e) {
			LogOut.ERROR(e, "BaseTicketMerge#initialize error.",
					"createForOutput(...)", CLASS_NAME);
			// ここでの失敗は、クラス生成に失敗したと判断
			merge = null;
		}
		return merge;
	}

	/**
	 * Test print always uses OutputTestTicketMerge, with no CENTER or Pre4m choice; the comment
	 * goes to its constructor, and the author comes from the print parameters' user.
	 */
	public static BaseTicketMerge createForTestPrint(String jobID, String sourceName,
			String strTicketpath, PrinterInfo pr, TestPagePrintParams prtparm,
			String comment, EventData evtp) {
		OutputBaseTicketMerge merge = null;
		try {

			merge = new OutputTestTicketMerge(jobID, sourceName,
					strTicketpath, pr, prtparm, comment, evtp);
			String auther = prtparm.getUser();
			if (auther != null && auther.length() > 0) {
				merge.setAuther(auther);
			}

		} catch (IllegalArgumentException e) {
			LogOut.ERROR(e, "BaseTicketMerge#initialize error.",
					"createForTestPrint(...)", CLASS_NAME);
			// ここでの失敗は、クラス生成に失敗したと判断
			merge = null;
		}
		return merge;
	}


	/**
	 * 投入用(PDFPageからの投入)のチケットマージクラスを生成する.
	 * @param submitInfo 送信情報
	 * @param jobID ジョブID
	 * @param strCsName CS名
	 * @param strTicketpath チケットパス
	 * @param pdfPages PDFページ一覧
	 * @param comment コメント
	 * @param auther 作成者
	 * @param evtp イベントデータ
	 * @return 生成されたマージクラスインスタンス、エラー時はnull.
	 */
	public static BaseTicketMerge createForPDFPage(SubmitInfo submitInfo,
			String jobID, String strCsName, String strTicketpath,
			String[] pdfPages, String comment, String auther,
			EventData evtp) {

		BaseTicketMerge merge = null;
		try {
			if (submitInfo.getTicketType() == SubmitInfo.SubmitTicketType.CENTER) {
				// Same pattern as createForInput, with the PDF page array passed to whichever
				// class is chosen.
				merge = new PDFPageTicketMerge(jobID, strCsName, strTicketpath, pdfPages, evtp);
			} else {
				merge = new PDFPagePre4mTicketMerge(jobID, strCsName, strTicketpath, pdfPages, evtp);
			}
			merge.setComment(comment);
			if (auther != null && auther.length() > 0) {
				merge.setAuther(auther);
			}

		} catch (IllegalArgumentException e) {
			LogOut.ERROR(e, "BaseTicketMerge#initialize error.",
					"createForPDFPage(...)", CLASS_NAME);
			// ここでの失敗は、クラス生成に失敗したと判断
			merge = null;
		}
		return merge;
	}
}
