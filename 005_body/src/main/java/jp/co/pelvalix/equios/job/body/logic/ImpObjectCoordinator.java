/*
 * Static helpers that copy data from an imposition service into job model objects: product and
 * section properties, section pages, optional-job section props and the surface list of front and
 * back sheet entries. Section updates branch on imposition type: "CombineSection" reads the page
 * order list, while other types read the page count and basic settings. "MixedSize" or free page
 * progress also pulls per-page sizes from the page size table. The three page-count updates keep
 * the section page list in step with NPages, disabling trailing pages when the count falls and
 * re-enabling or appending pages when it grows. Surface updates walk press signatures, their
 * duplicates and sheets, numbering entries from 1 in that order.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.EQImpPageDataService;
import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageOrderData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageOrderDataList;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSizeData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.SectionProp;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.KeepSurfaceOrderControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;

/**
 * 面付け情報とジョブ内容の連係をとる
 *
 */
public class ImpObjectCoordinator {

	/**
	 * コンストラクター(使用しません)
	 */
	private ImpObjectCoordinator() {
	}

	/**
	 * プロダクトプロパティ新規作成
	 *
	 * @param productName 商品名
	 * @return ProductProperty.作成したプロダクトプロパティ
	 */
	public static ProductProperty createProductProperty(String productName) {
		ProductProperty pp = new ProductProperty();
		pp.setProductName(productName);
		pp.setProductType("");
		return pp;
	}

	/**
	 * セクションプロパティ新規作成
	 *
	 * @param sectionNumber  セクション番号
	 * @param sectionID      セクションID(セクション名)
	 * @param pageAssignMethod  ページ割付方法
	 * @param impositionType  割付間順
	 * @return SectionProperty.作成したセクションプロパティ
	 */
	public static SectionProperty createSectionProperty(
			int sectionNumber,
			String sectionID,
			String pageAssignMethod,
			String impositionType) {

		// A null section ID yields null instead of a property, so callers must handle a null
		// return.
		if(sectionID == null) {
			return null;
		}

		SectionProperty sp = new SectionProperty();
		sp.setSectionNumber(sectionNumber);
		sp.setSectionName(sectionID);
		sp.setPageAssignMethod(pageAssignMethod);
		sp.setImpostionType(impositionType);

		return sp;
	}

	/**
	 * セクションプロパティ新規作成
	 *
	 * @param sectionNumber  セクション番号
	 * @param sectionID      セクションID(セクション名)
	 * @param pageAssignMethod  ページ割付方法
	 * @return SectionProperty.作成したセクションプロパティ
	 */
	public static SectionProperty createSectionProperty(
			int sectionNumber,
			String sectionID,
			String pageAssignMethod) {
		// Defaults the imposition type to "Normal".
		return createSectionProperty(sectionNumber, sectionID, pageAssignMethod, "Normal");
	}

	/**
	 * 面付け情報からサーフエントリーを新規作成します
	 *
	 * @param impoType 割付間順
	 * @param surfaceList サーフェイスリスト
	 * @param surfID サーフID
	 * @param signID 印刷単位ID
	 * @param sheetID シートID
	 * @param isBack SIDE情報(表/裏)
	 * @param imposition　面付け情報
	 * @return SurfaceEntry.サーフエントリー
	 */
	private static SurfaceEntry createSurfaceEntry(
			String impoType,
			SurfaceList surfaceList,
			int surfID,
			int signID,
			int sheetID,
			boolean isBack,
			EQImpositionService  imposition) {

		// Returns null without an imposition; the surface list builders below return early in that
		// case, so they never reach this branch.
		if(imposition == null) {
			return null;
		}

		SurfaceEntry surf = new SurfaceEntry(surfaceList);
		surf.setSurfaceID(surfID);
		surf.setSignatureID(signID);
		surf.setSheetID(sheetID);
		// Callers pass the duplicate signature ID as signID, so the sheet name is looked up per
		// duplicate.
		surf.setSheetName(imposition.getSheetName(signID, sheetID));
		// Collects page numbers as one space-separated string, e.g. pages 1, 4 and 5 give "1 4 5";
		// a side with no pages leaves it empty.
		String pagesStr = new String();

		if(impoType.equals("CombineSection")) { // 合成セクションの場合
			// Combined sections read the order list's entries for this sheet side, with 1 for the
			// back and 0 for the front. Each entry contributes its new order number, not the
			// source page number.
			List datas = imposition.getOrderList().getSheetPageOrderData(signID, sheetID, isBack ? 1:0);

  			for ( int i = 0; i < datas.size(); i++ ) {
				Integer page = ((PageOrderData)datas.get(i)).getNewOrderNumber();
				pagesStr = pagesStr + page.toString();
				// The separator goes only between items, so the string never ends with a space.
				if (i != datas.size()-1){
					pagesStr = pagesStr + " " ;	// セパレータを入れる
				}
			}
		} else { // 合成セクション以外の割付の場合
			// For other layouts the imposition returns the page numbers of the sheet side
			// directly.
			List pages = imposition.impPageNumbers(signID, sheetID, isBack);
			for ( int i = 0; i < pages.size(); i++ ) {
				Integer page = (Integer) pages.get(i);
				pagesStr = pagesStr + page.toString();
				if (i != pages.size()-1){
					pagesStr = pagesStr + " " ;	// セパレータを入れる
				}
			}
		}
		surf.setPages(pagesStr);
		surf.setSide(isBack ? "Back" : "Front");

		return surf;
	}

