/*
 * Defines the common base for layout editors used in ticket merging. Each subclass must build and
 * return a JdfMapRoot through execute. The two getters are defaults that return a new empty array
 * or list on every call, so callers never get null; subclasses override them when they have layout
 * label data or merge events to report.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.layout;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.jdf.JdfMapRoot;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.LayoutInfo_forIJTicket;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.MergeEvent;

/**
 * チケットマージでレイアウトに関する編集を行うクラスで
 * 必履行スーパクラスです。
 */
public abstract class BaseLayoutEditor {

	/** URL区切り文字 */
	protected static final char URL_SEPARATOR = '/';

	/**
	 * ImpJDFのレイアウトに関する情報を作成して返します。
	 *
	 * @return JdfMapRoot
	 * @throws TicketMergeException ImpJDFにレイアウトが設定できない場合に
	 * 								例外が発生します。
	 */
	public abstract JdfMapRoot execute() throws TicketMergeException;

	/**
	 * LayoutInfo_forIJTicketの配列を取得します。
	 *
	 * <p>
	 * フィニッシングの切断位置の紙上のラベルや、断裁指定の紙上のラベルを生成するための
	 * 追加情報配列です。
	 * </p>
	 *
	 * @return LayoutInfo_forIJTicketの配列。取得できるものがない場合は空配列。
	 */
	public LayoutInfo_forIJTicket[] getLayoutInfo_forIJTicket_Array() {
		return new LayoutInfo_forIJTicket[]{};
	}

	/**
	 * MergeEventのリストを取得します。
	 *
	 * @return MergeEventのリスト。取得できない場合は空リスト。
	 */
	public List<MergeEvent> getEventList() {
		return new ArrayList<MergeEvent>();
	}
}
