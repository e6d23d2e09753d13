/*
 * Base class for the job-list tree nodes. Each node keeps a display string that a subclass fills
 * in setShowValue, builds its child nodes into a DefaultTreeModel in setChildTreeNode, and
 * refreshes itself and its subtree in setupTreeNode. Icons are kept per string key, and getIcon
 * picks one by the logical age an ILogicalAge reports.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.joblist.treenode;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;

/**
 * JobTree用抽象クラス
 *
 */
public abstract class AbstractJobTreeNode extends DefaultMutableTreeNode {

    /** アイコンのMAP */
    private Map<String, Icon> mIconMap = new HashMap<String, Icon>();

    /** 表示用文字列 */
    protected String mShowValue = "";

    /**
     * コンストラクタ
     */
    public AbstractJobTreeNode(Object userObject) {
        super(userObject);
    }

    /**
     * ツリーの表示を行う文字列を取得します。

     */
    public String getShowValue() {
        // The value stays the empty string until setupTreeNode has called setShowValue.
        return mShowValue;
    }

    /**
     * ツリーに表示する文字列を 設定するメソッド
     */
    protected abstract void setShowValue();

    /**
     * ツリーの子要素を設定するメソッド
     */
    public abstract void setChildTreeNode(DefaultTreeModel model);

    /**
     * ツリーの設定を行う
     */
    public abstract void setupTreeNode();

    // ■アイコン関係

    /**
     * レベルに対してアイコンを登録します。
     *
     * @param logicalAge レベル
     * @param icon アイコン
     */
    public void putIcon(String logicalAge, Icon icon) {
        if (mIconMap == null) {
            mIconMap = new HashMap<String, Icon>();
        }
        // A second put with the same key replaces the earlier icon.
        mIconMap.put(logicalAge, icon);
    }

    /**
     * 論理レベルを保持するオブジェクトを受け取り、対応するアイコンを取得します。
     *
     * @param logicalAge 論理レベルを保持したオブジェクト
     * @return 取得したレベルに応じたアイコン。<br>
     *          引数の論理レベルに対するアイコンが登録されていない場合はnull。
     */
    public Icon getIcon(ILogicalAge logicalAge) {
        // The lookup uses the string from getLogicalAge, so it must match a key given to putIcon,
        // such as GENERAL or SENIOR in the subclasses.
        return mIconMap.get(logicalAge.getLogicalAge());
    }

}
