/*
 * Builds fresh, pre-filled setting objects for imposition: basic, print, sheet, page and
 * fold-layout data, and accessory info for fold, finished-area, sheet and plate use. Register-mark
 * and spine-mark defaults come from the mark sample folders on the server's WebDAV templates path,
 * which getTargetDirectoryImage fetches and parses. The listing is sorted by name and the first
 * resource of each mark kind is taken; its file is downloaded and loaded into a detail entry. The
 * parts that depend on binding and stitch type live in separate update methods, so
 * updateDefaultFoldAccessoryInfo can apply them again after the basic setting changes. Failures on
 * the network or in parsing are printed and swallowed, so callers still get an object, possibly
 * with fewer mark entries.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldLayoutSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.util.PageSizeUtil;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.ProductGetter;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PrinterInfoGetter;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PrintingStylePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceRegisterMark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceRegisterMarkFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceSpineMark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceSpineMarkFactory;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImage;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImageManager;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.XMLTranslator;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.Reception;

/**
 * 各種設定データインスタンスを生成するクラス
 */
public class DefaultSettingCreator
{
	/**
	 * 通常面付け用の基本設定データを生成する。
	 *
	 * @param name
	 * @return
	 */
	public static BasicSettingData createDefaultNormalBasicSettingData(String name)
	{
		// Each call returns a new BasicSettingData, so callers may edit it without touching other
		// defaults; any field not set below keeps the value given by the BasicSettingData
		// constructor.
		BasicSettingData basicSettingData = new BasicSettingData();

		basicSettingData.setName(name);
		basicSettingData.setComment("");

		basicSettingData.setPageNum(1);

		// The size type is stored first because the next line reads it back through
		// getPageSizeType() to compute the size in points; changing only the type constant here
		// also changes the derived size.
		basicSettingData.setPageSizeType(PageSizeUtil.A4_V);
		// ※1.0mm = 2.8346
		basicSettingData.setPageSize(PageSizeUtil.getValue(basicSettingData.getPageSizeType(), UnitUtil.getPOINT()));
		basicSettingData.setIsFixedPageSize(true);
		// 左綴じ
		basicSettingData.setStichType(ImpConst.StichType.LEFT.getName());
		// アジロ
		basicSettingData.setBindingType(ImpConst.BindingType.PERFECT_BOUND.getName());
		// 断裁方向
		basicSettingData.setJogSide("");
		// Creep is off by default, yet the creep direction, base point, total, type, amount and
		// method below are still filled, so turning creep on later starts from these values rather
		// than from unset fields.
		basicSettingData.setCreepFlg(false);
		// ゴミ取り方向
		basicSettingData.setCreepDirection(ImpConst.CreepDirection.GUTTER.getName());
		// ゴミ周拡大率
		basicSettingData.setClipAreaWidening(0);
		// ゴミ取り基準点
		basicSettingData.setCreepBasePoint(0);
		// ゴミ取り量
		basicSettingData.setCreepTotal(0);
		// ゴミ取りの種類・量・方法（EQImpSheetDetailCreepSetterの既定値）
		basicSettingData.setCreepType(ImpConst.CreepType.BINDINGSIDE.getName());
		basicSettingData.setCreepAmount(ImpConst.CreepAmount.SPECIFY_VALUE.getName());
		basicSettingData.setCreepMethod(ImpConst.CreepMethod.SHIFT_POSITION.getName());
		// 裏面変化
		basicSettingData.setIsTumble(false);

		// One branch page, with both branch flags on; these three values are set together here.
		basicSettingData.setBranchPageNum(1);
		basicSettingData.setIsBackToBranchPage(true);
		basicSettingData.setIsBranchToBack(true);

		return basicSettingData;
	}

	/**
	 * フリーレイアウト用の基本設定データを生成する。
	 *
	 * @param name
	 * @return
	 */
	public static BasicSettingData createDefaultFreeLayoutBasicSettingData(String name)
	{
		// Unlike the normal-layout default, only the name and comment are set; page size, binding,
		// stitch and creep keep the BasicSettingData constructor values.
		BasicSettingData basicSettingData = new BasicSettingData();

		basicSettingData.setName(name);
		basicSettingData.setComment("");

		return basicSettingData;
	}

