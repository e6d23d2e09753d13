/*
 * Describes one fold placed during ganging: its boxes, how many copies are required, allowed and
 * actually arranged, the positions and colours it uses, and its media and stripping data. Identity
 * rests on the bindery signature name alone: equals and hashCode ignore every other field, so two
 * instances with the same name match in sets and maps even when their placements differ. clone
 * gives a copy with new position and colour lists, while the boxes, media and stripping parameters
 * stay shared with the source.
 */
package jp.co.pelvalix.equios.form.ganging.datatypes;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfFoldParams;

import org.apache.commons.collections.CollectionUtils;
import org.cip4.jdflib.datatypes.JDFRectangle;
import org.cip4.jdflib.resource.process.JDFStripCellParams;

/**
 * 折に関する情報。
 */
public class FoldInfo {
    
    // ResourceRef
    private String binderySignatureName;
    
    // メディアボックス
    private JDFRectangle mediaBox = null;
    // トリムボックス
    private JDFRectangle trimBox =  null;
    // ブリードボックス
    private JDFRectangle bleedBox = null;
    
    // 必要とされるcopy数
    private int requiredAmount = 0;
    // 配置されたcopy数
    private int arrangedAmount = 0;
    // 作成可能なcopy数(Scriptから渡される)
    private int maxCopiesAmount = 0;
    // 配置された面付情報
    private List<Position> arrangedPosition = new ArrayList<Position>();
    // 使用された色
    private List<String> usedColor = new ArrayList<String>();
    // メディア
    private IFJdfMediaEx media = null;
    // 面付けセル情報
    private JDFStripCellParams strippingCellParam = null;
    // 読み順
    private JdfFoldParams.PageDirectionEnum pageDirection = null;
    // 使用されたかどうか。追加折を作った回数などの識別に使う。
    private boolean isUsed = false;
    // 使用される中間原反のMediaRef
    private String mMediaRef = null;

    public String getBinderySignatureName() {
        return binderySignatureName;
    }
    public void setBinderySignatureName(String binderySignatureName) {
        this.binderySignatureName = binderySignatureName;
    }
    public int getRequiredAmount() {
        return requiredAmount;
    }
    /**
     * Together with arrangedAmount this yields the waste that LayoutSheetInfo counts per fold:
     * arranged minus required, e.g. 520 arranged against 500 required adds 20.
     */
    public void setRequiredAmount(int orderedAmount) {
        this.requiredAmount = orderedAmount;
    }
    public int getArrangedAmount() {
        return arrangedAmount;
    }
    public void setArrangedAmount(int layoutedAmount) {
        this.arrangedAmount = layoutedAmount;
    }
    /**
     * Recreates an empty list if null was set, so callers can add to the result without a null
     * check; the list returned is the live internal one.
     */
    public List<Position> getArrangedPosition() {
        if(arrangedPosition == null){
            arrangedPosition = new ArrayList<Position>();
        }
        return arrangedPosition;
    }
    /**
     * Stored by reference, so later changes the caller makes to the list are seen here; null is
     * accepted and replaced lazily by the getter.
     */
    public void setArrangedPosition(List<Position> arrangedPosition) {
        this.arrangedPosition = arrangedPosition;
    }

