package jp.co.pelvalix.equios.form.ticket.piece;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.pool.JDFResourceLinkPool;
import com.heidelberg.JDFLib.pool.JDFResourcePool;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.ticket.TicketProcess;

@SuppressWarnings("nls")
public abstract class ComInputTicketParams {

	/**
	 * JDFエレメントからその値をTicket内に適用させます。
	 *
	 * @param element 読込み元JDF及びリソースLinkを含むエレメント
	 * @param ticket  対象Ticket
	 */
	public abstract void spreadJDF(KElement element, TicketProcess ticket);

	/**
	 * Ticket中のパラメータを適用することにより、そこに含まれるリソースのエレメントを
	 * 必要な値までセットアップします。
	 *
	 * @param element 操作対象エレメント
	 * @param ticket  Ticket
	 */
	public abstract void makeJDF(KElement element, TicketProcess ticket);

	/**
	 * リソース名を返します。
	 *
	 * @return リソース名
	 */
	protected abstract String getResourceName();

	/**
	 * 現在格納されているIDを変更します。
	 *
	 * @param pool     対象のリソースプール
	 * @param linkPool 対象リンクプール
	 * @param id       新しいID
	 */
	public void setID(final JDFResourcePool pool, final JDFResourceLinkPool linkPool, final String id) {

		try {
			// The link is looked up by the resource name plus "Link". For example, a resource
			// named Media is found through MediaLink.
			KElement element = linkPool.GetElement(getResourceName() + "Link");
			setID(pool.GetElement(getResourceName()), element, id);
		} catch (Exception e) {
			// Any failure is printed and then dropped, and the caller is not told.
			e.printStackTrace();
		}
	}

	private static void setID(KElement element, KElement element2, String id) {

		// Both elements must exist, so that ID and rRef keep the same value. If either one is
		// missing, neither is changed.
		if (element != null && element2 != null) {
			element.SetAttribute("ID", id);
			element2.SetAttribute("rRef", id);
		}
	}


	/**
	 * 指定したリソースに存在する属性を指定したキー名で{@link TicketProcess}に格納します。
	 *
	 * @param res     属性抽出対象のリソースエレメント
	 * @param ticket  属性の格納対象となる{@link TicketProcess}
	 * @param pair    リソースの属性名と格納キーの紐付け
	 */
	protected void put(final KElement res, final TicketProcess ticket, final AttributeKeyPair pair) {
		// Any null argument makes this a no-op.
		if (res == null || ticket == null || pair == null) { return; }

		ticket.putParam(pair.getKeyName(), res.GetAttribute(pair.getAttributeName()));
	}

	/**
	 * 指定した{@link TicketProcess}内の値をセットしたキーで抽出し、<code>res</code>に属性をセットします。<br/>
	 * <ul>
	 * <li>ticketが対象キー値を持たない場合：属性値は変更しない</li>
	 * <li>resが対象属性名を持たない場合：新規属性を追加する</li>
	 * </ul>
	 *
	 * @param res    JDFエレメント
	 * @param ticket Ticket
	 * @param pair   リソースの属性名と参照キーの紐付け
	 */
	protected void set(final KElement res, final TicketProcess ticket, final AttributeKeyPair pair) {
		if (res == null || ticket == null || pair == null) { return; }

		// If the Ticket has no value for the key, setAttribute leaves the existing attribute
		// unchanged.
		setAttribute(res, pair.getAttributeName(), ticket.getParam(pair.getKeyName()));
	}

	/**
	 * 値がnullでない場合のみ属性をセットします。
	 */
	protected void setAttribute(final KElement res, final String attrName, final String value) {
		if (value != null) { res.SetAttribute(attrName, value); }
	}


	/**
	 * エレメントから指定名の子エレメントを取り除きます。
	 *
	 * @param me   対象エレメント
	 * @param name 取り除く子エレメント名
	 */
	protected static void remove(final KElement me, final String name) {
		if (me == null || name == null) { return; }

		List<KElement> ls = new ArrayList<KElement>();
		// Matches are collected first and removed afterwards, so removing children cannot shift
		// the indexes mid-scan. The number of matches never exceeds the child count, so this loop
		// reaches every match.
		for (int i = 0; i < me.NumChildElements(); i++) {
			if (me.GetElement(name, "", i) != null) { ls.add(me.GetElement(name, "", i)); }
		}

		for (int i = 0; i < ls.size(); i++) {
			me.removeChild(ls.get(i));
		}
	}


}
