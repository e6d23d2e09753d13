package jp.co.pelvalix.equios.form.ticket.piece;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.pool.JDFResourceLinkPool;
import com.heidelberg.JDFLib.pool.JDFResourcePool;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.ticket.TicketProcess;

/**
 * JDFとTicketProcess間での固有属性のやり取りを行う際の基底のクラス<br>
 * JDF側の要素とジョブチケット内部の固有属性に関わる値を橋渡しする.<br>
 * 基本的には1つのリソースに対して1つのクラスが対応する.<br>
 * リソースごとにスプレッド群をカプセル化したものを表す.
 *
 *
 */
public abstract class RipTicketParams {

    /**
     * resource要素に相当する文字列を返す
     *
     * @return resource要素の文字列
     */
    protected abstract String getResourceName();

    /**
     * typeのExtensionを返す。基底クラスではnullを返す。
     *
     * @param ticket チケットプロセス
     * @return typeの値
     */
    public String getTypeExtension(TicketProcess ticket) {
        // Null means the resource has no type extension. Subclasses return a value to supply one.
        return null;
    }

    /**
     * 要素からパラメータを取り出す.
     * <br>
     * 引数に渡された要素から、そのパラメータが保持すべき情報を抜き出してTicketProcessに設定する.
     *
     * @param element スプレット処理対象となる要素を含む要素
     * @param ticket 設定対象のTicketProcess
     *
     */
    public abstract void spreadJDF(KElement element, TicketProcess ticket);

    /**
     * 要素へパラメータを設定する.
     * <br>
     * TicketProcessに保持されているパラメータに相当する固有属性をJDF要素として設定する.<br>
     * 呼び出し前に、能動的にパラメータの設定を行わないと、意図した値でリソースが生成されない.
     *
     * @param element 変換対象リソースを保持する要素(製品モデルの中でリソースを含む要素であれば何でもよい)
     * @param ticket パラメータスプレッド対象の元となるチケット
     *
     */
    public abstract void makeJDF(KElement element, TicketProcess ticket);

    /**
     * 要素へデフォルトのパラメータを設定する
     *
     * @param element 変換対象リソースを保持する要素(製品モデルの中でリソースを含む要素であれば何でもよい)
     * @param ticket パラメータスプレッド対象の元となるチケット
     */
    public void makeDefaultJDF(KElement element, TicketProcess ticket) {
        // do nothing
    }

    /**
     * 要素のアトリビュート値をTicketProcessのパラメータに設定する.
     *
     * @param element 取得元の要素
     * @param ticket 設定対象のTicketProcess
     * @param attributeKeyPair アトリビュート名とキー名の組
     */
    protected void put(KElement element, TicketProcess ticket,
            AttributeKeyPair attributeKeyPair) {

        if (null == element) {
            return;
        }

        if (null == ticket) {
            return;
        }

        if (null == attributeKeyPair) {
            return;
        }

        // The key is written on every call, so an earlier ticket value is replaced by the
        // element's value.
        ticket.putParam(attributeKeyPair.getKeyName(),
                element.GetAttribute(attributeKeyPair.getAttributeName()));
    }

    /**
     * TicketProcessのパラメータ値を要素に設定する.
     *
     * @param element 設定対象の要素
     * @param ticket 取得元のTicketProcess
     * @param attributeKeyPair アトリビュート名とキー名の組
     */
    protected void set(KElement element, TicketProcess ticket,
            AttributeKeyPair attributeKeyPair) {

        if (null == element) {
            return;
        }

        if (null == ticket) {
            return;
        }

        if (null == attributeKeyPair) {
            return;
        }

        // Runs in the opposite direction to put: ticket value into element attribute, under the
        // pair's attribute name.
        setAttribute(element, attributeKeyPair.getAttributeName(),
                ticket.getParam(attributeKeyPair.getKeyName()));
    }

    /**
     * 値を要素に設定する.<br>
     * <br>
     * 大前提として引数の値がnullの場合はsetAttributeによる設定処理は行わない.
     *
     * @param element 値を設定する要素
     * @param attributeName 設定するアトリビュート名
     * @param value 設定するアトリビュート値
     */
    protected void setAttribute(KElement element, String attributeName,
            String value) {
        // Null means the value is not set. Skipping it keeps any existing attribute, so makeJDF
        // never clears an attribute.
        if (null == value) {
            return;
        }
        element.SetAttribute(attributeName, value);
    }

    /***
     * 内部でリソースのIDを指定する
     *
     * @param resourcePool リソースプール
     * @param resourceLinkPool リソースリンクプール
     * @param id 設定するID
     */
    public void setID(JDFResourcePool resourcePool,
            JDFResourceLinkPool resourceLinkPool, String id) {
        try {
            // The link name is the resource name plus "Link", so "scr:OverprintParams" gives
            // "scr:OverprintParamsLink". Any exception is printed and swallowed, so a failed ID
            // assignment does not stop the caller.
            KElement resourceLink = resourceLinkPool.GetElement(getResourceName()
                    + "Link");
            setID(resourcePool.GetElement(getResourceName()), resourceLink, id);
        } catch (Exception e) {
            // ログだけ吐いて略.
            e.printStackTrace();
        }
    }

    /**
     * 内部でリソースのIDを指定する
     *
     * @param resource Resource要素
     * @param resourceLink ResourceLink要素
     * @param id 設定するID
     */
    protected void setID(final KElement resource, final KElement resourceLink,
            final String id) {

        // Both elements must exist. Otherwise neither is changed, so ID and rRef never refer to
        // different values.
        if (resource == null) {
            return;
        }

        if (resourceLink == null) {
            return;
        }

        // ID属性
        resource.SetAttribute("ID", id);

        // rRef属性
        resourceLink.SetAttribute("rRef", id);
    }

    /**
     * xmlからノードを消去します。
     *
     * @param element
     * @param nodeName
     */
    protected static void remove(KElement element, String nodeName) {
        if (null == element) {
            return;
        }

        if (null == nodeName) {
            return;
        }

        KElement child = null;

        // Matches are collected first and removed afterwards, so removal cannot shift the indexes
        // the search loop relies on.
        List removeTargetElementList = new ArrayList();

        for (int i = 0; i < element.NumChildElements(); i++) {
            // The index counts only children named nodeName. The loop bound is the total child
            // count, which is never below the number of matches, so every match is reached.
            child = element.GetElement(nodeName, "", i);

            if (null != child) {
                removeTargetElementList.add(child);
            }
        }

        for (int i = 0; i < removeTargetElementList.size(); i++) {
            element.removeChild((KElement) removeTargetElementList.get(i));
        }
    }
}
