/*
 * Static helpers that edit the in-memory XML models of a job: colorant settings, section
 * (imposition) properties, surface lists, document lists, progress lists and optional job
 * properties. A surface entry points at section pages through its space-separated pages string,
 * and each token is matched against SectionPage order. For CombineSection impositions, a page is
 * resolved through its ref section number and ref page order, looked up in a map of other
 * sections. The coordinate methods keep colorant refs and assign statuses in step between surfaces
 * and pages. The remaining helpers load models from files (null on failure), build job paths,
 * remove or reset document content, query progress for active entries and set approval flags.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.external.ColorControlMergeInquirable;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.XMLManagerForColorant;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.swc.util.StrUtil;

import org.xml.sax.SAXException;

/**
 * Holds no fields and every member is static, so each call works only on the model objects passed
 * in and changes them in place.
 */
class OnMemoryModelOperator {


	/**
	 * Scans the controls in index order and returns the ID of the first one whose parameters
	 * match; null means the settings are null or no control matches.
	 */
	static Integer getSameSettingColorantControlID(ColorantSettings colorant, ColorantControl colorantControl) {

		if(colorant!=null){
			for (int i = 0; i < colorant.sizeColorantControl(); i++) {
				ColorantControl ctrlCandidate = colorant.getColorantControl(i);
				if (ctrlCandidate.equalsParameters(colorantControl)) {
					return ctrlCandidate.getID();
				}
			}

		}

		return null;
	}

	/**
	 * Returns null when there are no controls, otherwise the largest ID; for IDs 3, 7, 5 the
	 * result is 7. The running maximum starts at 0, so the result is never below 0, and colorant
	 * must be non-null.
	 */
	static Integer getMaxColorantControlID(ColorantSettings colorant) {
		if(colorant.sizeColorantControl() == 0){
			return null;
		}

		int maxID = 0;
		for (int i = 0; i < colorant.sizeColorantControl(); i++) {
			ColorantControl ctrl = colorant.getColorantControl(i);
			maxID = Math.max(maxID, ctrl.getID());

		}
		return maxID;
	}


	/**
	 * SurfaceList.xmlのcolorantRef, SectionXmlのcolorantRefの整合性を維持するように、値を設定する。
	 * @param surfaceList サーフェス一覧
	 * @param sectionXml セクション設定XML
	 * @param surfaceIDs 対象サーフェス
	 * @param colorantRefID 設定するカラーコントロールID
	 */
 	static void coordinateColorantControlID(SurfaceList surfaceList, SectionProperty sectionXml, Integer[] surfaceIDs,
			Integer colorantRefID) {
		// Collects the pages string of each matched entry, in the order of surfaceIDs, for the
		// section update below.
		List<String> pagesStr = new ArrayList<String>();

		// surfaceIDs[]からSurfaceEntry.pagesを抽出
		for (Integer id:surfaceIDs) {
			for (int j = 0; j< surfaceList.sizeSurfaceEntry(); j++) {
				SurfaceEntry elem = surfaceList.getSurfaceEntry(j);
				// The break stops at the first entry with this ID, so a duplicated surface ID
				// updates only that entry; IDs with no entry are skipped.
				if (elem.getSurfaceID() == id) {
					elem.setColorantControlRef(colorantRefID);
					pagesStr.add(elem.getPages());
					break;
				}
			}
		}


		// pagesの文字列を解析してページのリストを作成する
		for (String pages: pagesStr) {
			// For pages "1 3 5" this yields tokens 1, 3 and 5, each matched against SectionPage
			// order.
			String[] strArray = pages.split(" ");
			for (String s: strArray) {
				// sのページをSectionProperty.SectionPage.ColorantControlRefに設定する
				for (int j = 0; j< sectionXml.getSectionPageSetting().sizeSectionPage(); j++) {
					SectionPage elem = sectionXml.getSectionPageSetting().getSectionPage(j);
					// There is no break, so every section page with this order gets the ref, not
					// only the first one.
					if (Integer.valueOf(s) == elem.getOrder()) {
						elem.setColorantControlRef(colorantRefID);
					}
				}
			}
	    }


	}

