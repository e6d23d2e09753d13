/*
 * Loads the saved imposition scheme property of one folder and compares it with device and media
 * information, returning each category of difference found. The constructor calls load, which can
 * rewrite an older-format file through the imposition interface and read it back; any load failure
 * leaves the property null, and diff then returns an empty list. The printer, media and job
 * overload first builds an IDeviceMediaInfo and hands it to the main diff. The main diff runs its
 * checks in a fixed order and stops early on an old file version or a different imposition type.
 * Private helpers supply the printing-method, work-style, imposition-type and string comparisons.
 */
package jp.co.pelvalix.equios.job.body.logic.eqimp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.ImpSchemeProperty;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 *
 * DJF情報とImpScemePropertyの差分をとり、差異のカテゴリを返すクラス
 *
 */
public class JobImpDiff {

	final String CLASS_NAME = JobImpDiff.class.getSimpleName();
	private String mImpDir;
	/**
	 * Null after a failed load or an exception in load; diff checks for this before any
	 * comparison.
	 */
	private ImpSchemeProperty mImpSchemeProperty;

	/**
	 * 差分の種類を表す
	 */
	public enum ELEMENT {
		/** 割付方法 */
		IMPOSOTION_TYPE,

		/** ページ送り*/
		PAGE_PROGRESS,

		/** ページ順*/
		PAGE_SEQUENCE,

		/** ページ数*/
		PAGE_NUM,

		/** 寸法（指定サイズと印刷機情報） */
		PAGE_SIZE,

		/** 寸法変化 */
		IS_MIXED_PAGE_SIZE,

		/** とじ側*/
		BINDING_SIDE,

		/** とじ位置*/
		BINDING_TYPE,

		/** 印刷方式*/
		PRINTING_METHOD,

		/** 作業方式*/
		WORK_STYLE,

		/** 版サイズ（指定サイズと印刷機情報） */
		PLATE_SIZE,

		/** 用紙サイズ（指定サイズと印刷機情報） */
		PAPER_SIZE,

		/** 用紙厚情報(指定された用紙種類の厚み値と印刷機情報)*/
		PAPER_TICKNESS,

		/** 用紙情報（パンチ穴、くわえ、印字可能幅）*/
		PAPER_INFO,

		/** その他（とじの数等）*/
		UNKNOWN,
		;
	}

	/**
	 * 割付保存設定ファイルの読み込みとバージョンを確認
	 * @param impDir 割付詳細フォルダ
	 */
	public JobImpDiff(String impDir){
		// Defaults to converting, so an older-format file is rewritten and reloaded during
		// construction.
		this(impDir,true);
	}

	/**
	 * コンストラクタ
	 * @param impDir 割付詳細フォルダ
	 * @param convertFormat フォーマット変換有無
	 */
	public JobImpDiff(String impDir, boolean convertFormat){
		mImpDir = impDir;
		// The result of load is not passed on; a failed load shows up later only as diff returning
		// an empty list.
		load(convertFormat);
	}

