/*
 * Answers page questions about the sections of an output workflow matrix. The constructor copies
 * the SectionProperty of every workflow model whose imposition type is not CombineSection into a
 * list, in model order. Each lookup scans that list and uses getStartAndEndPage to turn each
 * section's first and second branch index and size into inclusive page ranges; the first matching
 * section decides the answer. Saddle-stitch arithmetic is delegated to SaddleStitchCalculate using
 * the product binding type. updateStartAndEndPage shifts a section's branch starts by an offset
 * and marks the section updated.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModelMatrix;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;

/** 
 * 依存：SectionPropertyが確定していること。
 */
public class SectionConfiguration {
	/**
	 * This is kept after construction for the product binding type used by
	 * getTargetPageToSaddleStitch.
	 */
	private OutputWorkflowModelMatrix mModel = null;
	private List<SectionProperty> mSectionPropertyList = null;
	
	public SectionConfiguration(OutputWorkflowModelMatrix model) {
		mModel = model;
		mSectionPropertyList = new ArrayList<SectionProperty>();
		initialize(model);
	}
	
	private void initialize(OutputWorkflowModelMatrix model){
		List<OutputWorkflowModel> oWFModelList = model.getOutputWorkflowModelList();
		for (int i=0; i < oWFModelList.size(); i++){
			OutputWorkflowModel oWFModel = oWFModelList.get(i);

			// getImpositionType() must be non-null for every model here, or the comparison throws.
			if(!oWFModel.getSectionProperty().getImpositionType().equals("CombineSection")){
				mSectionPropertyList.add(oWFModel.getSectionProperty());
			}
		}
	}
	