	/**
	 * 印刷設定データ（グローバル設定）を生成する。
	 *
	 * @return
	 */
	public static PrintSettingData createDefaultPrintSettingData()
	{
		PrintSettingData printSettingData = new PrintSettingData();

		// 印刷方式
		printSettingData.setPrintingMethod(PressConst.PrintingMethod.CTP.getName());

		// 両面印刷の設定とその際の印刷スタイルの設定
		ImpConst.PrintStyle printStyle = ImpConst.PrintStyle.WORK_AND_BACK;
		// These two styles are the result for non-DFE products and the starting point for DFE
		// products: work-and-back when printing both sides, duplex otherwise.
		ImpConst.PrintStyle noPrintStyle = ImpConst.PrintStyle.DUPLEX;

		// デジタル機の場合は、有効な印刷スタイルを取得する。
		if(ProductGetter.isDFE())
		{
			// Printer capabilities are queried only on DFE products, and the printer info list is
			// fetched again for each check. The fallback order is work-and-back if it is enabled;
			// otherwise perfecting, with duplex as the second style; otherwise simplex for both.
			// For example, a printer that only reports perfecting ends with PERFECTING and DUPLEX.
			try
			{
				if(!PrintingStylePanel.isEnabledPrintStyle(
						ImpConst.PrintStyle.WORK_AND_BACK,
						PrinterInfoGetter.getPrinterInfoList()))
				{
					if(PrintingStylePanel.isEnabledPrintStyle(
							ImpConst.PrintStyle.PERFECTING,
							PrinterInfoGetter.getPrinterInfoList()))
					{
						printStyle = ImpConst.PrintStyle.PERFECTING;
						noPrintStyle = ImpConst.PrintStyle.DUPLEX;
					}
					else
					{
						printStyle = ImpConst.PrintStyle.SIMPLEX;
						noPrintStyle = ImpConst.PrintStyle.SIMPLEX;
					}
				}
			}
			catch(Exception e)
			{
				// The new styles are assigned only after a check succeeds, so an exception from
				// either query leaves the WORK_AND_BACK and DUPLEX defaults in place.
				e.printStackTrace();
			}
		}
		// 印刷スタイル（両面印刷時の設定）
		printSettingData.setPrintStile(printStyle.getName());
		// 印刷スタイル（非両面印刷時の設定）
		printSettingData.setPrintStile_NoPrint(noPrintStyle.getName());

		// 版サイズ
		printSettingData.setPlateSize(new double[]{1899.212598425197, 1587.40157480315});
		// 版中心オフセット
		printSettingData.setPlateCenterOffset(new double[]{0, 0});
		// 刷版紙寸法
		printSettingData.setPaperSize(new double[]{1802.834645669291, 1329.448818897638});
		// レイアウト基準点
		printSettingData.setLayoutBasePointType(PressConst.LayoutBasePointType.TRIM.getName());
		// 紙目
		printSettingData.setPaperDirection(MediaTplProperty.GrainDirection.X_DIRECTION.getValue());

		// 紙の厚さ 0.1mm
		printSettingData.setPaperThickness(0.2834645669291339);

		// レイアウトオフセット
		printSettingData.setLayoutOffset(new double[]{0, 0});
		// 刷版紙オフセット
		printSettingData.setPlatePaperOffset(new double[]{0, 0});
		// 咬え代は考慮しない
		printSettingData.setIsExcludeGripper(true);
		// 余白 top, left, bottom, right
		printSettingData.setMarginBox(new double[]{
				UnitUtil.convert(UnitUtil.getPOINT(), "20.0mm"), UnitUtil.convert(UnitUtil.getPOINT(), "20.0mm"),
				UnitUtil.convert(UnitUtil.getPOINT(), "20.0mm"), UnitUtil.convert(UnitUtil.getPOINT(), "20.0mm")});

		// レイアウトの裁ち落とし top, left, bottom, right
		printSettingData.setLayoutBleed(new double[]{
				UnitUtil.convert(UnitUtil.getPOINT(), "3.0mm"), UnitUtil.convert(UnitUtil.getPOINT(), "3.0mm"),
				UnitUtil.convert(UnitUtil.getPOINT(), "3.0mm"), UnitUtil.convert(UnitUtil.getPOINT(), "3.0mm")});

		// All lengths in this object are in points; the mm strings are converted through UnitUtil,
		// so each 20.0mm margin is about 56.69 pt (20 × 2.8346) and each 3.0mm bleed is about 8.50
		// pt.
		return printSettingData;
	}

	/**
	 * 台紙設定データを生成する。
	 *
	 * @return
	 */
	public static SheetSettingData createDefaultSheetSettingData()
	{
		// Apart from the fold catalog, which is set to null explicitly, the sheet data keeps its
		// constructor defaults.
		SheetSettingData sheetSettingData = new SheetSettingData();

		sheetSettingData.setFoldCatalog(null);
		return sheetSettingData;
	}

	/**
	 * 折り用の付帯情報を生成する
	 *
	 * @param basicSetting
	 */
	public static AccessoryInfo createDefaultFoldAccessoryInfo(BasicSettingData basicSetting)
	{
		// basicSetting feeds only the spine and folio steps. When it is null, both update methods
		// return early, so spine line and orientation stay usable and the folio anchor is not set.
		// Each step guards against a null accessoryInfo on its own.
		AccessoryInfo accessoryInfo = new AccessoryInfo();

		// レジマーク
		setDefaultRegisterMarkSetting(accessoryInfo);

		// 背丁
		setDefaultSpineMarkSetting(accessoryInfo, basicSetting);

		// フォリオ
		setDefaultFolioMarkSetting(accessoryInfo, basicSetting);

		//  案内文字
		setDefaultInformationSetting(accessoryInfo);

		// その他の付帯情報
		setDefaultOtherAccessorySetting(accessoryInfo);

		// 検閲用QR/バーコード
		setDefaultBarcodeSetting(accessoryInfo);

		return accessoryInfo;
	}

	/**
	 * 仕上がり断裁用の付帯情報を生成する
	 *
	 * @param basicSetting
	 */
	public static AccessoryInfo createDefaultFinishedAreaAccessoryInfo(BasicSettingData basicSetting)
	{
		// Loads register marks as the fold variant does, but without the center marks, and adds a
		// color bar. No spine or folio is set here, and basicSetting is not read.
		AccessoryInfo accessoryInfo = new AccessoryInfo();

		// レジマーク（設定はOFFで生成）
		setDefaultRegisterMarkSetting_FinishedArea(accessoryInfo);
		// The finished-area loader does not touch isSet, so this line alone switches the register
		// mark setting off. The loaded detail entries stay in place, ready if a user turns the
		// setting on.
		accessoryInfo.getRegisterMarkSetting().setIsSet(false);

		// カラーバー
		setDefaultColorBarSetting(accessoryInfo);

		//  案内文字
		setDefaultInformationSetting(accessoryInfo);

		// その他の付帯情報
		setDefaultOtherAccessorySetting(accessoryInfo);

		// 検閲用QR/バーコード
		setDefaultBarcodeSetting(accessoryInfo);

		return accessoryInfo;
	}

	/**
	 * 台紙上の付帯情報を生成する
	 *
	 * @param basicSetting
	 */
	public static AccessoryInfo createDefaultSheetAccessoryInfo(BasicSettingData basicSetting)
	{
		// The sheet variant turns on the color bar, guide text, other and barcode settings. It
		// does not load register, spine or folio marks, and basicSetting is not read.
		AccessoryInfo accessoryInfo = new AccessoryInfo();

		// カラーバー
		setDefaultColorBarSetting(accessoryInfo);

		//  案内文字
		setDefaultInformationSetting(accessoryInfo);

		// その他の付帯情報
		setDefaultOtherAccessorySetting(accessoryInfo);

		// 検閲用QR/バーコード
		setDefaultBarcodeSetting(accessoryInfo);

		return accessoryInfo;
	}