	/**
	 * 必要な情報を読み込む
	 * @param convertFormat フォーマット変換有無
	 * @return true:読み込み成功,false:失敗
	 */
	public boolean load(boolean convertFormat){
		// A fresh property on every call, so a reload never keeps values from an earlier load.
		mImpSchemeProperty = new ImpSchemeProperty();
		try{
			if(mImpSchemeProperty.loadImpSchemeProperty(mImpDir)) {
				// Conversion happens only when the caller asks for it and the loaded file is not
				// in the latest format version.
				if (convertFormat && !mImpSchemeProperty.isRecencyFormatVersion()) {
					// The file is saved through a separately opened imposition for the same
					// folder, so this property must be loaded again afterwards to reflect the
					// rewritten file.
					if (!EQImpositionInterface.openImposition(new EQImpositionPath(new File(mImpDir))).saveImpSchemeProperty()){
						LoggerHolder.getLogger().error(new LogMessage("failed to save ImpSchemeProperty. : " + mImpDir, "load(boolean)", CLASS_NAME));
						mImpSchemeProperty=null;
						return false;
					}
					if (!mImpSchemeProperty.loadImpSchemeProperty(mImpDir)){
						LoggerHolder.getLogger().error(new LogMessage("failed to load ImpSchemeProperty. : " + mImpDir, "load(boolean)", CLASS_NAME));
						mImpSchemeProperty=null;
						return false;
					}
				}
				return true;
			}
			// Reached only when the first load returns false; execution then falls through to
			// clearing the property.
			LoggerHolder.getLogger().error(new LogMessage("failed to load ImpSchemeProperty. : " + mImpDir, "load(boolean)", CLASS_NAME));
		}catch (Exception e){
			e.printStackTrace();
		}
		// Shared exit for a logged load failure and for any exception, so diff sees null and
		// reports nothing.
		mImpSchemeProperty=null;
		return false;
	}
	/**
	 * 割付保存設定ファイルと指定したjobの冊子情報との差分を取得する
	 * @param printerInfo OFA版印刷機情報
	 * @param mediaInfo OFA達成情報
	 * @param jobInfo 冊子情報
	 * @param isStrict 割付総ページ数とページ数差異チェックをするフラグ
	 * @return 差異情報リスト
	 */
	public List<ELEMENT> diff(PrinterInfoRemoteAccessor printerInfo,Media mediaInfo,JobInfo jobInfo,boolean isStrict) {
		// Combines printer, media and job into one device/media view, then runs the same checks as
		// the direct overload.
		IDeviceMediaInfo deviceMedia = new PrinterToDeviceMediaInfo(printerInfo, mediaInfo,jobInfo).generate();
		return diff(deviceMedia, isStrict);
	}

