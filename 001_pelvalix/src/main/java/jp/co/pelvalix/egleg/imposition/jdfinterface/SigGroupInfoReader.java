package jp.co.pelvalix.egleg.imposition.jdfinterface;

import java.util.Iterator;

/**
 * 折丁グループ(セクション)の情報を読み込みます。
 */
public interface SigGroupInfoReader {

	/** @return 製本方法(0:無線綴じ 1以上:中綴じ) */
	int getBindingType();

	/** @return 表紙を持つか */
	boolean hasCover();

	/** @return 子要素(折丁グループまたは折丁セット)の反復子 */
	Iterator<Object> getIerator();
}
