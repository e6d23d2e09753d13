/*
 * Holds the list of ColorInfo entries inside a UsedColor XML element. It is filled either through
 * addColorInfo or by parsing child elements in setChildNode. It is written out as a UsedColor
 * element that wraps each entry's own output. The same output can go to a returned string or to a
 * save visitor.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

public class UsedColor extends XMLEntity {

    public static final String NODE_USEDCOLOR = "UsedColor";
    public static final String NODE_COLORINFO = "ColorInfo";

    private List mColorList = new ArrayList();

    public UsedColor() {
        super(NODE_USEDCOLOR, "");

    }

    /**
     * Copies each ColorInfo through its copy constructor, so the new object does not share entries
     * with argColor.
     */
    public UsedColor(UsedColor argColor) {
        super(NODE_USEDCOLOR, "");

        if (argColor.mColorList != null) {
            ColorInfo work = null;
            for (int i = 0; i < argColor.mColorList.size(); i++) {
                work = (ColorInfo) argColor.mColorList.get(i);
                mColorList.add(new ColorInfo(work));
            }
        }
    }

    /**
     * Clears each entry, then empties the list and sets it to null. After this, both serializers
     * write an empty UsedColor element.
     */
    public void clear() {
        if (mColorList != null) {
            for (int count = 0; count < mColorList.size(); count++) {
                ColorInfo colorinfo = (ColorInfo) mColorList.get(count);
                colorinfo.clear();
            }
            mColorList.clear();
        }
        mColorList = null;
    }

    public void addColorInfo(ColorInfo colorinfo) {
        if (colorinfo == null) {
            return;
        }
        mColorList.add(colorinfo);
    }

    public List getNodeColorInfo() {
        return mColorList;
    }

    public void setNodeColorInfo(List argColorInfo) {
        mColorList = argColorInfo;
    }

    /**
     * UsedColor has no attributes, so attribute values are ignored here and getAttribute returns
     * null.
     */
    public void setAttribute(String name, String value) {
    }

    /**
     * Accepts only ColorInfo children: it builds each one from the element and appends it.
     * Returning false tells the caller the node was not handled here.
     */
    public boolean setChildNode(org.w3c.dom.Element ePageImp) throws ServiceException {
        if (ePageImp.getNodeName().equals(NODE_COLORINFO)) {
            ColorInfo colorinfo = new ColorInfo();
            colorinfo.init(ePageImp);
            mColorList.add(colorinfo);
            return true;
        } else {
            return false;
        }
    }

    public String getAttribute(String name) {
        return null;
    }

    public String makeTextDocument() throws ServiceException {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<" + NODE_USEDCOLOR);
        buffer.append(">\n");

        if (mColorList != null) {
            ColorInfo info = null;
            for (int count = 0; count < mColorList.size(); count++) {
                info = (ColorInfo) mColorList.get(count);
                info.makeTextDocument(buffer);
            }
        }
        buffer.append("</" + NODE_USEDCOLOR + ">\n");
        return buffer.toString();
    }


    /**
     * Writes the same markup as makeTextDocument, but to the visitor. A null visitor writes
     * nothing.
     */
    public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
        if (visitor == null) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        visitor.appentXmlString("<" + NODE_USEDCOLOR);
        visitor.appentXmlString(">\n");
        if (mColorList != null) {
            ColorInfo info = null;
            for (int count = 0; count < mColorList.size(); count++) {
                info = (ColorInfo) mColorList.get(count);
                info.makeTextDocument(visitor);
            }
        }
        visitor.appentXmlString("</" + NODE_USEDCOLOR + ">\n");
    }
}
