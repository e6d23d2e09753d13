package jp.co.pelvalix.equios.job.body.ctrl.base;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;

/**
 * 校正OK処理 セクション単位情報
 */
public class ProofOKSection {
	/** 当該セクションのパス */
	private String mSectionName;
	/** section.xml URL */
	private String mSectionXMLURL;
	/** DBフォルダにあるsection.xmlのFile */
	private File mSectionXMLFile;
	/** section.xml */
	private SectionProperty mSectionProperty;
	/** surfacelist.xml URL */
	private String mSurfaceListXMLURL;
	/** DBフォルダにあるsurfacelist.xmlのFile */
	private File mSurfaceListXMLFile;
	/** surfacelist.xml */
	private SurfaceList mSurfaceList;
	/**
	 * 校正OKまたはキャンセルの対象サーフェス<BR>
	 * <BR>
	 * 注意 : Surfaceが拾えなかったSectionはこのListが空のまま
	 */
	private List<ProofOKSurface> mProofOKSurfaceList;
	
	/**
	 * コンストラクタ
	 * @param sectionPath セクション名
	 * @param sectionXMLURL section.xmlのURL
	 * @param sectionXMLFile section.xmlのFile
	 * @param sectionProperty section.xml
	 * @param surfaceListXMLURL surfacelist.xmlのURL
	 * @param surfaceListXMLFile surfacelist.xmlのFile
	 * @param surfaceList surfacelist.xml
	 */
	public ProofOKSection(
			String sectionPath,
			String sectionXMLURL, File sectionXMLFile, SectionProperty sectionProperty,
			String surfaceListXMLURL, File surfaceListXMLFile, SurfaceList surfaceList) {
		mSectionName = sectionPath;
		mSectionXMLURL = sectionXMLURL;
		mSectionXMLFile = sectionXMLFile;
		mSectionProperty = sectionProperty;
		mSurfaceListXMLURL = surfaceListXMLURL;
		mSurfaceListXMLFile = surfaceListXMLFile;
		mSurfaceList = surfaceList;
		// Starts empty. A section whose surfaces could not be found keeps an empty list, and
		// callers must expect that.
		mProofOKSurfaceList = new ArrayList<ProofOKSurface>();
	}
	/**
	 * @param surface ProofOKSurface
	 */
	public void addProofOKSurfaceList(ProofOKSurface surface) {
		// There is no duplicate check, so adding the same surface twice lists it twice.
		mProofOKSurfaceList.add(surface);
	}
	/**
	 * @return sectionPath
	 */
	public String getSectionName() {
		return mSectionName;
	}
	/**
	 * @return sectionXMLURL
	 */
	public String getSectionXMLURL() {
		return mSectionXMLURL;
	}
	/**
	 * @return sectionXMLFile
	 */
	public File getSectionXMLFile() {
		return mSectionXMLFile;
	}
	/**
	 * @return sectionProperty
	 */
	public SectionProperty getSectionProperty() {
		return mSectionProperty;
	}
	/**
	 * @return surfaceListXMLURL
	 */
	public String getSurfaceListXMLURL() {
		return mSurfaceListXMLURL;
	}
	/**
	 * @return surfaceListXMLFile
	 */
	public File getSurfaceListXMLFile() {
		return mSurfaceListXMLFile;
	}
	/**
	 * @return surfaceList
	 */
	public SurfaceList getSurfaceList() {
		return mSurfaceList;
	}
	/**
	 * @return mProofOKSurfaceList
	 */
	public ProofOKSurface[] getProofOKSurfaceArray() {
		// Builds a new array on each call, in the order surfaces were added. Editing the array
		// does not change the list.
		return mProofOKSurfaceList.toArray(new ProofOKSurface[0]);
	}
	/**
	 * @return DBフォルダからコピーすべきファイルの数
	 */
	public int getTargetFileCount() {
		// Counts only the DB-folder files that are set, so the result is 0, 1 or 2. For example, a
		// section.xml File with a null surfacelist.xml File gives 1.
		int ret = 0;
		if (null != mSectionXMLFile) {
			ret++;
		}
		if (null != mSurfaceListXMLFile) {
			ret++;
		}
		return ret;
	}
}
