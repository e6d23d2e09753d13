/*
 * Holds the signatures of one signature set in insertion order and derives the set's highest page
 * number from them. When numbering continues across signatures it sums each signature's maximum;
 * otherwise it takes the largest one.
 */
package jp.co.pelvalix.egleg.imposition.jdfio.lcp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 折丁セット(同じ SigSet 番号の scr:LCPSheet の並び)の情報を読み込みます。
 */
public class JdfSigSetInfoReader {

	/** 折丁(JdfSignatureInfoReader)の並び */
	private final List<Object> mSignatures = new ArrayList<Object>();
	/** 折丁ごとにページ番号を続けて振るか */
	private final boolean mAutoNumbering;

	/**
	 * @param autoNumbering 折丁ごとにページ番号を続けて振るならtrue
	 */
	public JdfSigSetInfoReader(boolean autoNumbering) {
		mAutoNumbering = autoNumbering;
	}

	/**
	 * @param signature 加える折丁
	 */
	public void addSignature(JdfSignatureInfoReader signature) {
		mSignatures.add(signature);
	}

	/** @return 折丁(JdfSignatureInfoReader)の反復子 */
	public Iterator<Object> getIerator() {
		return mSignatures.iterator();
	}

	/** @return 折丁ごとにページ番号を続けて振るか */
	public boolean isAutoNumbering() {
		return mAutoNumbering;
	}

	/** @return 最大ページ番号(続けて振るなら各折丁の和) */
	int getMaxPageNo() {
		int max = 0;
		for (Object o : mSignatures) {
			int n = ((JdfSignatureInfoReader) o).getMaxPageNo();
			// With continued numbering, maxima 8 and 16 give 24; otherwise they give 16.
			max = mAutoNumbering ? max + n : Math.max(max, n);
		}
		return max;
	}
}