	/**
	 * セクションページ(セクションページセッティング)新規作成
	 *
	 * @param prop セクションプロパティ
	 * @param iPageNumber 合計ページ
	 * @return SectionPage.作成したセクションページ
	 */
	public static SectionPage createSectionPage(SectionProperty prop, int iPageNumber){
		SectionPage sp = new SectionPage(prop);

		// The index argument is zero-based and is turned into a one-based number. For example,
		// section "A" with index 2 gives order, page order and total order 3 and pagination "A3".
		iPageNumber++;
		sp.setOrder(iPageNumber);
		sp.setPageOrderNumber(iPageNumber);
		sp.setTotalOrder(iPageNumber);
		sp.setPagenation(prop.getSectionName() + iPageNumber);
		sp.setAssignType("Single");

		return sp;
	}

	/**
	 * Optional Job propertyのsection_prop情報を作成する。
	 * @param ojp Optional Job Property
	 * @param sp セクションプロパティ
	 * @return SectionProp
	 */
	public static SectionProp createOptionalJobSectionProp(OptionalJobProperty ojp, SectionProperty sp) {
		// Only the section name is copied; the remaining fields are filled by
		// updateOptionalJobSectionProp.
		SectionProp sectionProp = new SectionProp(ojp);
		sectionProp.setSectionName(sp.getSectionName());

		return sectionProp;
	}

	/**
	 * Optional Job propertyのsection_prop情報を更新する。
	 * @param sectionProperty Optional Job PropertyのSectionProp
	 * @param sp セクションプロパティ
	 * @param imposition 面付け情報
	 * @param strPrinterName プリンタ名
	 * @param strPrintStyle プリントスタイル
	 * @param isBlank ブランク追加を行うかの設定
	 * @param strResolution 解像度
	 * @param strSpeedMode スピードモード
	 * @param strMediaName メディア名
	 */
	public static void updateOptionalJobSectionProp(SectionProp sectionProperty, SectionProperty sp, EQImpositionService  imposition,
			                                          String strPrinterName, String strPrintStyle, Boolean isBlank, String strResolution, String strSpeedMode, String strMediaName) {
		 // A null target makes the call a no-op. Each nullable argument below overwrites its field
		 // only when non-null, so passing null keeps the current value.
		 if (sectionProperty == null) {
			 return;
		 }

		 // プリンター名
		 if (strPrinterName != null) {
			 sectionProperty.setPrinterName(strPrinterName);
		 }

		 // 割付方式
		 if (sp != null) {
			 // Imposition type and page assign method are copied together from the section
			 // property.
			 sectionProperty.setImpositionType(sp.getImpositionType());
			 sectionProperty.setPageAssignMethod(sp.getPageAssignMethod());
		 }

		 // ブランク追加
		 if (isBlank != null) {
			 sectionProperty.setIsBlank(isBlank);
		 }

		 // プリントスタイル
		 if (strPrintStyle != null) {
			 sectionProperty.setPrintStyle(strPrintStyle);
		 }

		 // 解像度
		 if (strResolution != null) {
			 sectionProperty.setResolution(strResolution);
		 }

		 // スピードモード
		 if (strSpeedMode != null) {
			 sectionProperty.setSpeedMode(strSpeedMode);
		 }

		 // メディア名
		 if (strMediaName != null) {
			 sectionProperty.setMediaName(strMediaName);
		 }

		 // ノンブル数
		 if (imposition != null) {
			 // Page count and total sheet count are refreshed only when an imposition is given.
			 sectionProperty.setPageNum(imposition.getSectionPagesNum());

			 // シート数
			 sectionProperty.setTotalSheet(imposition.getPropFindCommand().getAllSheetNum());
		 }

		 // The executable sheet range is reset to "-1" on every call, whatever the other arguments
		 // are.
		 sectionProperty.setExecutableSheetRange("-1");
	}

