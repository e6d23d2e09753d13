/*
 * Holds the shared state for the job phase lists: the phase and phase-detail vectors, selected
 * indices, the selected resource string, and four vectors describing each detail row. As a list
 * model, its size is the length of vecJobPahseData. Each element is built from the same index of
 * the name, category, type and types vectors. The controller hands one instance to both the view
 * and the model, so selections made in one are seen by the other.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * ジョブフェーズ　ジョブフェーズ詳細　リソース一覧リストの親クラス。
 *
 *
 */
public class JobPahseListData extends DefaultListModel {

	private Vector vecJobPahse = new Vector();
	private Vector vecJobPahseData = new Vector();
	/**
	 * The three selection indices start at 0 and are not checked against any vector's length.
	 */
	private int jobPahseIndex = 0;
	private int jobPahseDataIndex = 0;
	private int ResourceIndex = 0;
	private String strResourceList = "";
	/**
	 * The four row vectors start as null; they must be set before the list is displayed.
	 */
	private Vector vecCategory = null;
	private Vector vecDescriptiveName = null;

	private Vector vecType = null;
	private Vector vecTypes = null;

	public void setJobPahseList(Vector JobPahse) {
		this.vecJobPahse = JobPahse;
	}

	public Vector getJobPahseList() {
		return vecJobPahse;
	}

	public void setJobPahseListData(Vector JobPahseData) {
		this.vecJobPahseData = JobPahseData;
	}

	public Vector getJobPahseListData() {
		return vecJobPahseData;
	}

	public void setSelectedJobPahse(int jobPahseIndex) {
		this.jobPahseIndex = jobPahseIndex;
	}

	public int getSelectedJobPahse() {
		return jobPahseIndex;
	}

	public void setSelectedJobPahseData(int jobPahseDataIndex) {
		this.jobPahseDataIndex = jobPahseDataIndex;
	}

	public int getSelectedJobPahseData() {
		return jobPahseDataIndex;
	}

	public void setSelectedResourceIndex(int ResourceIndex) {
		this.ResourceIndex = ResourceIndex;
	}

	public int getSelectedResourceIndex() {
		return ResourceIndex;
	}

	public void setSelectedResource(String strResourceList) {
		this.strResourceList = strResourceList;
	}

	public String getSelectedResource() {
		return strResourceList;
	}

	public void setCategory(Vector Vecvlaue) {
		this.vecCategory = Vecvlaue;
	}

	public Vector getCategory() {
		return vecCategory;
	}

	public void setDescriptiveName(Vector vecVlaue) {
		this.vecDescriptiveName = vecVlaue;
	}

	public Vector getDescriptiveName() {
		return vecDescriptiveName;
	}

	public void setvecType(Vector vecVlaue) {
		this.vecType = vecVlaue;
	}

	public Vector getvecType() {
		return vecType;
	}

	public void setvecTypes(Vector vecVlaue) {
		this.vecTypes = vecVlaue;
	}

	public Vector getvecTypes() {
		return vecTypes;
	}

	
	public int getSize() {
		// The size comes from a different vector than the elements do, so the four row vectors
		// must each hold at least this many entries.
		return vecJobPahseData.size();
	}

	public Object getElementAt(int index) {
		// Builds a new HashMap on every call; index 2, for example, gives name, category, type and
		// types, each taken from index 2 of its vector.
		Map map = new HashMap();
		map.put("name", vecDescriptiveName.get(index));
		map.put("category", vecCategory.get(index));
		map.put("type", vecType.get(index));
		map.put("types", vecTypes.get(index));
		return map;
	}
	
}