	/**
	 * 割付保存設定ファイルと指定したjobの冊子情報とNICからの情報との差分を取得する
	 * @param devicemediaInfo デバイス・メディア情報
	 * @param isStrict 割付総ページ数とページ数差異チェックをするフラグ
	 * @return 差異情報リスト
	 */
	public List<ELEMENT> diff(IDeviceMediaInfo devicemediaInfo,boolean isStrict){
		// 重複を追加しないリスト
		List<ELEMENT> strList = new ArrayList<ELEMENT>(){
				// Skips elements already present, so each category appears at most once even when
				// several checks report it, for example PAPER_SIZE from both the width and the
				// range checks.
				@Override
				public boolean add(ELEMENT str){
					if (this.contains(str)){
						return false;
					}
					return super.add(str);
				}
			};

		try{
			// With no loaded property the result is an empty list, the same result as when nothing
			// differs.
			if (mImpSchemeProperty == null){
				return strList;
			}

			//***************************************
			//割付保存設定ファイルのバージョンが古い
			//***************************************
			if (Double.valueOf(mImpSchemeProperty.getVersion()) < 1.1 ){
				// A version below 1.1, for example "1.0", yields only UNKNOWN with no further
				// checks; a version that is not a number throws and also ends as UNKNOWN in the
				// catch.
				strList.add(ELEMENT.UNKNOWN);
				return strList;
			}

			//***************************************
			//割付方法が違えば次の処理へ進めない
			//***************************************
			if (!isEqual(mImpSchemeProperty.getImpositionType(), devicemediaInfo.getImpositionType())) {
				// The type overload of isEqual treats any two non-combine types as equal, so only
				// a mismatch involving COMBINESECTION stops the comparison here.
				strList.add(ELEMENT.IMPOSOTION_TYPE);
				return strList;
			}

			// Reported only when the saved progress is FREE and the device progress is not; the
			// reverse case adds nothing.
			if(mImpSchemeProperty.getPageProgress() == ImpSchemeProperty.EnumPageProgress.FREE
					&& devicemediaInfo.getPageProgress() != ImpConst.PageProgress.FREE){
				strList.add(ELEMENT.PAGE_PROGRESS); // 縦向き/横向きのファイル種類が生冊子設定と混在していた場合はエラー
			}

			//print checks
			/**mix page size/ mix orientationの場合なら次の項目はチェックしない
			 */
			if(!devicemediaInfo.isVariable() && mImpSchemeProperty.getImpositionType() != ImpConst.Type.COMBINESECTION){
				// This block runs only for non-variable device info and a saved type other than
				// COMBINESECTION. PAGE_NUM needs differing totals, a positive device count, a
				// device that is not flexible, and either isStrict false or a single page size
				// with NORMAL progress; for example saved 16 against device 12 with isStrict false
				// gives PAGE_NUM.
				if(mImpSchemeProperty.getPageNum().getTotalNum() != devicemediaInfo.getPageNum()
						&& devicemediaInfo.getPageNum() > 0
						&& ((!devicemediaInfo.isMixedPageSize() && devicemediaInfo.getPageProgress().equals(ImpConst.PageProgress.NORMAL) ) || !isStrict))
				{
					if (!devicemediaInfo.isFlexible()){
						strList.add(ELEMENT.PAGE_NUM);
					}
				}

				if (!mImpSchemeProperty.isMixedPageSize() && !devicemediaInfo.isMixedPageSize()){
					// Width (index 0) and height (index 1) are compared with nearlyCompare5, and
					// only when neither side mixes page sizes.
					if (MathUtil.nearlyCompare5(mImpSchemeProperty.getPageSize()[0], devicemediaInfo.getPageSize()[0]) != 0
						||MathUtil.nearlyCompare5(mImpSchemeProperty.getPageSize()[1], devicemediaInfo.getPageSize()[1]) != 0){
						strList.add(ELEMENT.PAGE_SIZE);
					}
				}

				// Only a saved mixed size against an unmixed device is reported; a mixed device
				// against an unmixed saved file adds nothing here.
				if(!devicemediaInfo.isMixedPageSize() && mImpSchemeProperty.isMixedPageSize()){
					strList.add(ELEMENT.IS_MIXED_PAGE_SIZE);
				}

				//とじ側チェック
				if(!isEqual(mImpSchemeProperty.getBindingSide().getValue(), devicemediaInfo.getBindingSide().getName())){
					// The string isEqual returns false when either name is null, so a missing
					// binding value on either side counts as a difference.
					strList.add(ELEMENT.BINDING_SIDE);
				}
				//とじ位置チェック
				if(!isEqual(mImpSchemeProperty.getBindingType().getValue(), devicemediaInfo.getBindingType().getName())){
					strList.add(ELEMENT.BINDING_TYPE);
				}
			}
			// print style
			if (!checkPrintingMethod(mImpSchemeProperty.getPrintingMethod(), devicemediaInfo)){
				strList.add(ELEMENT.PRINTING_METHOD);
			}
			// work style
			if (!checkWorkStyle(mImpSchemeProperty.getWorkStyle(), devicemediaInfo)){
				strList.add(ELEMENT.WORK_STYLE);
			}
			// For CTP on both sides, the saved plate size must lie within the device range. A
			// maximum is checked only when above 0 and a minimum only when 0 or more, so negative
			// bounds are ignored. Example: device maximum width 500 and saved plate width 510 give
			// nearlyCompare5(500, 510) < 0, so PLATE_SIZE is added.
			if (mImpSchemeProperty.getPrintingMethod().contains(PressConst.PrintingMethod.CTP) //印刷以外でも指定可能だが、印刷の場合のみ
					&& devicemediaInfo.getPrintingMethod() == PressConst.PrintingMethod.CTP
					&& ((devicemediaInfo.getPlateWidthMax()>0.0 && MathUtil.nearlyCompare5(devicemediaInfo.getPlateWidthMax(), mImpSchemeProperty.getPlateSize()[0]) < 0)
					|| (devicemediaInfo.getPlateHeightMax()>0.0 && MathUtil.nearlyCompare5(devicemediaInfo.getPlateHeightMax(), mImpSchemeProperty.getPlateSize()[1]) < 0)
					|| (devicemediaInfo.getPlateWidthMin()>=0.0 && MathUtil.nearlyCompare5(devicemediaInfo.getPlateWidthMin(), mImpSchemeProperty.getPlateSize()[0]) > 0)
					|| (devicemediaInfo.getPlateHeightMin()>=0.0 && MathUtil.nearlyCompare5(devicemediaInfo.getPlateHeightMin(), mImpSchemeProperty.getPlateSize()[1]) > 0))){
				strList.add(ELEMENT.PLATE_SIZE);
			}
			// Paper checks apply when the saved methods include CTP or POD and the device method
			// is anything other than NO_DEVICE.
			if ((mImpSchemeProperty.getPrintingMethod().contains(PressConst.PrintingMethod.CTP)
					|| mImpSchemeProperty.getPrintingMethod().contains(PressConst.PrintingMethod.POD))
					&& ((devicemediaInfo.getPrintingMethod() != PressConst.PrintingMethod.NO_DEVICE))){
				// Exact paper width and height use nearlyCompare with precision 3 and are skipped
				// when the device value is 0 or less.
				if(devicemediaInfo.getPaperWidth() > 0.0 && MathUtil.nearlyCompare(devicemediaInfo.getPaperWidth(), mImpSchemeProperty.getPaperSize()[0], 3) != 0){
					strList.add(ELEMENT.PAPER_SIZE);
				}
				if(devicemediaInfo.getPaperHeight() > 0.0 && MathUtil.nearlyCompare(devicemediaInfo.getPaperHeight(), mImpSchemeProperty.getPaperSize()[1], 3) != 0){
					strList.add(ELEMENT.PAPER_SIZE);
				}
				// Inkjet POD devices get hole, gripper and print-area checks; all other devices
				// get the gripper comparisons in the else branch.
				if(devicemediaInfo.isInkjetPOD()) {
					if(devicemediaInfo.isPunchedHole() != mImpSchemeProperty.havePunchedHole()) {
						strList.add(ELEMENT.PAPER_INFO);
					}
					// Any nonzero saved paper gripper width counts as a difference on an inkjet
					// POD device, whatever the device reports.
					if (mImpSchemeProperty.getPaperGripperWidth() != 0.0) {
						strList.add(ELEMENT.PAPER_INFO); // don't support diff
					}
					// When the saved paper is wider than the device print width, the excess must
					// fit into the unprintable margins on the side or sides away from the print
					// origin. Example: paper 520 and print width 500 give diff 20; LEFT needs a
					// right margin of at least 20, CENTER needs both margins of at least 10.
					if (devicemediaInfo.getMaxPrintWidth()>0.0 && MathUtil.nearlyCompare5(mImpSchemeProperty.getPaperSize()[0], devicemediaInfo.getMaxPrintWidth()) == 1) { // imposition is larger than print area of page printer
						// Indices 2 and 3 of the invalid area are read as the left and right
						// margins.
						double left = mImpSchemeProperty.getPaperInvalidArea()[2];
						double right = mImpSchemeProperty.getPaperInvalidArea()[3];
						double diff = mImpSchemeProperty.getPaperSize()[0]-devicemediaInfo.getMaxPrintWidth();

						switch(devicemediaInfo.getPrintOrigin()) {
						case LEFT: // space is on right side, right side is > than max print area
							if (MathUtil.nearlyCompare5(right, diff) == -1) { // right side is less than max print area, it is bad
								strList.add(ELEMENT.PAPER_INFO);
							}
							break;
						case CENTER: // space is on left and right side, both are > than max print area
							double halfDiff = diff/2;
							if (MathUtil.nearlyCompare5(right, halfDiff) == -1 || MathUtil.nearlyCompare5(left, halfDiff) == -1) { // sides are less than max print area, it is bad
								strList.add(ELEMENT.PAPER_INFO);
							}
							break;
						case RIGHT: // space is on left side, left side is > than max print area
							if (MathUtil.nearlyCompare5(left, diff) == -1) { // left side is less than max print area, it is bad
								strList.add(ELEMENT.PAPER_INFO);
							}
							break;
						// Other origins add nothing.
						default:
							break;
						}
					}

				}else{

					// A device gripper value of -1 or less is ignored. A paper gripper mismatch is
					// reported as PAPER_SIZE and a plate gripper mismatch as PLATE_SIZE.
					if(devicemediaInfo.getPaperGripperWidth() > -1.0 && MathUtil.nearlyCompare5(devicemediaInfo.getPaperGripperWidth(), mImpSchemeProperty.getPaperGripperWidth()) != 0){
						strList.add(ELEMENT.PAPER_SIZE);
					}

					if(devicemediaInfo.getPlateGripperWidth() > -1.0 && MathUtil.nearlyCompare5(devicemediaInfo.getPlateGripperWidth(), mImpSchemeProperty.getPlateGripperWidth()) != 0){
						strList.add(ELEMENT.PLATE_SIZE);
					}
				}

				// Range check of the saved paper size against the device limits, with the same
				// bound rules as the plate check but precision 3; it runs for inkjet and
				// non-inkjet devices alike.
				if((devicemediaInfo.getPaperWidthMax() > 0.0 && MathUtil.nearlyCompare(devicemediaInfo.getPaperWidthMax(), mImpSchemeProperty.getPaperSize()[0], 3) < 0)
												||(devicemediaInfo.getPaperHeightMax() > 0.0 && MathUtil.nearlyCompare(devicemediaInfo.getPaperHeightMax(), mImpSchemeProperty.getPaperSize()[1], 3) < 0)
												||(devicemediaInfo.getPaperWidthMin() >= 0.0 && MathUtil.nearlyCompare(devicemediaInfo.getPaperWidthMin(), mImpSchemeProperty.getPaperSize()[0], 3) > 0)
												||(devicemediaInfo.getPaperHeightMin() >= 0.0 && MathUtil.nearlyCompare(devicemediaInfo.getPaperHeightMin(), mImpSchemeProperty.getPaperSize()[1], 3) > 0)){
					strList.add(ELEMENT.PAPER_SIZE);
				}
			}

			/*パラメータ異常でprinterinfo、thickness < 0の場合チェックしない */
			if ((mImpSchemeProperty.isAutoCreep() != null ? mImpSchemeProperty.isAutoCreep() : false) && (devicemediaInfo.getThickness() > 0.0)) {
				// Thickness is compared only when auto creep is true (null counts as false) and
				// the device thickness is positive.
				if (MathUtil.nearlyCompare5(mImpSchemeProperty.getPaperThickness(), devicemediaInfo.getThickness()) != 0){
					strList.add(ELEMENT.PAPER_TICKNESS);
				}
			}

		}catch (Exception e){
			// Any exception replaces the partial results with a single UNKNOWN.
			e.printStackTrace();
			strList.clear();
			strList.add(ELEMENT.UNKNOWN);
		}
		return strList;
	}

