package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

/**
*
* 版属性情報データクラス
*
*/
public class PlateData {

    private String      m_PlateName;
    /**
     * ColorListNewCtrl passes four space-separated fractions, e.g. "0.5 0.0 1.0 0.2"; may be null.
     */
    private String      m_ColorInfo;

    /**
     * コンストラクタ
     * @param plateName 版名
     * @param colorInfo 色情報(CMYK)
     */
    public PlateData(String plateName , String colorInfo){
        m_PlateName = plateName;
        m_ColorInfo = colorInfo;
    }

    /**
     * 版名取得
     * @return 版名
     */
    public String getPlateName() {
         return m_PlateName;
    }

    /**
     * 色情報取得
     * @return 色情報
     */
    public String getColorInfo() {
         return m_ColorInfo;
    }
}
