/*
 * Wraps a JDF resource link, giving checks on the kind of resource it targets and read access to
 * refID, targetType, processUsage, usage and partition data. It also offers edits that repoint the
 * link through setrRef, change its usage, set attributes or remove the link.
 */
package jp.co.pelvalix.equios.form.jdfEx;

import java.util.List;

public interface IFJdfResourceLinkEx {

    // リンク先リソースの種別判定
    public boolean isRunListLink();
    public boolean isLayoutLink();
    public boolean isCustomerInfoLink();
    public boolean isExposedMediaLink();
    public boolean isInkLink();

    // 各データ項目の取得用
    public String getRefID(); // refID
    public String getTargetType(); // targetType
    public String getProcessUsage(); // processUsage
    public boolean isInput(); // Usage=Inputかどうか
    public boolean isProcessUsageDocument();

    public String getSubRefID();

    // リンク自体の削除
    public void remove();

    // 属性の設定・取得
    public void setAttribute(String key, String value);
    public String getAttribute(String key);

    // 参照先リソースのIDを設定する
    public void setrRef(String refID);

    public void setUsage(String usageStr);

    // パート情報の有無・取得
    public boolean hasPart();

    /**
     * The List is raw, so each entry has to be cast by the caller.
     */
    public List getPartMapVector();
}
