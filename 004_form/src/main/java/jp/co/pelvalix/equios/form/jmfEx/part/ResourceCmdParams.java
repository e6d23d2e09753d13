/*
 * Maps a ResourceCmdParams element to five optional string attributes and a list of Part2
 * children, and writes them back. parse copies each attribute only when present and parses every
 * Part child, keeping only those whose parse succeeds; build appends a new ResourceCmdParams under
 * the given element and builds each kept Part into it. Both depend on isValid, which requires
 * JobID.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

/**
 * ResourceCmdParams
 */
public class ResourceCmdParams extends PartElement {
	private static final String ELEMENT_NAME = "ResourceCmdParams";

	private static final String ATTRIBUTE_ACTIVATION = "Activation";
	private static final String ATTRIBUTE_EXACTT = "Exact";
	private static final String ATTRIBUTE_JOBID = "JobID";
	private static final String ATTRIBUTE_JOBPARTID = "JobPartID";
	private static final String ATTRIBUTE_RESOURCENAME = "ResourceName";

	private String mJobID;
	private String mJobPartID;
	private String mActivation;
	private String mExact;
	private String mResourceName;

	/**
	 * Null until the first addPart; getParts then returns null rather than an empty array, and
	 * getPartsLength returns 0.
	 */
	private List<Part2> mPartList;

	/**
	 * エレメント名を取得する。
	 * 
	 * @return エレメント名
	 */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	/**
	 * JobIDを取得する。
	 * 
	 * @return JobID
	 */
	public String getJobID() {
		return mJobID;
	}

	/**
	 * JobIDを設定する。
	 * 
	 * @param jobID
	 *            JobID
	 */
	public void setJobID(String jobID) {
		mJobID = jobID;
	}

	/**
	 * JobPartIDを取得する。
	 * 
	 * @return JobPartID
	 */
	public String getJobPartID() {
		return mJobPartID;
	}

	/**
	 * JobPartIDを設定する。
	 * 
	 * @param jobPartID
	 *            JobPartID
	 */
	public void setJobPartID(String jobPartID) {
		mJobPartID = jobPartID;
	}

	/**
	 * Activationを取得する。
	 * 
	 * @return Activation
	 */
	public String getActivation() {
		return mActivation;
	}

	/**
	 * Activationを設定する。
	 * 
	 * @param activation
	 *            Activation
	 */
	public void setActivation(String activation) {
		mActivation = activation;
	}

	/**
	 * Exactを取得する。
	 * 
	 * @return Exact
	 */
	public String getExact() {
		return mExact;
	}

	/**
	 * Exactを設定する。
	 * 
	 * @param exact
	 *            Exact
	 */
	public void setExact(String exact) {
		mExact = exact;
	}

	/**
	 * ResourceNameを取得する。
	 * 
	 * @return ResourceName
	 */
	public String getResourceName() {
		return mResourceName;
	}

	/**
	 * ResourceNameを設定する。
	 * 
	 * @param resourceName
	 *            ResourceName
	 */
	public void setResourceName(String resourceName) {
		mResourceName = resourceName;
	}

	/**
	 * Partsをすべて取得する。
	 * 
	 * @return Partsの配列
	 */
	public Part2[] getParts() {
		return null == mPartList ? null
				: mPartList.toArray(new Part2[0]);
	}

	/**
	 * Partsの件数を取得する。
	 * 
	 * @return Partsの件数
	 */
	public int getPartsLength() {
		return null == mPartList ? 0 : mPartList.size();
	}

	/**
	 * Partを追加する。
	 * 
	 * @param part
	 */
	public void addPart(Part2 part) {
		if (mPartList == null) {
			mPartList = new ArrayList<Part2>();
		}

		mPartList.add(part);
	}

	/**
	 * パースする。
	 * 
	 * @return パースが成功した場合はtrue、失敗した場合はfalse
	 */
	@Override
	public boolean parse(KElement element) {
		// Fields are not reset before reading, so attributes missing from element keep values set
		// earlier on this object, and Parts from a second parse are appended to the first.
		if (element.hasAttribute(ATTRIBUTE_JOBID)) {
			mJobID = element.getAttribute(ATTRIBUTE_JOBID);
		}
		if (element.hasAttribute(ATTRIBUTE_RESOURCENAME)) {
			mResourceName = element.getAttribute(ATTRIBUTE_RESOURCENAME);
		}
		if (element.hasAttribute(ATTRIBUTE_JOBPARTID)) {
			mJobPartID = element.getAttribute(ATTRIBUTE_JOBPARTID);
		}
		if (element.hasAttribute(ATTRIBUTE_ACTIVATION)) {
			mActivation = element.getAttribute(ATTRIBUTE_ACTIVATION);
		}
		if (element.hasAttribute(ATTRIBUTE_EXACTT)) {
			mExact = element.getAttribute(ATTRIBUTE_EXACTT);
		}

		// Children named Part are collected with no namespace URI given.
		VElement partVector = element
				.getChildElementVector("Part", null);
		int count = null == partVector ? 0 : partVector.size();
		for (int i = 0; i < count; i++) {
			Part2 part = new Part2();
			// Parts that fail to parse are skipped
			if (!part.parse(partVector.get(i))) {
				continue;
			}

			addPart(part);
		}

		// The result depends only on JobID, e.g. three Parts that all fail to parse still give
		// true when JobID is present.
		return isValid();
	}

	/**
	 * ビルドする。
	 * 
	 * @param element
	 * @return ビルドが成功した場合はtrue、失敗した場合はfalse
	 */
	@Override
	public boolean build(KElement element) {
		// Checked before appending, so a missing JobID leaves element unchanged.
		if (!isValid()) {
			return false;
		}

		// Attributes are written in a different order than parse reads them; this affects only
		// attribute order in the output.
		KElement elementBuild = element.appendElement(ELEMENT_NAME);

		if (mJobID != null) {
			elementBuild.appendAttribute(ATTRIBUTE_JOBID, mJobID, null, null,
					false);
		}
		if (mActivation != null) {
			elementBuild.appendAttribute(ATTRIBUTE_ACTIVATION, mActivation,
					null, null, false);
		}
		if (mExact != null) {
			elementBuild.appendAttribute(ATTRIBUTE_EXACTT, mExact, null, null,
					false);
		}
		if (mResourceName != null) {
			elementBuild.appendAttribute(ATTRIBUTE_RESOURCENAME, mResourceName,
					null, null, false);
		}
		if (mJobPartID != null) {
			elementBuild.appendAttribute(ATTRIBUTE_JOBPARTID, mJobPartID, null,
					null, false);
		}

		int count = getPartsLength();
		for (int i = 0; i < count; i++) {
			// A failing Part returns false, but the ResourceCmdParams element and the Parts built
			// before it stay appended to element.
			if (!mPartList.get(i).build(elementBuild)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 妥当性チェックをする。
	 * 
	 * @return 有効な場合はtrue、無効な場合はfalse
	 */
	@Override
	public boolean isValid() {
		// JobID is the only required field; Activation, Exact, ResourceName, JobPartID and Parts
		// may all be absent.
		if (null == mJobID) {
			return false;
		}
		return true;
	}
}
