package jp.co.pelvalix.equios.job.body.logic;

import java.util.ArrayList;
import java.util.List;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.NombreSettingModel;
import jp.co.pelvalix.equios.job.body.logic.eqimp.SectionJobImpDiff;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModelMatrix;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;

public class OutputWorkflowCtrl  {
	public enum ADDITIONAL_TYPES {First, End, OnTheNextPageBefore};
	private OutputWorkflowModelMatrix mModel = null;
	private List<SectionJobImpDiff[]> mSectionJobImpDiffArrayList = new ArrayList<SectionJobImpDiff[]>();
	private SectionConfiguration mSectionConfiguration = null;


	/**
	 * Inserts numPages into the job. Existing sections are shifted or enlarged according to the
	 * binding and inAdd, and the root section is updated last. Throws ImpositionUpdateException
	 * when a re-imposed section reports an error or a job imposition difference.
	 */
	public void addPageProperty(String label, XYPair page_size, int numPages, Integer pagePosition, String basePagenation, NombreSettingModel nombre, ADDITIONAL_TYPES inAdd) throws ImpositionUpdateException{
		int totalAdditionalNumberPages = numPages;
		// A null type is treated as First.
		if (inAdd == null)
			inAdd = ADDITIONAL_TYPES.First;
		// The position may be moved back, so every shift below and the root update at the end use
		// the adjusted value. A result at or above pagePosition leaves it unchanged.
		if (inAdd.equals(ADDITIONAL_TYPES.OnTheNextPageBefore)) {
			if (mModel.getProductProperty().getBindingType().equals("SaddleStitch")) {
				Integer lastNextPageNumber = getTargetPageToSaddleStitch(pagePosition);
				if (lastNextPageNumber.intValue() < pagePosition.intValue()) {
					pagePosition = lastNextPageNumber.intValue()+1;
				}
			}else if (mModel.getProductProperty().getBindingType().equals("PerfectBoundWithCover")) {
				SectionProperty lastSection = getSectionPropertyInTargetPage(pagePosition);
				// Sections starting at page 1 are excluded here. Only a saddle-stitch section
				// inside the perfect-bound job is adjusted.
				if (lastSection != null && lastSection.getBranch1st_Index().intValue() != 1 && lastSection.getBindingType().equals("SaddleStitch")) {
					Integer lastNextPageNumber = SaddleStitchCalculate.getPerfectBoundInSaddleStitchNumber(lastSection.getNPages(), pagePosition, lastSection.getBranch1st_Index().intValue()-1 );
					if (lastNextPageNumber.intValue() < pagePosition.intValue()) {
						pagePosition = lastNextPageNumber.intValue()+1;
					}
				}
			}
			else {
				SectionProperty lastSection = getSectionPropertyInTargetPage(pagePosition);
				if (lastSection != null && lastSection.getBindingType().equals("SaddleStitch")) {
					Integer lastNextPageNumber = SaddleStitchCalculate.getPerfectBoundInSaddleStitchNumber(lastSection.getNPages(), pagePosition, lastSection.getBranch1st_Index().intValue()-1 );
					if (lastNextPageNumber.intValue() < pagePosition.intValue()) {
						pagePosition = lastNextPageNumber.intValue()+1;
					}
				}
			}
		}
		// With no workflows, no section is shifted and only the root is updated.
		if (this.mModel.getOutputWorkflowModelList().size() != 0) {

			// Bindings other than PerfectBound, PerfectBoundWithCover and SaddleStitch shift
			// nothing.
			if (!this.mModel.getProductProperty().getBindingType().equals("PerfectBound") &&
					!this.mModel.getProductProperty().getBindingType().equals("PerfectBoundWithCover")) {
				if (this.mModel.getProductProperty().getBindingType().equals("SaddleStitch")) {
					if (inAdd.equals(ADDITIONAL_TYPES.First) || inAdd.equals(ADDITIONAL_TYPES.End)) {
						for (int i = 0; i < this.mModel.getOutputWorkflowModelList().size(); i++) {
							OutputWorkflowModel workflow = this.mModel.getOutputWorkflowModelList().get(i);
							SectionProperty s = workflow.getSectionProperty();
							// CombineSection sections are never shifted or renumbered in any
							// branch of this method.
							if (s.getImpositionType().equals("CombineSection"))
								continue;
							// For saddle stitch, First and End both shift every section's two
							// branches by numPages.
							s.setBranch1st_Index( new Integer(s.getBranch1st_Index().intValue() + numPages) );
							s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + numPages) );
							int branch1stNumber = s.getBranch1st_Size();
							int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
							// First-branch pages are numbered consecutively from Branch1st_Index,
							// and the rest from Branch2nd_Index. For example, index 5, size 2,
							// second index 20 and four pages give 5, 6, 20, 21.
							for (int loop = 0; loop < sizeSectionPage; loop++)  {
								SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
								if (branch1stNumber > loop) {
									p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
								}
								else {
									p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
								}
							}
						}
					}
					else if (inAdd.equals(ADDITIONAL_TYPES.OnTheNextPageBefore)) {
						if (getSectionPropertyInTargetPage(pagePosition) == null) {
							for (int i=0; i < this.mModel.getOutputWorkflowModelList().size(); i++) {
								SectionProperty s = this.mModel.getOutputWorkflowModelList().get(i).getSectionProperty();
								if (s.getImpositionType().equals("CombineSection"))
									continue;
								Integer[][] startAndEndPage = this.mSectionConfiguration.getStartAndEndPage(s);
								// This section begins at or after the page before the insertion,
								// so both branches move by the added count. A section beginning
								// earlier keeps its first branch, and only its second branch
								// moves, by twice the count.
								if (pagePosition.intValue()-1 <= startAndEndPage[0][0].intValue()) {
									s.setBranch1st_Index(new Integer(s.getBranch1st_Index().intValue() + totalAdditionalNumberPages));
									s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages));
								}
								else {
									s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages * 2));
								}
								int branch1stNumber = s.getBranch1st_Size();
								int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
								for (int loop = 0; loop < sizeSectionPage; loop++)  {
									SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
									if (branch1stNumber > loop) {
										p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
									}else {
										p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
									}
								}
							}
						}
						else {
							for (int i=0; i < this.mModel.getOutputWorkflowModelList().size(); i++) {
								SectionProperty s = this.mModel.getOutputWorkflowModelList().get(i).getSectionProperty();
								if (s.getImpositionType().equals("CombineSection"))
									continue;
								Integer[][] startAndEndPage = this.mSectionConfiguration.getStartAndEndPage(s);
								if (((startAndEndPage[0][0].intValue() <= pagePosition.intValue()) &&
										(pagePosition.intValue() <= startAndEndPage[0][1].intValue())) ||
										((startAndEndPage[1][0].intValue() <= pagePosition.intValue()) &&
												(pagePosition.intValue() <= startAndEndPage[1][1].intValue()))) {
									// An insertion at the first branch start moves the whole
									// section by the added count.
									if (s.getBranch1st_Index().equals(pagePosition)) {
										s.setBranch1st_Index(new Integer(s.getBranch1st_Index().intValue() + totalAdditionalNumberPages));
										s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages));
										int branch1stNumber = s.getBranch1st_Size();
										int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
										for (int loop = 0; loop < sizeSectionPage; loop++)  {
											SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
											if (branch1stNumber > loop) {
												p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
											}else {
												p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
											}
										}
									}
									else if (s.getBranch2nd_Index().equals(pagePosition)) {
										s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages * 2));
										int branch1stNumber = s.getBranch1st_Size();
										int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
										for (int loop = 0; loop < sizeSectionPage; loop++)  {
											SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
											if (branch1stNumber > loop) {
												p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
											}else {
												p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
											}
										}
									}
									else {
										// The page is inserted inside this section: enlarge it and recompute the second branch
										s.setAvailableSectionPages(s.getNPages() + totalAdditionalNumberPages * 2);
										// Both branch sizes are half of getNPages(), rounded down
										// by integer division. For example, 12 pages give 6 and 6.
										s.setBranch1st_Size(s.getNPages() / 2);
										int branch1stLastPage = s.getBranch1st_Index().intValue() + s.getBranch1st_Size().intValue() - 1;
										// The root count includes both halves of the insertion,
										// which is why other sections' second branches move by
										// twice the added count.
										int rootNPages = this.mModel.getRootOutputWorkflowModel().getSectionProperty().getNPages() + totalAdditionalNumberPages * 2;
										s.setBranch2nd_Size(s.getNPages() / 2);
										// The second branch starts at the saddle-stitch partner of
										// the first branch's last page, computed against the
										// enlarged root. For example, index 5 with size 6 gives a
										// last page of 10.
										s.setBranch2nd_Index(SaddleStitchCalculate.getSaddleStitchNumber("SaddleStitch", rootNPages, branch1stLastPage));
										int branch1stNumber = s.getBranch1st_Size();
										int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
										for (int loop = 0; loop < sizeSectionPage; loop++)  {
											SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
											if (branch1stNumber > loop) {
												p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
											}else {
												p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
											}
										}
										// Sections handled earlier in the loop keep their shifted
										// indexes when this throws, and the root is not updated.
										SectionJobImpDiff[] diffArray = updateImposition(s);
										for (int i1=0; i1<diffArray.length; i1++) {
											SectionJobImpDiff sectionJobImpDiff = diffArray[i1];
											if (sectionJobImpDiff.hasImpositionError() || sectionJobImpDiff.hasJobImpositionDiff()) {
												throw new ImpositionUpdateException();
											}
										}
									}
								}
								else {
									// Sections starting before the page preceding the insertion
									// only get their second branch moved.
									if (pagePosition.intValue()-1 >= startAndEndPage[0][0].intValue()) {
										s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages * 2));
									}
									else {
										s.setBranch1st_Index(new Integer(s.getBranch1st_Index().intValue() + totalAdditionalNumberPages));
										s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages));
									}
									int branch1stNumber = s.getBranch1st_Size();
									int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
									for (int loop = 0; loop < sizeSectionPage; loop++)  {
										SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
										if (branch1stNumber > loop) {
											p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
										}else {
											p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
										}
									}
								}
							}
						}
					}
				}
			}
			else if (inAdd.equals(ADDITIONAL_TYPES.First)) {
				for (int i = 0; i < this.mModel.getOutputWorkflowModelList().size(); i++) {
					OutputWorkflowModel workflow = this.mModel.getOutputWorkflowModelList().get(i);
					SectionProperty s = workflow.getSectionProperty();
					if (s.getImpositionType().equals("CombineSection"))
						continue;

					s.setBranch1st_Index( new Integer(s.getBranch1st_Index().intValue() + numPages) );
					// Perfect-bound sections may have no second branch, so it is shifted only when
					// present.
					if (s.getBranch2nd_Index() != null)
						s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + numPages) );
					int branch1stNumber = s.getBranch1st_Size();
					int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
					for (int loop = 0; loop < sizeSectionPage; loop++) {
						SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
						if (branch1stNumber > loop) {
							p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
						}else {
							p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
						}
					}
				}
			}
			else if (inAdd.equals(ADDITIONAL_TYPES.OnTheNextPageBefore)) {
				SectionProperty sectionBeforeAfterNextPageFlag = getSectionPropertyInTargetPage(pagePosition);
				if (sectionBeforeAfterNextPageFlag == null) {
					for (int i=0; i < this.mModel.getOutputWorkflowModelList().size(); i++) {
						SectionProperty s = this.mModel.getOutputWorkflowModelList().get(i).getSectionProperty();
						if (s.getImpositionType().equals("CombineSection"))
							continue;

						Integer beforePageNumber = new Integer(pagePosition.intValue()-1);
						Integer[][] startAndEndPage = this.mSectionConfiguration.getStartAndEndPage(s);
						// With a cover, only the section starting at page 1 changes, and only its
						// second branch moves. The other sections keep their indexes.
						if (this.mModel.getProductProperty().getBindingType().equals("PerfectBoundWithCover")) {
							if (s.getBranch1st_Index().intValue() == 1) {
								s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages));
							}
						}
						else if (beforePageNumber.intValue() <= startAndEndPage[0][0].intValue()) {
							// Only PerfectBound reaches this branch, because PerfectBoundWithCover
							// is handled above.
							if (this.mModel.getProductProperty().getBindingType().equals("PerfectBound"))
								s.setBranch1st_Index(new Integer(s.getBranch1st_Index().intValue() + totalAdditionalNumberPages));
							if (s.getBranch2nd_Index() != null)
								s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages));
							int branch1stNumber = s.getBranch1st_Size();
							int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
							for (int loop = 0; loop < sizeSectionPage; loop++)  {
								SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
								if (branch1stNumber > loop) {
									p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
								}else {
									p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
								}
							}
						}
					}
				}
				else {
					// Both flags carry state from earlier sections to later ones, so the order of
					// the workflow list changes the result. numberTargetsection is set once a
					// section starting at pagePosition is moved. branch2Set is set once a
					// saddle-stitch section is enlarged.
					int numberTargetsection = 0;
					int branch2Set = 0;
					for (int i=0; i < this.mModel.getOutputWorkflowModelList().size(); i++) {
						SectionProperty s = this.mModel.getOutputWorkflowModelList().get(i).getSectionProperty();
						if (s.getImpositionType().equals("CombineSection"))
							continue;
						Integer[][] startAndEndPage = this.mSectionConfiguration.getStartAndEndPage(s);
						int beforeTargetPageNumber = pagePosition.intValue()-1;
						int updatedPageNumbers = pagePosition.intValue()-1+totalAdditionalNumberPages;
						boolean positionRangeOfSection = false;
						// Set to true when pagePosition lies outside every branch range of the
						// section. For saddle stitch, both ranges are checked; otherwise only the
						// first.
						if (s.getBindingType().equals("SaddleStitch")) {
							if (((startAndEndPage[0][0].intValue() > pagePosition.intValue()) ||
									pagePosition.intValue() > startAndEndPage[0][1].intValue())
									&&
									((startAndEndPage[1][0].intValue() > pagePosition.intValue()) ||
											pagePosition.intValue() > startAndEndPage[1][1].intValue())
									)
								positionRangeOfSection = true;
						}else {
							if ((startAndEndPage[0][0].intValue() > pagePosition.intValue()) ||
									pagePosition.intValue() > startAndEndPage[0][1].intValue())
								positionRangeOfSection = true;
						}
						if (positionRangeOfSection) {
							if (beforeTargetPageNumber <= startAndEndPage[0][0].intValue()) {
								int numIndex = 0;
								if (s.getBindingType().equals("PerfectBound") || s.getBindingType().equals("PerfectBoundWithCover")) {
									// The shift is twice the added count only when a saddle-stitch
									// section earlier in the list was enlarged and no section
									// starting at pagePosition was met. Otherwise it equals the
									// added count.
									if (numberTargetsection != 0)
										numIndex = totalAdditionalNumberPages;
									else if(branch2Set != 0)
										numIndex = totalAdditionalNumberPages * 2;
									else
										numIndex = totalAdditionalNumberPages;
								}
								else if (s.getBindingType().equals("SaddleStitch")) {
									if (numberTargetsection != 0)
										numIndex = totalAdditionalNumberPages;
									else if(branch2Set != 0)
										numIndex = totalAdditionalNumberPages * 2;
									else
										numIndex = totalAdditionalNumberPages;
									s.setBranch2nd_Index( new Integer(s.getBranch2nd_Index().intValue() + numIndex) );
								}
								s.setBranch1st_Index(new Integer(s.getBranch1st_Index().intValue() + numIndex));

								int branch1stNumber = s.getBranch1st_Size();
								int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
								for (int loop = 0; loop < sizeSectionPage; loop++)  {
									SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
									if (branch1stNumber > loop) {
										p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
									}else {
										p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
									}
								}
							}
							else if (startAndEndPage[1][0] != null && beforeTargetPageNumber <= startAndEndPage[1][0].intValue()) {
								if (this.mModel.getProductProperty().getBindingType().equals("PerfectBoundWithCover") &&
										s.getBranch1st_Index().intValue() == 1) {
									if (s.getBindingType().equals("SaddleStitch")) {

										int numIndex = 0;

										s.setBranch2nd_Index( new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages) );
										int branch1stNumber = s.getBranch1st_Size();
										int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
										for (int loop = 0; loop < sizeSectionPage; loop++)  {
											SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
											if (branch1stNumber > loop) {
												p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
											}else {
												p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
											}
										}
									}
								}
							}

						}
						else{
							if (s.getBranch1st_Index().equals(pagePosition)) {
								numberTargetsection = 1;
								s.setBranch1st_Index(new Integer(s.getBranch1st_Index().intValue() + totalAdditionalNumberPages));
								if (s.getBindingType().equals("SaddleStitch")){
									s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages));
								}
								int branch1stNumber = s.getBranch1st_Size();
								int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
								for (int loop = 0; loop < sizeSectionPage; loop++)  {
									SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
									if (branch1stNumber > loop) {
										p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
									}else {
										p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
									}
								}
							}
							else if (this.mModel.getProductProperty().getBindingType().equals("PerfectBoundWithCover") &&
									s.getBranch2nd_Index() != null &&
									s.getBranch2nd_Index().equals(pagePosition) &&
									s.getBranch1st_Index() != null && s.getBranch1st_Index().intValue() == 1) {
								numberTargetsection = 1;
								s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages));
								int branch1stNumber = s.getBranch1st_Size();
								int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
								for (int loop = 0; loop < sizeSectionPage; loop++)  {
									SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
									if (branch1stNumber > loop) {
										p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
									}else {
										p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
									}
								}
							}
							else {
								// A saddle-stitch section grows by twice the added count, and
								// other sections by the added count.
								if (s.getBindingType().equals( "SaddleStitch" )) {
									int NPages = s.getNPages() + totalAdditionalNumberPages * 2;
									s.setAvailableSectionPages(NPages);

									branch2Set = 1;
									// Number the pages that match the saddle-stitch position, starting at 2
									int numberTime = 2;
									// The loop runs totalAdditionalNumberPages times. For example,
									// position 10 with 3 added pages gives i2 = 12, 11, 10.
									// numberTime keeps counting across iterations, so matching
									// pages get consecutive nombres.
									for (int i2=updatedPageNumbers; beforeTargetPageNumber < i2; i2--) {
										Integer saddleNumber = this.mSectionConfiguration.getPerfectBoundInSaddleStitchNumber(s.getNPages(), pagePosition, s.getBranch1st_Index().intValue()-1);
										// The saddle-stitch partner page is made relative to the
										// first branch so it can be compared with each page's
										// total order.
										Integer selectedPageNumber = new Integer(saddleNumber.intValue() - s.getBranch1st_Index().intValue());
										SectionPageSetting sectionPageSetting = s.getSectionPageSetting();
										int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
										for (int i3=0; i3<sizeSectionPage; i3++) {
											SectionPage sectionPage = sectionPageSetting.getSectionPage(i3);
											if (selectedPageNumber.equals(sectionPage.getTotalOrder())) {
												// Pages matching the partner position get nombres
												// starting at 2.
												sectionPage.setPagenation(getNomble(nombre, new Integer(numberTime)) );
												numberTime++;
											}
										}
									}
								}else{
									int NPages = s.getNPages() + totalAdditionalNumberPages;
									s.setAvailableSectionPages(NPages);
								}
								// This runs after the size change so the page numbering below
								// reads the recalculated branches.
								updateSectionBranch(s, true);
								int branch1stNumber = s.getBranch1st_Size();
								int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
								for (int loop = 0; loop < sizeSectionPage; loop++)  {
									SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
									if (branch1stNumber > loop) {
										p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
									}else {
										p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
									}
								}
								// Only the first workflow in the list is checked here, and only
								// when it starts at page 1. Its second branch moves by the added
								// count.
								if ((this.mModel.getProductProperty().getBindingType().equals("PerfectBoundWithCover")) &&
										(s.getBindingType().equals( "SaddleStitch" ))) {
									OutputWorkflowModel firstModel = this.mModel.getOutputWorkflowModelList().get(0);
									if (firstModel.getSectionProperty().getBranch1st_Index().intValue() ==  1) {
										firstModel.getSectionProperty().setBranch2nd_Index(new Integer(firstModel.getSectionProperty().getBranch2nd_Index().intValue()+ totalAdditionalNumberPages));
										int firstNPage = firstModel.getSectionProperty().getSectionPageSetting().sizeSectionPage();
										int branch1stNumberFirst = firstModel.getSectionProperty().getBranch1st_Size();
										for (int loopFirst = 0; loopFirst < firstNPage; loopFirst++)  {
											SectionPage p = firstModel.getSectionProperty().getSectionPageSetting().getSectionPage(loopFirst);
											if (branch1stNumberFirst > loopFirst) {
												p.setPageOrderNumber(new Integer(firstModel.getSectionProperty().getBranch1st_Index().intValue() + loopFirst) );
											}else {
												p.setPageOrderNumber(new Integer(firstModel.getSectionProperty().getBranch2nd_Index().intValue() + loopFirst - branch1stNumberFirst) );
											}
										}

									}
								}

								// The diff array is stored before it is checked, so a failing diff
								// is stored too.
								SectionJobImpDiff[] diffArray = updateImposition(s);
								mSectionJobImpDiffArrayList.add(diffArray);
								for (int i1=0; i1<diffArray.length; i1++) {
									SectionJobImpDiff sectionJobImpDiff = diffArray[i1];
									if (sectionJobImpDiff.hasImpositionError() || sectionJobImpDiff.hasJobImpositionDiff()) {
										throw new ImpositionUpdateException();
									}
								}
							}
						}
					}
				}
			}
		}
		// The root is updated in every path that does not throw, using the possibly adjusted
		// pagePosition.
		addPageToRootSectionProperty(label, page_size, numPages, pagePosition, basePagenation, nombre, inAdd);
	}

}
