/*
 * Holds one blinking icon's state: its process icon, its active and finished flags, and its type
 * and status extension strings. Every field starts as null or false and changes only through its
 * setter. Nothing here checks the values or ties them to one another.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.blink;

import jp.co.pelvalix.equios.ui.feature.ticket.common.ProcessIcon;

/**
 * アクティブなアイコン情報を設定、取得します。<br>
 * <br>
 */
public class BlinkIconInfo {
    private ProcessIcon m_ProcIcon = null;   // ワークフロープラグインに含まれるアイコン情報(ProcessIcon)
    private boolean m_Finished = false;      // アクティブなチケットが終了しているかどうか
    private boolean m_Actived = false;       // アクティブなチケットかどうか
    private String  m_TypeExtension = null;  // アクティブなチケットを拡張するプロセスタイプ
    private String  m_StatusExtension = null;// アクティブなチケットを拡張するプロセスステータス


    /**
     * Getters return the stored values as they are, so an unset icon or extension reads as null.
     */
    public ProcessIcon getProcessIcon() { return m_ProcIcon; }
    public boolean isActive() { return m_Actived; }
    public boolean isFinished() { return m_Finished; }
    public String getTypeExtension() { return m_TypeExtension; }
    public String getStatusExtension() { return m_StatusExtension; }

    public void setProcessIcon( ProcessIcon icon ) { m_ProcIcon = icon; }
    public void setActive( boolean isActive ) { m_Actived = isActive; }
    public void setFinished( boolean isFinished ) { m_Finished = isFinished; }
    public void setTypeExtension( String ext ) { m_TypeExtension = ext; }
    public void setStatusExtension( String ext ) { m_StatusExtension = ext; }
}
