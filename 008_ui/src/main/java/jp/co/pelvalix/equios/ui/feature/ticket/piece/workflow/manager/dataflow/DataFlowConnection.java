/*
 * Holds the three drawing codes of one connector cell, top, middle and bottom, each an int taken
 * from the constants below or NO_CONNECTION. A code has meaning only within its own section
 * because values overlap: 0 is TOP_OUT_1_RIGHT at the top but BTM_OUT at the bottom. The setters
 * store any int without checking it.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager.dataflow;

/**
 * ワークフローでの処理とデータの連携情報を
 * 上部、中間、下部ごとに保持する
 */
public class DataFlowConnection {
    /** 接続なし */
    public static final int NO_CONNECTION = -1;

    /** 一本の線を出す */
    public static final int TOP_OUT_1_RIGHT = 0;
    /** 二本の線を出す */
    public static final int TOP_OUT_2 = 2;
    /** 一本の線を出し、下に押し込む */
    public static final int TOP_OUT_1_UNDER = 4;

    /** 線を受け入れる */
    public static final int TOP_IN_UNDER = 3;

    /** 中間からスタート */
    public static final int MID_CENTER = 1;

    /** 下に向けて線を出す */
    public static final int BTM_OUT = 0;
    /** 下から線を受け入れる */
    public static final int BTM_IN = 1;

    /** 下に線を出し、横にも分岐する */
    public static final int BTM_CONNECT_T = 2;
    /** 下に線を通す */
    public static final int BTM_CONNECT = 3;

    private int mTopConnectInfo;

    private int mMidConnectInfo;

    private int mBottomConnectInfo;

    /**
     * All three codes start at NO_CONNECTION (-1); DataFlow treats any negative code as unset and
     * fills only those.
     */
    public DataFlowConnection() {
        mTopConnectInfo = NO_CONNECTION;
        mMidConnectInfo = NO_CONNECTION;
        mBottomConnectInfo = NO_CONNECTION;
    }

    /**
     * 上での連携情報を設定する
     * 
     * @param type
     */
    public void setTopConnectInfo(int type) {
        mTopConnectInfo = type;
    }
    
    /**
     * 中間での連携情報を設定する
     * 
     * @param type
     */
    public void setMidConnectInfo(int type) {
        mMidConnectInfo = type;
    }
    
    /**
     * 下と繋がっているかどうかの連携情報を設定する
     * 
     * @param type
     */
    public void setBottomConnectInfo(int type) {
        mBottomConnectInfo = type;
    }

    /**
     * 上部の連携情報を取得する
     * 
     * @return type
     */
    public int getTopConnectInfo() {
        return mTopConnectInfo;
    }
    
    /**
     * 中部の連携情報を取得する
     * 
     * @return type
     */
    public int getMidConnectInfo() {
        return mMidConnectInfo;
    }
    
    /**
     * 下部の連携情報を取得する
     * 
     * @return type
     */
    public int getBottomConnectInfo() {
        return mBottomConnectInfo;
    }
    
    
    /**
     * 下部に連携情報を送るかどうかを取得する
     * 
     * @return 下に線を出すならtrue
     */
    public boolean isBottomConnect() {
        // True for the three bottom codes that send a line downward; BTM_IN and NO_CONNECTION give
        // false. DataFlow checks this on the left neighbour to choose between starting a new
        // downward line and branching off an existing one.
        if (mBottomConnectInfo == BTM_OUT || mBottomConnectInfo == BTM_CONNECT_T
            || mBottomConnectInfo == BTM_CONNECT) {
            return true;
        }
        return false;
    }

    
    /**
     * 連携情報を空白区切りの文字列にする
     * @return 上部、中間、下部の連携情報
     */
    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();

        // Example: a cell with TOP_OUT_2, MID_CENTER and BTM_OUT prints as "2 1 0", and an
        // untouched cell prints "-1 -1 -1".
        buff.append(mTopConnectInfo).append(" ").append(mMidConnectInfo)
            .append(" ").append(mBottomConnectInfo);

        return buff.toString();
    }
}
