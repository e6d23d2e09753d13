/*
 * Holds one section's settings for the imposition view: the section property, its surface list,
 * the info-view factory and an optional print style. setStartData also keeps a snapshot of the
 * starting state, with the binding type, page size and per-surface page strings in the inner
 * StartSettingData, plus the starting section and its name, so later edits can be compared against
 * them. The start data stays null until setStartData is called with a non-null imposition and
 * surface list.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;

public class SectionSettingData {
	private SectionProperty mSection;
	private SurfaceList mSurfaceList;
	private StartSettingData mStartSettingData;
	private ImpositionViewData mImpositionViewData;
	private AbstImpInfoViewFactory mImpInfoViewFactory;
	private String mPrintStyle = null;
	private SectionProperty mStartSectionProperty;
	private String mStartSectionName;

	// Constructor
	public SectionSettingData(SectionProperty section, SurfaceList surfaceList, AbstImpInfoViewFactory factry, String printStyle){
        // The returned value is discarded; the call's visible effect is that a null section throws
        // NullPointerException before any field is assigned.
        section.getSectionNumber();
		mSection = section;
		mSurfaceList = surfaceList;
        mImpInfoViewFactory = factry;
        mPrintStyle = printStyle;
	}
	// Constructor
	public SectionSettingData(SectionProperty section, SurfaceList surfaceList, AbstImpInfoViewFactory factry){
		section.getSectionNumber();
		mSection = section;
		mSurfaceList = surfaceList;
        mImpInfoViewFactory = factry;
	}

	/**
	 * @return mImpInfoViewFactory
	 */
	public AbstImpInfoViewFactory getImpInfoViewFactory() {
		return mImpInfoViewFactory;
	}
	/**
	 * @param impInfoViewFactory セットする mImpInfoViewFactory
	 */
	public void setImpInfoViewFactory(
			AbstImpInfoViewFactory impInfoViewFactory) {
		this.mImpInfoViewFactory = impInfoViewFactory;
	}
	/**
	 * @param sectionProperty セットする sectionProperty
	 */
	public void setSectionProperty(SectionProperty sectionProperty) {
		this.mSection = sectionProperty;
	}

	/**
	 * @return sectionProperty
	 */
	public SectionProperty getSectionProperty() {
		return mSection;
	}

	/**
	 * @param surfaceList
	 */
	public void setSurfaceList(SurfaceList surfaceList) {
		this.mSurfaceList = surfaceList;
	}

	/**
	 * @return surfaceList
	 */
	public SurfaceList getSurfaceList() {
		return mSurfaceList;
	}

	/**
	 * @param printStyle
	 */
	public void setPrintStyle(String printStyle) {
		this.mPrintStyle = printStyle;
	}

	/**
	 * @return printStyle
	 */
	public String getPrintStyle() {
		return mPrintStyle;
	}
	/**
	 * @param startSectionProperty セットする startSectionProperty
	 */
	private void setStartSectionProperty(SectionProperty startSectionProperty) {
		this.mStartSectionProperty = startSectionProperty;

		// The name is copied at the moment of setting, so the getter returns the name the section
		// had then. startSectionProperty must not be null; setStartData only calls this after a
		// null check.
		this.mStartSectionName = startSectionProperty.getSectionName();
	}
	/**
	 * @param startSettingData セットする startSettingData
	 */
	private void setStartSettingData(StartSettingData startSettingData) {
		this.mStartSettingData = startSettingData;
	}

	/**
	 * @return startSettingData 保持している開始時の情報
	 */
	public StartSettingData getStartSettingData() {
		return mStartSettingData;
	}
	/**
	 * @return startSectionProperty
	 */
	public SectionProperty getStartSectionProperty() {
		return mStartSectionProperty;
	}
	/**
	 * @return startSectionName
	 */
	public String getStartSectionName() {
		return mStartSectionName;
	}

	/**
	 * <b>【副作用】</b></br>
	 * 指定されたImposition(面付け)情報とサーフェスリストから開始時の情報を保持する
	 * @param section
	 * @param surfaceList
	 * @param imposition
	 */
	public void setStartData(SectionProperty section, SurfaceList surfaceList, EQImpositionService imposition){
		// Both arguments are required. Every qualifying call builds a new StartSettingData, so the
		// first-call-only guards inside it apply per snapshot, and calling setStartData again
		// replaces the whole snapshot.
		if((imposition != null) && (surfaceList != null)) {
			StartSettingData settingData = new StartSettingData();
			settingData.setStartBindingType(imposition.getBasicSetting().getBindingType());
			settingData.setStartPageSize(imposition.getBasicSetting().getPageSize());
			settingData.setStartPagesList(surfaceList);
			this.setStartSettingData(settingData);
		}
		// The section is handled on its own, so a null imposition or surface list still records
		// the start section, and a null section keeps the earlier one.
		if(section != null) {
			this.setStartSectionProperty(section);
		}
	}

	/**
	 * This is an inner class, not a static one, so an instance needs an enclosing
	 * SectionSettingData; setStartData creates it in that context.
	 */
	public class StartSettingData {
		private double[] mStartPageSize = null;
		private String mStartBindingType = null;
		private List<String> mStartPagesList = null;

		/**
		 * 1回目に呼ばれた実引数だけを参照する。
		 * @param pageSize
		 */
		public void setStartPageSize(double[] pageSize) {
			// Only the first call on an object stores values; later calls are ignored. The first
			// two elements are copied into a new array, so pageSize needs at least two entries
			// (for example {210.0, 297.0} stores width 210 and height 297), and later changes to
			// the caller's array do not reach the snapshot.
			if(mStartPageSize == null) {
				mStartPageSize = new double[]{pageSize[0], pageSize[1]};
			}
		}

		public double[] getStartPageSize() {
			return mStartPageSize;
		}

		/**
		 * @param startBindingType セットする startBindingType
		 */
		public void setStartBindingType(String startBindingType) {
			// Unlike the page size and page list, the binding type is overwritten on every call.
			this.mStartBindingType = startBindingType;
		}
		/**
		 * @return startBindingType
		 */
		public String getStartBindingType() {
			return mStartBindingType;
		}

		/**
		 * 1回目に呼ばれた実引数だけを参照する。
		 * @param surfaceList
		 */
		public void setStartPagesList(SurfaceList surfaceList) {
			// Only the first call on an object fills the list. It gets one pages string per
			// surface entry, in index order, so a list with three entries gives three strings. A
			// null surfaceList would fail here, which setStartData prevents by checking first.
			if(mStartPagesList == null) {
				mStartPagesList = new ArrayList<String>();
				for(int i = 0; i < surfaceList.sizeSurfaceEntry(); i++){
			    	SurfaceEntry surface = surfaceList.getSurfaceEntry(i);
			    	mStartPagesList.add(surface.getPages());
				}
			}
		}

		/**
		 * @return startPagesList
		 */
		public List<String> getStartPagesList() {
			return mStartPagesList;
		}

	}
}