	/**
	 * 版上の付帯情報を生成する
	 *
	 * @param basicSetting
	 */
	public static AccessoryInfo createDefaultPlateAccessoryInfo(BasicSettingData basicSetting)
	{
		// The plate variant has the smallest set: guide text, other and barcode are switched on,
		// and basicSetting is not read.
		AccessoryInfo accessoryInfo = new AccessoryInfo();

		//  案内文字
		setDefaultInformationSetting(accessoryInfo);

		// その他の付帯情報
		setDefaultOtherAccessorySetting(accessoryInfo);

		// 検閲用QR/バーコード
		setDefaultBarcodeSetting(accessoryInfo);

		return accessoryInfo;
	}

	/**
	 * 付帯情報（折り用）のレジマーク設定を既定の状態にする。
	 *
	 * @param accessoryInfo
	 */
	private static void setDefaultRegisterMarkSetting(AccessoryInfo accessoryInfo)
	{
		if(accessoryInfo == null)
		{
			return;
		}

		// レジマークは既定でON
		accessoryInfo.getRegisterMarkSetting().setIsSet(true);

		// 既存のレジマーク設定をクリア
		accessoryInfo.getRegisterMarkSetting().clear();

		// Fetching, sorting and loading all sit inside one try. An exception ends the scan and
		// keeps any entries added so far, while the setting stays switched on even if it has no
		// entries.
		try
		{
			// リソースメディアの一覧を取得
			DirectoryImage dirImg = getTargetDirectoryImage(Mark.TYPE.REGISTER_MARK);
			if(null != dirImg)
			{
				// The sort works on the list that getResource returns. It makes the result depend
				// only on resource names: for each mark kind, the alphabetically first matching
				// resource is used.
				List<ResourceImage> resourceList = dirImg.getResource();

				// リソースイメージをファイル名でソート
				Collections.sort(resourceList, new Comparator<ResourceImage>()
						{
							// This ordering matches the sign of String.compareTo, which compares
							// case-sensitively by character code. For example, "B.xml" sorts
							// before "a.xml" because 'B' (66) is less than 'a' (97).
							public int compare(ResourceImage o1, ResourceImage o2)
							{
								String name1 = o1.getName();
								String name2 = o2.getName();

								if(name1.compareTo(name2) < 0)
								{
									return -1;
								}
								else if(name1.compareTo(name2) > 0)
								{
									return 1;
								}
								else
								{
									return 0;
								}
							}
						});

				// There is one flag per mark kind, so later resources of a kind that is already
				// set are skipped, even when their names differ.
				boolean isCornerSet = false;
				boolean isFullCrossSet = false;
				boolean isCenterSet = false;
				boolean isSpreadSet = false;

				// リソースイメージをソート済み順に参照
				for (int i = 0; i < resourceList.size(); i++)
				{
					ResourceImage res = resourceList.get(i);
					// Null entries in the listing are skipped rather than aborting the scan.
					if (res == null)
					{
						continue;
					}
					// 処理対象がレジマークの場合
					if (res instanceof ResourceRegisterMark)
					{
						// RegisterMarkTypeに応じて自動設定情報作成
						ResourceRegisterMark tmpRMM = (ResourceRegisterMark)res;
						// The mark kind comes from the resource's option data under
						// "RegisterMarkType" and is matched by exact equality. Resources that are
						// not ResourceRegisterMark are ignored.
						String markType = (String)tmpRMM.getOptionData().get("RegisterMarkType");
						if (markType.equals(DSStrippingEnum.enumMarkName.BLEED_MARK.getValue()) && !isCornerSet)
						{
							// 「四角」レジマーク
							RegisterMarkDetailInfo rmdInfo = new RegisterMarkDetailInfo(AMarkDetailInfo.MarkDetailType.REG_CORNER);
							rmdInfo.setIsSet(true);
							rmdInfo.setIsUsedMark(true);
							// 対象面は「表＋裏（天地反転）」
							rmdInfo.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());
							// The entry is added to the setting before its file is loaded. If
							// loading then fails, the entry stays in the list with only the fields
							// set so far.
							accessoryInfo.getRegisterMarkSetting().addRegisterMarkDetailInfo(rmdInfo);
							// ダンプ済みResourceMediaの情報をaccessoryInfoに設定する
							setRegisterMarkAccessoryInfo(tmpRMM, rmdInfo);

							isCornerSet = true;
						}

						else if (markType.equals(DSStrippingEnum.enumMarkName.CENTER_MARK.getValue()) && !isCenterSet)
						{
							// 「折り中心」レジマーク
							RegisterMarkDetailInfo rmdInfo_frame = new RegisterMarkDetailInfo(AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER);
							// One CENTER_MARK resource yields two entries, fold center and page
							// center, and both load the same resource file.
							rmdInfo_frame.setIsSet(true);
							rmdInfo_frame.setIsUsedMark(true);
							// 対象面は「表＋裏（天地反転）」
							rmdInfo_frame.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());
							accessoryInfo.getRegisterMarkSetting().addRegisterMarkDetailInfo(rmdInfo_frame);
							// ダンプ済みResourceMediaの情報をaccessoryInfoに設定する
							setRegisterMarkAccessoryInfo(tmpRMM, rmdInfo_frame);

							// 「ページ中心」レジマーク
							RegisterMarkDetailInfo rmdInfo_page = new RegisterMarkDetailInfo(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER);
							rmdInfo_page.setIsSet(true);
							rmdInfo_page.setIsUsedMark(true);
							// 対象面は「表＋裏（天地反転）」
							rmdInfo_page.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());
							accessoryInfo.getRegisterMarkSetting().addRegisterMarkDetailInfo(rmdInfo_page);
							// ダンプ済みResourceMediaの情報をaccessoryInfoに設定する
							setRegisterMarkAccessoryInfo(tmpRMM, rmdInfo_page);

							isCenterSet = true;
						}
						else if (markType.equals(DSStrippingEnum.enumMarkName.ACC_RGM_CROSS.getValue()) && !isFullCrossSet)
						{
							// 「フルクロス」レジマーク
							RegisterMarkDetailInfo rmdInfo = new RegisterMarkDetailInfo(AMarkDetailInfo.MarkDetailType.REG_CLOSS);
							rmdInfo.setIsSet(true);
							rmdInfo.setIsUsedMark(true);
							// 対象面は「表＋裏（天地反転）」
							rmdInfo.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());
							accessoryInfo.getRegisterMarkSetting().addRegisterMarkDetailInfo(rmdInfo);
							// ダンプ済みResourceMediaの情報をaccessoryInfoに設定する
							setRegisterMarkAccessoryInfo(tmpRMM, rmdInfo);

							isFullCrossSet = true;
						}
						else if (markType.equals(DSStrippingEnum.enumMarkName.ACC_RGM_SPREAD.getValue())
								&& !isSpreadSet)
						{
							// 「見開きセンター」レジマーク
							RegisterMarkDetailInfo rmdInfo_spread = new RegisterMarkDetailInfo(AMarkDetailInfo.MarkDetailType.REG_SPREAD);
							// One ACC_RGM_SPREAD resource likewise yields two entries, spread and
							// face spread. With all four kinds found, the setting holds six
							// entries.
							rmdInfo_spread.setIsSet(true);
							rmdInfo_spread.setIsUsedMark(true);
							// 対象面は「表＋裏（天地反転）」
							rmdInfo_spread.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());
							accessoryInfo.getRegisterMarkSetting().addRegisterMarkDetailInfo(rmdInfo_spread);
							// ダンプ済みResourceMediaの情報をaccessoryInfoに設定する
							setRegisterMarkAccessoryInfo(tmpRMM, rmdInfo_spread);

							// 「連ページセンター」レジマーク
							RegisterMarkDetailInfo rmdInfo_face = new RegisterMarkDetailInfo(AMarkDetailInfo.MarkDetailType.REG_FACE_SPREAD);
							rmdInfo_face.setIsSet(true);
							rmdInfo_face.setIsUsedMark(true);
							// 対象面は「表＋裏（天地反転）」
							rmdInfo_face.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());
							accessoryInfo.getRegisterMarkSetting().addRegisterMarkDetailInfo(rmdInfo_face);
							// ダンプ済みResourceMediaの情報をaccessoryInfoに設定する
							setRegisterMarkAccessoryInfo(tmpRMM, rmdInfo_face);

