/*
 * Builds a DeviceMediaInfo that describes the output device and paper for imposition. It merges
 * three optional sources: printer capabilities read through the remote accessor, the selected
 * media, and per-job values from JobInfo. generate fills the result in a fixed order: section
 * layout, then printing method and support flags, plate sizes, paper ranges and work styles, and
 * finally the media-dependent paper size and gripper. Later steps read and sometimes override what
 * earlier ones set. Each block is skipped when its source is null, and the static helpers for
 * toner detection and imposition-type mapping can be used without an instance.
 */
package jp.co.pelvalix.equios.job.body.logic.eqimp;

import java.util.List;

import jp.co.pelvalix.egleg.ofa.media.ExtraAttribute;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.printer.EnumEntry;
import jp.co.pelvalix.egleg.ofa.printer.NumericParam;
import jp.co.pelvalix.egleg.ofa.printer.OptionalFunction;
import jp.co.pelvalix.equios.eqimp.conv.IDeviceMediaInfoGenerator;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.DeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.conv.DeviceMediaUtil;
import jp.co.pelvalix.swc.util.StrUtil;

public class PrinterToDeviceMediaInfo implements IDeviceMediaInfoGenerator
{
	/**
	 * Printer capabilities; when null, the printing method stays unset and all printer-derived
	 * ranges, sides and gripper widths are skipped.
	 */
	private PrinterInfoRemoteAccessor mPrinterInfo = null;
	private Media mMediaInfo = null;
	/**
	 * Set only by the three-argument constructor; when null, generate uses the defaults declared
	 * at its start for every job value.
	 */
	private JobInfo mJobInfo = null;

	public PrinterToDeviceMediaInfo(PrinterInfoRemoteAccessor printerInfo,
			Media mediaInfo) {
		mPrinterInfo = printerInfo;
		mMediaInfo = mediaInfo;
	}

	public PrinterToDeviceMediaInfo(PrinterInfoRemoteAccessor printerInfo,
			Media mediaInfo, JobInfo jobInfo) {
		mPrinterInfo = printerInfo;
		mMediaInfo = mediaInfo;
		mJobInfo = jobInfo;
	}

