/*
 * Supplies an already loaded layout and sheet list instead of reading a JDF node. Its initialize
 * only checks that the layout is present, and getLCPSheets returns the given list.
 */
package jp.co.pelvalix.egleg.imposition.jdfio;

import java.util.List;

import jp.co.pelvalix.egleg.ticket.impif.LCPLayout;
import jp.co.pelvalix.egleg.ticket.impif.LCPSheet;

/**
 * 既に読み込んだレイアウトとシートから面付情報を読み込みます。
 */
public class JdfLCPLayoutReaderFactory extends JdfImpositionInfoReaderFactory {

	/** シートの並び */
	private final List<? extends LCPSheet> mSheets;

	/**
	 * @param layout レイアウト
	 * @param sheetList シートの並び
	 */
	public JdfLCPLayoutReaderFactory(LCPLayout layout, List<? extends LCPSheet> sheetList) {
		// No JDF node, so the base initialize, which reads the node's pool, is not used here.
		super(null);
		mLCPLayout = layout;
		mSheets = sheetList;
	}

	@Override
	public void initialize() throws LcpParseException {
		if (mLCPLayout == null) {
			throw new LcpParseException("NotFound LCPLayout resource.");
		}
		mMarkID = 0;
	}

	@Override
	protected List<? extends LCPSheet> getLCPSheets() {
		return mSheets;
	}
}