	/**
	 * Null info passes. In the dot TIFF process, the check fails only when the device does not
	 * support no-device and a saved method is NO_DEVICE. Otherwise no device method passes, more
	 * than one saved method fails, and a single saved method must equal the device method.
	 */
	private boolean checkPrintingMethod(List<PressConst.PrintingMethod> printingMethod,IDeviceMediaInfo info) {
		if (info == null) return true;

		if (info.isDotTiffProcess()) {
			if (!info.isSupportedNoDevice()) {
				for (int i=0; i<printingMethod.size(); i++) {
					if (printingMethod.get(i).equals(PressConst.PrintingMethod.NO_DEVICE)) return false;
				}
			}
			return true;
		}

		if (info.getPrintingMethod() == null) { // nothing specify
			return true; // true is OK
		}
		if (printingMethod.size()>1) {
			return false;
		}
		return printingMethod.get(0).equals(info.getPrintingMethod());
	}
	/**
	 * Only the first saved work style is checked, and a null or empty list passes. DUPLEX passes
	 * when the device can do either perfecting or work-and-back; any style without a case stays
	 * true.
	 */
	private boolean checkWorkStyle(List<ImpConst.PrintStyle> workStyle,IDeviceMediaInfo info) {
		if (workStyle != null && workStyle.size()!=0) {
			boolean ret= true;
			switch(workStyle.get(0)) {
			case SIMPLEX:
				ret = info.canSimplex();
				break;
			case PERFECTING:
				ret = info.canPerfecting();
				break;
			case WORK_AND_BACK:
				ret = info.canWorkAndBack();
				break;
			case DUPLEX:
				ret = (info.canPerfecting() || info.canWorkAndBack());
				break;
			}
			return ret;
		}
		return true;
	}
	/**
	 * 割付方法が等しいか否かを返却する
	 * @param impType 割付設定ファイルの割付方法
	 * @param jobType jobから取得した割付方法
	 * @return true 等しい/false 等しくない
	 */
	boolean isEqual(ImpConst.Type impType, ImpConst.Type jobType){
		if (impType == jobType){
			return true;
		}
		//どちらも結合でなければ等しいとみなす
		if (impType != ImpConst.Type.COMBINESECTION && jobType != ImpConst.Type.COMBINESECTION){
			return true;
		}
		// Reached only when exactly one side is COMBINESECTION and the other is any other type or
		// null.
		return false;
	}

	/**
	 * 文字列が等しいか否かを返却する
	 * @param a 文字列
	 * @param b 文字列
	 * @return true 等しい/false 等しくない
	 */
	static boolean isEqual(String a, String b){
		// Returns false when either value is null, even when both are.
		if ((a == null) || (b == null)){
			return false;
		}

		return a.equals(b);
	}
}
