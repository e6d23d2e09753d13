/*
 * Acts as the root of a document holding a list of order entries, tracking a file path and a
 * changed flag for the whole tree. The list is created with this object, and the add, set, remove
 * and clear methods go through its Update variants, while appendChild, used when building the tree
 * from XML, uses the plain add. makeTextElement writes the XML declaration, the root element and
 * each entry in list order, then clears the changed flag.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.foldcatalogorders;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class FoldCatalogOrders implements RootDataObjectInterface {
	public static final String ELEMENT_NAME = "FoldCatalogOrders";

	/**
	 * Created in the constructor and never reassigned, so it is non-null for every method here.
	 */
	private JOBArrayList<FoldCatalogOrder> mFoldCatalogOrders = null;

	private String mPath;

	private boolean mIsUpdate = false;

	public FoldCatalogOrders() {
		mFoldCatalogOrders = new JOBArrayList<FoldCatalogOrder>(this);
	}

	private boolean getIsUpdate() {
		return mIsUpdate;
	}

	public void setIsUpdate(boolean isUpdate) {
		mIsUpdate = isUpdate;
	}

	public boolean IsUpdate() {
		return getIsUpdate();
	}

	public void setPath(String path) {
		mPath = path;
	}

	public String getPath() {
		return mPath;
	}

	public void addFoldCatalogOrder(FoldCatalogOrder order){
		mFoldCatalogOrders.addUpdate(order);
	}

	public FoldCatalogOrder getFoldCatalogOrder(int index){
		return mFoldCatalogOrders.get(index);
	}

	public FoldCatalogOrder setFoldCatalogOrder(int index,FoldCatalogOrder order){
		return mFoldCatalogOrders.setUpdate(index,order);

	}

	public FoldCatalogOrder removeFoldCatalogOrder(int index){
		return mFoldCatalogOrders.removeUpdate(index);
	}

	public void clearFoldCatalogOrder(){
		mFoldCatalogOrders.clearUpdate();
	}

	public int sizeFoldCatalogOrder(){
		if (mFoldCatalogOrders == null){
			return 0;
		}
		return mFoldCatalogOrders.size();
	}

	/**
	 * Returns the backing list itself, so edits through it change this object's entries.
	 */
	public List<FoldCatalogOrder> getFoldCatalogOrderList(){
		return mFoldCatalogOrders;
	}
	public FoldCatalogOrder[] getFoldCatalogOrderArray(){
		return mFoldCatalogOrders.toArray(new FoldCatalogOrder[0]);
	}

	/**
	 * The root element carries no attributes, so there is nothing to read.
	 */
	public void parseElement(Properties p) {
	}

	public String makeTextElement() throws IOException {
		StringWriter sw = new StringWriter();
		try {
			makeTextElement(sw);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("IOException", "makeTextElement",ELEMENT_NAME));
			throw e;
		}
		return sw.toString();
	}

	public void makeTextElement(Writer writer) throws IOException {
		Properties attr = null;
		attr = new Properties();
		// With no entries only es[0] is written, and no closing string follows.
		boolean hasChild = (mFoldCatalogOrders.size() != 0);

		String[] es = JobModelUtility.createElementString(ELEMENT_NAME, attr,
				hasChild);
		try {
			writer.write(JobModelUtility.getXmlDeclaration());
			writer.write(es[0]);
			for (int i = 0; i < mFoldCatalogOrders.size(); i++) {
				FoldCatalogOrder fcor = mFoldCatalogOrders.get(i);
				fcor.makeTextElement(writer);
			}

			if (hasChild == true) {
				writer.write(es[1]);
			}
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("IOException", "makeTextElement",
							ELEMENT_NAME));
			throw e;
		}
		// Reached only when every write succeeded; a failing child or writer skips it, so the tree
		// stays marked as changed.
		setIsUpdate(false);
	}

	public void appendChild(DataObjectInterface child) {
		// Children of any other type are ignored.
		if (child instanceof FoldCatalogOrder) {
			FoldCatalogOrder order = (FoldCatalogOrder) child;
			mFoldCatalogOrders.add(order);
		}
	}


}