 	/**
 	 * 面付け設定の変更があった場合、サーフェスが変わらない場合を除き、サーフェス定義のカラーコントロールを修正する。
 	 * カラーコントロールが一意に定まる場合、それを設定する（サーフェス定義XMLに一意な色を定義するので）。
 	 *
 	 * @param section 面付け設定
 	 * @param surfaceList サーフェス一覧
 	 * @param colorant 代表カラー設定のリスト
 	 * @param inquirable マルチカラーコントロール時のユーザ選択に対するアダプタ
 	 */
	static void coordinateColorantControlBySurfaceEntity(SectionProperty section, SurfaceList surfaceList,
			ColorantSettings colorant, ColorControlMergeInquirable inquirable) {
		// このセクションが参照するページから、参照すべきカラーコントロールを決定する。
		for (int i = 0; i< surfaceList.sizeSurfaceEntry(); i++) {
			// Each surface entry is handled on its own: gather the distinct non-null colorant refs
			// of its pages, then pick one ref for the entry.
			SurfaceEntry entry = surfaceList.getSurfaceEntry(i);
			String[] strArray = entry.getPages().split(" ");
			// TreeSet removes duplicate refs and iterates in ascending ID order, which fixes which
			// control wins a tie in the max merge below.
			Set<Integer> colorantControlSet = new TreeSet<Integer>();

			for (String s: strArray) {
				// Pageを取り出してColorantControlRefを列挙する
				for (int j = 0; j< section.getSectionPageSetting().sizeSectionPage(); j++) {
					SectionPage page = section.getSectionPageSetting().getSectionPage(j);
					if (page.getOrder() == Integer.valueOf(s)
							&& page.getColorantControlRef() != null) {
						colorantControlSet.add(page.getColorantControlRef());
					}
				}
			}

			// An empty set leaves the entry's ref unchanged; only a single ref is copied without
			// asking the user.
			if (colorantControlSet.size() == 1) {
				// コントロールが一意に定まる場合はそれを設定
				entry.setColorantControlRef(colorantControlSet.iterator().next());
			}
			else if (colorantControlSet.size() > 1) {
				// マークが異なるページが存在する場合、マージモードを問合せる

				ColorControlMergeInquirable.MERGE_MODE mode = inquirable.inqireMergeMode();
				// The inquirable is asked once for each entry that has more than one ref; a mode
				// other than the two handled leaves the entry and its pages unchanged.
				if (mode == ColorControlMergeInquirable.MERGE_MODE.MERGE_BY_MAX) {
					// At least one ID in the set must match a control in colorant, otherwise
					// anotherOne stays null when getID is called below.
					ColorantControl anotherOne = null;
					for (Integer id : colorantControlSet) {

						for (int j =0; j <colorant.sizeColorantControl(); j++) {
							ColorantControl control =colorant.getColorantControl(j);
							if (control.getID()==(id)) {
								if (anotherOne == null) {
									// 最初に見つかった色を最多色数とする
									anotherOne = control;
								}
								// On the first match this compares the control with itself and
								// returns 0. After that a control replaces the choice only if it
								// has strictly more color entries, so ties keep the lower ID. For
								// refs {2, 5} where control 2 has 4 entries and control 5 has 6,
								// control 5 is chosen.
								if (compareColorCount(anotherOne, control)<0) {
									// 最多色を計算
									anotherOne = control;
								}
							}
						}
					}

					// The chosen ID is also written to every page of this surface, so the pages no
					// longer disagree.
					entry.setColorantControlRef(anotherOne.getID());
					// SectionPage.ColorantControlRefにも設定する。
					for(String s:strArray){

						for (int j = 0; j< section.getSectionPageSetting().sizeSectionPage(); j++) {
							SectionPage page = section.getSectionPageSetting().getSectionPage(j);
							if (page.getOrder() == Integer.valueOf(s)) {
								page.setColorantControlRef(anotherOne.getID());
							}
						}
					}
				}
				else if (mode == ColorControlMergeInquirable.MERGE_MODE.DISPOSE_SETTING) {
					// Ref 0 is written to the entry and to all its pages, replacing the mixed
					// settings.
					entry.setColorantControlRef(0);
					// SectionPage.ColorantControlRefにも設定する。
					for(String s:strArray){

						for (int j = 0; j< section.getSectionPageSetting().sizeSectionPage(); j++) {
							SectionPage page = section.getSectionPageSetting().getSectionPage(j);
							if (page.getOrder() == Integer.valueOf(s)) {
								page.setColorantControlRef(0);
							}
						}
					}
				}
			}
		}
	}


