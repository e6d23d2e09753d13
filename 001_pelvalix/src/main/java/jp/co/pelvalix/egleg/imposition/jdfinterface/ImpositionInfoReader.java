package jp.co.pelvalix.egleg.imposition.jdfinterface;

import jp.co.pelvalix.egleg.imposition.common.DoubleXyPair;

/**
 * 面付情報(LCPレイアウト全体)を読み込みます。
 */
public interface ImpositionInfoReader {

	/** @return 面付名(テンプレートのパス) */
	String getImpositionName();

	/** @return 綴じ方向 */
	int getImpositionBindingDirection();

	/** @return 最大ページ番号 */
	int getImpositionMaxPageNo();

	/** @return 面付パターン(1:表裏同版 2:表裏別版 ...) */
	int getImpositionPattern();

	/** @return 既定のページサイズ(mm) */
	DoubleXyPair getDefaultPageSize();

	/** @return 折丁グループ */
	SigGroupInfoReader getSigGroup();
}
