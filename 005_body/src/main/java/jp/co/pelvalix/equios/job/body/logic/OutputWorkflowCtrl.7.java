package jp.co.pelvalix.equios.job.body.logic;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.NombreSettingModel;
import jp.co.pelvalix.equios.job.body.logic.eqimp.SectionJobImpDiff;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModelMatrix;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;

/**
 * アウトプットワークフローのコントローラクラス
 *
 *
 */
public class OutputWorkflowCtrl {

	private OutputWorkflowModelMatrix mModel = null;

	// インポジション差分配列リスト
	private List<SectionJobImpDiff[]> mSectionJobImpDiffArrayList = new ArrayList<SectionJobImpDiff[]>();

	private SectionConfiguration mSectionConfiguration = null;

	public static enum ADDITIONAL_TYPES{
		/**
		 * 前に追加
		 */
		First,
		/**
		 * 後ろに追加
		 */
		End,
		/**
		 * 選択したページの前に追加
		 */
		OnTheNextPageBefore
		};

	/**
	 * ルートSectionPropertyに対するページ追加
	 * @param standardPageSize
	 * @param pageSize
	 * @param addCount
	 * @param index 選択したページ番号
	 * @param bindingDirection
	 * @param nombleSetting
	 * @param additionalType ページ追加の箇所Type
	 * @throws ImpositionUpdateException
	 */
	private void addPageToRootSectionProperty(String standardPageSize, XYPair pageSize, int addCount, Integer index, String bindingDirection, NombreSettingModel nombleSetting, ADDITIONAL_TYPES additionalType) throws ImpositionUpdateException{
		SectionProperty rootSectionProperty = mModel.getRootOutputWorkflowModel().getSectionProperty();
		ProductProperty pp = mModel.getProductProperty();
		String bindingType = pp.getBindingType();
		List<Integer> pageOrderNumberList = new ArrayList<Integer>();

		// 用紙設定を root に設定する
		rootSectionProperty.setStandardPageSize(standardPageSize);
		rootSectionProperty.setPageSize(pageSize);
		// A null binding direction keeps the one already set.
		if(bindingDirection != null)
			rootSectionProperty.setBindingDirection(bindingDirection);

			// ページが無い、綴じ方法が未設定、または無線綴じの場合
		if(rootSectionProperty.getNPages() == 0 || pp.getBindingType() == null || "PerfectBound".equals(pp.getBindingType()) || "PerfectBoundWithCover".equals(pp.getBindingType())){

			if(additionalType.equals(ADDITIONAL_TYPES.First)){
				// 前にページ追加
				for (int i = 0; i < addCount; i++) {
					pageOrderNumberList.add(new Integer(i));
				}
			} else if(additionalType.equals(ADDITIONAL_TYPES.End)){
				// 後ろにページ追加
				int length = rootSectionProperty.getNPages();
				// Positions are appended after the last page. For example, 10 pages with addCount
				// 3 gives 10, 11, 12.
				for (int i = length; i < length + addCount; i++) {
					pageOrderNumberList.add(new Integer(i));
				}
			} else if(additionalType.equals(ADDITIONAL_TYPES.OnTheNextPageBefore)){
				// 選択したページの前にページ追加
				int min = index-1;
				int max = index-1+addCount;
				for (int i = min; i < max; i++) {
					pageOrderNumberList.add(new Integer(i));
					// 中綴じsectionに含まれるページならば対のページも登録
					SectionProperty section = mSectionConfiguration.getSectionPropertyInTargetPage(i+1);
					if(section!=null && section.getBindingType().equals("SaddleStitch")){
						Integer tempInt = mSectionConfiguration.getPerfectBoundInSaddleStitchNumber(section.getNPages(), i+1, section.getBranch1st_Index()-1);
						// The pair number is 1-based, so it is stored as a 0-based position.
						pageOrderNumberList.add(tempInt-1);
					}
				}
			}
		} else {
			// 中綴じの場合、対になるページも追加する
			if(bindingType.equals("SaddleStitch")){
				// The pair index is computed against the total after both the page and its pair
				// are added. For example, 8 pages with addCount 2 gives 12.
				int totalPageNum = rootSectionProperty.getNPages() + (addCount * 2);
				if(additionalType.equals(ADDITIONAL_TYPES.First) || additionalType.equals(ADDITIONAL_TYPES.End)){
					for (int i = 0; i < addCount; i++) {
						pageOrderNumberList.add(new Integer(i));
						int number = SaddleStitchCalculate.getSaddleStitchNumber(bindingType, totalPageNum, (i + 1));
						pageOrderNumberList.add(new Integer(number - 1));
					}
				} else if(additionalType.equals(ADDITIONAL_TYPES.OnTheNextPageBefore)){
					// 選択したページの前にページ追加
					int min = index-1;
					int max = index-1+addCount;
					for (int i = min; i < max; i++) {
						pageOrderNumberList.add(new Integer(i));
						int number = SaddleStitchCalculate.getSaddleStitchNumber(bindingType, totalPageNum, (i + 1));
						pageOrderNumberList.add(new Integer(number - 1));
					}
				}
			}
		}

		// 並び替え
		Collections.sort(pageOrderNumberList);

		// Positions are inserted in ascending order, so each insert lands at its final index. The
		// page number text uses i, the rank in the sorted list, so the first new page gets the
		// beginning page number.
		for (int i = 0; i < pageOrderNumberList.size(); i++) {
			// ページを作成
			createSectionPage(
					rootSectionProperty,
					0,
					pageOrderNumberList.get(i),
					getNomble(nombleSetting, i),
					false);
			/** Page数を増やす */
			rootSectionProperty.setNPages(rootSectionProperty.getNPages() + 1);
		}

		// Pages are renumbered 1..n only when there are workflow sections.
		if(mModel.getOutputWorkflowModelList().size()!=0){
			// Page の設定を更新する
			int length = rootSectionProperty.getNPages();
			for (int i = 0; i < length; i++) {
				SectionPage page = rootSectionProperty.getSectionPageSetting().getSectionPage(i);
				// page の設定を更新
				page.setOrder(i+1);
				page.setPageOrderNumber(new Integer(i+1));
				page.setTotalOrder(i + 1);
			}
		}

		// The diff is recorded before the check, so a failing result stays in the list. The pages
		// already added to root are not undone by the throw.
		SectionJobImpDiff[] imposition_ = updateImposition(rootSectionProperty);
		mSectionJobImpDiffArrayList.add(imposition_);
		// 更新できなかった場合にはエラーをスロー
		for (int j = 0; j < imposition_.length; j++) {
			SectionJobImpDiff sjid = imposition_[j];
			if (sjid.hasImpositionError() || sjid.hasJobImpositionDiff()) {
				throw new ImpositionUpdateException();
			}
		}
	}

