/*
 * Pairs a TicketProcessUI with its WorkflowPartsInfo, an icon map and an occupied flag.
 * setProcessIcon also hands the icons to the held UI. clone gives a copy with its own cloned UI
 * but the same parts info and icon map.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

import java.io.IOException;
import java.util.Map;

import javax.swing.ImageIcon;

import jp.co.pelvalix.egleg.rlx.partsinfo.WorkflowPartsInfo;

/**
 * パラメータ編集用クラスに関連する ＷｏｒｋｆｌｏｗＰａｒｔｓＩｎｆｏ情報などを保持する
 * 
 */
public class TicketProcessUIEx implements Cloneable,IconInfoID {

    private TicketProcessUI    m_TicketProcessUI;            // TicketProcessUI実体

    private WorkflowPartsInfo  m_WorkflowPartsInfo;          // PartsInfo

    private Map<String,ImageIcon> m_Icons;                               // アイコン情報

    private boolean            mOccupied;

    /**
     * 編集クラスを取得
     */
    public TicketProcessUI getTicketProcessUI() {
        return m_TicketProcessUI;
    }

    /**
     * 編集クラスを設定
     */
    public void setTicketProcessUI(TicketProcessUI ui) {
        m_TicketProcessUI = ui;

    }

    /**
     * PartsInfoを取得
     */
    public WorkflowPartsInfo getWorkflowPartsInfo() {
        return m_WorkflowPartsInfo;
    }

    /**
     * PartsInfoを設定
     */
    public void setWorkflowPartsInfo(WorkflowPartsInfo info) {
        m_WorkflowPartsInfo = info;

    }

    /**
     * アイコン情報
     */
    public Map<String,ImageIcon> getProcessIcon() {
        return this.m_Icons;
    }

    /**
     * アイコン情報設定
     */
    public void setProcessIcon(Map<String,ImageIcon> icons) {
        this.m_Icons = icons;
        // A UI must be set first; with none, this call throws NullPointerException after the map
        // is already stored.
        m_TicketProcessUI.setPartsInfoIcons(icons);
    }

    /**
     * 
     * Artwork処理となるかRAPI処理コンポーネントかを判断<br>
     * 
     * @return true-RAPI処理 false-Artwork処理<br>
     * 
     * @see CommonProcessUI.isRapi
     */
    public boolean isRapi() {

        // With no UI set, the component counts as Artwork processing, not RAPI.
        if (m_TicketProcessUI == null)
            return false;

        return m_TicketProcessUI.isRapi();
    }

    /**
     * クローン
     * 
     * @return TicketProcessUIEx
     */
    @Override
    public Object clone() {
        TicketProcessUIEx ret = null;

        try {
            ret = (TicketProcessUIEx)super.clone();
            if(m_TicketProcessUI != null) {
                // Only the UI is cloned; the parts info and icon map are the same objects, and the
                // occupied flag is copied. Because the class implements Cloneable, Object.clone
                // does not throw here.
                ret.setTicketProcessUI((TicketProcessUI)m_TicketProcessUI
                        .clone());
            }

        } catch(CloneNotSupportedException e) {
        }
        return ret;
    }

    public boolean isOccupied() {
        return mOccupied;
    }

    public void setOccupied(boolean occupied) {
        mOccupied = occupied;
    }
    
    public void expandDefaultInformation(){
        try{
            // Needs a UI with a process. An IOException is printed and otherwise ignored.
            m_TicketProcessUI.getTicketProcess().expandDefaultJDF();
        }catch(IOException e){
            e.printStackTrace();
        }
    }

}