	/**
	 * セクションプロパティの情報を更新(面付け情報から更新)
	 *
	 * @param sp セクションプロパティ
	 * @param imposition 面付け情報
	 * @param sectionMapShort セクションNo,セクション長を保持するマップ
	 * @param pageMode true:nPagesを面付け情報から取得・更新 false:nPagesは面付け情報から取得・更新しない
	 */
	public static void updateSectionProperty(
			SectionProperty sp,
			EQImpositionService imposition,
			Map<String, Integer> sectionMapShort ,
			boolean pageMode) {
		// The combined-section path ignores pageMode, and the other path ignores sectionMapShort.
		if (sp.getImpositionType().equals("CombineSection")){ // 合成セクションの場合
			updateCombineSectionProperty(sp, imposition, sectionMapShort) ;
		} else { // 合成セクション以外
			updateSectionProperty(sp, imposition, pageMode);
		}
	}

	/**
	 * セクションプロパティの情報を更新(面付け情報から更新)
	 *
	 * @param sp セクションプロパティ
	 * @param imposition 面付け情報
	 * @param pageMode true:nPagesを面付け情報から取得・更新 false:nPagesは面付け情報から取得・更新しない
	 */
	public static void updateSectionProperty(
			SectionProperty sp,
			EQImpositionService imposition,
			boolean pageMode) {

		// 混在サイズまたは自由面付の場合はページサイズを更新する
		if ( (sp.getImpositionType() != null &&
				sp.getImpositionType().equals("MixedSize")) ||
				imposition.isPageProgressFree() ){
			// Page sizes are refreshed only for MixedSize or free page progress, and only when
			// pageMode is true.
			if(pageMode){
				updateSectionPageSize(sp, imposition, pageMode);
			}
		}

		// 割り付け情報
		if(sp.isSimpleVariableMethod()){
			// The old page count is saved before it is overwritten, so the section page list can
			// be resized by the difference.
			int backupNpages = sp.getNPages();
			if (imposition != null){
				// ページ数
				sp.setNPages(imposition.getSectionPagesNum());

				// 標準のページサイズ
				sp.setStandardPageSize(imposition.getBasicSetting().getPageSizeType());

		        // ページサイズ
		        double dSize[] = imposition.getBasicSetting().getPageSize();
		        // Element 0 of the basic page size becomes X and element 1 becomes Y.
		        sp.setPageSize(new XYPair(dSize[0], dSize[1]));

		        // 綴じる方向
		        sp.setBindingDirection(imposition.getBasicSetting().getStichType());

				// 綴じ方
				sp.setBindingType(imposition.getBasicSetting().getBindingType());

				// SectionPageの内容を補正する
				int nSectionPageNum = sp.getSectionPageSetting().sizeSectionPage();
				// Example: NPages going from 8 to 6 with 8 current section pages disables indexes
				// 7 and 6. Going from 6 to 8 re-enables indexes 6 and 7 if they are still
				// allocated below sizeAllSectionPage; otherwise it appends pages numbered 7 and 8
				// through createSectionPage.
				int diff = sp.getNPages() - backupNpages;
				if(diff < 0){
					// ノンブル数が減った
					for(int i=1; i<=Math.abs(diff); i++){
						sp.getSectionPageSetting().getSectionPage(nSectionPageNum-i).setIsAvailable(false);
					}
				} else if(diff > 0){
					// ノンブル数が増えた
					for(int i=0; i<diff; i++){
						if(nSectionPageNum+i < sp.getSectionPageSetting().sizeAllSectionPage()){
							sp.getSectionPageSetting().getSectionPage(nSectionPageNum+i).setIsAvailable(true);
						} else {
							sp.getSectionPageSetting().addSectionPage(createSectionPage(sp, nSectionPageNum+i));
						}
					}
				}
			}
		}
	}