	private String getNomble(NombreSettingModel nombleSetting,Integer index){
    	String nomble="";
    	// Without a setting, every page gets the empty string.
    	if(nombleSetting==null) return nomble;

    	if(nombleSetting.isMIsStringOnly()){
			if(nombleSetting.isMIsStringOnly()){
    			nomble = nombleSetting.getMFixString();
    		}
    	}else{
			// For example, beginning page 5, index 2, prefix "P" and suffix "" give "P7".
			int pageNumberTmp = nombleSetting.getMBeginningPageNumber() + index;
			nomble = nombleSetting.getMPrefix() + pageNumberTmp + nombleSetting.getMSuffix();
    	}
    	return nomble;
    }

    private void createSectionPage(SectionProperty sectionProp, Integer sectionOrder, Integer pageOrder, String nomber, boolean replace){
		SectionPage sectionPage = new SectionPage(sectionProp);
		sectionPage.setOrder(sectionOrder + 1);
		sectionPage.setTotalOrder(sectionOrder + 1);
		sectionPage.setPagenation(nomber);
		sectionPage.setAssignType("Single");
		sectionPage.setIsAvailable(true);
		sectionPage.setPageSize(sectionProp.getPageSize());

		if(replace){
			// Replace overwrites an existing slot, or appends when pageOrder is past the end.
			if(sectionProp.getSectionPageSetting().sizeSectionPage() > pageOrder){
				sectionProp.getSectionPageSetting().setSectionPage(pageOrder, sectionPage);
			}else{
				sectionProp.getSectionPageSetting().addSectionPage(sectionPage);
			}
		}else{
			// When pageOrder equals the current size, the page is inserted at the end. A larger
			// pageOrder also appends.
			if(sectionProp.getSectionPageSetting().sizeSectionPage() >= pageOrder){
				sectionProp.getSectionPageSetting().addSectionPage(pageOrder, sectionPage);
			}else{
				sectionProp.getSectionPageSetting().addSectionPage(sectionPage);
			}
		}
	}

