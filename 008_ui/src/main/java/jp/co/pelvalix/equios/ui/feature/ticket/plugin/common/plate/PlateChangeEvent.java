package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.AWTEvent;

/**
 *
 * 版関連イベント
 * 版の追加・削除・更新・リセット・復元を通知するイベント
 */
public class PlateChangeEvent extends AWTEvent{
    /** 版上下位置変更IDの定数(TOP) */
    public static final int PLATE_PRIORITY_TOP = 20;
    /** 版上下位置変更IDの定数(BTM) */
    public static final int PLATE_PRIORITY_BTM = 21;
    /** 版上下位置変更IDの定数(UP) */
    public static final int PLATE_PRIORITY_UP = 22;
    /** 版上下位置変更IDの定数(DWN) */
    public static final int PLATE_PRIORITY_DWN = 23;
    /** 版置換変更IDの定数 */
    public static final int PLATE_REPLACE_EVENT = 24;

    /** 内部ID 版を追加*/
    public static final int PLATE_ADD_EVENT = 10;
    /** 内部ID 版を削除*/
    public static final int PLATE_DEL_EVENT = 11;
    /** 内部ID 初期化*/
    public static final int PLATE_INIT_EVENT = 12;
    /** 内部ID スポット版を追加*/
    public static final int PLATE_ADD_SPOT_EVENT = 13;
    /** 内部ID バリアブル版を追加*/
    public static final int PLATE_ADD_VERSIONING_EVENT = 14;
    /** 内部ID 版を復元*/
    public static final int PLATE_RESTORE_EVENT = 30;

    /**
     * Mirrors the id given to AWTEvent; listeners branch on getID, so each constant must stay
     * distinct.
     */
    private int m_ID = -1;
    private Object m_Param;
    /**
     * コンストラクタ
     * @param source イベントの発生源
     * @param id イベントID
     * @param param パラメータ
     */
    public PlateChangeEvent(Object source, int id,Object param) {
        super(source, id);
        m_ID = id;
        m_Param = param;
    }

    /**
     * IDを返します
     * @return ID イベントごとに判定するID
     */
    public int getID(){
        return m_ID;
    }

    /**
     * パラメータを返します
     * @return param イベント実行時のパラメータ
     */
    public Object getParam(){
        return m_Param;
    }

    /**
     * パラメータを設定します
     * @param param イベント実行時のパラメータ
     */
    public void setParam(Object param){
        m_Param = param;
    }
}
