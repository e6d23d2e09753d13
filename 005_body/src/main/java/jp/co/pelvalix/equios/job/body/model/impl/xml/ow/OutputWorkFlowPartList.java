/*
 * Root object for an OutputWorkFlowPartList document: an ordered list of OutputWorkFlowPart
 * children, its own update flag and a stored path. Adding or replacing a part through the public
 * methods sets the flag, and a successful makeTextElement clears it. appendChild fills the list
 * during parsing with a plain add, so a freshly parsed list starts unflagged.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.ow;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class OutputWorkFlowPartList implements RootDataObjectInterface {
    public static final String ELEMENT_NAME = "OutputWorkFlowPartList";
    /**
     * The list is built with this object; public edits go through its setUpdate, addUpdate,
     * removeUpdate and clearUpdate variants, while only appendChild uses plain add.
     */
    private JOBArrayList<OutputWorkFlowPart> mOutputWorkFlowPart = new JOBArrayList<OutputWorkFlowPart>(this);
    private boolean mIsUpdate = false;
    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private String mPath = null;

    public OutputWorkFlowPartList() {
    }

    /**
     * Indexで指定された位置の  OutputWorkFlowPart  を返す.
     * @param index Index
     * @return OutputWorkFlowPart
     */
    public OutputWorkFlowPart getOutputWorkFlowPart(int index) {
        return mOutputWorkFlowPart.get(index);
    }

    /**
     * Indexで指定された位置の  OutputWorkFlowPart  を設定する.
     * @param index インデックス
     * @param implOutputWorkFlowPart 新規の OutputWorkFlowPart
     * @return 以前の OutputWorkFlowPart
     */
    public OutputWorkFlowPart setOutputWorkFlowPart(int index, OutputWorkFlowPart implOutputWorkFlowPart) {
        // The flag is set before the replacement, so it is already true even if setUpdate throws
        // for a bad index.
        setIsUpdate(true);
        return mOutputWorkFlowPart.setUpdate(index, implOutputWorkFlowPart);
    }

    /**
     * OutputWorkFlowPart を末尾に追加する.
     */
    public void addOutputWorkFlowPart(OutputWorkFlowPart implOutputWorkFlowPart) {
        // Here the flag is set after the add, so an exception from addUpdate leaves it unchanged.
        mOutputWorkFlowPart.addUpdate(implOutputWorkFlowPart);
        setIsUpdate(true);
    }

    /**
     * Indexで指定された位置に OutputWorkFlowPart を追加する.
     */
    public void addOutputWorkFlowPart(int index, OutputWorkFlowPart implOutputWorkFlowPart) {
        mOutputWorkFlowPart.addUpdate(index, implOutputWorkFlowPart);
        setIsUpdate(true);
    }

    /**
     * Indexで指定された位置の  OutputWorkFlowPart  を削除する.
     * @param index インデックス
     * @return 削除された OutputWorkFlowPart
     */
    public OutputWorkFlowPart removeOutputWorkFlowPart(int index) {
        // Unlike the add and set methods, this and clearOutputWorkFlowPart do not call setIsUpdate
        // themselves.
        return mOutputWorkFlowPart.removeUpdate(index);
    }

    /**
     * 全ての OutputWorkFlowPart を削除する.
     */
    public void clearOutputWorkFlowPart() {
        mOutputWorkFlowPart.clearUpdate();
    }

    /**
     * @return 配列内の要素数
     */
    public int sizeOutputWorkFlowPart() {
        return mOutputWorkFlowPart.size();
    }

    /**
     * 配列をArrayに変換する.
     */
    public OutputWorkFlowPart[] toArrayOutputWorkFlowPart() {
        // Returns null, not an empty array, when there are no parts, so callers must check for
        // null before iterating.
        return 0 == sizeOutputWorkFlowPart() ? null : mOutputWorkFlowPart.toArray(new OutputWorkFlowPart[0]);
    }
    
    /**
     * Listに対する何らかの変更がされたかを判定する.
     */
    public boolean IsUpdate() {
    	// Public read of the flag; the getter itself is private.
    	return getIsUpdate();
    }
    public void setIsUpdate(boolean isUpdate) {
    	mIsUpdate = isUpdate;
    }
    private boolean getIsUpdate() {
        return mIsUpdate;
    }
    
    public String makeTextElement() throws IOException {
        StringWriter writer = new StringWriter();
        
        makeTextElement(writer);
        
        return writer.toString();
    }

    public void makeTextElement(Writer writer) throws IOException {
        Properties prop = new Properties();
        
        // With no parts, the list element has no attributes and no body, so the output is the XML
        // declaration followed only by the first element string.
        boolean hasChild = (sizeOutputWorkFlowPart() > 0);
        String[] elementString = JobModelUtility.createElementString(ELEMENT_NAME,
                                                                       prop,
                                                                       hasChild);
        
        try {
            // Only the root writes the declaration; each part's makeTextElement writes just its
            // own element.
            writer.write(JobModelUtility.getXmlDeclaration());
            writer.write(elementString[0]);

            // Child要素
            if (hasChild) {
                // Parts are written in list index order.
                for (int i=0; i<sizeOutputWorkFlowPart(); i++) {
                    mOutputWorkFlowPart.get(i).makeTextElement(writer);
                }
                writer.write(elementString[1]);
            }
        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "IOException：writing Writer failed", 
                            "makeTextElement(Writer)", "OutputWorkFlowPartList"));
            throw e;
        }

        // Reached only when no IOException was thrown, so a failed write leaves the flag as it
        // was.
        setIsUpdate(false);
    }

    /**
     * The root element has no attributes to read.
     */
    public void parseElement(Properties prop) {
    }

    public void appendChild(DataObjectInterface child) {
        // Only OutputWorkFlowPart children are kept; other types are dropped without notice.
        if (child instanceof OutputWorkFlowPart) {
            mOutputWorkFlowPart.add((OutputWorkFlowPart)child);
        }
    }
    
    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        mPath = path;
    }
    
    /**
     * @return the path
     */
    public String getPath() {
        return mPath;
    }
}