    public void setMediaBox(JDFRectangle mediaBox) {
        this.mediaBox = mediaBox;
    }
    public JDFRectangle getMediaBox() {
        return mediaBox;
    }
    public void setTrimBox(JDFRectangle trimBox) {
        this.trimBox = trimBox;
    }
    public JDFRectangle getTrimBox() {
        return trimBox;
    }
    public void setBleedBox(JDFRectangle bleedBox) {
        this.bleedBox = bleedBox;
    }
    public JDFRectangle getBleedBox() {
        return bleedBox;
    }
    public void setMaxCopiesAmount(int layoutableCopies) {
        this.maxCopiesAmount = layoutableCopies;
    }
    public int getMaxCopiesAmount() {
        return maxCopiesAmount;
    }
    /**
     * Same lazy empty-list rule as getArrangedPosition.
     */
    public List<String> getUsedColor() {
        if(usedColor == null){
            usedColor = new ArrayList<String>();
        }
        return usedColor;
    }
    public void setUsedColor(List<String> usedColor) {
        this.usedColor = usedColor;
    }
    public IFJdfMediaEx getMedia() {
        return media;
    }
    public void setMedia(IFJdfMediaEx media) {
        this.media = media;
    }
    /**
     * @return isUsed
     */
    public boolean hasUsed() {
        return isUsed;
    }
    /**
     * @param isUsed セットする isUsed
     */
    public void setUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }
    
    public JDFStripCellParams getStrippingCellParam() {
        return strippingCellParam;
    }
    public void setStrippingCellParam(JDFStripCellParams strippingCellParam) {
        this.strippingCellParam = strippingCellParam;
    }

    /**
     * @return pageDirection
     */
    public JdfFoldParams.PageDirectionEnum getPageDirection() {
        return pageDirection;
    }
    /**
     * @param pageDirection セットする pageDirection
     */
    public void setPageDirection(JdfFoldParams.PageDirectionEnum pageDirection) {
        this.pageDirection = pageDirection;
    }
    
    /**
     * @return mediaRef
     */
    public String getMediaRef() {
        return mMediaRef;
    }
    /**
     * @param mediaRef セットする mediaRef
     */
    public void setMediaRef(String mediaRef) {
        mMediaRef = mediaRef;
    }
    
    @Override
    public Object clone() {
        
        // Built through the setters rather than super.clone, so the class need not implement
        // Cloneable; the rectangles, media, stripping parameters and name are assigned by
        // reference.
        FoldInfo foldInfo = new FoldInfo();
        
        foldInfo.setBinderySignatureName(getBinderySignatureName());
        foldInfo.setMediaBox(getMediaBox());
        foldInfo.setTrimBox(getTrimBox());
        foldInfo.setBleedBox(getBleedBox());
        foldInfo.setRequiredAmount(getRequiredAmount());
        foldInfo.setMaxCopiesAmount(getMaxCopiesAmount());
        foldInfo.setArrangedAmount(getArrangedAmount());
        foldInfo.setStrippingCellParam(getStrippingCellParam());
        foldInfo.setMedia(getMedia());
        foldInfo.setUsed(hasUsed());
        foldInfo.setMediaRef(getMediaRef());
        foldInfo.setPageDirection(getPageDirection());
        
        // Each Position is cloned individually so that changing a placement on the copy does not
        // shift the source's placement.
        if(CollectionUtils.isNotEmpty(getArrangedPosition())) {
            for(Position arrangedPosition : getArrangedPosition()) {
                foldInfo.getArrangedPosition().add( (Position) arrangedPosition.clone());
            }
        }

        if(CollectionUtils.isNotEmpty(getUsedColor())) {
            
            for(String color : getUsedColor()) {
                // new String gives a distinct object with the same characters; strings are
                // immutable, so this changes only identity.
                foldInfo.getUsedColor().add(new String(color));
            }
        }
        
        return foldInfo; 
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        
        // Output is a header line, the signature name, then one line per arranged position in llx
        // lly urx ury order, each line ended with CRLF.
        StringBuilder strBuf = new StringBuilder();
        
        strBuf.append("FoldInfo[");
        strBuf.append("\r\n");
        strBuf.append("Jobname:" + this.getBinderySignatureName());
        strBuf.append("\r\n");
        
        for(Position arrangedPosition : this.getArrangedPosition()) {
            strBuf.append(arrangedPosition.getPosition()).append("\r\n");
        }
        strBuf.append("]");
        
        return strBuf.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Derived only from the signature name (31 plus the name's hash, or just 31 for a null
        // name), which keeps it consistent with equals.
        result = prime
                * result
                + ((binderySignatureName == null) ? 0 : binderySignatureName
                        .hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FoldInfo other = (FoldInfo) obj;
        // Two folds whose names are both null are equal; otherwise the names are compared with
        // String.equals.
        if (binderySignatureName == null) {
            if (other.binderySignatureName != null)
                return false;
        } else if (!binderySignatureName.equals(other.binderySignatureName))
            return false;
        return true;
    }
}