	/**
	 * IDeviceMediaInfoを作成します。
	 *
	 * @param isNoGripper trueの場合はグリッパー情報を設定しない
	 * @return IDeviceMediaInfoオブジェクト
	 */
	public IDeviceMediaInfo generate(boolean isNoGripper) {
		SectionProperty sec = null;
		double[] plateSize = null;
		double[] maxPlateSize = null;
		// -1 marks a job value as not given: paper height and max paper height are used only when
		// positive, and initial creep only when zero or more.
		double pHeight = -1;
		double maxPaperHeight = -1;
		double thickness = 0;
	    double initialCreep = -1;
	    String sProcessType = null;
	    boolean isNoneImp = false;

		if(mJobInfo != null){
			sec = mJobInfo.getSectionProperty();
			plateSize = mJobInfo.getPlateSize();
			maxPlateSize = mJobInfo.getMaxPlateSize();
			pHeight = mJobInfo.getPaperHeight();
			maxPaperHeight = mJobInfo.getMaxPaperHeight();
			thickness = mJobInfo.getThickness();
			initialCreep = mJobInfo.getInitialCreep();
			sProcessType = mJobInfo.getProcessType();
			isNoneImp = mJobInfo.isNoneImp();
		}

		DeviceMediaInfo info = new DeviceMediaInfo();

		if(sec != null){
			info.setImpositionType(getImpositionType(sec));
			// The variable and mixed-size flags call equals on the section strings directly, so
			// the section must carry a page-assign method and an imposition type.
			info.setIsVariable(sec.getPageAssignMethod().equals("SimpleVariable"));
			info.setIsMixedPageSize(sec.getImpositionType().equals("MixedSize"));
			info.setIsFlexible(sec.getIsFlexible());
			// Fixed-flexible needs both the flexible flag and the updated-flexible flag to be
			// true.
			info.setIsFixedFlexible(sec.getIsFlexible() && sec.getIsUpdatedFlexible());
			info.setPageNum(sec.getNPages());
			info.setBindingType(ImpConst.BindingType.get(sec.getBindingType()));
			info.setBindingSide(ImpConst.StichType.get(sec.getBindingDirection()));
			if(sec.getPageSize() != null)
			info.setPageSize(new double[]{sec.getPageSize().getXpoint(),sec.getPageSize().getYpoint()});
			
			//IsFreePageSequenceでページ進行を決める
			if(true == sec.getIsFreePageSequence()){
				info.setPageProgress(ImpConst.PageProgress.FREE);
			}
			else{
				info.setPageProgress(ImpConst.PageProgress.NORMAL);
			}

		}

		if(mPrinterInfo != null) {
			info.setPrinterModel(mPrinterInfo.getPrinterModel());
		}

		// プリンタ情報がない場合は印刷方式(プレス）は未設定にする
		if(mPrinterInfo != null) {
			String plugType = mPrinterInfo.getPlugType();
			// Only a plug type of exactly UNKNOWN selects CTP; any other value, including null,
			// selects POD.
			info.setPrintingMethod(plugType != null && plugType.equals("UNKNOWN")? PressConst.PrintingMethod.CTP : PressConst.PrintingMethod.POD);

			if(info.getPrintingMethod().equals(PressConst.PrintingMethod.CTP)) {
				//ワークスタイル設定はScreeningの場合判定する
		        if(StrUtil.isEqual(sProcessType, "scr:PdfScreening")) {
		        	//CTPはdotTIFF化
		        	info.setIsDotTiffProcess(true);

					info.setIsSupportedCTP(true);

					info.setIsSupportedPOD(true);

					//すべてのワークスタイルをサポートする場合はデバイスなしもサポート
					if(isSupportedAllWorkStyle())
					{
						info.setIsSupportedNoDevice(true);
					}
		        }
			} else if(info.getPrintingMethod().equals(PressConst.PrintingMethod.POD)) {
				// Inkjet means a non-null plug type that does not start with TONER, so a null plug
				// type leaves the inkjet flag false.
				info.setIsInkjetPOD(plugType != null && !plugType.startsWith("TONER"));
			}
		} else {
			info.setPrintingMethod(null);
		}

		// 印刷方式がCTPまたは未設定の場合のみプレート情報を登録
		if(info.getPrintingMethod() == PressConst.PrintingMethod.CTP || info.getPrintingMethod() == null) {
			// Plate sizes are taken only from two-element arrays, width then height; arrays of any
			// other length are ignored.
			if(plateSize != null && plateSize.length == 2) {
				info.setPlateWidth(plateSize[0]);
				info.setPlateHeight(plateSize[1]);
			}

			if(maxPlateSize != null && maxPlateSize.length == 2) {
				info.setPlateWidthMax(maxPlateSize[0]);
				info.setPlateHeightMax(maxPlateSize[1]);
			}
		}

		if(mPrinterInfo != null){
			NumericParam param = null;

			// The printer gives min and max as strings, and parseDouble turns missing or
			// non-numeric values into 0.
			param = mPrinterInfo.getNumericParam("MediaWidth");
			if (param != null) {
				info.setPaperWidthMin(parseDouble(param.getMin()));
				info.setPaperWidthMax(parseDouble(param.getMax()));
			}

			param = mPrinterInfo.getNumericParam("MediaHeight");
			if (param != null) {
				info.setPaperHeightMin(parseDouble(param.getMin()));
				// A positive job maximum caps the printer maximum: a job value of 1000 with a
				// printer value of 1200 gives 1000. Without a job maximum, the printer value is
				// used as it stands.
				if(0 < maxPaperHeight) {
					// ジョブのMaxを指定
					info.setPaperHeightMax(Math.min(maxPaperHeight, parseDouble(param.getMax())));
				} else {
					info.setPaperHeightMax(parseDouble(param.getMax()));
				}
			}

			// The toner flag is read again after the sides loop, where it merges the two duplex
			// styles.
			info.setIsTonnerPOD(isTonerPOD(mPrinterInfo));

			boolean bCanSimplex = false;
			boolean bCanWorkAndBack = false;
			boolean bCanPerfecting = false;
			// All three work styles start false and become true only for matching Sides entries:
			// OneSidedFront for simplex, TwoSidedFlipY for work-and-back and TwoSidedFlipX for
			// perfecting. A null list leaves all three false.
			info.setCanSimplex(bCanSimplex);
			info.setCanWorkAndBack(bCanWorkAndBack);
			info.setCanPerfecting(bCanPerfecting);

			List<EnumEntry> entryList = mPrinterInfo
					.getEnumParam("Sides");
			for (int i = 0; entryList != null && i < entryList.size(); i++) {
				EnumEntry e = entryList.get(i);
				String sValue = e.getValue();
				if (sValue.equals("OneSidedFront")) {
					bCanSimplex = true;
			    	info.setCanSimplex(bCanSimplex);
				} else if (sValue.equals("TwoSidedFlipY")) {
					bCanWorkAndBack = true;
					info.setCanWorkAndBack(bCanWorkAndBack);
				} else if (sValue.equals("TwoSidedFlipX")) {
					bCanPerfecting = true;
					info.setCanPerfecting(bCanPerfecting);
				}
			}

			if(info.isTonnerPOD()){
				// On toner printers perfecting is folded into work-and-back: a printer that lists
				// only TwoSidedFlipX ends with work-and-back true and perfecting false.
				info.setCanWorkAndBack(bCanWorkAndBack||bCanPerfecting);
				bCanPerfecting = false;
				info.setCanPerfecting(bCanPerfecting);
			}

			// プリンタからMaxPrintWidth(最大印刷可能領域幅)を取得
			String strMaxPrintWidth = mPrinterInfo.getFixedParam("MaxPrintWidth");
			// A missing or non-numeric value gives a maximum print width of 0.
			info.setMaxPrintWidth(MathUtil.isNumeric(strMaxPrintWidth) ? Double.valueOf(strMaxPrintWidth) : 0);

			// プリンタから印刷開始位置を取得
			String strPrintOrigin = mPrinterInfo.getFixedParam("PrintOrigin");
			// LEFT is passed as the fallback value for the PrintOrigin lookup.
			info.setPrintOrigin(IDeviceMediaInfo.PrintOrigin.get(strPrintOrigin, IDeviceMediaInfo.PrintOrigin.LEFT));

			// Gripper widths are copied only when requested and only when the printer reports
			// them, so a null length keeps whatever DeviceMediaInfo already holds.
			if(!isNoGripper) {
				Double plateGripperWidth = mPrinterInfo.getPlateGripperLength();
				if(plateGripperWidth != null) {
					info.setPlateGripperWidth(plateGripperWidth);
				}
				Double paperGripperWidth = mPrinterInfo.getMediaGripperLength();
				if(paperGripperWidth != null) {
					info.setPaperGripperWidth(paperGripperWidth);
				}
			}
		}

		// Without media info, only a job with no imposition and a known page size gets a paper
		// size, and it is taken from the page size without clamping.
		if(mMediaInfo != null) {
			String sUnit = mMediaInfo.getMediaUnit();
			// Any unit other than the sheet or roll values, including null, is treated as
			// continuous.
			if (IDeviceMediaInfo.MediaUnit.SHEET.getValue().equals(sUnit)) {
				info.setMediaUnit(IDeviceMediaInfo.MediaUnit.SHEET);
			} else if (IDeviceMediaInfo.MediaUnit.ROLL.getValue().equals(sUnit)) {
				info.setMediaUnit(IDeviceMediaInfo.MediaUnit.ROLL);
			} else {
				info.setMediaUnit(IDeviceMediaInfo.MediaUnit.CONTINUOUS);
			}

			// μm単位からpt単位に変換
			info.setThickness(thickness / 1000.0 * 2.834645669291339D);

			// Inkjet paper size starts from the media dimension, and a positive job paper height
			// then replaces the height.
			if (info.isInkjetPOD() && mMediaInfo.getDimension() != null) {
				info.setPaperWidth(mMediaInfo.getDimension().getXpoint());
				info.setPaperHeight(mMediaInfo.getDimension().getYpoint());
			}
			if(info.isInkjetPOD() && pHeight > 0) {
				info.setPaperHeight(pHeight);
			} else if(isNoneImp && info.getPageSize() != null) {
				// This branch runs when the inkjet job height did not apply and the job has no
				// imposition. The page height becomes the paper height, clamped to the printer
				// range where each bound is positive: a page height of 900 with max 800 and min
				// 100 gives 800. The paper width is not set here.
				double ph = info.getPageSize()[1];
				if(ph > 0) {
					// 指定サイズが、最大最小を超えている場合には最大最小を適用
					if(info.getPaperHeightMax() > 0) {
						ph = Math.min(ph, info.getPaperHeightMax());
					}
					if(info.getPaperHeightMin() > 0) {
						ph = Math.max(ph, info.getPaperHeightMin());
					}
					info.setPaperHeight(ph);
				}
			}
			// This runs after the printer block, so it overrides any paper gripper width taken
			// from the printer.
			if(info.isInkjetPOD()) {
				// インクジェットの場合は、用紙のグリッパー幅を0とする
				info.setPaperGripperWidth(0.0D);
			}
			if (mMediaInfo.getInvalidArea() != null) {
				// The invalid area is stored in the order up, down, left, right.
				info.setPaperInvalidArea(new double[] { mMediaInfo.getInvalidArea().getUp(), mMediaInfo.getInvalidArea().getDown(), mMediaInfo.getInvalidArea().getLeft(), mMediaInfo.getInvalidArea().getRight() });
			}

			ExtraAttribute ea = mMediaInfo.getExtraAttribute();
			if (ea != null) {
				if (ea.getPunched() != null) {
					// Punch holes are reported as false whenever DeviceMediaUtil says to ignore
					// the punch-hole area, whatever the media says.
					info.setIsPunchedHole(DeviceMediaUtil.ignorePuchHoleArea() ? false : ea.getPunched().booleanValue());
				}
				if(ea.getPerforated() != null) {
					info.setPerforated(ea.getPerforated());
				}
			}
		} else if(isNoneImp && info.getPageSize() != null) {
			// 用紙なし印面未定の場合は、ページサイズをそのまま用紙サイズ指定する
			info.setPaperWidth(info.getPageSize()[0]);
			info.setPaperHeight(info.getPageSize()[1]);
		}

		if(initialCreep >= 0) {
			// 初期クリープ設定
			info.setInitialCreep(initialCreep);
		}

		return info;
	}

