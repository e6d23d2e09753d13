package jp.co.pelvalix.equios.eqimp.anyjdf.output;

/**
 * StackOutParamクラス
 * スタックの出力パラメータを保持するクラス。
 *
 */
public class StackOutParam {

    /** 消費頁数 */
    private int mConsumePage = 0;
    /** 論理スタックとしての順序 **/
    private int mLogicalStackOrd = 0;

    /**
     * 消費頁数をセットする。
     *
     * @param consumePage 消費頁数
     */
    public void setConsumePage(int consumePage) {

        // No range check is done; both values start at 0, so an unset value reads the same as a
        // set 0.
        mConsumePage = consumePage;
    }

    /**
     * 消費頁数を取得する。
     *
     * @return 消費頁数
     */
    public int getConsumePage() {

        return mConsumePage;
    }

    /**
     * 論理スタックとしての順序をセットする。
     *
     * @param logicalStackOrd 論理スタックとしての順序
     */
    public void setLogicalStackOrd(int logicalStackOrd) {

        mLogicalStackOrd = logicalStackOrd;
    }

    /**
     * 論理スタックとしての順序を取得する。
     *
     * @return 論理スタックとしての順序
     */
    public int getLogicalStackOrd() {

        return mLogicalStackOrd;
    }
}
