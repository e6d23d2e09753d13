package jp.co.pelvalix.equios.job.body.ctrl.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 校正OK処理 JOB単位情報
 */
public class ProofOKTarget {
	/** 印刷(OK)or校正(キャンセル)フラグ */
	public enum Method {
		/** 印刷(OK) */ OK,
		/** 校正(キャンセル) */ Cancel,
	};
	/** 用紙単位 or 面付け単位 */
	public enum Type {
		/** 用紙単位 */ Page,
		/** 面付け単位 */ Surface,
	};
	/** 印刷(OK)or校正(キャンセル)フラグ */
	private Method mMethod;
	/** 用紙単位 or 面付け単位 */
	private Type mType;
	/** 当該JOBに紐付くSectionのList */
	private List<ProofOKSection> mProofOKSectionList;
	
	/**
	 * コンストラクタ
	 * @param method 印刷(OK)or校正(キャンセル)フラグ
	 * @param type 用紙単位 or 面付け単位 
	 */
	public ProofOKTarget(Method method, Type type) {
		mMethod = method;
		mType = type;
		// Sections keep the order in which they were added.
		mProofOKSectionList = new ArrayList<ProofOKSection>();
	}
	/**
	 * ProofOKSectionをList化
	 * @param section ProofOKSection
	 */
	public void addProofOKSection(ProofOKSection section) {
		mProofOKSectionList.add(section);
	}
	/**
	 * @return 印刷(OK)or校正(キャンセル)フラグ
	 */
	public Method getMethod() {
		return mMethod;
	}
	/**
	 * @return 用紙単位 or 面付け単位
	 */
	public Type getType() {
		return mType;
	}
	/**
	 * @return mProofOKSectionList
	 */
	public ProofOKSection[] getProofOKSectionArray() {
		return mProofOKSectionList.toArray(new ProofOKSection[0]);
	}
	/**
	 * @return mProofOKSectionList
	 */
	public List<ProofOKSection> getProofOKSectionList() {
		// Returns the live list, unlike getProofOKSectionArray's copy. Adding through it changes
		// this target and its file count.
		return mProofOKSectionList;
	}
	/**
	 * @return DBフォルダからコピーすべきファイルの数
	 */
	public int getTargetFileCount() {
		// Sums each section's file count. For example, sections with 2 and 1 files give 3, and no
		// sections give 0.
		int ret = 0;
		for (ProofOKSection section : mProofOKSectionList) {
			ret += section.getTargetFileCount();
		}
		return ret;
	}
}
