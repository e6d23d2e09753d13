package jp.co.pelvalix.equios.ui.resource.icon.feature.ticketmgr;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * キーリソース定義インタフェース.
 * <p>
 * アイコン用のリソースのキー定義。<br>
 * アイコンリソースプロパティと1対1対応させること。<br>
 * <br>
 */
public interface IconKeyTicketMgr extends IconKeyCommon {

    /**
     * アイコンフォルダまでの相対位置
     */
    static final String CURRENT_PATH = ClientConfigMap.getCanonicalPath(
            ClientConfigMap.getSysDirResource() + "/icon/feature/ticketmgr")
            + System.getProperty("file.separator");

    /**
     * 新規チケット(A)
     */
    static final String NEW_TICKET_20 = CURRENT_PATH + "new_ticket_20.png";

    /**
     * ローカル(A)
     */
    static final String LOCAL_20 = CURRENT_PATH + "local_20.png";

    /**
     * 自動チケット作成(A)
     */
    static final String AUTO_TICKET_16 = CURRENT_PATH + "auto_ticket_16.png";

    /**
     * チケット名前変更(A)
     */
    static final String RENAME_TICKET_20 = CURRENT_PATH + "rename_ticket_20.png";
}
