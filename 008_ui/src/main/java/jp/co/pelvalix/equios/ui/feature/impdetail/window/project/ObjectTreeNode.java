/*
 * A tree node that either wraps an IFWObject or stands alone as a layer grouping node, such as
 * root, surface, plate, paper or fold. Most accessors delegate to the wrapped object when one is
 * set and otherwise fall back to the node's own fields: text, icon maps and a selection flag.
 * getText builds a short label from the object's node name and file name, or a job, section,
 * signature, sheet and side summary for RefFold objects. getToolTipText shows the full path
 * instead. Each constructor sets the layer type, and the object constructor fixes it to
 * LAYER_FWOBJECT.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.project;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.FWObjectUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.EntityKeyMapper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;

public class ObjectTreeNode extends DefaultMutableTreeNode implements IProperty {
    private IFWObject mFWObject;
    private String mText;
    private String mToolTipText;
    /**
     * Keyed by the string given to putIcon and looked up with age.getLogicalAge(); consulted only
     * when no object is wrapped, otherwise the object supplies the icons.
     */
    private Map mIconMap = new HashMap();
    private Map mDisabledIconMap = new HashMap();
    /**
     * Used only by nodes without a wrapped object; object nodes read and write selection through
     * the object.
     */
    private boolean mIsSelected;


    /**
     * Values 0 to 8 mark grouping layers built from plain text, while 9 marks a node that wraps an
     * IFWObject.
     */
    static final int LAYER_ROOT = 0;
    static final int LAYER_SURFACE = 1; //表面
    static final int LAYER_UPPER_PLATE = 2; // 表面刷版
    static final int LAYER_UPPER_PAPER = 3; // 表面印刷紙
    static final int LAYER_UPPER_FINISH = 4; // 表面加工紙
    static final int LAYER_FOLD = 5; //折り
    static final int LAYER_LOWER_FINISH = 6; // 裏面加工紙
    static final int LAYER_LOWER_PAPER = 7; // 裏面印刷紙
    static final int LAYER_LOWER_PLATE = 8; // 裏面刷版
    static final int LAYER_FWOBJECT = 9; // 導端データ

    private int mLayerType = -1;

    public ObjectTreeNode(int layerType) {
        setLayerType(layerType);
    }

    /**
     * The name lands in mText because no object is set yet at this point, so setText takes its
     * fallback branch.
     */
    public ObjectTreeNode(int layerType, String name) {
        setText(name);
        setLayerType(layerType);
    }

    public ObjectTreeNode(IFWObject object) {
        setFWObject(object);
        setLayerType(LAYER_FWOBJECT);
    }

    public void setLayerType(int layerType) {
        mLayerType = layerType;
    }

    public int getLayerType() {
        return mLayerType;
    }

    public void setFWObject(IFWObject fwObject) {
        this.mFWObject = fwObject;
    }

    public IFWObject getFWObject() {
        return mFWObject;
    }

    public IElement getAttributeElement(String key) {
        IElement result = null;
        if (mFWObject != null) {
            result = mFWObject.getAttributeElement(key);
        }
        return result;
    }

    public AttributeKeyNode getRootAttributeKeyNode() {
        AttributeKeyNode result = null;
        if (mFWObject != null) {
            result = mFWObject.getRootAttributeKeyNode();
        }
        return result;
    }

    /**
     * The node itself serves as its name element.
     */
    public IElement getName() {
        return this;
    }

    public Icon getIcon(ILogicalAge age) {
        if (mFWObject != null) {
            return mFWObject.getIcon(age);
        } else {
            // age must be non-null here; a key never registered with putIcon yields a null icon.
            return (Icon)mIconMap.get(age.getLogicalAge());
        }
    }

    public Icon getDisabledIcon(ILogicalAge age) {
        if (mFWObject != null) {
            return mFWObject.getDisabledIcon(age);
        } else {
            return (Icon)mDisabledIconMap.get(age.getLogicalAge());
        }
    }

    public void putIcon(String key, Icon icon) {
        if (mIconMap == null) {
            mIconMap = new HashMap();
        }
        mIconMap.put(key, icon);
    }

    public void putDisabledIcon(String key, Icon icon) {
        if (mDisabledIconMap == null) {
            mDisabledIconMap = new HashMap();
        }
        mDisabledIconMap.put(key, icon);
    }

    public String getText() {
        if (mFWObject == null) {
            return mText;
        } else {
            // Example: node name "Fold", job null, section "A", signature 2, sheet 3 gives "Fold[
            // : A : 2 : 3 - " plus the converted side and "] "; a null job becomes an empty slot
            // rather than "null".
            if (mFWObject instanceof RefFold) {
                String jobName = ((RefFold)mFWObject).getMJobName();
                if (jobName == null) {
                    jobName = "";
                }
                return mFWObject.getNodeNameText() + "[ " + jobName + " : " + ((RefFold)mFWObject).getMSectionName()
                    + " : " + ((RefFold)mFWObject).getMSignatureIndex()
                    + " : " + Long.toString(((RefFold)mFWObject).getMSheetIndex())
                    + " - " + EntityKeyMapper.convertSide(((RefFold)mFWObject).getMSide()) + "] ";
            }
            // Example: path "dir\\page.pdf" gives "Name: page.pdf" for an external file and "Name:
            // <page>" otherwise.
            return mFWObject.getNodeNameText() + ": " + getFileNameText(mFWObject);
        }
    }

    /**
     * A null path flows through as null, giving "null" for external files and "<null>" for
     * internal ones.
     */
    private String getFileNameText(IFWObject fwObject) {
        final String fileName = getFileName(fwObject.getAttFilePath());
        if (fwObject.isExternalFile()) {
            return fileName;
        } else {
            return "<" + removeExtension(fileName) + ">";
        }
    }

    /**
     * Keeps the whole path for the tooltip, bracketing non-external files the same way as the
     * short label.
     */
    private String getAbsouluteFileName(IFWObject fwObject) {
        final String fileName = fwObject.getAttFilePath();
        if (fwObject.isExternalFile()) {
            return fileName;
        } else {
            return "<" + fileName + ">";
        }
    }

    private String getFileName(String absouluteFileName) {
        if (absouluteFileName == null) {
            return null;
        }
        // Takes the later of the two separators so both path styles work; "a/b\\c.txt" yields
        // "c.txt".
        final int slashIndex = Math.max(absouluteFileName.lastIndexOf("/"), absouluteFileName.lastIndexOf("\\"));
        if (slashIndex < 0) {
            return absouluteFileName;
        } else {
            return absouluteFileName.substring(slashIndex + 1);
        }
    }

    private String removeExtension(String absouluteFileName) {
        if (absouluteFileName == null) {
            return null;
        }
        // Cuts at the last dot, so "x.tar.gz" becomes "x.tar", a name without a dot is returned
        // whole, and ".cfg" becomes an empty string.
        final int slashIndex = absouluteFileName.lastIndexOf(".");
        if (slashIndex < 0) {
            return absouluteFileName;
        } else {
            return absouluteFileName.substring(0, slashIndex);
        }
    }

    public String getToolTipText() {
        // An explicitly set tooltip takes precedence over any generated text.
        if (mToolTipText != null) {
            return mToolTipText;
        } else {
            if (mFWObject != null) {
                return mFWObject.getNodeNameText() + ": " + getAbsouluteFileName(mFWObject);
            } else {
                // Without an object this is just mText from getText.
                return getText();
            }
        }
    }

    public void setToolTipText(String text) {
        mToolTipText = text;
    }

    public void setText(String text) {
        // With an object set, mText stays unchanged and getText builds its label from the object
        // instead.
        if (mFWObject != null) {
            mFWObject.setText(text);
        } else {
            mText = text;
        }
    }

    public boolean isSelected() {
        if (mFWObject != null) {
            return mFWObject.isSelected();
        } else {
            return mIsSelected;
        }
    }

    public boolean isSecondSelected() {
        if (null != this.mFWObject) {
            // 2: 二次選択状態
            return this.mFWObject.getSelectStatus() == IFWObject.SELECT_SECONDARY;
        }
        return false;
    }

    /**
     * The object branch writes a status that isSelected later reads back from the object, not from
     * mIsSelected.
     */
    public void setSelected(boolean select) {
        if (mFWObject != null) {
            // 1: 選択, 0: 非選択
            if (select) {
                mFWObject.setSelectStatusToChild(1);
            } else {
                mFWObject.setSelectStatusToChild(0);
            }
        } else {
            mIsSelected = select;
        }
    }
    
    /**
	 * 入力フィールドの制約を取得する
	 * 
	 * @return IInputConfigインタフェース
	 */
	public IInputConfig getInputConfig() {
		IInputConfig result = null;
        if (mFWObject != null) {
            result = mFWObject.getInputConfig();
        }
        return result;
	}

    /**
     * Grouping nodes have nothing to validate, so they count as valid.
     */
    public boolean isValid() {
        if (mFWObject != null) {
            return mFWObject.isValid();
        }
        return true;
    }

    /**
     * Only object nodes that are neither plates nor papers may be moved; grouping nodes stay
     * fixed.
     */
    public boolean isMovable() {
        if (mFWObject == null) {
            return false;
        }
        if (FWObjectUtil.isPlate(mFWObject)) {
            return false;
        }
        if (FWObjectUtil.isPaper(mFWObject)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "[ObjectTreeNode]" + getText();
    }

    /**
     * Grouping nodes are never editable; object nodes defer to the object.
     */
    public boolean isEditable() {
        if (mFWObject == null) {
            return false;
        }
        return mFWObject.isEditable();
    }

	public CheckFWObjectParamInfo check(String parentNodePath) {
		return null;
	}
}