	/**
	 * startPageからのSectionPageの情報を更新します。
	 * @param sectionProp
	 * @param startPage
	 * @param pageNumber
	 */
	private void updateSectionPage(SectionProperty sectionProp, int startPage, int pageNumber){
		SectionPageSetting sectionPageSetting = sectionProp.getSectionPageSetting();
		// A startPage of 0 renumbers every page and updates no section ranges.
		if(startPage == 0){
			int length = sectionProp.getNPages();
			for (int i = 0; i < length; i++) {
				SectionPage page = sectionPageSetting.getSectionPage(i);
				page.setOrder(i+1);
				page.setPageOrderNumber(new Integer(i+1));
				page.setTotalOrder(i+1);
			}

		}else{
			List<SectionProperty> sectionList=new ArrayList<SectionProperty>();
			int length = sectionProp.getNPages();
			// startPage is 1-based, so i starts at its 0-based position. Each section is looked up
			// by the page's old page order number before the page is renumbered below, so the
			// lookup must stay ahead of the setters.
			for (int i = startPage-1; i < length; i++) {
				SectionPage page = sectionPageSetting.getSectionPage(i);

				int thisOrder = i+1;
				// CombineSectionのときの対処（start_endPageを更新）
				if(page.getPageOrderNumber()!=null){
					// rootからページ番号で自分をとってくる
					SectionProperty tempChidlen = mSectionConfiguration.getSectionPropertyInTargetPage(page.getPageOrderNumber());
					if(tempChidlen != null){
						// Each section is collected once, however many of its pages are in range.
						if(!sectionList.contains(tempChidlen)){
							sectionList.add(tempChidlen);
						}
					}
				}
				// page の設定を更新
				page.setOrder(thisOrder);
				page.setPageOrderNumber(new Integer(thisOrder));
				page.setTotalOrder(thisOrder);
			}
			// CombineSectionのときの対処（start_endPageを更新）
			if(sectionList.size()!=0){
				for (int i = 0; i < sectionList.size(); i++) {
					SectionProperty chidlen = sectionList.get(i);
					mSectionConfiguration.updateStartAndEndPage(chidlen, pageNumber);
				}
			}
		}
	}

	/**
	 * 指定範囲のページが中綴じsectionに含まれる場合、対になるページのうち範囲外のページ番号を取得します。
	 * @param targetFrom
	 * @param targetTo
	 * @return
	 */
	public Integer[] getRemovePageContainsSaddleStitchPage(int targetFrom, int targetTo) {
		List<Integer> targetList = new ArrayList<Integer>();
		List<Integer> removeList = new ArrayList<Integer>();

		// 指定範囲のページ番号を追加する
		for (int i = targetFrom; i <= targetTo; i++) {
			targetList.add(i);
		}

		for (int i = targetFrom; i <= targetTo; i++) {
			// i が中綴じ階層に含まれるか
			boolean isInnerSectionIsSaddleStitch = mSectionConfiguration.isInnerSectionIsSaddleStitch(i);
			if(isInnerSectionIsSaddleStitch){
				int totalPageNum = getTotalPageNumber(null);
				// 中綴じで対になるページ番号
				Integer saddleStitchNumber = mSectionConfiguration.getTargetPageToSaddleStitch(totalPageNum, i);
				// Only pair pages outside the given range are returned. The result is empty when
				// targetFrom is greater than targetTo.
				if(!targetList.contains(saddleStitchNumber)){
					removeList.add(saddleStitchNumber);
				}
			}
		}
		return removeList.toArray(new Integer[0]);
	}

