/*
 * Builds an imposition info reader from the scr:LCPLayout and scr:LCPSheet resources in a JDF
 * node's ResourcePool. parseJdfTicket first calls initialize, which subclasses may override to
 * supply layout and sheets another way. It then rejects any ImpositionType other than SheetFlat
 * (0), collects the sheet elements from getLCPSheets and passes them with the layout element to
 * LcpImpositionInfoReader. mMarkID is reset on each initialize.
 */
package jp.co.pelvalix.egleg.imposition.jdfio;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.imposition.jdfinterface.ImpositionInfoReader;
import jp.co.pelvalix.egleg.imposition.jdfinterface.ImpositionInfoReaderFactory;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.LcpImpositionInfoReader;
import jp.co.pelvalix.egleg.ticket.impif.LCPLayout;
import jp.co.pelvalix.egleg.ticket.impif.LCPSheet;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfLCPLayout;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfLCPSheet;

import com.heidelberg.JDFLib.core.KElement;

/**
 * JDF ノードの資源プールにある scr:LCPLayout と scr:LCPSheet から面付情報を読み込みます。
 * 派生クラスは initialize でレイアウトとシートを別の所から用意します。
 */
public class JdfImpositionInfoReaderFactory implements ImpositionInfoReaderFactory {

	/** 割り付けタイプ: シート単位(SheetFlat) */
	private static final int IMPOSITION_TYPE_SHEET_FLAT = 0;

	/** JDF ノード(null可) */
	protected KElement mJdfNode;
	/** レイアウト */
	protected LCPLayout mLCPLayout = null;
	/** シートの並び */
	protected List<JdfLCPSheet> mLCPSheetList = null;
	/** マークIDの始まり */
	protected int mMarkID = 0;

	/**
	 * @param jdfNode 面付のプロセスの JDF ノード(null可)
	 */
	public JdfImpositionInfoReaderFactory(KElement jdfNode) {
		mJdfNode = jdfNode;
	}

	/**
	 * 初期化するメソッドです. JDF ノードの資源プールからレイアウトとシートを取り出します。
	 *
	 * @throws LcpParseException LCPが取り扱い出来ない場合
	 */
	public void initialize() throws LcpParseException {
		// A null node, a missing pool or a missing layout all end in the same exception.
		KElement pool = mJdfNode == null ? null : mJdfNode.GetElement("ResourcePool");
		KElement layout = pool == null ? null : pool.GetElement("scr:LCPLayout");
		if (layout == null) {
			throw new LcpParseException("NotFound LCPLayout resource.");
		}
		mLCPLayout = new JdfLCPLayout(layout);
		mLCPSheetList = new ArrayList<JdfLCPSheet>();
		// Sheets keep their order in the pool; a pool without sheets gives an empty list.
		for (KElement sheet : pool.GetChildElementVector("scr:LCPSheet")) {
			mLCPSheetList.add(new JdfLCPSheet(sheet));
		}
		mMarkID = 0;
	}

	/**
	 * 割り付けタイプを返すメソッドです.
	 *
	 * @return 割り付けタイプ(レイアウトの ImpositionType 属性、0:SheetFlat)
	 * @throws LcpParseException 割り付けタイプを取得できない場合
	 */
	protected int getImpositionType() throws LcpParseException {
		String type = mLCPLayout.getElement().getAttribute("ImpositionType", null, null);
		try {
			// A missing or empty value means SheetFlat; surrounding whitespace is trimmed, so " 0
			// " gives 0, while "abc" throws.
			return type == null || type.length() == 0 ? IMPOSITION_TYPE_SHEET_FLAT : Integer.parseInt(type.trim());
		} catch (NumberFormatException e) {
			throw new LcpParseException("Illegal ImpositionType: " + type);
		}
	}

	/**
	 * @return 読み込むシートの並び
	 */
	protected List<? extends LCPSheet> getLCPSheets() {
		return mLCPSheetList;
	}

	public ImpositionInfoReader parseJdfTicket() throws LcpParseException {
		initialize();
		// Checked again because an overriding initialize may leave the layout or its element
		// unset.
		if (mLCPLayout == null || mLCPLayout.getElement() == null) {
			throw new LcpParseException("NotFound LCPLayout resource.");
		}
		int type = getImpositionType();
		if (type != IMPOSITION_TYPE_SHEET_FLAT) {
			throw new LcpParseException("Unsupported ImpositionType: " + type);
		}
		List<org.cip4.jdflib.core.KElement> sheets = new ArrayList<org.cip4.jdflib.core.KElement>();
		// A null sheet list from an override is treated as no sheets.
		if (getLCPSheets() != null) {
			for (LCPSheet sheet : getLCPSheets()) {
				sheets.add(sheet.getElement());
			}
		}
		return new LcpImpositionInfoReader(mLCPLayout.getElement(), sheets, null);
	}
}
