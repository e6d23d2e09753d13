/*
 * Rewrites the paper and page size in a section's imposition template, but only when that section
 * uses no imposition. execute reads autoassign.xml for a target product and section number, then
 * follows the product's section link to the section properties. It returns early if the file is
 * missing or imposition is set. Otherwise it opens the final output ticket of the autopilot main
 * flow and finds the printer and feed media from the ticket's template recipe. From the media and
 * page size it derives a sheet size and passes both sizes to EQOutputInterface. Missing XML data
 * is logged and raised as NullPointerException.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type.parts;

import java.io.File;
import java.text.MessageFormat;

import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.egleg.ofa.XYPair;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.EQOutputInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoTicket;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.nmodel.AutoAssignXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.AutoPilotXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.ProductXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.SectionXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.PrinterMediaInfo;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.ProcessInfo;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 面付け更新<br>
 * <br>
 * 
 */
public class ImpositionUpdater {

	private static final String CLASS_NAME = "ImpositionUpdater";

	private static final char URL_SEPARATOR = '/';
	
	/**
	 * Job name used to locate every XML file and folder below; fixed for the instance.
	 */
	private final String mJobName;

	public ImpositionUpdater(String p_sJobName) {
		mJobName = p_sJobName;
	}

	/**
	 * Imp（Impositionテンプレート）の給紙サイズ、出力用紙サイズを更新する.
	 * 
	 * @param p_sSectionName セクション名
	 * @param p_dPageWidth ページ幅
	 * @param p_dPageHeight ページ高さ
	 * @throws Exception
	 */
	public void execute(final String p_sSectionName,
			final double p_dPageWidth, final double p_dPageHeight) throws Exception {
		final String METHOD_NAME = "execute(String, jp.co.pelvalix.equios.job.body.model.base.XYPair)";

		// Without an autoassign.xml there is nothing to update, so the method returns without
		// error.
		File oFile = AutoAssignXMLAccessor.getXMLFileFromJOB(mJobName, p_sSectionName);
		if (!oFile.isFile()) {
			return;
		}

		//自動割り付けオプション
		AutoAssignOpt oAutoAssignOpt = AutoAssignXMLAccessor.readFromJOB(mJobName, p_sSectionName);
		if (oAutoAssignOpt == null) {
			String sMsg = MessageFormat.format("XML(autoassign.xml) read Filed. [JobName:{0}]", mJobName);
			LoggerHolder.getLogger().error(new LogMessage(sMsg, METHOD_NAME, CLASS_NAME));
			throw new NullPointerException(sMsg);
		}
		String sProductName = oAutoAssignOpt.getTargetProductName();
		// The section actually processed comes from autoassign.xml's target product and section
		// number; p_sSectionName only locates the autoassign file.
		int nSectionNo = oAutoAssignOpt.getTargetSectionNumber();
		SectionProperty oSP = null;
		ProductProperty oProductProperty;
		SectionLink oSectionLink;
		String sSectionName;

		{
			oProductProperty = ProductXMLAccessor.readFromJOB(mJobName, sProductName);
			if (oProductProperty == null) {
				String sMsg = MessageFormat.format("XML(Product.xml) read Filed. [JobName:{0}]", mJobName);
				LoggerHolder.getLogger().error(new LogMessage(sMsg, METHOD_NAME, CLASS_NAME));
				throw new NullPointerException(sMsg);
			}

			//セクションリンク情報
			oSectionLink = oProductProperty.getSectionLink(nSectionNo);
			if (oSectionLink == null) {
				String sMsg = MessageFormat.format("ProductProperty/SectionLink is null. [JobName:{0}]", mJobName);
				LoggerHolder.getLogger().error(new LogMessage(sMsg, METHOD_NAME, CLASS_NAME));
				throw new NullPointerException(sMsg);
			}
			sSectionName = oSectionLink.getSectionName();

			//セクション情報
			SectionXMLAccessor oSecPropAccessor = null;
			oSP = SectionXMLAccessor.readFromXMLFile(SectionXMLAccessor.getXMLFileFromJOB(mJobName, sProductName, sSectionName));
		}
		// 面付けなしでない場合は以降の処理をスキップ
		if (! oSP.isNoneImposition()) {
			// Sections that use imposition keep their template; only no-imposition sections get
			// sizes rewritten.
			return;
		}
		// 見開きページか否か
		boolean bSpreadFlag = oSP.getEnablePageFeed();

		{
			// 自動運転設定.
			AutoPilotConfig oConfig = null;
			oConfig = AutoPilotXMLAccessor.readFromJOB(mJobName);
			if (oConfig == null) {
				String sMsg = MessageFormat.format("XML(AutoPilot.xml) read Filed. [JobName:{0}]", mJobName);
				LoggerHolder.getLogger().error(new LogMessage(sMsg, METHOD_NAME, CLASS_NAME));
				throw new NullPointerException(sMsg);
			}

			// 自動線の最終出力チケットを取得
			AutoTicket oTicket = oConfig.getAutoMainFlow().getFinalOutputTicket();
			if (oTicket == null) {
				String sMsg = MessageFormat.format("FinalOutputTicket(AutoPilot.xml) is null. [JobName:{0}]", mJobName);
				LoggerHolder.getLogger().error(new LogMessage(sMsg, METHOD_NAME, CLASS_NAME));
				throw new NullPointerException(sMsg);
			}

			// The ticket path is resolved under jobroot/<job name>, and the recipe is read from
			// the .template file inside that folder.
			File oJobFolder = new File(WorkJobFolderStructure.getJobrootFolderPath(mJobName), mJobName);
			File oTicketFolder = new File(oJobFolder, oTicket.getTicketPath());

			try {
				JdfMapOpener oJdfMapOpener = new JdfMapOpener();

				// ProcessInfoオブジェクト生成
				File oTeplate = new File(oTicketFolder, ".template");
				// Only the first ProcessInfo is used; an empty result throws
				// ArrayIndexOutOfBoundsException, which the catch below logs and rethrows.
				ProcessInfo oProcessInfo = ProcessInfo.createProcessInfo(oJdfMapOpener.openRecipe(oTeplate))[0];// 一つのみ取得できる前提。

				// 出力プリンタ指定
				PrinterMediaInfo oPrinterMediaInfo = PrinterMediaInfo.create(oProcessInfo.getDeviceName());

				// 給紙メディア情報
				Media oFeedMedia = oPrinterMediaInfo.searchMedia(oProcessInfo.getMediaName(),
						oProcessInfo.getResource_DigitalPrintingParams());

				// With no matching feed media the template is left unchanged and nothing is
				// logged.
				if (oFeedMedia != null) {// 給紙メディア情報がある場合のみ処理続行
					// 面付け外の出力領域がページの場合は給紙サイズを使わずページサイズを設定する
					XYPair oImpositionSize = new XYPair(oFeedMedia.getDimension().getXYPair());// 給紙サイズ(大きい可能性がある)
					// When the printer's no-imposition output area is Page, both axes are zeroed
					// and spread is turned off, so the page width and height are used below.
					if ("Page".equals(oPrinterMediaInfo.getPrinterInfo().getNoImpOutputArea())) {
						oImpositionSize.setXpoint(0);
						oImpositionSize.setYpoint(0);
						bSpreadFlag = false;
					}

					// Each axis is inverted: a zero axis takes the page size and a non-zero media
					// axis becomes 0. For example, media 0 x 0 with page 210 x 297 gives 210 x
					// 297, or 210 x 0 when spread is on.
					if (oImpositionSize.getXpoint() == 0) {
						oImpositionSize.setXpoint(p_dPageWidth);
					} else {
						oImpositionSize.setXpoint(0);
					}

					if (oImpositionSize.getYpoint() == 0) {
						if (!bSpreadFlag) {
							oImpositionSize.setYpoint(p_dPageHeight);
						} else {
							oImpositionSize.setYpoint(0);// 見開きの場合は0
						}
					} else {
						oImpositionSize.setYpoint(0);
					}

					double dSheetWidthSizeDev1 = oImpositionSize.getXpoint(); // 給紙サイズ横幅
					double dSheetHeightSizeDev1 = oImpositionSize.getYpoint(); // 給紙サイズ縦幅
					double dPageWidthSizeDev2 = p_dPageWidth; // 印刷されるページサイズ横幅
					double dPageHeightSizeDev2 = p_dPageHeight; // 印刷されるページサイズ縦幅

					String sImpPath = getImpTemplatePath(mJobName, sProductName, sSectionName);
					File oFile1 = new File(sImpPath);
					EQOutputInterface oEQOutputInterface = new EQOutputInterface();
					// Return code 1 means success and 0 a warning. Any other code is logged as an
					// error but neither stops the method nor raises an exception.
					int iRet = oEQOutputInterface.updatePaperAndPageSize(oFile1, dSheetWidthSizeDev1, dSheetHeightSizeDev1,
							dPageWidthSizeDev2, dPageHeightSizeDev2);
					if (iRet == 0) {// 0:警告
						LoggerHolder.getLogger().warning(
								new LogMessage("EQOutputInterface#updatePaperSize returned [Warning].", METHOD_NAME, CLASS_NAME));
					} else if (iRet != 1) {// 1:正常
						String sMsg = MessageFormat.format("EQOutputInterface#updatePaperSize returned [Error:{0}].", iRet);
						LoggerHolder.getLogger().error(new LogMessage(sMsg, METHOD_NAME, CLASS_NAME));
					}
				}
			} catch (Exception ie) {
				// Any failure in ticket, media or template handling is logged with its message and
				// rethrown unchanged.
				LoggerHolder.getLogger().error(new LogMessage(ie.getMessage(), METHOD_NAME, CLASS_NAME));
				throw ie;
			}
		}
	}

	/**
	 * Builds the imposition template path under the job root, converting the '/'-separated
	 * relative path to platform separators before turning the absolute path into UNC form.
	 */
	private String getImpTemplatePath(String p_sJobName, String p_sProductName, String p_sSectionName) {
		File oSectionFolder = new File(WorkJobFolderStructure.getJobrootFolderPath(p_sJobName),
				JobFolderStructure.getProductSectionImpPath(p_sJobName, p_sProductName, p_sSectionName).replace(
						URL_SEPARATOR, File.separatorChar));
		return UNC.localPathToUNCPath(oSectionFolder.getAbsolutePath());
	}
}