	public boolean isInnerSection(int start, int end){
		for(int i=0; i < mSectionPropertyList.size(); i++) {
			SectionProperty property = mSectionPropertyList.get(i);
			Integer[][] pageArray = getStartAndEndPage(property);
			// The first branch is compared without a null check, so every listed section must have
			// a first-branch index and size. start is tested against the first branch and end
			// against the second. For example, branches 5-8 and 21-24 match start 6 or end 22.
			if(pageArray[0][0] <= start && start <= pageArray[0][1]) {
					return true;
			} else if(pageArray[1][0] != null && pageArray[1][1] != null &&
					pageArray[1][0] <= end && end <= pageArray[1][1]){
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isInnerSection(int target){
		for(int i=0; i < mSectionPropertyList.size(); i++) {
			SectionProperty property = mSectionPropertyList.get(i);
			Integer[][] pageArray = getStartAndEndPage(property);
			// Unlike the start/end overload, the one target is tested against both branches.
			if(pageArray[0][0] <= target && target <= pageArray[0][1]) {
					return true;
			} else if(pageArray[1][0] != null && pageArray[1][1] != null &&
					pageArray[1][0] <= target && target <= pageArray[1][1]){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Only the first section whose range matches is examined; a match on a section that is not
	 * SaddleStitch returns false without looking at later sections.
	 */
	public boolean isInnerSectionIsSaddleStitch(int start, int end){
		for(int i=0; i < mSectionPropertyList.size(); i++) {
			SectionProperty property = mSectionPropertyList.get(i);
			Integer[][] pageArray = getStartAndEndPage(property);
			if(pageArray[0][0] <= start && start <= pageArray[0][1]) {
				if(property.getBindingType().equals("SaddleStitch")){
					return true;
				} else {
					return false;
				}
			} else if(pageArray[1][0] != null && pageArray[1][1] != null &&
					pageArray[1][0] <= end && end <= pageArray[1][1]){
				if(property.getBindingType().equals("SaddleStitch")){
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}
	
	public boolean isInnerSectionIsSaddleStitch(int target){
		for(int i=0; i < mSectionPropertyList.size(); i++) {
			SectionProperty property = mSectionPropertyList.get(i);
			Integer[][] pageArray = getStartAndEndPage(property);
			// This follows the same first-match rule as the overload above, with the single target
			// tested against both branches.
			if(pageArray[0][0] <= target && target <= pageArray[0][1]) {
				if(property.getBindingType().equals("SaddleStitch")){
					return true;
				} else {
					return false;
				}
			} else if(pageArray[1][0] != null && pageArray[1][1] != null &&
					pageArray[1][0] <= target && target <= pageArray[1][1]){
				if(property.getBindingType().equals("SaddleStitch")){
					return true;
				} else {
					return false;
				}
			}
		}
		
		return false;
	}
	
	public Integer getTargetPageToSaddleStitch(int start, int end){
		// The binding type comes from the product, not from any section, and an unrecognised
		// binding gives null.
		return SaddleStitchCalculate.getSaddleStitchNumber(mModel.getProductProperty().getBindingType(), start, end);
	}
	
	public Integer getPerfectBoundInSaddleStitchNumber(int pageCount, int ins, int gutterQuality){
		return SaddleStitchCalculate.getPerfectBoundInSaddleStitchNumber(pageCount, ins, gutterQuality);
	}
	
	public void updateSectionPage(SectionProperty property) {
	}
	
	/**
	 * Returns the first section in list order whose first or second branch contains the page, or
	 * null when none does.
	 */
	public SectionProperty getSectionPropertyInTargetPage(int page){
		for(int i=0; i < mSectionPropertyList.size(); i++) {
			SectionProperty property = mSectionPropertyList.get(i);
			Integer[][] pageArray = getStartAndEndPage(property);
			if(pageArray[0][0] <= page && page <= pageArray[0][1]) {
					return property;
			} else if(pageArray[1][0] != null && pageArray[1][1] != null &&
					pageArray[1][0] <= page && page <= pageArray[1][1]){
					return property;
			}
		}
		return null;
	}
	
	/**
	 * セクションの開始、終了のページを取得する。
	 * [0][0]、[1][0]は開始、[0][1]、[1][1]は終了を表す。
	 */
	public Integer[][] getStartAndEndPage(SectionProperty sectionProperty) {
		// For example, index 5 and size 4 give [5, 8]. Without a first-branch index or size the
		// end stays null, and without a second branch row [1] stays null; callers skip such ranges.
		Integer[][] pageArray = new Integer[2][2];
		Integer start1 = sectionProperty.getBranch1st_Index();
		pageArray[0][0] = start1;
		if(start1 != null && sectionProperty.getBranch1st_Size() != null){
			// The end is index + size - 1, because the index is the first page and the range is
			// inclusive.
			Integer end1 = sectionProperty.getBranch1st_Index() + sectionProperty.getBranch1st_Size() -1;
			pageArray[0][1] = end1;
		}
		
		Integer start2 = sectionProperty.getBranch2nd_Index();
		if(start2 != null){
			// The second-branch size must be set whenever its index is, because the sum unboxes
			// it.
			Integer end2 = sectionProperty.getBranch2nd_Index() + sectionProperty.getBranch2nd_Size() -1;
			pageArray[1][0] = start2;
			pageArray[1][1] = end2;
		}
		return pageArray;
	}
	
	/**
	 * Endpageが変更されたのとき、順次に後のsectionを補正する。
	 */
	public void updateStartAndEndPage(SectionProperty sectionProperty, int modulus) {
		// modulus is an offset added to each branch start that is present. For example, starts 5
		// and 21 with modulus 2 become 7 and 23; sizes are untouched, so the ends move by the same
		// amount.
		Integer start1 = sectionProperty.getBranch1st_Index();
		Integer start2 = sectionProperty.getBranch2nd_Index();
		if(start1 != null) {
			sectionProperty.setBranch1st_Index(start1 + modulus);
		}
		if(start2 != null) {
			sectionProperty.setBranch2nd_Index(start2 + modulus);
		}
		// The update flag is set even when neither branch start was present.
		sectionProperty.setIsUpdate(true);
	}
}