	/**
	 * MIS向けにセクションプロパティの情報を更新(面付け情報から更新)
	 *
	 * @param sectionProperty セクションプロパティ
	 * @param imposition 面付け情報
	 */
	public static void updateSectionPropertyForMIS(
			SectionProperty sectionProperty,
			EQImpositionService imposition) {
		// A null section property is a no-op, and a null imposition leaves the property unchanged.
		if(sectionProperty==null) return;
		int BackupNPages = sectionProperty.getNPages() ;
		if (imposition != null){
			// A page size that is not fixed switches the type to MixedSize. Table entry i is then
			// copied to section page i, in table order without sorting by page number, stopping at
			// the shorter of the two lists.
			if ( imposition.getBasicSetting().isFixedPageSize() == false ){
				sectionProperty.setImpostionType("MixedSize") ;

				SectionPageSetting sectionPageSetting = sectionProperty.getSectionPageSetting() ;
				// The imposition is cast to EQImpositionDataService, so any other implementation
				// throws ClassCastException here.
				EQImpPageDataService eqImpPageDataService = new EQImpPageDataService((EQImpositionDataService)imposition) ;
				//テーブルを取得する。
				List table = eqImpPageDataService.getPageSizeTable() ;
				int sizeSectionPage = sectionPageSetting.sizeSectionPage() ;
				for ( int i = 0; i < sizeSectionPage && i < table.size(); i++ ){
					PageSizeData pageSizeData = (PageSizeData)table.get(i) ;
					double size[] = pageSizeData.getPageSize() ;
					sectionPageSetting.getSectionPage(i).setPageSize(new XYPair(size[0],size[1])) ;
				}
			}
			// ページ数
			sectionProperty.setNPages(imposition.getSectionPagesNum());

			// standard page size
			sectionProperty.setStandardPageSize(imposition.getBasicSetting().getPageSizeType());

			// ページサイズ
			double size[] = imposition.getBasicSetting().getPageSize() ;
			sectionProperty.setPageSize(new XYPair(size[0],size[1])) ;

			// 綴じる方向
			sectionProperty.setBindingDirection(imposition.getBasicSetting().getStichType());

			// 綴じ方
			sectionProperty.setBindingType(imposition.getBasicSetting().getBindingType());

			// SectionPageの内容を補正する
			int nSectionPageNum = sectionProperty.getSectionPageSetting().sizeSectionPage();
			// Same resize rule as in updateSectionProperty: trailing pages are disabled when the
			// count drops, and reused or appended when it grows.
			int diff = sectionProperty.getNPages() - BackupNPages ;
			if(diff < 0){
				// ノンブル数が減った
				for(int i=1; i<=Math.abs(diff); i++){
					sectionProperty.getSectionPageSetting().getSectionPage(nSectionPageNum-i).setIsAvailable(false);
				}
			}else if(diff > 0){
				// ノンブル数が増えた
				for(int i=0; i<diff; i++){
					if(nSectionPageNum+i < sectionProperty.getSectionPageSetting().sizeAllSectionPage()){
						sectionProperty.getSectionPageSetting().getSectionPage(nSectionPageNum+i).setIsAvailable(true);
					}else{
						sectionProperty.getSectionPageSetting().addSectionPage(createSectionPage(sectionProperty, nSectionPageNum+i));
					}
				}
			}
		}
	}

	/**
	 * 合成セクションの場合のセクションプロパティの情報を更新
	 *
	 *  @param sp セクションプロパティ
	 *  @param imposition 面付け情報
	 *  @param sectionMapShort セクションNo,セクション長を保持するマップ
	 */
	public static void updateCombineSectionProperty(SectionProperty sp, EQImpositionService imposition, Map<String, Integer> sectionMapShort) {
		// ノンブルの情報が取得できないためPageOrderDataListを利用
		int BackupNPages = sp.getNPages() ;
		// The page count comes from the number of page order entries, because page numbers aren't
		// available for a combined section.
		if (imposition != null){
			PageOrderDataList orderList = imposition.getOrderList() ;

			// ページ数
			sp.setNPages(orderList.getPageOrderDataNum()); // ここで更新

			List array = new ArrayList() ;
			Integer[] combinedSections ;
			// The order list's section numbers arrive as a raw list; they are cast to Integer and
			// copied into an array for setCombinedSections.
			for ( Integer i : (List<Integer>) (List) orderList.getSectionNumberList() ) {
	  			array.add(i.intValue());
			}
			combinedSections = (Integer[])array.toArray(new Integer[array.size()]);
			sp.setCombinedSections(combinedSections);

			// SectionPageは足りなければ足される
			int nSectionPageNum = sp.getSectionPageSetting().sizeSectionPage();
			// This resize must run before the loop below, which reads section page i for every
			// order entry and needs that many pages to exist.
			int diff = sp.getNPages() - BackupNPages ;
			if(diff < 0){
				// ノンブル数が減った
				for(int i=1; i<=Math.abs(diff); i++){
					sp.getSectionPageSetting().getSectionPage(nSectionPageNum-i).setIsAvailable(false);
				}
			}else if(diff > 0){
				// ノンブル数が増えた
				for(int i=0; i<diff; i++){
					 if (nSectionPageNum+i < sp.getSectionPageSetting().sizeAllSectionPage()) {
						sp.getSectionPageSetting().getSectionPage(nSectionPageNum + i).setIsAvailable(true);
					}
					else {
						sp.getSectionPageSetting().addSectionPage(createSectionPage(sp, nSectionPageNum + i));
					}
				}
			}

			// ここでセクションページ自体の情報を更新する
			for (int iLoop = 0; iLoop < orderList.getPageOrderDataNum(); iLoop++) {
				PageOrderData pageOrderData = orderList.getPageOrderData(iLoop) ;
				SectionPage sectionPage = sp.getSectionPageSetting().getSectionPage(iLoop);

				sectionPage.setOrder(pageOrderData.getNewOrderNumber());

				// セクション番号
				int SectionNo = pageOrderData.getSectionNumber();
				sectionPage.setRefSectionNumber(SectionNo);

				sectionPage.setRefPageOrder(pageOrderData.getOldOrderNumber());
				sectionPage.setAssignType("SectionRef");
			}
		}
	}