	/**
 	 * 面付け設定の変更があった場合、サーフェスが変わらない場合を除き、サーフェス定義のカラーコントロールを修正する。
 	 * カラーコントロールが一意に定まる場合、それを設定する（サーフェス定義XMLに一意な色を定義するので）。
 	 * 合版面付けの場合は、参照先セクションのページのカラーコントロールを用いる。
 	 *
 	 * @param sectionProperty 面付け設定
 	 * @param surfaceList サーフェス一覧
 	 * @param colorantSettings 代表カラー設定のリスト
 	 * @param inquirable マルチカラーコントロール時のユーザ選択に対するアダプタ
 	 * @param surfaceNoMap 合版面付けの場合に参照するセクション番号と面付け設定の対応
 	 */
	static void coordinateColorantControlBySurfaceEntityObCombineSection(SectionProperty sectionProperty, SurfaceList surfaceList,
			ColorantSettings colorantSettings, ColorControlMergeInquirable inquirable, Map<Integer, SectionProperty> surfaceNoMap) {

		// Declared outside the loops and overwritten at each page match; only the last lookup's
		// result is read.
		SectionPage secPage = null;
		// このセクションが参照するページから、参照すべきカラーコントロールを決定する。
		for (int i = 0; i< surfaceList.sizeSurfaceEntry(); i++) {
			SurfaceEntry entry = surfaceList.getSurfaceEntry(i);
			String[] strArray = entry.getPages().split(" ");
			Set<Integer> colorantControlSet = new TreeSet<Integer>();

			for (String s: strArray) {
				// Pageを取り出してColorantControlRefを列挙する
				for (int j = 0; j< sectionProperty.getSectionPageSetting().sizeSectionPage(); j++) {
					SectionPage page = sectionProperty.getSectionPageSetting().getSectionPage(j);
					// Empty tokens, as from consecutive spaces or an empty pages string, are
					// skipped before Integer.valueOf is called.
					if (!s.equals("")) {
						if (page.getOrder() == Integer.valueOf(s) ) {
							// The ref is read from the page this page points to in another
							// section, not from this page. Writes further down still go to this
							// section's own pages.
							secPage = getCombinedSectionPage(page, surfaceNoMap);
							if (secPage != null && secPage.getColorantControlRef() != null) {
								colorantControlSet.add(secPage.getColorantControlRef());
							}
						}
					}
				}
			}

			if (colorantControlSet.size() == 1) {
				// コントロールが一意に定まる場合はそれを設定
				entry.setColorantControlRef(colorantControlSet.iterator().next());
			}
			else if (colorantControlSet.size() > 1) {
				// マークが異なるページが存在する場合、マージモードを問合せる

				ColorControlMergeInquirable.MERGE_MODE mode = inquirable.inqireMergeMode();
				if (mode == ColorControlMergeInquirable.MERGE_MODE.MERGE_BY_MAX) {
					// Despite its name, this ends up holding the control with the most color
					// entries, chosen exactly as in the non-combined method.
					ColorantControl minColorantControl = null;
					for (Integer id : colorantControlSet) {

						for (int j =0; j <colorantSettings.sizeColorantControl(); j++) {
							ColorantControl control = colorantSettings.getColorantControl(j);
							if (control.getID()==(id)) {
								if (minColorantControl == null) {
									// 最初に見つかった色を最多色数とする
									minColorantControl = control;
								}
								if (compareColorCount(minColorantControl, control)<0) {
									// 最多色を計算
									minColorantControl = control;
								}
							}
						}
					}

					// As with anotherOne, the set must contain an ID that exists in
					// colorantSettings before getID is called here.
					entry.setColorantControlRef(minColorantControl.getID());
					// SectionPage.ColorantControlRefにも設定する。
					for(String s:strArray){
						if (s.equals("")) {
							continue;
						}

						for (int j = 0; j< sectionProperty.getSectionPageSetting().sizeSectionPage(); j++) {
							SectionPage page = sectionProperty.getSectionPageSetting().getSectionPage(j);
							if (page.getOrder() == Integer.valueOf(s)) {
								page.setColorantControlRef(minColorantControl.getID());
							}
						}
					}
				}
				else if (mode == ColorControlMergeInquirable.MERGE_MODE.DISPOSE_SETTING) {
					entry.setColorantControlRef(0);
					// SectionPage.ColorantControlRefにも設定する。
					for(String s:strArray){
						if (s.equals("")) {
							continue;
						}

						for (int j = 0; j< sectionProperty.getSectionPageSetting().sizeSectionPage(); j++) {
							SectionPage page = sectionProperty.getSectionPageSetting().getSectionPage(j);
							if (page.getOrder() == Integer.valueOf(s)) {
								page.setColorantControlRef(0);
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Follows a combined page's ref section number and ref page order to the page it points to.
	 * Returns null when self or either ref is null, or when no page in the referenced section has
	 * that order. The map must contain the ref section number, because the looked-up section is
	 * used without a null check.
	 */
	private static SectionPage getCombinedSectionPage(SectionPage self, Map<Integer, SectionProperty> surfaceNoMap){
 		SectionPage secPage = null;
		if(self == null || self.getRefSectionNumber() == null || self.getRefPageOrder()== null){
			return null;
		}
		SectionProperty section = surfaceNoMap.get(self.getRefSectionNumber());
		for (int j = 0; j< section.getSectionPageSetting().sizeSectionPage(); j++) {
			SectionPage page = section.getSectionPageSetting().getSectionPage(j);
			if (page.getOrder() == self.getRefPageOrder().intValue()) {
				secPage = page;
				break;
			}
		}
		if(secPage != null){
			return secPage;
		}

		return null;
 	}


	/**
	 * 面付け設定の変更があった場合、サーフェスが変わらない場合を除き、サーフェス定義のカラーコントロールを修正する。
 	 * カラーコントロールが一意に定まる場合、それを設定する（サーフェス定義XMLに一意な色を定義するので）。
 	 *
 	 * @param sectionProperty 面付け設定
 	 * @param surfaceList サーフェス一覧
 	 * @param colorantSettings 代表カラー設定のリスト
 	 * @param inquirable マルチカラーコントロール時のユーザ選択に対するアダプタ
 	 * @param surfaceNoMap 合版面付けの場合に参照するセクション番号と面付け設定の対応 (CombineSection以外では使用しない)
 	 */
	static void coordinateColorantControlBySurfaceEntity(SectionProperty sectionProperty, SurfaceList surfaceList,
			ColorantSettings colorantSettings, ColorControlMergeInquirable inquirable, Map<Integer, SectionProperty> surfaceNoMap) {
		// The imposition type must be non-null. Only the exact string CombineSection takes the
		// ref-following path; any other type uses the four-argument overload, which ignores
		// surfaceNoMap.
		if (sectionProperty.getImpositionType().equals("CombineSection")) {
			coordinateColorantControlBySurfaceEntityObCombineSection(sectionProperty, surfaceList , colorantSettings, inquirable, surfaceNoMap);
		} else {
			coordinateColorantControlBySurfaceEntity(sectionProperty, surfaceList, colorantSettings, inquirable);
		}
	}


	/**
	 * サーフェスのアサインステータスを、含まれるページの割り付け状況から Full/None/Partial に設定する。
	 */
	static void coordinateAssignStatus(SectionProperty section, SurfaceList surfaceList, Map<Integer, SectionProperty> surfaceNoMap) {


		// Same dispatch as the colorant coordination: CombineSection follows page refs through
		// surfaceNoMap, and every other type reads this section's pages directly.
		if (section.getImpositionType().equals("CombineSection")) {
			coordinateAssignStatusOfCombineSection(section, surfaceList, surfaceNoMap);
		} else {
			coordinateAssignStatus(section, surfaceList);
		}

	}


		/**
		 * fullFlag stays true only while every token matches a page that has assigned pages, and
		 * noneFlag stays true until any assigned page is found. For pages "1 2 3" where only page
		 * 3 has nothing assigned, the result is Partial. If no token matches any page, the result
		 * is None.
		 */
		static void coordinateAssignStatus(SectionProperty sectionProperty, SurfaceList surfaceList) {

		for (int i = 0; i< surfaceList.sizeSurfaceEntry(); i++) {
			SurfaceEntry entry = surfaceList.getSurfaceEntry(i);
			boolean fullFlag = true;
			boolean noneFlag = true;
			String[] strArray = entry.getPages().split(" ");

			for (String s: strArray) {
				boolean flag = false;
				for (int j = 0; j< sectionProperty.getSectionPageSetting().sizeSectionPage(); j++) {
					SectionPage page = sectionProperty.getSectionPageSetting().getSectionPage(j);
					// Several pages sharing an order are each counted, so one assigned and one
					// empty page with the same order make the surface Partial.
					if (page.getOrder() == Integer.valueOf(s)) {
						flag=true;
						if(page != null && page.sizeAssignedPage()> 0){
							noneFlag = false;
						}else{
							fullFlag = false;
						}
					}
				}
				// A token with no section page counts as a page without content, so it prevents
				// Full.
				if(!flag){
					fullFlag = false;
				}
			}
			if(fullFlag){
				entry.setAssignStatus("Full");
			}else if(noneFlag){
				entry.setAssignStatus("None");
			}else if(!fullFlag && !noneFlag){
				entry.setAssignStatus("Partial");
			}
		}
	}

		/**
	 * 合版面付けのサーフェスのアサインステータスを、参照先ページの割り付け状況から Full/None/Partial に設定する。
	 */
	static void coordinateAssignStatusOfCombineSection(SectionProperty sectionProperty, SurfaceList surfaceList, Map<Integer, SectionProperty> surfaceNoMap) {

		// The Full/None/Partial rules are the same as in coordinateAssignStatus, but assignment is
		// judged on the referenced page through isAssigned. A page with no refs therefore counts
		// as unassigned.
		for (int i = 0; i< surfaceList.sizeSurfaceEntry(); i++) {
			SurfaceEntry entry = surfaceList.getSurfaceEntry(i);
			boolean fullFlag = true;
			boolean noneFlag = true;
			String[] strArray = entry.getPages().split(" ");

			for (String s: strArray) {
				boolean flag = false;
				for (int j = 0; j< sectionProperty.getSectionPageSetting().sizeSectionPage(); j++) {
					SectionPage page = sectionProperty.getSectionPageSetting().getSectionPage(j);

					if (!s.equals("")) {
						if (page.getOrder() == Integer.valueOf(s)) {
							flag=true;
							if(page != null && isAssigned(page, surfaceNoMap)){
								noneFlag = false;
							}else{
								fullFlag = false;
							}
						}
					}
				}
				if(!flag){
					fullFlag = false;
				}
			}
			if(fullFlag){
				entry.setAssignStatus("Full");
			}else if(noneFlag){
				entry.setAssignStatus("None");
			}else if(!fullFlag && !noneFlag){
				entry.setAssignStatus("Partial");
			}
		}
	}

	/**
	 * Returns false when refs are missing or no referenced page has the order. Otherwise the first
	 * page with that order decides: true if it has assigned pages. As in getCombinedSectionPage,
	 * the map must contain the ref section number.
	 */
	private static boolean isAssigned(SectionPage self, Map<Integer, SectionProperty> surfaceNoMap){
 		boolean assignFlag = false;
		if(self == null || self.getRefSectionNumber() == null || self.getRefPageOrder()== null){
			return false;
		}
		SectionProperty section = surfaceNoMap.get(self.getRefSectionNumber());
		for (int j = 0; j< section.getSectionPageSetting().sizeSectionPage(); j++) {
			SectionPage page = section.getSectionPageSetting().getSectionPage(j);
			if (page.getOrder() == self.getRefPageOrder().intValue()) {
				if(page.sizeAssignedPage()>0){
					assignFlag = true;
					break;
				}else{
					assignFlag = false;
					break;
				}
			}
		}
		return assignFlag;
 	}

	/**
	 * Works like a comparator sign: negative when A has fewer colors than B. For two controls that
	 * both use a colorant order, with 4 and 6 color entries, the result is negative. Two controls
	 * that both skip the order compare as equal.
	 */
	static int compareColorCount(ColorantControl controlA, ColorantControl controlB) {
		// 色順を使用しない設定は色数を決定できないため、色順を使用する設定より色数が少ないとみなします。
		if(!controlA.getUseColorantOrder() && !controlB.getUseColorantOrder()){
			return 0;
		}

		if(controlA.getUseColorantOrder() && !controlB.getUseColorantOrder()){
			return 1;
		}
		if(!controlA.getUseColorantOrder() && controlB.getUseColorantOrder()){
			return -1;
		}
		return Integer.valueOf(controlA.getColorantOrder().sizeColorEntry()).compareTo(Integer.valueOf(controlB.getColorantOrder().sizeColorEntry()));
	}

	/**
	 * カラー設定XMLのManagerを使用して、当該カラー設定XMLをファイルから読み出す。
	 *
	 * @param colorantXmlFile カラー設定XMLファイル
	 * @return 当該ファイルから読み出したカラー設定インスタンス。読み出せない場合はnull */
	static ColorantSettings getColorantSettings(File colorantXmlFile) {
		// Returns null when the file is null, does not exist, or read throws one of the three
		// caught exceptions, which are printed and not rethrown. Other runtime exceptions,
		// including a failed cast, propagate to the caller.
		if ((colorantXmlFile != null) && (colorantXmlFile.exists())) {
			XMLManagerForColorant manager = new XMLManagerForColorant();
			try{
				return (ColorantSettings) manager.read(colorantXmlFile);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	/**
	 * 面付け設定XMLのManagerを使用して、当該面付け設定XMLをファイルから読み出す。
	 *
	 * @param sectionPropertyFile 面付け設定XMLファイル
	 * @return 当該ファイルにある面付け設定XMLであることが期待される「面付け設定インスタンス」。読み出せない場合はnull */
	static SectionProperty getSectionProperty(File sectionPropertyFile) {
		// Same load pattern as getColorantSettings, with the section XML manager.
		if ((sectionPropertyFile != null) && (sectionPropertyFile.exists())) {
			XMLManagerForSection manager = new XMLManagerForSection();
			try{
				return (SectionProperty) manager.read(sectionPropertyFile);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	/**
	 * サーフェス一覧XMLのManagerを使用して、当該XMLをファイルから読み出す。
	 *
	 * @param surfaceListFile サーフェス一覧XMLファイル
	 * @return サーフェス一覧XMLであることが期待される「サーフェスリストインスタンス」。読み出せない場合はnull
	 */
	static SurfaceList getSurfaceList(File surfaceListFile) {
		// Same load pattern as getColorantSettings, with the surface list XML manager.
		if ((surfaceListFile !=  null) && (surfaceListFile.exists())) {
			XMLManagerForSurfaceList manager = new XMLManagerForSurfaceList();
			try{
				return (SurfaceList) manager.read(surfaceListFile);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 当該設定値を保持する、LocalSetting/Colorant.xmlへのURLを取得する。
	 * @return LocalSetting/Colorant.xmlのURL
	 */
	static String getColorantXmlURL(JobProperty job) {
		// The left operand is a String, so the '/' char is appended as a slash character rather
		// than added as a number. The relative part comes from JobFolderStructure for this job
		// name.
		return job.getJobRoot() + '/' + JobFolderStructure.getLocalsettingColorantXmlPath(job.getJobName());
	}

	/**
	 * 当該プロパティを保持する、セクション設定XMLへのURLを取得する。
	 * @param productName 製品名
	 * @param sectionXmlName セクション設定XML名
	 * @return セクション設定XMLのURL
	 */
	static String getSectionXmlURL(JobProperty job, String productName, String sectionXmlName) {
		String jobRoot = job.getJobRoot();
		return jobRoot + '/' + JobFolderStructure.getSectionXmlPath(job.getJobName(), productName, sectionXmlName);
	}

	/**
	 * 当該プロパティを保持する、セクション設定XMLへのURLを取得する。
	 * @param product 製品
	 * @param sectionXmlName セクション設定XML名
	 * @return セクション設定XMLのURL
	 */
	static String getSectionXmlURL(JobProperty job, ProductProperty product, String sectionXmlName) {
		String jobRoot = job.getJobRoot();
		return jobRoot + '/' + JobFolderStructure.getSectionXmlPath(job.getJobName(), product.getProductName(), sectionXmlName);
	}

	/**
	 * 当該プロパティを保持する、サーフェスリストXMLへのURLを取得する。
	 * @param productName 製品名
	 * @param sectionXmlName セクション設定XML名
	 * @param partID the section's output workflow part, whose folder holds the surface list
	 * @return サーフェスリストXMLのURL
	 */
	static String getSurfaceListXmlURL(JobProperty job, String productName, String sectionXmlName, String partID) {
		// Unlike the ProductProperty overload, this one uses the extension surface list path,
		// which also takes partID.
		String jobRoot = job.getJobRoot();
		return jobRoot + '/' + JobFolderStructure.getExtensionSurfacelistXmlPath(job.getJobName(), productName, sectionXmlName, partID);
	}

	/**
	 * 当該プロパティを保持する、サーフェスリストXMLへのURLを取得する。
	 * @param product 製品
	 * @param sectionXmlName セクション設定XML名
	 * @return サーフェスリストXMLのURL
	 */
	static String getSurfaceListXmlURL(JobProperty job, ProductProperty product, String sectionXmlName) {
		String jobRoot = job.getJobRoot();
		return jobRoot + '/' + JobFolderStructure.getSurfacelistXmlPath(job.getJobName(), product.getProductName(), sectionXmlName);
	}

	/**
	 * 当該プロパティを保持する、Docpages-<documentName>へのURLを取得する。
	 * @param documentName PDFドキュメント名
	 * @return Docpages-<documentName>.xmlのURL
	 */
	static String getDocPagesXML(JobProperty job, String documentName) {
		String jobRoot = job.getJobRoot();
		return jobRoot + '/' + JobFolderStructure.getDocpagesXmlPath(job.getJobName(), documentName);
	}

	/**
	 * 当該ドキュメントをDocList.xmlから除去する。
	 * @param doclist ドキュメントリスト
	 * @param uploadingFileName ドキュメント名
	 * @return doclist中に当該ドキュメント名のドキュメントが含まれ、削除された場合はtrue、そうでない場合はfalse
	 */
	static boolean removeContentFromDocList(DocList doclist, String uploadingFileName) {
		// Removes only the first summary whose file name matches and returns right away, so the
		// shifted indices after removal are never read. uploadingFileName must be non-null.
		for (int i = 0, num = doclist.sizeDocSummary(); i< num; i++) {
			DocSummary docItem = doclist.getDocSummary(i);
			if (uploadingFileName.equals(docItem.getFileName())) {
				doclist.removeDocSummary(i);
				return true;
			}
		}
		return false;
	}

	/**
	 * 当該ドキュメントを面付け設定から除去する。
	 * 除去された ページの OrderのSetを返す。Setの成分は Integerである。
	 * @param sectionSetting 面付け設定
	 * @param uploadingFileName ドキュメント名
	 * @return 面付け設定中に当該ドキュメントが含まれ、削除された場合、削除されたページのSet。含まれない場合は空のSet。
	 */
	static Set<Integer> removeContentFromSection(SectionProperty sectionSetting, String uploadingFileName) {
		SectionPageSetting pageSetting = sectionSetting.getSectionPageSetting();
		Set<Integer> removedPageOrder = new HashSet<Integer>();

		for (int i = 0, num1 = pageSetting.sizeAllSectionPage(); i < num1; i++) {
			SectionPage sectionPage = pageSetting.getSectionPage(i);
			// The loop walks backward so that removing index j does not shift the lower indices
			// still to be visited.
			for (int j = sectionPage.sizeAssignedPage() -1; 0 <= j ; j--) {
				AssignedPage assignedPage = sectionPage.getAssignedPage(j);
				// Blank pages are skipped and stay in place, whatever their document name.
				if(assignedPage.getIsBlankPage() == false){
					if (uploadingFileName.equals(assignedPage.getDocumentName())) {
						sectionPage.removeAssignedPage(j);

						// Each removal resets the page's proof count to 0 and clears its
						// unoutputted flag. The page order is recorded once in the set, even when
						// several of its assigned pages match.
						sectionPage.setPageProofCount(Integer.valueOf(0));
						removedPageOrder.add(Integer.valueOf(sectionPage.getOrder()));
						sectionPage.setIsUnoutputtedPage(false);
					}

				}
			}
		}

		return removedPageOrder;
	}

	/**
	 * ページの再設置、ページの削除などの実施の後に、サーフェスの完成度を鑑みて、サーフェスのステータスを再設定する。
	 * @param surfaceList サーフェスリスト
	 * @param sectionSetting 面付け設定
	 * @return サーフェスステータスが変化したサーフェスのサーフェスID のSet
	 */
	static Set<String> maintainSurfaceStatus(SurfaceList surfaceList, SectionProperty sectionSetting) {
		// The result holds the IDs, as strings, of surfaces whose status was rewritten. These are
		// the surfaces where at least one token matched a section page.
		Set<String> resultSet = new HashSet<String>();
		SectionPageSetting pageSetting = sectionSetting.getSectionPageSetting();

		// サーフェスすべてのループ
		for (int i = 0, num = surfaceList.sizeSurfaceEntry(); i< num; i++) {
			SurfaceEntry surface = surfaceList.getSurfaceEntry(i);
			// makePageSet drops duplicate tokens, so initialNum counts distinct page numbers.
			Set<Integer> pageSet = makePageSet(surface.getPages());
			int initialNum = pageSet.size();
			int numHit = 0;
			// ページすべてのループ
			for (int j = 0, num2 = pageSetting.sizeSectionPage(); j< num2; j++) {
				SectionPage page = pageSetting.getSectionPage(j);
				Integer pageNo = Integer.valueOf(page.getOrder());
				// サーフェスのページ集合に当該ページが含まれて居たらループ処理を行う。
				if (pageSet.contains(pageNo)) {
					if (0 < page.sizeAssignedPage()) {
						numHit++;
					}
					// Removing the matched number means a second section page with the same order
					// is neither counted again nor removes anything.
					pageSet.remove(pageNo);
				}
			}
			// 現在のpageSetノ残り数がinitialNumと異なる場合、ページの数(除去を意味する)が変化したのでサーフェスステータスを更新する
			if (initialNum !=  pageSet.size()) {
				String nextStatus = null;
				// No assigned page gives None and clears the latest output. Full needs every
				// distinct page present and assigned; for pages "1 2 3" with 1 and 3 assigned,
				// numHit is 2 of 3, giving Partial, which also clears the output.
				if (0 == numHit) {
					nextStatus = "None";
					surface.clearLatestOutputFile();
				} else if (initialNum ==  numHit) {
					nextStatus = "Full";
				} else {
					nextStatus = "Partial";
					surface.clearLatestOutputFile();
				}

				surface.setAssignStatus(nextStatus);// ステータス更新
				// Any status change also resets the surface's waiting flag and approval to None
				// and clears its approval-waiting pages.
				surface.setIsWaiting(false);
				surface.setApprove("None");
				surface.clearApprovalWaitingPage();


				resultSet.add(Integer.toString(surface.getSurfaceID()));
			}
		}

		return resultSet;
	}


	/**
	 * DocList中の当該ジョブの前解析結果を破棄する。そのため、当該ジョブは再解析の必要がある状態になる
	 * @param doclist ドキュメントリスト
	 * @param uploadingFileName ドキュメント名
	 * @return DocList中にドキュメントが含まれた(存在した)場合はtrue、含まれない場合はfalse。
	 */
	static boolean resetDocSummary(DocList doclist, String uploadingFileName) {
		// Only the first matching summary is reset. Its analysis fields are cleared or nulled, and
		// lastUpdate is set to the current epoch milliseconds.
		for (int i = 0, num = doclist.sizeDocSummary(); i< num; i++) {
			DocSummary summary = doclist.getDocSummary(i);
			if (uploadingFileName.equals(summary.getFileName())) {
				summary.setShortInputProcess(false);
				summary.setNPages(null);
				summary.setHasAllPageInfo(null);
				summary.setIsAnalyzed(false);
				summary.clearColorEntry();
				summary.setFontSolved(null);
				summary.setOPISolved(null);
				summary.setPreflightResult(null);
				summary.setPageSize(null);
				summary.setLastUpdate(System.currentTimeMillis());
				return true;
			}
		}
		return false;
	}


	/**
	 * 現在有効な ProgressEntry が当該名称のコンテンツを対象としているものがあるか否かを返す。
	 * @param progress 進捗リスト
	 * @param sourceName コンテンツ名
	 * @return 当該名称のコンテンツを対象とする有効な ProgressEntryが存在する場合はtrue、そうでない場合はfalse。
	 */
	static boolean existsActiveContent(Progress progress, String sourceName) {
		// アクティブ状態を表すための語彙集合
		Set<String> activeStatus = new HashSet<String>();
		activeStatus.add("Active");
		activeStatus.add("Setup");
		activeStatus.add("Ready");
		activeStatus.add("InProgress");
		activeStatus.add("Held");

		// 当該コンテンツを示すための語彙集合
		Set<String> spoolProgType = new HashSet<String>();
		spoolProgType.add("Document");
		spoolProgType.add("DocumentPage");

		// An entry matches only if all three hold: an active status, a source type of Document or
		// DocumentPage, and an equal source name. The source name of an entry passing the first
		// two checks must be non-null.
		for (int i = 0, num = progress.sizeProgressEntry(); i < num; i++) {
			ProgressEntry progEnt = progress.getProgressEntry(i);
			if (activeStatus.contains(progEnt.getStatus())) {
				if (spoolProgType.contains(progEnt.getSourceType())) {
					if (progEnt.getSourceName().equals(sourceName)) {
						return true;
					}
				}
			}
		}
		return false;
	}


	/**
	 * 現在有効な ProgressEntry が当該セクションにおける当該インデックス (SourceIndex) であるものがあるか否かを返す。
	 * @param progress 進捗リスト
	 * @param sectionName セクション名
	 * @param indexNames インデックス名の集合。通常 ["0", "1", "2", ...]。
	 * @return 当該セクション当該インデックスの有効な ProgressEntryが存在する場合はtrue、そうでない場合はfalse。
	 */
	static boolean existsActiveSurface(Progress progress, String sectionName, Set<String> indexNames) {
		// アクティブ状態を表すための語彙集合
		Set<String> activeStatus = new HashSet<String>();
		activeStatus.add("Active");
		activeStatus.add("Setup");
		activeStatus.add("Ready");
		activeStatus.add("InProgress");
		activeStatus.add("Held");

		// 当該インデックスを示すための語彙集合
		Set<String> progType = new HashSet<String>();
		progType.add("AssignedPage");
		progType.add("Section");
		progType.add("Sheet");
		progType.add("Surface");
		progType.add("TestPrint");

		// sectionName must be non-null. The first entry with a matching section, an active status,
		// one of the five source types, and any source index string found in indexNames returns
		// true.
		for (int i = 0, num = progress.sizeProgressEntry(); i < num; i++) {
			ProgressEntry progEnt = progress.getProgressEntry(i);
			if (sectionName.equals(progEnt.getSourceSectionName())) {//sectionNameが当該ProgressEntryと一致する。
				if (activeStatus.contains(progEnt.getStatus())) {//有効なProgressな状態である。
					if (progType.contains(progEnt.getSourceType())) {// 意味のあるProgress属性である。
						// あるSourceIndexがIndexNamesにあれば、要求を満足する。
						for (int j = 0, num2 = progEnt.sizeSourceIndex(); j < num2; j++) {
							if (indexNames.contains(progEnt.getSourceIndex(j).getIndexString())) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * セクションの指定したドキュメント名のコンテンツが、あるか否かを返す。
	 * @param sectionSetting セクション
	 * @param uploadingFileName ドキュメント名
	 * @return セクション中に当該ドキュメント名のドキュメントが含まれる場合はtrue、含まれない場合はfalse。
	 */
	static boolean hasContentInSection(SectionProperty sectionSetting, String uploadingFileName) {
		// Uses the same traversal as removeContentFromSection but changes nothing and stops at the
		// first non-blank match.
		SectionPageSetting pageSetting = sectionSetting.getSectionPageSetting();
		for (int i = 0, num = pageSetting.sizeAllSectionPage(); i< num; i++) {
			SectionPage page = pageSetting.getSectionPage(i);
			// ページ設置のループ
			for (int j = 0, num2 = page.sizeAssignedPage(); j< num2; j++) {
				AssignedPage pageCandidate = page.getAssignedPage(j);
				// 当該文書がセクションにあれば　trueを返す。
				if(pageCandidate.getIsBlankPage() == false){
					if (uploadingFileName.equals(pageCandidate.getDocumentName())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 文字列表記のページ集合を純粋データ(Integer) のSetとして返す。
	 * ページ集合文字列の例) "1 3 5 7 9 11 13 15 17 18 19 20 21 22" ({1,3,5,7,9,11,13,15,17,18,19,20,21,22})
	 * @param pagestring サーフェスの持つページ集合文字列
	 * @return ページ集合のSet
	 */
	private static Set<Integer> makePageSet(String pagestring) {
		Set<Integer> pageSet = new HashSet<Integer>();
		// StringTokenizer splits on any run of whitespace, so unlike split(" ") it produces no
		// empty tokens. A non-numeric token makes the Integer constructor throw
		// NumberFormatException.
		StringTokenizer stok = new StringTokenizer(pagestring);
		while (stok.hasMoreTokens()) {
			String token = stok.nextToken();
			pageSet.add(new Integer(token));
		}
		return pageSet;
	}


/**
	 * オプションジョブ設定のページ承認待ち状態と差し戻し状態を更新する。
	 *
	 * @param optionalJobSetting オプションジョブ設定
	 * @param waitApprovePage ページの承認待ちがある。
	 * @param isRejectedPage ページに対する差し戻し状態がある。
	 */
	public static void updateApprovePageStatusOptionalJobXml(OptionalJobProperty optionalJobSetting, boolean waitApprovePage, boolean isRejectedPage) {
		// Both flags are overwritten with the given values, including false.
		optionalJobSetting.setWaitApprovePage(waitApprovePage);
		optionalJobSetting.setIsRejectedPage(isRejectedPage);
	}

	/**
	 * Scans every entry of every list; both flags start false and are written back even when
	 * nothing is found.
	 */
	public static void updateApproveSurfaceStatusOptionalJobXml(List<SurfaceList > surfaceList, OptionalJobProperty optionalJobSetting) {

		boolean waitApproveSurface =false;
		boolean isRejectedSurface = false;


		for (SurfaceList aSurfaceList : surfaceList) {
			for( int i=0;i< aSurfaceList.sizeSurfaceEntry();i++ ){
				SurfaceEntry surfaceEntry = aSurfaceList.getSurfaceEntry(i);
				// An entry with approve None counts as waiting only when its waiting flag is set.
				// getApprove must be non-null, since equals is called on it.
				if(surfaceEntry.getIsWaiting() && surfaceEntry.getApprove().equals("None")){
					waitApproveSurface = true;
				}else if(surfaceEntry.getApprove().equals("Rejected")){
					isRejectedSurface = true;
				}

				// A single approval-waiting page with approve Rejected marks the whole job
				// rejected, whatever the entry's own approval.
				if(surfaceEntry.sizeApprovalWaitingPage() > 0 ){
					for( int j=0;j< surfaceEntry.sizeApprovalWaitingPage();j++){
						if(StrUtil.isEqual(surfaceEntry.getApprovalWaitingPage(j).getApprove(), "Rejected")){
							isRejectedSurface=true;
						}
					}
				}

			}
		}

		optionalJobSetting.setWaitApproveSurface(waitApproveSurface);
		optionalJobSetting.setIsRejectedSurface(isRejectedSurface);
	}


}
