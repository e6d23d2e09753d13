package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrApprovedPage;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrApprovePages;

/**
 * ページ承認コマンドのクラス
 */
public class CommandScrApprovePages extends Command {
    /**
     * コマンド名：ApprovePages
     */
    private static final String TYPE_APPROVE_PAGES = "ApprovePages";

    /**
     * ページ承認(ApprovePages)
     */
    private List<ScrApprovedPage> mScrApprovedPages = new ArrayList<ScrApprovedPage>();

    /**
     * ジョブ操作共通(ScrJobOperationParams)
     */
    private ScrJobOperationParams mScrJobOperationParams = null;

    /**
     * ページ承認(mScrApprovedPages)の取得
     * @param i
     *            インデックス
     * @return ページ承認(mScrApprovedPages)
     */
    public ScrApprovedPage getScrApprovedPage(int i) {
        // Throws IndexOutOfBoundsException for any i outside 0 to size()-1.
        return mScrApprovedPages.get(i);
    }

    /**
     * ページ承認(mScrApprovedPages)の取得
     * @return ページ承認(mScrApprovedPages)
     */
    public List<ScrApprovedPage> getScrApprovedPages() {
        // Returns the live list, not a copy, so changes made through it change what build writes.
        return mScrApprovedPages;
    }

    /**
     * ページ承認(ScrApprovedPage)の設定
     * @param i
     *            インデックス
     * @param scrApprovedPages
     *            ページ承認(ScrApprovedPage)情報
     */
    public void setScrApprovedPage(int i, ScrApprovedPage scrApprovedPages) {
        // Replaces an existing entry only and cannot extend the list. An index equal to size()
        // throws.
        this.mScrApprovedPages.set(i, scrApprovedPages);
    }

    /**
     * ページ承認(ScrApprovedPage)の追加
     * @param scrApprovedPages
     *            ページ承認(ScrApprovedPage)情報
     */
    public void addScrApprovedPage(ScrApprovedPage scrApprovedPages) {
        // Accepts nulls and duplicates without a check. Pages are built in the order they were
        // added.
        this.mScrApprovedPages.add(scrApprovedPages);
    }

    /**
     * ジョブ操作共通(ScrJobOperationParams)の取得
     *
     * @return ジョブ操作共通(ScrJobOperationParams)
     */
    public ScrJobOperationParams getScrJobOperationParams() {
        return mScrJobOperationParams;
    }

    /**
     * ジョブ操作共通(ScrJobOperationParams)の設定
     *
     * @param mScrJobOperationParams
     *            ジョブ操作共通(ScrJobOperationParams)
     */
    public void setScrJobOperationParams(ScrJobOperationParams mScrJobOperationParams) {
        this.mScrJobOperationParams = mScrJobOperationParams;
    }

    /**
     * コマンドの解析
     *
     * @param jdfMessage
     *            JDFMessageオブジェクト
     * @return 解析できた場合はtrue
     */
    public boolean parse(JDFMessage jdfMessage) {
        // Parsed pages are appended to the existing list, which is never cleared, so parsing twice
        // into one instance keeps the pages from both messages.
        JDFCommand jdfCommand = new JDFCommand(jdfMessage);

        // Familyの設定
        setFamily(JMFUtility.getFamilyCommand());

        // IDの設定
        setID(jdfCommand.GetID());

        // Typeの設定
        setType(JMFUtility.getScrNamespacePrefix()
                + ':'
                + TYPE_APPROVE_PAGES);

        // ScrJobOperationParamsの解析
        if (jdfCommand.HasChildElement(
                ScrJobOperationParams.getElementName(), JMFUtility.getScrNamespaceURI())) {
            // If the job operation element is missing or fails to parse, the params stay as they
            // were. On a fresh instance they stay null and the command is invalid.
            ScrJobOperationParams scrJobOperationParams = new ScrJobOperationParams();
            if (scrJobOperationParams.parse(jdfCommand.GetChildByTagName(
                    ScrJobOperationParams.getElementName(), JMFUtility.getScrNamespaceURI()))) {
                setScrJobOperationParams(scrJobOperationParams);
            }
        }

        // ScrApprovedPageの解析
        if (jdfCommand.HasChildElement(
                ScrApprovedPage.getElementName(), JMFUtility.getScrNamespaceURI())) {
            // Pages are read from the Scr namespace. A page that fails to parse is dropped and the
            // rest keep their order: with three elements and the second failing, the list holds
            // two.
            vElement elemPages = jdfCommand.GetChildrenByTagName(
                    ScrApprovedPage.getElementName(), JMFUtility.getScrNamespaceURI());
            for (int i = 0; i < elemPages.size(); i++) {
                ScrApprovedPage approvedPages = new ScrApprovedPage();
                if (approvedPages.parse(elemPages.get(i))) {
                    addScrApprovedPage(approvedPages);
                }
            }
        }

        // Validity depends only on the job operation params, so zero approved pages still counts
        // as valid.
        return isValid();
    }

    /**
     * コマンドの構築
     *
     * @param jdfJMF
     *            JDFJMFオブジェクト
     * @return 構築できた場合はtrue
     */
    public boolean build(JDFJMF jdfJMF) {
        // 無効なら何もしない
        if (!isValid()) {
            // An invalid command appends nothing to the JMF.
            return false;
        }

        JDFCommand jdfCommand = jdfJMF.AppendCommand();
        jdfCommand.init();

        // IDの設定
        final String id = getID();
        if (null != id) {
            jdfCommand.SetID(id);
        }

        // Typeの設定
        jdfCommand.SetType(JMFUtility.getScrNamespacePrefix()
                + ':'
                + TYPE_APPROVE_PAGES);

        // ScrApprovedPageの構築
        for (int i = 0; i < mScrApprovedPages.size(); i++) {
            // All pages are written before the job operation params. The first page that fails to
            // build stops the build, and the method returns false.
            if (!mScrApprovedPages.get(i).build(jdfCommand)) {
                return false;
            }
        }

        // ScrJobOperationParamsの構築
        return mScrJobOperationParams.build(jdfCommand);
    }

    /**
     * コマンドが有効か否か
     *
     * @return 有効な場合はtrue
     */
    public boolean isValid() {
        // The page list is not checked, so an empty list is accepted.
        if (null == getScrJobOperationParams()) {
            return false;
        }

        return true;
    }

    /**
     * レスポンスの生成
     *
     * @return レスポンス
     */
    public Response makeResponse() {
        ResponseScrApprovePages response = new ResponseScrApprovePages();
        response.setRefID(getID());
        return response;
    }
}