	//######################################################################
	// 印刷単位セクションマッピング
	//######################################################################
	/**
	 * サーフェースリストを更新します
	 *
	 * @param impoType 割付間順
	 * @param surfaceList サーフェイスリスト
	 * @param imposition　面付け情報
	 */
	public static void updateSurfaceList(String impoType, SurfaceList surfaceList, EQImpositionService  imposition) {
		// Combined sections pass impoType through, so createSurfaceEntry reads the order list;
		// other types always build entries in "Normal" mode.
		if(impoType.equals("CombineSection")) { // 合成セクションの場合
			updateSurfaceList_FreeLayout(impoType, surfaceList,imposition) ;
		} else { // 合成セクション以外
			updateSurfaceList(surfaceList, imposition) ;
		}
	}

	/**
	 * サーフェースリストを更新します
	 *
	 * @param surfaceList サーフェイスリスト
	 *  @param imposition 面付け情報
	 */
	public static void updateSurfaceList(SurfaceList surfaceList, EQImpositionService  imposition) {

		// Without an imposition the list is left untouched.
		if(imposition == null) {
			return;
		}

		if(surfaceList != null) {
			// The list is cleared so it is rebuilt from scratch on each call.
			surfaceList.clearSurfaceEntry();
		}

		// IDs restart at 1 on each rebuild and follow signature, duplicate, sheet and side order.
		// For example, two sheets where the second has no back give 1 for sheet 1 front, 2 for
		// sheet 1 back and 3 for sheet 2 front.
		int surfID = 0;
		List signatureList = imposition.getPressSignatureList();
		for(int i = 0; i < signatureList.size(); i++) {
			SignatureData signData = (SignatureData)signatureList.get(i);
			int signID = signData.getSignatureID();
			int duplicateNum = signData.getDuplicationNum(); // signDataからduplicateNumを取得する
			for(int d_no=0; d_no < duplicateNum; d_no++){
				// Duplicates are fetched by signID plus offset, e.g. signature 4 with three
				// duplicates asks for 4, 5 and 6. The entries then carry each duplicate's own ID.
				SheetDetailDuplicateSignature duplicateSignData = signData.getDuplicateSignature(signID + d_no);
				int duplicateID = duplicateSignData.getDuplicateID(); // signIDと一致しない場合あり
				for(int j = 0; j < duplicateSignData.getSheetDetailSheetNum(); j++) {
					SheetDetailSheet sheet = duplicateSignData.getSheetDetailSheet(j);
					int sheetID = sheet.getSheetNo();

					// 表面
					surfaceList.addSurfaceEntry(
							createSurfaceEntry(
									"Normal",
									surfaceList, ++surfID , duplicateID, sheetID,
									false, imposition));

					// 裏面印刷なしでなければ裏面を追加
					if (!sheet.isNoBackSurface()) {
						// 裏面
						surfaceList.addSurfaceEntry(
								createSurfaceEntry(
										"Normal",
										surfaceList, ++surfID , duplicateID, sheetID,
										true, imposition));
					}
				}
			}
		}
	}

