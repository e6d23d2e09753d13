/*
 * Converts a SetPages JMF command between JDFLib and this object. The command names a job through
 * job operation parameters and may ask to append pages, remove pages, or both. parse sets family,
 * ID and a fixed type, then reads each of three scr-namespace children independently, keeping a
 * field only when its element exists and parses. isValid requires only the job parameters, so the
 * append and remove parts may both be absent. build validates, appends a new command, and writes
 * the ID and type. It then writes the job parameters, appending pages and removing pages in that
 * order, stopping at the first failure.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrAppendingPages;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrRemovingPages;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrSetPages;

/**
 * ページ設定指示実行(SetPages)のCommandオブジェクトを表します。 <br>
 * ジョブのページ追加・削除をシステムへ依頼します。
 */
public class CommandScrSetPages extends Command {
	/** 識別子 */
	private static final String TYPE_SCR_SET_PAGES = "SetPages";

	/** ジョブ操作特性値 */
	private ScrJobOperationParams mScrJobOperationParams = null;

	/** ページ追加要求 (ScrAppendingPages) */
	private ScrAppendingPages mScrAppendingPages = null;

	/** ページ削除要求 (ScrRemovingPages) */
	private ScrRemovingPages mScrRemovingPages = null;

	/**
	 * ジョブ操作特性値を取得します。
	 * @return ジョブ操作特性値
	 */
	public ScrJobOperationParams getScrJobOperationParams() {
		return mScrJobOperationParams;
	}

	/**
	 * ジョブ操作特性値を設定します。
	 * @param scrJobOperationParams ジョブ操作特性値
	 */
	public void setScrJobOperationParams(
			ScrJobOperationParams scrJobOperationParams) {
		this.mScrJobOperationParams = scrJobOperationParams;
	}

	/**
	 * ページ追加要求 (ScrAppendingPages) を取得します。
	 * @return ページ追加要求 (ScrAppendingPages)
	 */
	public ScrAppendingPages getScrAppendingPages() {
		return mScrAppendingPages;
	}

	/**
	 * ページ追加要求 (ScrAppendingPages) を設定します。
	 * @param scrAppendingPages ページ追加要求 (ScrAppendingPages)
	 */
	public void setScrAppendingPages(ScrAppendingPages scrAppendingPages) {
		this.mScrAppendingPages = scrAppendingPages;
	}

	/**
	 * ページ削除要求 (ScrRemovingPages) を取得します。
	 * @return ページ削除要求 (ScrRemovingPages)
	 */
	public ScrRemovingPages getScrRemovingPages() {
		return mScrRemovingPages;
	}

	/**
	 * ページ削除要求 (ScrRemovingPages) を設定します。
	 * @param scrRemovingPages ページ削除要求 (ScrRemovingPages)
	 */
	public void setScrRemovingPages(ScrRemovingPages scrRemovingPages) {
		this.mScrRemovingPages = scrRemovingPages;
	}

	@Override
	public boolean parse(JDFMessage message) {
		// Commandのパース
		JDFCommand jdfCommand = new JDFCommand(message);
		setFamily(JMFUtility.getFamilyCommand());
		setID(jdfCommand.GetID());
		// The type is always the prefixed "SetPages" constant, whatever the incoming message says.
		setType(JMFUtility.getScrNamespacePrefix()
				+ ':' + TYPE_SCR_SET_PAGES);

		// ScrJobOperationParamsのパース
		if (jdfCommand.HasChildElement(ScrJobOperationParams.getElementName(),
				JMFUtility.getScrNamespaceURI())) {
			ScrJobOperationParams scrJobOperationParams = new ScrJobOperationParams();
			// A child that exists but fails to parse leaves its field null on a fresh instance,
			// which for the job parameters makes parse return false.
			if (scrJobOperationParams.parse(jdfCommand.GetChildByTagName(
					ScrJobOperationParams.getElementName(),
					JMFUtility.getScrNamespaceURI()))) {
				setScrJobOperationParams(scrJobOperationParams);
			}
		}

		// ScrAppendingPagesのパース
		if (jdfCommand.HasChildElement(ScrAppendingPages.getElementName(),
				JMFUtility.getScrNamespaceURI())) {
			ScrAppendingPages scrAppendingPages = new ScrAppendingPages();
			// The appending and removing parts are read independently. A message may carry both,
			// one or neither and still be valid.
			if (scrAppendingPages.parse(jdfCommand.GetChildByTagName(
					ScrAppendingPages.getElementName(),
					JMFUtility.getScrNamespaceURI()))) {
				setScrAppendingPages(scrAppendingPages);
			}
		}

		// ScrRemovingPagesのパース
		if (jdfCommand.HasChildElement(ScrRemovingPages.getElementName(),
				JMFUtility.getScrNamespaceURI())) {
			ScrRemovingPages scrRemovingPages = new ScrRemovingPages();
			if (scrRemovingPages.parse(jdfCommand.GetChildByTagName(
					ScrRemovingPages.getElementName(),
					JMFUtility.getScrNamespaceURI()))) {
				setScrRemovingPages(scrRemovingPages);
			}
		}

		// The result depends only on the job parameters. For example, a message holding only a
		// removing-pages element keeps that part but returns false.
		return isValid();
	}

	@Override
	public boolean build(JDFJMF jmf) {
		// バリデーションのチェック
		if (!isValid()) {
			return false;
		}

		// コマンドの追加
		JDFCommand jdfCommand = jmf.AppendCommand();
		jdfCommand.init();

		// IDの設定
		String id = getID();
		// A null ID is skipped rather than written.
		if (null != id) {
			jdfCommand.SetID(id);
		}
		jdfCommand.SetType(JMFUtility.getScrNamespacePrefix()
				+ ':' + TYPE_SCR_SET_PAGES);

		// ジョブ操作特性値の設定
		if (!mScrJobOperationParams.build(jdfCommand)) {
			return false;
		}

		// ScrAppendingPagesの設定(nullの場合追加しない)
		if (null != mScrAppendingPages) {
			if (!mScrAppendingPages.build(jdfCommand)) {
				return false;
			}
		}

		// ScrRemovingPagesの設定(nullの場合追加しない)
		if (null != mScrRemovingPages) {
			if (!mScrRemovingPages.build(jdfCommand)) {
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean isValid() {
		// The page parts are deliberately not checked: a command with job parameters and no page
		// changes still counts as valid.
		if (null == getScrJobOperationParams()) {
			return false;
		}
		return true;
	}

	@Override
	public Response makeResponse() {
		ResponseScrSetPages response = new ResponseScrSetPages();
		response.setRefID(getID());
		return response;
	}

}
