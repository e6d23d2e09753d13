package jp.co.pelvalix.equios.ui.feature.ticket.util.image;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <code>ImageCash</code> クラスは 階層型のイメージキャッシュを実装するためのクラスです。
 * キャッシュは 親キャッシュ、 子キャッシュの関係になってます。 {@link #createNewCash()} を呼び出すことに、
 * 子キャッシュが作成されます。 絶えず、イメージオブジェクトがキャッシュされるのは、最新のキャッシュになります。
 * また、キャッシュが保持できるイメージ数は、 { {@link #setMaxSize(int)} } により設定できます。
 * 
 */

public class ImageCash {

    /**
     * 最大キャッシュサイズ
     */
    private int m_MaxSize = -1;

    /**
     * キャッシュとして使用する Hashtable リスト
     */
    private Vector m_CashList = new Vector();

    /**
     * 最新キャッシュに含まれる画像キーのリスト
     */
    private Vector m_CurrentKeyList = new Vector();


    /**
     * All state lives in the instance; there is no layer until createNewCash or the first
     * putImage.
     */
    public ImageCash() {
    }

    /**
     * キーに対応する画像オブジェクトを返します。 キャッシュに存在しない場合は、null を返します。
     * 
     * @param objKey
     *            Image を特定する Key
     * @return Image
     */
    public Image getImage(Object objKey) {

        //
        // キーを nullは、非対応のためnull返す
        //
        if (objKey == null) return null;

        //
        // 全てのキャッシュを検索
        //
        for (int nLoop = getCashSize() - 1; nLoop >= 0; nLoop--) {

            //
            // キャッシュを取得
            //
            Hashtable oTable = getCash(nLoop);

            //
            // キーに対応する Image 取得
            //
            Image img = (Image) oTable.get(objKey);

            //
            // Image が存在するキャッシュがあった場合
            //
            if (img != null) {

                // 現在のキャッシュ、実際の格納先が違う場合
                // 現在の代替領域に移動
                Hashtable table = getCurrentCash();
                // A hit in an older layer is copied into the newest layer so later lookups find it
                // there first. The older layer keeps its own entry. Hashtable.equals compares
                // entries rather than identity.
                if (!table.equals(oTable)) table.put(objKey, img);

                // 最新のキーリストになおす
                m_CurrentKeyList.remove(objKey);
                // Moving the key to the tail marks it most recently used. putImage evicts from
                // index 0, the least recently used end.
                m_CurrentKeyList.add(objKey);

                return img;
            }
        }
        // Also reached when no layer exists yet.
        return null;
    }

    /**
     * キャッシュに Image を格納します。
     * 
     * @param objKey
     *            Image を特定するキー
     * @param oImg
     *            Image
     */
    public void putImage(Object objKey, Image oImg) {

        //
        // 最新のキャッシュを取得
        //
        Hashtable oTable = getCurrentCash();

        //
        // 最新キャッシュが未生成の場合
        //
        if (oTable == null) {

            // キャッシュを生成
            createNewCash();

            // 再度取得
            oTable = getCurrentCash();
        }

        // 最新のキーリストより、キーを削除して最新にする
        m_CurrentKeyList.remove(objKey);

        // キャッシュサイズ制限が指定された場合
        if (m_MaxSize >= 0 && !m_CurrentKeyList.isEmpty() && m_CurrentKeyList.size() >= m_MaxSize) {

            // 最も古い更新状態の key を取得
            Object objOldestKey = m_CurrentKeyList.get(0);

            // リストから削除
            m_CurrentKeyList.remove(0);

            // イメージオブジェクトを削除
            oTable.remove(objOldestKey);
        }

        // イメージオブジェクトを格納
        oTable.put(objKey, oImg);

        // 最新のキーリストに追加
        m_CurrentKeyList.add(objKey);
    }

    /**
     * index のキャッシュを返す。 キャッシュに存在しない場合は、null を返す。
     * 
     * @param nIndex
     *            キャッシュindex
     * @return Hashtable Image OBJECT のキャッシュ
     */
    private Hashtable getCash(int nIndex) {
        // An out-of-range index yields null rather than an exception.
        if (nIndex < 0 || getCashSize() < (nIndex + 1)) return null;
        return (Hashtable) m_CashList.elementAt(nIndex);
    }

    /**
     * 最新のキャッシュを返す。最新のキャッシュがない場合は、null を返します。
     * 
     * @return Hashtable
     */
    private Hashtable getCurrentCash() {

        // キャッシュが一つもない場合
        int nSize = getCashSize();
        if (nSize <= 0) { return null; }
        // The newest layer is always the last element of m_CashList.
        return (Hashtable) m_CashList.elementAt(nSize - 1);
    }


    /**
     * 最も新しいキャッシュを作成します。 キャッシュの追加に合わせて、自動的に最新のキャッシュ利用します。
     */
    public void createNewCash() {

        // 新しいキャッシュを作成します。
        m_CashList.addElement(createCash());

        // 画像キーリストは不要なものをクリア
        m_CurrentKeyList.removeAllElements();
    }

    /**
     * キャッシュ Hashtable を作成します。
     * 
     * @return Hashtable
     */
    private Hashtable createCash() {
        return new Hashtable();
    }

    /**
     * 最新のキャッシュを削除します。
     */
    public void removeLatestCash() {

        // 削除する最新のキャッシュが存在しない場合
        int nSize = getCashSize();
        // With no layers the call does nothing.
        if (nSize <= 0) { return; }

        // 最も新しいキャッシュを削除
        m_CashList.removeElementAt(nSize - 1);

        // 最新のキーリストを再設定する
        m_CurrentKeyList.removeAllElements();
        // The key list is rebuilt from the layer that is now newest, in Hashtable enumeration
        // order. That layer's earlier usage order is not restored, and later evictions follow this
        // order.
        Hashtable table = getCurrentCash();
        if (table == null) return;
        Enumeration enm = table.keys();
        while (enm.hasMoreElements()) {
            m_CurrentKeyList.add(enm.nextElement());
        }
    }

    /**
     * 最も古いキャッシュを削除します。 キャッシュが最新の 1 つの場合、または、キャッシュが存在しない場合、 何もせずに
     * return します。
     */
    public void removeOldestCash() {

        // 削除する古いキャッシュが存在しない場合
        if (getCashSize() <= 1) return;

        // 最も古いキャッシュを削除
        m_CashList.removeElementAt(0);
    }


    /**
     * 設定されているキャッシュの総数を返す。
     * 
     * @return int
     */
    public int getCashSize() {
        return m_CashList.size();
    }

    /**
     * キャッシュサイズの最大値を設定 キャッシュサイズが、n の時、n のイメージをキャッシュした後に、 n+1 のイメージをキャッシュすると、
     * n+1 をキャッシュせずに、 キャッシュ領域の先頭を削除した後に、上書きする。
     * 
     * @param nMaxSize
     *            キャッシュサイズ最大値
     */
    public void setMaxSize(int nMaxSize) {
        // Any negative value disables the limit; the default is -1. The limit counts only keys in
        // the newest layer. Example: with a limit of 2 and keys A then B stored, storing C removes
        // A first.
        m_MaxSize = nMaxSize;
    }

    /**
     * キャッシュサイズの最大値を返す。
     * 
     * @return int キャッシュサイズ最大値
     */
    public int getMaxSize() {
        return m_MaxSize;
    }
}