	/**
	 * サーフェースリスト(SurfaceList)にサーフェースエントリ(SurfaceEntry)を追加し
	 * サーフェースリストを更新します
	 *
	 * @param surfaceList サーフェイスリスト
	 * @param imposition　面付け情報
	 */
	public static void addSurfaceEntryToSurfaceList(SurfaceList surfaceList, EQImpositionService imposition) {
		// Without an imposition nothing is added.
		if(imposition == null) {
			return;
		}

		// New entries are built into a separate list with the same numbering as updateSurfaceList,
		// then merged into the existing list instead of replacing it.
		List<SurfaceEntry> surfaceEntryList = new ArrayList<SurfaceEntry>();
		int surfID = 0;
		List signatureList = imposition.getPressSignatureList();
		for(int i = 0; i < signatureList.size(); i++) {
			SignatureData signData = (SignatureData)signatureList.get(i);
			int signID = signData.getSignatureID();
			int duplicateNum = signData.getDuplicationNum(); // signDataからduplicateNumを取得する
			for(int d_no=0; d_no < duplicateNum; d_no++){
				SheetDetailDuplicateSignature duplicateSignData = signData.getDuplicateSignature(signID + d_no);
				int duplicateID = duplicateSignData.getDuplicateID(); // signIDと一致しない場合あり
				for(int j = 0; j < duplicateSignData.getSheetDetailSheetNum(); j++) {
					SheetDetailSheet sheet = duplicateSignData.getSheetDetailSheet(j);
					int sheetID = sheet.getSheetNo();

					// 表面
					surfaceEntryList.add(createSurfaceEntry(
									"Normal",
									surfaceList, ++surfID , duplicateID, sheetID,
									false, imposition));

					// 裏面印刷なしでなければ裏面を追加
					if (!sheet.isNoBackSurface()) {
						// 裏面
						surfaceEntryList.add(createSurfaceEntry(
										"Normal",
										surfaceList, ++surfID , duplicateID, sheetID,
										true, imposition));
					}
				}
			}
		}

		// サーフェイスリストに作成したリストを追加
		if (!surfaceEntryList.isEmpty()) {
			// For each new entry, an existing entry with the same ID and the same pages string
			// means the new one is dropped. The same ID with different pages removes that entry
			// and every entry after it, and the new one is then appended. For example, with IDs 1
			// to 4 present and a changed ID 2, entries 2 to 4 are removed and the new entries 2, 3
			// and 4 are appended in turn.
			for (SurfaceEntry se_tmp : surfaceEntryList) {
				SurfaceEntry se = se_tmp;
				for (int i = 0; i < surfaceList.sizeSurfaceEntry(); i++) {
					SurfaceEntry se_f = surfaceList.getSurfaceEntry(i);
					// 重複しているSurfaceIDがある場合
					if (se_tmp.getSurfaceID() == se_f.getSurfaceID()) {
						if (se_tmp.getPages().equals(se_f.getPages())) {
							// 登録しようとしているpagesと同じリストがある場合
							se = null;	// 登録しない。
							break;
						} else {
							// 登録しようとしているpagesと異なる場合、
							// 今までのをクリア
							int lastIdx = surfaceList.sizeSurfaceEntry();
							for (int j =i; j < lastIdx; j++) {
								// Removing at index i repeatedly shifts later entries down, so
								// lastIdx minus i removals clear the whole tail. The shrunken size
								// then ends the outer scan.
								surfaceList.removeSurfaceEntry(i);
							}
						}
					}
				}
				if (se != null) {
					surfaceList.addSurfaceEntry(se);
				}
			}
		}
	}

	/**
	 * サーフェースリストを更新します。（合成セクション用）
	 *
	 * @param impoType 割付間順
	 * @param surfaceList サーフェイスリスト
	 * @param imposition　面付け情報service
	 */
	private static void updateSurfaceList_FreeLayout(String impoType, SurfaceList surfaceList, EQImpositionService  imposition) {
		// Same walk as updateSurfaceList, except impoType is passed to createSurfaceEntry, which
		// selects order-list page numbers for combined sections.
		if(imposition == null) {
			return;
		}
		if(surfaceList != null) {
			surfaceList.clearSurfaceEntry();
		}

		int surfID = 0;
		List signatureList = imposition.getPressSignatureList();
		for(int i = 0; i < signatureList.size(); i++) {
			SignatureData signData = (SignatureData)signatureList.get(i);
			// signDataのduplicateNumの分だけ印刷単位を増やす。
			int signID = signData.getSignatureID();
			int duplicateNum = signData.getDuplicationNum(); // signDataからduplicateNumを取得する
			for(int d_no=0; d_no < duplicateNum; d_no++){
				SheetDetailDuplicateSignature duplicateSignData = signData.getDuplicateSignature(signID + d_no);
				int duplicateID = duplicateSignData.getDuplicateID(); // signIDと一致しない場合あり
				for(int j = 0; j < duplicateSignData.getSheetDetailSheetNum(); j++) {
					SheetDetailSheet sheet = duplicateSignData.getSheetDetailSheet(j);
					int sheetID = sheet.getSheetNo();

					// 表面
					surfaceList.addSurfaceEntry(
							createSurfaceEntry(
									impoType,
									surfaceList, ++surfID , duplicateID, sheetID,
									false, imposition));

					// 裏面印刷なしでなければ裏面を追加
					if (!sheet.isNoBackSurface()) {
						// 裏面
						surfaceList.addSurfaceEntry(
								createSurfaceEntry(
										impoType,
										surfaceList, ++surfID , duplicateID, sheetID,
										true, imposition));

					}
				}
			}
		}
	}