	/**
	 * 指定範囲のページ（中綴じで対になるページを含む）を削除し、
	 * 各sectionPropertyのページ設定と位置（branch1stIndex, branch2ndIndex, branch1_size, branch2_size）を更新します。
	 *
	 * @param fromPageNumber
	 * @param pageNumber
	 * @throws ImpositionUpdateException
	 */
	public void removePageProperty(int fromPageNumber, int pageNumber)
			throws ImpositionUpdateException {

		List<Integer> pageNumberArray = new ArrayList<Integer>();
		// 削除対象のページ番号を重複のないように追加する
		for (int i = fromPageNumber; i <= pageNumber; i++) {
			// Numbers are 1-based page numbers, kept free of duplicates.
			if (!pageNumberArray.contains(new Integer(i)))
				pageNumberArray.add(i);

			// 焼きこみ中綴じの情報
			SectionProperty innerSectionIsSaddleStitchObj = getSectionPropertyInTargetPage(i);

			if (innerSectionIsSaddleStitchObj != null
					&& innerSectionIsSaddleStitchObj.getBindingType().equals(
							"SaddleStitch")) {
				Integer saddleStitchNumber = getTargetPageToSaddleStitch(i);
				if (!pageNumberArray.contains(saddleStitchNumber))
					pageNumberArray.add(saddleStitchNumber);
			}
		}

		// Pairs are computed against the root page count before it is reduced below. Results of 0
		// are skipped.
		if ("SaddleStitch".equals(mModel.getProductProperty().getBindingType())) { // 中綴じの場合、対になるページも削除対象にする
			for (int i = fromPageNumber; i <= pageNumber; i++) {
				int saddleStitchNumber = SaddleStitchCalculate
						.getSaddleStitchNumber("SaddleStitch", mModel
								.getRootOutputWorkflowModel().getSectionProperty()
								.getNPages(), i);
				if (!pageNumberArray.contains(saddleStitchNumber)
						&& saddleStitchNumber != 0)
					pageNumberArray.add(saddleStitchNumber);
			}
		}

		// 並び替え
		Collections.sort(pageNumberArray);

		// 対象の sectionProperty の取得
		SectionProperty rootSectionProperty = mModel.getRootOutputWorkflowModel().getSectionProperty();
		// 総ページ数を削除数分減らす
		rootSectionProperty.setNPages(rootSectionProperty.getNPages() - pageNumberArray.size());

		// Pages are matched by page order number rather than by position, so the positions
		// shifting after each removal do not matter. The break removes at most one page per
		// number, and every root page must have a non-null page order number.
		for (int i = 0; i < pageNumberArray.size(); i++) {
			int sectionPageNumber = rootSectionProperty.getSectionPageSetting().sizeSectionPage();
			// 当該page を削除
			for (int j = 0; j < sectionPageNumber; j++) {
				SectionPage sectionPageObj = rootSectionProperty.getSectionPageSetting().getSectionPage(j);
				if (sectionPageObj.getPageOrderNumber().equals(pageNumberArray.get(i))) {
					rootSectionProperty.getSectionPageSetting().removeSectionPage(j);
					break;
				}
			}
		}


		// Root is updated and checked before any child section is changed. A throw here leaves
		// every child section untouched.
		SectionJobImpDiff[] imposition_ = updateImposition(rootSectionProperty);
		mSectionJobImpDiffArrayList.add(imposition_);

		// 更新できなかった場合にはエラーをスロー
		for (int j = 0; j < imposition_.length; j++) {
			SectionJobImpDiff sjid = imposition_[j];
			if (sjid.hasImpositionError() || sjid.hasJobImpositionDiff()) {
				throw new ImpositionUpdateException();
			}
		}

		if(mModel.getOutputWorkflowModelList().size()!=0){
			List<SectionProperty> removeTargetList = new ArrayList<SectionProperty>();
			// TargetPage の取得
			for (int i = 0; i < pageNumberArray.size(); i++) {
				SectionProperty targetSection = getSectionPropertyInTargetPage(pageNumberArray.get(i));
				if(targetSection!=null) removeTargetList.add(targetSection);
			}

			List<String> list=new ArrayList<String>();
			// 各 section に対する処理を行う
			for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
				OutputWorkflowModel wkCtrl = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);

				SectionProperty targetSection = wkCtrl.getSectionProperty();
				// CombineSection sections are left out of index and page updates.
				if(targetSection.getImpositionType().equals("CombineSection")){
					continue;
				}
				// 対象 sectionProperty　であるか
				if(!removeTargetList.contains(targetSection)){
					// This is a snapshot of the index before any shifting. Each removed page is
					// compared against this original position while the live index is decremented.
					// For example, branch1st 10 with pages 3 and 5 removed ends at 8.
					int branch1stIndex=targetSection.getBranch1st_Index();
					int branch2ndIndex=0;
					if(targetSection.getBranch2nd_Index() != null){
						branch2ndIndex=targetSection.getBranch2nd_Index();
					}

					// 削除対象のページより後ろにあるsectionProperty index を変更
					for (int j = 0; j < pageNumberArray.size(); j++) {
						if(branch1stIndex >= pageNumberArray.get(j)){
							targetSection.setBranch1st_Index(targetSection.getBranch1st_Index()-1);
							if(targetSection.getBranch2nd_Index()!=null){
								targetSection.setBranch2nd_Index(targetSection.getBranch2nd_Index()-1);
							}
							int bran1Size = targetSection.getBranch1st_Size();

							// 当該section に含まれる page PageOrderNumber を更新
							int sectionPageNumber = targetSection.getSectionPageSetting().sizeSectionPage();
							for (int k = 0; k < sectionPageNumber; k++) {
								SectionPage spObj = targetSection.getSectionPageSetting().getSectionPage(k);

								// Page k belongs to the first branch while k is below the branch1
								// size, and is numbered from the branch1st index. Later pages
								// continue from the branch2nd index. For example, branch1st 8,
								// size 2, branch2nd 20 gives 8, 9, 20.
								if(bran1Size > k){
									spObj.setPageOrderNumber(new Integer(targetSection.getBranch1st_Index()+k));
								}else{
									spObj.setPageOrderNumber(new Integer(targetSection.getBranch2nd_Index()+k-bran1Size));
								}
							}
						}else if(targetSection.getBranch2nd_Index()!=null && branch1stIndex < pageNumberArray.get(j) && pageNumberArray.get(j) < branch2ndIndex){
							targetSection.setBranch2nd_Index(targetSection.getBranch2nd_Index()-1);

							// 当該section に含まれる page PageOrderNumber を更新
							int bran1Size = targetSection.getBranch1st_Size();
							int sectionPageNumber = targetSection.getSectionPageSetting().sizeSectionPage();
							for (int k = 0; k < sectionPageNumber; k++) {
								SectionPage spObj = targetSection.getSectionPageSetting().getSectionPage(k);
								if(bran1Size > k){
									spObj.setPageOrderNumber(new Integer(targetSection.getBranch1st_Index()+k));
								}else{
									spObj.setPageOrderNumber(new Integer(targetSection.getBranch2nd_Index()+k-bran1Size));
								}
							}
						}
					}
				}else{
					// 対象 section の startPage-endPage を取得
					Integer[][] startAndEndPage = mSectionConfiguration.getStartAndEndPage(targetSection);
					int branch1stIndex=targetSection.getBranch1st_Index();
					int branch2ndIndex=0;
					if(targetSection.getBranch2nd_Index() != null){
						branch2ndIndex=targetSection.getBranch2nd_Index();
					}
					// 下位の階層と自身の階層の ページを削除
					for (int j = 0; j < pageNumberArray.size(); j++) {
						// 対象の階層をチェック、削除
						int sectionPageSize = targetSection.getSectionPageSetting().sizeSectionPage();
						boolean _remove = false;

						for(int k=0; k<sectionPageSize;k++){
							 SectionPage sectionPage = targetSection.getSectionPageSetting().getSectionPage(k);
							 if(sectionPage.getPageOrderNumber().equals(pageNumberArray.get(j))){
								  _remove=true;
								  targetSection.getSectionPageSetting().removeSectionPage(k);

								  // ページ削除に伴い件数管理をします。
								  targetSection.setNPages(targetSection.getNPages()-1);
								  // An emptied section is only remembered by name here. It is
								  // removed after every section has been processed.
								  if(targetSection.getNPages()==0){
									  list.add(targetSection.getSectionName());
								  }

								  // 自身の階層について更新
								  if(startAndEndPage[0][0]<=pageNumberArray.get(j) && pageNumberArray.get(j)<=startAndEndPage[0][1]){
									  targetSection.setBranch1st_Size(targetSection.getBranch1st_Size()-1);
								  }

								  // 下位の section について更新
								  if(startAndEndPage[1][0]!= null && startAndEndPage[1][1]!=null && startAndEndPage[1][0]<=pageNumberArray.get(j) && pageNumberArray.get(j)<=startAndEndPage[1][1]){
									  targetSection.setBranch2nd_Size(targetSection.getBranch2nd_Size()-1);
									  targetSection.setBranch2nd_Index(targetSection.getBranch2nd_Index()-1);
								  }
								  break;
							 }
						}

						// The page was not in this section, so its branch indexes shift exactly as
						// for a section with no removed page.
						if(!_remove){
							// 削除対象のページより後ろにあるsectionProperty index を変更
							if(branch1stIndex >= pageNumberArray.get(j)){
								targetSection.setBranch1st_Index(targetSection.getBranch1st_Index()-1);
								if(targetSection.getBranch2nd_Index()!=null){
									targetSection.setBranch2nd_Index(targetSection.getBranch2nd_Index()-1);
								}
							}else if(targetSection.getBranch2nd_Index()!=null && branch1stIndex < pageNumberArray.get(j) && pageNumberArray.get(j) < branch2ndIndex){
								targetSection.setBranch2nd_Index(targetSection.getBranch2nd_Index()-1);
							}
						}

						// 当該sectionに含まれるsectionPage の orderNumberについて更新
						int length = targetSection.getSectionPageSetting().sizeSectionPage();
						// After each removal, order restarts at 1 so it stays contiguous within
						// the section.
						for (int k = 0; k < length; k++) {
							SectionPage sectionPage = targetSection.getSectionPageSetting().getSectionPage(k);
							// order の更新
							sectionPage.setOrder(k+1);
							sectionPage.setTotalOrder(k+1);
						}
					}

					// Each affected section must update without error or diff, or the whole
					// removal stops here.
					SectionJobImpDiff[] __imposition_ = updateImposition(targetSection);
					// 更新できなかった場合にはエラーをスロー
					for (int x = 0; x < __imposition_.length; x++) {
						SectionJobImpDiff sjid = __imposition_[x];
						if (sjid.hasImpositionError() || sjid.hasJobImpositionDiff()) {
							throw new ImpositionUpdateException();
						}
					}
				}
			}

			for (int i = 0; i < list.size(); i++) {
				String ss = list.get(i);
				removeSection(ss);
			}

			// Page の設定を更新する
			int length = rootSectionProperty.getNPages();
			// Root pages are renumbered to 1..n, so their page order numbers are contiguous again.
			for (int i = 0; i < length; i++) {
				SectionPage page = rootSectionProperty.getSectionPageSetting().getSectionPage(i);
				// page の設定を更新
				page.setOrder(i+1);
				page.setPageOrderNumber(new Integer(i+1));
				page.setTotalOrder(i + 1);
			}
		}

	}
}