	/**
	 * IDeviceMediaInfoを作成します。(グリッパー情報を含む)
	 *
	 * @return IDeviceMediaInfoオブジェクト
	 */
	public IDeviceMediaInfo generate() {
		// Same as generate(false), so gripper widths from the printer are included.
		return generate(false);
	}

	/**
	 * PrinterInfoが保持しているEnumParameterの一覧からSidesのすべてのワークスタイルをサポートしているかを取得する
	 *
	 * @return すべてサポートしている場合(またはプリンタ情報がない場合)はtrue、それ以外はfalse
	 */
	private boolean isSupportedAllWorkStyle()
	{
		//まずワークスタイルサポートの判定をして
		boolean bCanSimplex = false;
		boolean bCanWorkAndBack = false;
		boolean bCanPerfecting = false;
		// Starts true, so missing printer info counts as supporting every work style; generate
		// calls this only when printer info is present.
		boolean bisSupportedAllWorkStyle = true;
		if(mPrinterInfo != null) {
			List<EnumEntry> entryList = mPrinterInfo.getEnumParam("Sides");
			for (int i = 0; entryList != null && i < entryList.size(); i++) {
				EnumEntry e = entryList.get(i);
				String sValue = e.getValue();
				if(sValue.equals("OneSidedFront"))
					bCanSimplex = true;
				else if(sValue.equals("TwoSidedFlipY"))
					bCanWorkAndBack = true;
				else if(sValue.equals("TwoSidedFlipX"))
					bCanPerfecting = true;
			}

			// If any one of simplex, work-and-back or perfecting is missing from Sides, the result
			// is false.
			if(bCanSimplex == false || bCanWorkAndBack == false || bCanPerfecting == false)
				bisSupportedAllWorkStyle = false;
		}

		return bisSupportedAllWorkStyle;
	}