							isSpreadSet = true;
						}

						// 必要なレジマークがすべてaccessoryInfoに設定された場合はループを終了する
						if(isCornerSet && isCenterSet && isFullCrossSet && isSpreadSet)
						{
							// The scan stops early only when all four kinds are found. If a
							// listing has no ACC_RGM_CROSS resource, for example, the whole list
							// is scanned and five entries result.
							break;
						}
					}
				} // end for
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * 付帯情報（仕上がり断裁用）のレジマーク設定を既定の状態にする。
	 *
	 * @param accessoryInfo
	 */
	private static void setDefaultRegisterMarkSetting_FinishedArea(AccessoryInfo accessoryInfo)
	{
		// Unlike the fold version, this loader leaves isSet untouched; the caller decides whether
		// register marks are on.
		if(accessoryInfo == null)
		{
			return ;
		}

		// 既存のレジマーク設定をクリア
		accessoryInfo.getRegisterMarkSetting().clear();

		try
		{
			// リソースメディアの一覧を取得
			DirectoryImage dirImg = getTargetDirectoryImage(Mark.TYPE.REGISTER_MARK);
			if(null != dirImg)
			{
				List<ResourceImage> resourceList = dirImg.getResource();

				// リソースイメージをファイル名でソート
				Collections.sort(resourceList, new Comparator<ResourceImage>()
						{
							public int compare(ResourceImage o1, ResourceImage o2)
							{
								String name1 = o1.getName();
								String name2 = o2.getName();

								if(name1.compareTo(name2) < 0)
								{
									return -1;
								}
								else if(name1.compareTo(name2) > 0)
								{
									return 1;
								}
								else
								{
									return 0;
								}
							}
						});


				// There is no center-mark flag, so CENTER_MARK resources are ignored here. At most
				// four entries result: corner, full cross, spread and face spread.
				boolean isCornerSet = false;
				boolean isFullCrossSet = false;
				boolean isSpreadSet = false;

				// リソースイメージをソート済み順に参照
				for (int i = 0; i < resourceList.size(); i++)
				{
					ResourceImage res = resourceList.get(i);
					if (res == null)
					{
						continue;
					}
					// 処理対象がレジマークの場合
					if (res instanceof ResourceRegisterMark)
					{
						// RegisterMarkTypeに応じて自動設定情報作成
						ResourceRegisterMark tmpRMM = (ResourceRegisterMark)res;
						String markType = (String)tmpRMM.getOptionData().get("RegisterMarkType");
						if (markType.equals(DSStrippingEnum.enumMarkName.BLEED_MARK.getValue())
								&& !isCornerSet)
						{
							// 「四角」レジマーク
							RegisterMarkDetailInfo rmdInfo = new RegisterMarkDetailInfo(AMarkDetailInfo.MarkDetailType.REG_CORNER);
							rmdInfo.setIsSet(true);
							rmdInfo.setIsUsedMark(true);
							// 対象面は「表＋裏（天地反転）」
							rmdInfo.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());
							accessoryInfo.getRegisterMarkSetting().addRegisterMarkDetailInfo(rmdInfo);
							// ダンプ済みResourceMediaの情報をaccessoryInfoに設定する
							setRegisterMarkAccessoryInfo(tmpRMM, rmdInfo);

							isCornerSet = true;
						}
						else if (markType.equals(DSStrippingEnum.enumMarkName.ACC_RGM_CROSS.getValue())
								&& !isFullCrossSet)
						{
							// 「フルクロス」レジマーク
							RegisterMarkDetailInfo rmdInfo = new RegisterMarkDetailInfo(AMarkDetailInfo.MarkDetailType.REG_CLOSS);
							rmdInfo.setIsSet(true);
							rmdInfo.setIsUsedMark(true);
							// 対象面は「表＋裏（天地反転）」
							rmdInfo.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());
							accessoryInfo.getRegisterMarkSetting().addRegisterMarkDetailInfo(rmdInfo);
							// ダンプ済みResourceMediaの情報をaccessoryInfoに設定する
							setRegisterMarkAccessoryInfo(tmpRMM, rmdInfo);

							isFullCrossSet = true;
						}
						else if (markType.equals(DSStrippingEnum.enumMarkName.ACC_RGM_SPREAD.getValue())
								&& !isSpreadSet)
						{
							// 「見開きセンター」レジマーク
							RegisterMarkDetailInfo rmdInfo_spread = new RegisterMarkDetailInfo(AMarkDetailInfo.MarkDetailType.REG_SPREAD);
							rmdInfo_spread.setIsSet(true);
							rmdInfo_spread.setIsUsedMark(true);
							// 対象面は「表＋裏（天地反転）」
							rmdInfo_spread.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());
							accessoryInfo.getRegisterMarkSetting().addRegisterMarkDetailInfo(rmdInfo_spread);
							// ダンプ済みResourceMediaの情報をaccessoryInfoに設定する
							setRegisterMarkAccessoryInfo(tmpRMM, rmdInfo_spread);

							isSpreadSet = true;
						}

						// 必要なレジマークがすべてaccessoryInfoに設定された場合はループを終了する
						if(isCornerSet && isFullCrossSet && isSpreadSet)
						{
							// The loop stops once corner, cross and spread are all set; otherwise
							// it runs to the end of the list.
							break;
						}
					}
				} // end for
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * 付帯情報（折り用）の背丁設定を既定の状態にする。
	 *
	 * @param accessoryInfo
	 */
	private static void setDefaultSpineMarkSetting(AccessoryInfo accessoryInfo, BasicSettingData basicSetting)
	{
		// Any null accessoryInfo returns before anything changes, including the later update step.
		if(accessoryInfo == null)
		{
			return ;
		}

		// 背丁は既定でON
		accessoryInfo.getSpineMarkSetting().setIsSet(true);

		// 既存の背丁設定をクリア
		accessoryInfo.getSpineMarkSetting().clear();

		// The catch sits inside this method, so updateDefaultSpineMarkSetting below still runs
		// after a fetch or load failure, on whatever entries exist.
		try
		{
			// リソースメディアの一覧を取得
			DirectoryImage dirImg = getTargetDirectoryImage(Mark.TYPE.SPINE_MARK);
			if(null != dirImg)
			{
				List<ResourceImage> resourceList = dirImg.getResource();

				// リソースイメージをファイル名でソート
				Collections.sort(resourceList, new Comparator<ResourceImage>()
						{
							public int compare(ResourceImage o1, ResourceImage o2)
							{
								String name1 = o1.getName();
								String name2 = o2.getName();

								if(name1.compareTo(name2) < 0)
								{
									return -1;
								}
								else if(name1.compareTo(name2) > 0)
								{
									return 1;
								}
								else
								{
									return 0;
								}
							}
						});

				boolean isCollationSet = false;
				boolean isSpineSet = false;
				boolean isSpineOrientationSet = false;

				// リソースイメージをソート済み順に参照
				for (int i = 0; i < resourceList.size(); i++)
				{
					ResourceImage res = resourceList.get(i);
					if (res == null)
					{
						continue;
					}
					// 処理対象が背丁の場合
					if (res instanceof ResourceSpineMark)
					{
						// SpineMarkTypeに応じて自動設定情報作成
						ResourceSpineMark tmpSMM = (ResourceSpineMark)res;
						// Spine kinds are matched with indexOf, by substring, not by equality as
						// for register marks. A type string that contains several names matches
						// only the first branch in the order collation, backbone, orientation.
						String markType = (String)tmpSMM.getOptionData().get("SpineMarkType");

						if(markType.indexOf(DSStrippingEnum.enumMarkName.COLLATION_MARK.getValue()) >= 0 && !isCollationSet)
						{
							// 「丁合」背丁
							SpineMarkDetailInfo smdInfo_Collation = new SpineMarkDetailInfo(AMarkDetailInfo.MarkDetailType.SPINE_COLLATION);
							smdInfo_Collation.setIsSet(true);
							smdInfo_Collation.setIsUsedMark(true);
							// As with register marks, the entry is added first and then loaded, so
							// a failed load leaves a partly filled entry in the setting.
							accessoryInfo.getSpineMarkSetting().addSpinMarkDetailInfo(smdInfo_Collation);
							// ダンプ済みの背丁情報をaccessoryInfoに設定する
							setSpineMarkAccessoryInfo(tmpSMM, smdInfo_Collation);

							isCollationSet = true;
						}

						else if(markType.indexOf(DSStrippingEnum.enumMarkName.ACC_SPINE_BACKBONE_ID.getValue()) >= 0 && !isSpineSet)
						{
							// 「背線」背丁
							SpineMarkDetailInfo smdInfo_Spine = new SpineMarkDetailInfo(AMarkDetailInfo.MarkDetailType.SPINE_SPINE);
							smdInfo_Spine.setIsSet(true);
							smdInfo_Spine.setIsUsedMark(true);
							accessoryInfo.getSpineMarkSetting().addSpinMarkDetailInfo(smdInfo_Spine);
							// ダンプ済みの背丁情報をaccessoryInfoに設定する
							setSpineMarkAccessoryInfo(tmpSMM, smdInfo_Spine);

							isSpineSet = true;
						}

						else if(markType.indexOf(DSStrippingEnum.enumMarkName.ACC_SPINE_ORIENTATION.getValue()) >= 0 && !isSpineOrientationSet)
						{
							// 「背縦方向」背丁
							SpineMarkDetailInfo smdInfo_Spine = new SpineMarkDetailInfo(AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION);
							smdInfo_Spine.setIsSet(true);
							smdInfo_Spine.setIsUsedMark(true);
							accessoryInfo.getSpineMarkSetting().addSpinMarkDetailInfo(smdInfo_Spine);
							// ダンプ済みの背丁情報をaccessoryInfoに設定する
							setSpineMarkAccessoryInfo(tmpSMM, smdInfo_Spine);

							isSpineOrientationSet = true;
						}

						// 必要な背丁がすべてaccessoryInfoに設定された場合はループを終了する
						if(isCollationSet && isSpineSet && isSpineOrientationSet)
						{
							// Once collation, spine line and orientation are all set, the rest of
							// the sorted list is not scanned.
							break;
						}
					}
				} // end for
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		// 背丁設定を上書きする。
		updateDefaultSpineMarkSetting(accessoryInfo, basicSetting);
	}

	/**
	 * 設定された内容から当てはまるものを再設定する。
	 * @param accessoryInfo
	 * @param basicSetting
	 */
	private static void updateDefaultSpineMarkSetting(AccessoryInfo accessoryInfo, BasicSettingData basicSetting)
	{
		// A null basicSetting leaves every entry's isUsedMark as it was.
		if(accessoryInfo == null || basicSetting == null)
		{
			return;
		}

		// 中綴じ
		boolean isSaddle = false;
		// A null binding type counts as non-saddle, so spine line and orientation stay usable.
		if(basicSetting.getBindingType() != null)
		{
			isSaddle = basicSetting.getBindingType().equals(ImpConst.BindingType.SADDLE.getName());
		}

		// 中綴じの場合は、背線、縦方向は使用不可にする。
		for(SpineMarkDetailInfo smdInfo : (List<SpineMarkDetailInfo>) (List) accessoryInfo.getSpineMarkSetting().getSpineMarkDetailInfoAll())
		{
			if(smdInfo.getMarkType().equals(AMarkDetailInfo.MarkDetailType.SPINE_SPINE) ||
					smdInfo.getMarkType().equals(AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION))
			{
				// The flag is written in both directions, so switching from saddle back to perfect
				// bound re-enables them. For example, SADDLE gives false and PERFECT_BOUND gives
				// true. Collation entries are never changed.
				smdInfo.setIsUsedMark(!isSaddle);
			}
		}
	}

	/**
	 * 付帯情報（折り用）のフォリオ設定を既定の状態にする。
	 *
	 * @param accessoryInfo
	 * @param basicSetting 綴じ方（画面上の設定）に合わせて
	 * 綴じ文字のアンカーを設定しなおすのに使用。
	 */
	public static void setDefaultFolioMarkSetting(AccessoryInfo accessoryInfo, BasicSettingData basicSetting)
	{
		// A null basicSetting does not stop the method: the anchor step returns early and every
		// other folio field is still set.
		if(accessoryInfo == null)
		{
			return;
		}

		// フォリオは既定でON
		accessoryInfo.getFolioMarkSetting().setIsSet(true);

		// 回転
		accessoryInfo.getFolioMarkSetting().getFolioMarkDetailInfo().setRotate(0);

		// 綴じ文字のアンカーは綴じ方によって変わるので別メソッドでセット
		updateDefaultFolioMarkSetting(accessoryInfo, basicSetting);

		// 基準位置
		accessoryInfo.getFolioMarkSetting().getFolioMarkDetailInfo().setRefAnchor(0);
		// オフセット（x, y）
		accessoryInfo.getFolioMarkSetting().getFolioMarkDetailInfo().setOffset(new double[]{
				UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), -8.0),
				UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), -8.0)});
		// エリアを指定（指定しない、指定する）
		accessoryInfo.getFolioMarkSetting().getFolioMarkDetailInfo().setAreaSpecified(false);
		// エリアサイズ（幅、高さ）
		accessoryInfo.getFolioMarkSetting().getFolioMarkDetailInfo().setAreaSize(new double[]{
				UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), 0.0),
				UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), 0.0)});
		// 白抜き
		accessoryInfo.getFolioMarkSetting().getFolioMarkDetailInfo().setWhiteSheet(false);
		// フォント
		String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		// The font is the first family name reported by the local GraphicsEnvironment. When that
		// list is empty, the folio font name is not set.
		if(fontNames.length > 0)
		{
			accessoryInfo.getFolioMarkSetting().getFolioMarkDetailInfo().setFontName(fontNames[0]);
		}
		// フォントサイズ
		accessoryInfo.getFolioMarkSetting().getFolioMarkDetailInfo().setFontSize(10);
		// 色（読込時の初期値と同じ：プロセス4色のK100、全面100）
		accessoryInfo.getFolioMarkSetting().getFolioMarkDetailInfo().setColorInfo(DSStrippingEnum.enumColorInfo.PROCESS_4C.getValue());
		accessoryInfo.getFolioMarkSetting().getFolioMarkDetailInfo().setAll("100");
		accessoryInfo.getFolioMarkSetting().getFolioMarkDetailInfo().setCyan("0");
		accessoryInfo.getFolioMarkSetting().getFolioMarkDetailInfo().setMagenta("0");
		accessoryInfo.getFolioMarkSetting().getFolioMarkDetailInfo().setYellow("0");
		accessoryInfo.getFolioMarkSetting().getFolioMarkDetailInfo().setBlack("100");
	}

	/**
	 * フォリオマークの設定のうち綴じ方により変化する"綴じ文字"の
	 * アンカーを変更する。
	 *
	 * @param accessoryInfo 付帯情報
	 * @param basicSetting 綴じ方（画面上の設定）
	 */
	private static void updateDefaultFolioMarkSetting(AccessoryInfo accessoryInfo, BasicSettingData basicSetting)
	{
		// With either argument null, the anchor is left unchanged.
		if(accessoryInfo == null || basicSetting == null)
		{
			return;
		}

		// A null stitch type also leaves the anchor unchanged. Left and right stitching share one
		// value and every other stitch type gets the other; the default normal basic setting uses
		// LEFT, so it gets 8.
		String stichType = basicSetting.getStichType();
		if(stichType != null)
		{
			// 左綴じ or 右綴じ
			if(stichType.equals(ImpConst.StichType.LEFT.getName()) ||
					stichType.equals(ImpConst.StichType.RIGHT.getName()))
			{
				accessoryInfo.getFolioMarkSetting().getFolioMarkDetailInfo().setAnchor(8);
			}
			// その他
			else
			{
				accessoryInfo.getFolioMarkSetting().getFolioMarkDetailInfo().setAnchor(7);
			}
		}
	}

	/**
	 * 付帯情報のカラーバー設定を既定の状態にする。
	 *
	 * @param accessoryInfo
	 */
	private static void setDefaultColorBarSetting(AccessoryInfo accessoryInfo)
	{
		// This helper and the three that follow only flip isSet on; no detail data is filled.
		if(accessoryInfo == null)
		{
			return;
		}

		//カラーバーは既定でON
		accessoryInfo.getColorBarSetting().setIsSet(true);
	}

	/**
	 * 付帯情報の案内文字設定を既定の状態にする。
	 *
	 * @param accessoryInfo
	 */
	private static void setDefaultInformationSetting(AccessoryInfo accessoryInfo)
	{
		if(accessoryInfo == null)
		{
			return;
		}

		//案内文字は既定でON
		accessoryInfo.getInformationSetting().setIsSet(true);
	}

	/**
	 * 付帯情報のその他の設定を既定の状態にする。
	 *
	 * @param accessoryInfo
	 */
	private static void setDefaultOtherAccessorySetting(AccessoryInfo accessoryInfo)
	{
		if(accessoryInfo == null)
		{
			return;
		}

		//その他は既定でON
		accessoryInfo.getOtherAccessorySetting().setIsSet(true);
	}

	/**
	 * 付帯情報の検閲用QR/バーコード設定を既定の状態にする。
	 *
	 * @param accessoryInfo
	 */
	private static void setDefaultBarcodeSetting(AccessoryInfo accessoryInfo)
	{
		if(accessoryInfo == null)
		{
			return;
		}

		//検閲用QR/バーコードは既定でON
		accessoryInfo.getBarCodeSetting().setIsSet(true);
	}

	/**
	 * 付帯情報（折り用）のうち基本設定の内容で影響を受ける設定を
	 * 既定の状態にする。
	 *  背丁 :(中綴じ時は背線、縦方向を使用不可)
	 *  フォリオ :(綴じ方に合わせてアンカー位置変更)
	 *
	 * @param accessoryInfo
	 */
	public static void updateDefaultFoldAccessoryInfo(AccessoryInfo accessoryInfo, BasicSettingData basicSetting)
	{
		// basicSetting is passed through even when null, and both update methods then return
		// without change. The method only sets flags and the anchor; it does not reload mark
		// files, so it can be called after each binding or stitch change.
		if(accessoryInfo == null)
		{
			return;
		}

		updateDefaultSpineMarkSetting(accessoryInfo, basicSetting);

		updateDefaultFolioMarkSetting(accessoryInfo, basicSetting);
	}

	/**
	 * 指定されたマーク種別のリソースメディア一覧（DirectoryImage）を取得する。
	 *
	 * @param markType 背丁またはレジマーク。
	 * @return リソースメディア一覧
	 */
	private static DirectoryImage getTargetDirectoryImage(Mark.TYPE markType)
	{
		// Only the exception path reaches the final return of this variable, so a failure yields
		// null like the other failure paths.
		DirectoryImage dirimg = null;

		XMLTranslator transML = null;

		String markTypeString = "";

		// The switch picks the subfolder and the resource factory together. Any other mark type
		// returns null before any network access.
		switch (markType){
			case REGISTER_MARK:
				markTypeString = "/RegisterMark/";
				transML = new XMLTranslator(new ResourceRegisterMarkFactory());
				break;

			case SPINE_MARK:
				markTypeString = "/SpineMark/";
				transML = new XMLTranslator(new ResourceSpineMarkFactory());
				break;

			default:
				return null;
		}

		// WebDAV 登録済リソースの存在チェック
		String targetUrl = ClientRepository.getInstance().getTargetURL() +
			WebDAVFolderStructure.getTemplatesImpositionMarkSamplePath();

		try
		{

			// The index URL is the repository target URL, the mark sample path, the type subfolder
			// and "folder_index.xml", for example .../RegisterMark/folder_index.xml.
			String rsrcURL = targetUrl + markTypeString + "folder_index.xml";

			FileMgr.ReceptionFile rf = FileMgr.getResource(new URL(rsrcURL), true);
			Reception rcp = rf.getReception();
			// A missing reception or a server error yields null, and the calling loader then adds
			// no entries.
			if (null == rcp || rcp.isServerError())
			{
				return null;
			}
			else if (rcp.isSuccessed() || rcp.isRedirected())
			{
				// The index is parsed with the type's factory, so its resources come out as
				// ResourceRegisterMark or ResourceSpineMark. The callers' instanceof checks rely
				// on that.
				return transML.makeDirectoryImage(rf);
			}
			else
			{
				// For any other reply status, the listing is built by DirectoryImageManager from
				// the folder itself, using the same factory and the logged-in user's ID.
				switch (markType){
					case REGISTER_MARK:
						return new DirectoryImageManager(new ResourceRegisterMarkFactory(), ClientRepository.getInstance().getLoginInfo().getUserID()).getDirectoryImage(targetUrl + markTypeString);

					case SPINE_MARK:
						return new DirectoryImageManager(new ResourceSpineMarkFactory(), ClientRepository.getInstance().getLoginInfo().getUserID()).getDirectoryImage(targetUrl + markTypeString);

					default:
						return null;
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return dirimg;
	}

	/**
	 * レジマークのファイル情報をAccessoryInfoに設定する。
	 *
	 * @param rmm
	 * @param rmdInfo
	 */
	private static void setRegisterMarkAccessoryInfo(ResourceRegisterMark rmm, RegisterMarkDetailInfo rmdInfo)
	{
		try
		{
			String fileUrl;
			File file;

			// ダンプしたRegisterMarkファイルのアクセス情報をAccessorySetting（レジマーク）に設定
			fileUrl = rmm.getResourceURL();
			// The resource URL is stored, then the file is fetched through FileMgr and its
			// absolute local path and last-modified time are stored before the mark is loaded from
			// it.
			rmdInfo.setFileURL(fileUrl);
			file = FileMgr.getResource(new URL(fileUrl), true);
			rmdInfo.setFilePath(file.getAbsolutePath());
			rmdInfo.setModifyDate(file.lastModified());
			// レジマークの読み込み
			rmdInfo.loadRegisterMark();

			rmdInfo.reSetRegisterMark();
		}
		catch (Exception ex)
		{
			// A failure here is printed only; the entry the caller already added keeps whatever
			// fields were set before the failure.
			ex.printStackTrace();
		}
	}

	/**
	 * 背丁のファイル情報をAccessoryInfoに設定する。
	 *
	 * @param smm
	 * @param smdInfo
	 */
	private static void setSpineMarkAccessoryInfo(ResourceSpineMark smm, SpineMarkDetailInfo smdInfo)
	{
		try
		{
			// ダンプしたSpineMarkファイルのアクセス情報をAccessoryInfo（背丁）に設定
			String fileURL = smm.getResourceURL();
			// This follows the same steps as the register-mark case (URL, local path, modification
			// time, then load), without the extra reset call.
			smdInfo.setFileURL(fileURL);
			File file = FileMgr.getResource(new URL(fileURL), true);
			smdInfo.setFilePath(file.getAbsolutePath());
			smdInfo.setModifyDate(file.lastModified());
			// 背丁の読み込み
			smdInfo.loadSpineMark();
		}
		catch (Exception ex)
		{
			// A failed spine load is printed and the partly filled entry stays in the spine
			// setting.
			ex.printStackTrace();
		}
	}

	/**
	 * デフォルトページ設定情報を生成する。
	 *
	 * @return
	 */
	public static PageSettingData createDefaultPageSettingData()
	{
		// Trim margin and bleed are both 3.0mm on all four sides, in the order top, left, bottom,
		// right; that is about 8.50 pt each (3 × 2.8346).
		PageSettingData pageSettingData = new PageSettingData();

		// トンボ ※1.0mm = 2.8346
		pageSettingData.setTrimMargin(new double[]{
				UnitUtil.convert(UnitUtil.getPOINT(), "3.0mm"), UnitUtil.convert(UnitUtil.getPOINT(), "3.0mm"),
				UnitUtil.convert(UnitUtil.getPOINT(), "3.0mm"), UnitUtil.convert(UnitUtil.getPOINT(), "3.0mm")});
		pageSettingData.setBleed(new double[]{
				UnitUtil.convert(UnitUtil.getPOINT(), "3.0mm"), UnitUtil.convert(UnitUtil.getPOINT(), "3.0mm"),
				UnitUtil.convert(UnitUtil.getPOINT(), "3.0mm"), UnitUtil.convert(UnitUtil.getPOINT(), "3.0mm")});
		// ミーリング幅
		pageSettingData.setMillingWidth(0);

		// 巻き込み位置と幅
		pageSettingData.setWrapPos(ImpConst.WrapPos.FRONT_OVER_FOLD.getName());
		// With zero width, the front-over-fold wrap position has no extent by default.
		pageSettingData.setWrapWidth(0);

		return pageSettingData;
	}

	/**
	 * 折りレイアウト設定情報を生成する。
	 *
	 * @return
	 */
	public static FoldLayoutSettingData createDefaultFoldLayoutSettingData(NormalFoldLayoutModel model)
	{
		FoldLayoutSettingData foldLayoutSettingData = new FoldLayoutSettingData();

		// The grid is one cell by one cell in vertical orientation, matching the fixed value
		// calcSigNumberUp returns.
		foldLayoutSettingData.setCellGridNum(1, 1);
		foldLayoutSettingData.setIsVertical(true);

		// With a null model, sheet and cell sizes keep the FoldLayoutSettingData defaults.
		// Otherwise the sheet comes from the signature's print paper size and the cell from the
		// basic page size; with the defaults above, the sheet is 1802.83 × 1329.45 pt and the cell
		// is A4 in points.
		if(model != null)
		{
			// Index 0 is read as width and index 1 as height, for both the paper size and the page
			// size.
			double[] paperSize = model.getSignatureData().getPrintSettingData().getPaperSize();
			foldLayoutSettingData.setSheetSize(paperSize[0], paperSize[1]);

			double[] pageSize = model.getEQImpositionService().getBasicSetting().getPageSize();
			foldLayoutSettingData.setCellSize(pageSize[0], pageSize[1]);
		}

		return foldLayoutSettingData;
	}

	/**
	 * cellGridNumを返す（現状は固定値）。
	 * @param settingModel
	 * @return
	 */
	private static int[] calcSigNumberUp(SettingModel settingModel)
	{
		// The settingModel argument is not read; the result is always a new {1, 1} array.
		int[] cellGridNum = new int[]{1, 1};

		return cellGridNum;
	}
}
