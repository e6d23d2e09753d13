/*
 * Turns SAX events into a tree of data objects. Each start tag creates a node through the
 * subclass's createDataObject, fills it from the attributes, attaches it to the node on top of the
 * stack and pushes it. Each end tag pops it, so the stack top is always the innermost open
 * element. A new handler is needed for each parse.
 */
package jp.co.pelvalix.equios.job.body.model.base;

import java.util.Properties;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public abstract class JobModelXMLHandler extends DefaultHandler {

    protected Stack<DataObjectInterface> mDataObjectStack;

    protected RootDataObjectInterface mRootDataObject;

    public JobModelXMLHandler() {
        mDataObjectStack = new Stack<DataObjectInterface>();
        mRootDataObject = null;
    }

    public DataObjectInterface getRootDataObject() {
        return mRootDataObject;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attr) {

        DataObjectInterface data = null;
        Properties prop = JobModelUtility.createAttributeProperties(attr);
        data = createDataObject(qName);

        // If more than one node implements the root interface, the last one found is kept.
        if (data instanceof RootDataObjectInterface) {
            mRootDataObject = (RootDataObjectInterface) data;
        }

        // createDataObject must not return null, because the result is used here right away.
        // Attributes are parsed before the node is attached to its parent.
        data.parseElement(prop);

        if (!mDataObjectStack.isEmpty()) {
            DataObjectInterface parentData = mDataObjectStack.peek();
            parentData.appendChild(data);
        }
        mDataObjectStack.push(data);

    }

    @Override
    public void endElement(String uri, String localName, String qName) {

        mDataObjectStack.pop();
    }

    protected abstract DataObjectInterface createDataObject(String qName);

}