	/**
	 * OptionalFunction で登録している OutputNormalImage Installed を持つかを取得する
	 *
	 * @return OutputNormalImageを保持する場合はtrue、保持しない場合はfalse
	 */
	public static boolean isTonerPOD(PrinterInfoRemoteAccessor printerInfo){

		// Needs a non-null accessor. The loop scans the optional functions and stops at the first
		// OutputNormalImage entry whose availability is Installed; a null or empty list gives
		// false.
		boolean bTonnerPOD = false;

		List<OptionalFunction> funcList = printerInfo.getOptionalFunctionList();
		for(int i=0; funcList != null && i<funcList.size(); i++) {

			OptionalFunction function = funcList.get(i);
			if(function.getName().equals("OutputNormalImage")) {
				if(function.getAvailability().equals("Installed")) {
					bTonnerPOD = true;
					break;
				}
			}
		}
		return bTonnerPOD;
	}

	/**
	 * インポジションタイプを取得する
	 *
	 * @return インポジションタイプ
	 */
	public static ImpConst.Type getImpositionType(SectionProperty sec){

		// The section must have a non-null imposition type. Normal, FreeLayout and MixedSize all
		// map to NORMAL, and any unrecognised value returns null, which generate stores as it is.
		String sImpositionType = sec.getImpositionType();

		if(sImpositionType.equals("Normal") ||
			sImpositionType.equals("FreeLayout")||
			sImpositionType.equals("MixedSize")){
			return ImpConst.Type.NORMAL;
		}
		else if(sImpositionType.equals("CombineSection")){
			return ImpConst.Type.COMBINESECTION;
		}
		else if(sImpositionType.equals("CutAndStack")){
			return ImpConst.Type.CUTANDSTACK;
		}
		else{
			return null;
		}
	}

	/**
	 * Returns 0.0 for null, empty or non-numeric input instead of throwing, so missing printer
	 * limits read as 0.
	 */
	private double parseDouble(String value) {
		double ret = 0.0;
		try {
			ret = Double.parseDouble(value);
		} catch(Exception e) {
		}
		return ret;
	}
}
