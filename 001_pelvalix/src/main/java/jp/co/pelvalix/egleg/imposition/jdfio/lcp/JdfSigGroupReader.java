package jp.co.pelvalix.egleg.imposition.jdfio.lcp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.egleg.imposition.jdfinterface.SigGroupInfoReader;

/**
 * 折丁グループ(セクション)の情報を読み込みます。子は折丁グループか折丁セット(JdfSigSetInfoReader)です。
 */
public class JdfSigGroupReader implements SigGroupInfoReader {

	/** 子(JdfSigGroupReader または JdfSigSetInfoReader) */
	private final List<Object> mParts = new ArrayList<Object>();
	/** 製本方法 */
	private int mBindingType;
	/** 表紙を持つか */
	private boolean mHasCover;
	/** クリープを行うか */
	private boolean mCreep;
	/** 初期クリープ量(mm) */
	private double mInitialCreep;
	/** 総クリープ量(mm) */
	private double mTotalCreep;

	/**
	 * 空のセクション(製本方法0、表紙無し、クリープ無し)を作ります。
	 */
	public JdfSigGroupReader() {
		this(0, false, false, 0.0, 0.0);
	}

	/**
	 * @param bindingType 製本方法
	 * @param hasCover 表紙を持つか
	 * @param creep クリープを行うか
	 * @param initialCreep 初期クリープ量(mm)
	 * @param totalCreep 総クリープ量(mm)
	 */
	public JdfSigGroupReader(int bindingType, boolean hasCover, boolean creep, double initialCreep,
			double totalCreep) {
		mBindingType = bindingType;
		mHasCover = hasCover;
		mCreep = creep;
		mInitialCreep = initialCreep;
		mTotalCreep = totalCreep;
	}

	/**
	 * @param part 加える子(JdfSigGroupReader または JdfSigSetInfoReader)
	 */
	public void addImpositionPart(Object part) {
		mParts.add(part);
	}

	public Iterator<Object> getIerator() {
		return mParts.iterator();
	}

	public int getBindingType() {
		return mBindingType;
	}

	/**
	 * @param bindingType 製本方法
	 */
	public void setBindingType(int bindingType) {
		mBindingType = bindingType;
	}

	public boolean hasCover() {
		return mHasCover;
	}

	/**
	 * @param hasCover 表紙を持つか
	 */
	public void setHasCover(boolean hasCover) {
		mHasCover = hasCover;
	}

	/** @return クリープを行うか */
	public boolean isCreep() {
		return mCreep;
	}

	/** @return 初期クリープ量(mm) */
	public double getInitialCreep() {
		return mInitialCreep;
	}

	/** @return 総クリープ量(mm) */
	public double getTotalCreep() {
		return mTotalCreep;
	}

	/** @return 最大ページ番号 */
	int getMaxPageNo() {
		int max = 0;
		for (Object o : mParts) {
			int n = o instanceof JdfSigSetInfoReader ? ((JdfSigSetInfoReader) o).getMaxPageNo()
					: ((JdfSigGroupReader) o).getMaxPageNo();
			max = Math.max(max, n);
		}
		return max;
	}
}