	// 校了紙、最終出力のステータスの更新
	public static void updateKeepSurfaceOrderControlStatus(SurfaceList surfaceList){
		// Sets both the imposed proof and final output statuses of every non-null entry to
		// "Waiting". An order control is created for any entry that lacks one.
		if (surfaceList == null) {
			return;
		}
		String status = "Waiting";
		SurfaceEntry surfaceEntry ;
		KeepSurfaceOrderControl keepSurfaceOrderControl ;
		for(int i=0; i<surfaceList.sizeSurfaceEntry(); i++) {
			surfaceEntry = surfaceList.getSurfaceEntry(i);
			if (surfaceEntry != null) {
				keepSurfaceOrderControl = surfaceEntry.getKeepSurfaceOrderControl();
				if (keepSurfaceOrderControl == null) {
					keepSurfaceOrderControl = new KeepSurfaceOrderControl(surfaceList);
					surfaceEntry.setKeepSurfaceOrderControl(keepSurfaceOrderControl);
				}
				keepSurfaceOrderControl.setImposedProofStatus(status);
				keepSurfaceOrderControl.setFinalOutputStatus(status);
			}
		}
	}

	// 全割付でないサーフェスの全割付回数をリセットする
	public static void updateFullAssignedCount(SurfaceList surfaceList){
		if (surfaceList == null) {
			return;
		}
		SurfaceEntry surfaceEntry ;
		for(int i=0; i<surfaceList.sizeSurfaceEntry(); i++) {
			surfaceEntry = surfaceList.getSurfaceEntry(i);
			if (surfaceEntry != null) {
				// Only entries whose assign status is not "Full" have their full-assigned count
				// reset to 0; "Full" entries keep theirs.
				if ( !surfaceEntry.getAssignStatus().equals("Full") ){
					surfaceEntry.setFullAssignedCount(0);
				}
			}
		}
	}
	/**
	 * 指定されたPagesと等しいかをチェックする。
	 * @param pages
	 * @param sfl
	 * @return 等しい場合：true 等しくない場合：false
	 */
	public static boolean isEqualsSurfaceList(List<String> pages, SurfaceList sfl) {
		// Null on either side counts as not equal.
		if ( pages == null || sfl == null) {
			return false;
		}
		if (pages.size() != sfl.sizeSurfaceEntry()) {
			return false;
		}
		for (int i=0; i<sfl.sizeSurfaceEntry(); i++) {
			SurfaceEntry se = sfl.getSurfaceEntry(i);
			// Pages strings are compared by position. A null entry is skipped, so it counts as a
			// match.
			if ( se != null ) {
				if (!pages.get(i).equals(se.getPages())) { // 異なっている。
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * セクションページの更新をかける
	 * @param sp
	 * @param imposition
	 * @param flag
	 */
	public static void updateSectionPage(
			SectionProperty sp,
			EQImpositionService imposition,
			boolean flag) {
		// Delegates to the not-used update; a false flag changes nothing.
		updateSectionPageIsNotUsedByFreePageSequence(sp, imposition, flag);
	}

	/**
	 * セクションページのサイズのみを更新する。
	 * @param sp
	 * @param imposition
	 * @param flag
	 */
	private static void updateSectionPageSize(
			SectionProperty sp,
			EQImpositionService imposition,
			boolean flag) {
		// A false flag returns at once, in addition to the same type check the caller already
		// made.
		if(!flag){
			return;
		}

		if((sp.getImpositionType() != null &&
				sp.getImpositionType().equals("MixedSize")) ||
				imposition.isPageProgressFree()){

			// Index 0 holds sizes listed in the page size table, and index 1 holds sizes filled in
			// for the gaps.
			ArrayList<HashMap<Integer, double[]>> pageSizeMapList = getSectionPageSizeMapList(sp, imposition);
			HashMap<Integer, double[]> explicitSizeMap = pageSizeMapList.get(0);
			HashMap<Integer, double[]> fillSizeMap = pageSizeMapList.get(1);

			SectionPageSetting spsetting = sp.getSectionPageSetting();
			int maxPage = spsetting.sizeSectionPage();
			for(int i=0; i<maxPage; i++){
				int logical = i+1;
				SectionPage sectionPage = spsetting.getSectionPage(i);
				// 明示サイズがなければ補完サイズを使う
				double size[] = explicitSizeMap.containsKey(logical) ? explicitSizeMap.get(logical) : fillSizeMap.get(logical);
				if (size != null) {
					sectionPage.setPageSize(new XYPair(size[0], size[1]));
				}
			}
		}
	}

	/**
	 * 自由面付に対応したセクションページの更新
	 *
	 * 物理的に配置されていないセクションページ（補完ページ）に対してのみ、
	 * 【印刷不要】フラグをオンにする。
	 */
	private static void updateSectionPageIsNotUsedByFreePageSequence(
			SectionProperty sp,
			EQImpositionService imposition,
			boolean flag) {
		if ( flag ) {

			// Only the gap-filled map is used. With table pages 3 and 5, pages 1, 2 and 4 are
			// flagged as not used, while pages 3 and 5 and any page after 5 are flagged as used.
			HashMap<Integer, double[]> pageSizeMap = getSectionPageSizeMapList(sp, imposition).get(1);

			SectionPageSetting spsetting = sp.getSectionPageSetting();
			int maxPage = spsetting.sizeSectionPage();
			for(int i=0; i<maxPage; i++){

				int logical = i+1;
				SectionPage sectionPage = spsetting.getSectionPage(i);

				if (pageSizeMap.containsKey(logical)){
					sectionPage.setIsNotUsedByFreePageSequence(true); // 非表示（補完ページ）
				} else {
					sectionPage.setIsNotUsedByFreePageSequence(false); // 表示
				}
			}
		}
	}

	/**
	 * SectionPageのPageSizeを更新するための
	 * LogicalPage No <-> Size のマップを作る
	 *
	 * 0番目: ページサイズテーブルに存在するページのサイズ
	 * 1番目: テーブルに存在しないページのサイズ（直前のページのサイズで補完、
	 *        最初のページより手前のページは最初のページのサイズ）
	 *
	 * @param sp
	 * @param imposition
	 * @return
	 */
	public static ArrayList<HashMap<Integer, double[]>> getSectionPageSizeMapList(SectionProperty sp, EQImpositionService imposition){
		HashMap<Integer, double[]> explicitSizeMap = new HashMap<Integer, double[]>();
		HashMap<Integer, double[]> unordedFillSizeMap = new HashMap<Integer, double[]>();

		// The imposition must be an EQImpositionDataService, or the cast throws
		// ClassCastException.
		EQImpPageDataService eqImpPageDataService = new EQImpPageDataService((EQImpositionDataService)imposition);
		List pageSizeList = eqImpPageDataService.getPageSizeTable();
		// Entries are sorted by ascending page number, so the gap filling below only ever looks
		// backward.
		Collections.sort(pageSizeList, new Comparator<PageSizeData>(){
			@Override
			public int compare(PageSizeData pageSizeData1, PageSizeData pageSizeData2) {
				return pageSizeData1.getPageNo() - pageSizeData2.getPageNo();
			}
		});

		// -1 means no table entry has been seen yet.
		int lastSetPageNo = -1;
		double[] lastSetSize = null;

		for(Object obj : pageSizeList){
			PageSizeData pageSizeData = (PageSizeData)obj;

			// 一番最初にあった場合
			if(lastSetPageNo == -1){
				explicitSizeMap.put(pageSizeData.getPageNo(), pageSizeData.getPageSize());

				lastSetPageNo = pageSizeData.getPageNo();
				lastSetSize = pageSizeData.getPageSize();

				// 最初のページより手前のページを補完
				for(int i=1; i<pageSizeData.getPageNo(); i++){
					unordedFillSizeMap.put(i, lastSetSize);
				}

				continue;
			}

			// After sorting, a repeated page number is skipped, so the first entry for that page
			// wins.
			if(explicitSizeMap.containsKey(pageSizeData.getPageNo())){
				continue;
			} else {
				if(lastSetPageNo+1 == pageSizeData.getPageNo()){
					explicitSizeMap.put(pageSizeData.getPageNo(), pageSizeData.getPageSize());

					lastSetPageNo = pageSizeData.getPageNo();
					lastSetSize = pageSizeData.getPageSize();

					continue;
				} else {// 最初の1ページでなくて、続き番号のページでない場合
					// 最後に登録されたLPとこのLPの間の部分に対して充填設定
					for(int i=lastSetPageNo+1; i<pageSizeData.getPageNo(); i++){
						unordedFillSizeMap.put(i, lastSetSize);
					}

					explicitSizeMap.put(pageSizeData.getPageNo(), pageSizeData.getPageSize());
					lastSetPageNo = pageSizeData.getPageNo();
					lastSetSize = pageSizeData.getPageSize();

					continue;
				}
			}
		}

		ArrayList<HashMap<Integer, double[]>> info = new ArrayList<HashMap<Integer,double[]>>();
		info.add(explicitSizeMap);
		info.add(unordedFillSizeMap);
		return info;
	}

}
