/*
 * Loads a JDF document from a stream or a file, or adopts the document of a ganging root. It then
 * makes the document's root JDF node the node of the inherited process wrapper. Other methods find
 * nested JDF nodes and wrap each one in a new JdfProcessEx that shares the same document. Root
 * metadata is also read: the comment text and the Created and Modified audit timestamps. For
 * these, an empty string or zero stands in when the data is absent.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeUtil;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingRoot;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.util.JdfUtilEx;

import org.cip4.jdflib.core.JDFAudit;
import org.cip4.jdflib.core.JDFComment;
import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.JDFParser;
import org.cip4.jdflib.node.JDFNode;
import org.cip4.jdflib.pool.JDFAuditPool;

/** JDF Root Wrapper Class */
public class JdfRootEx extends JdfProcessEx implements IFJdfRootEx {

	/** JDF DOM */
	private JDFDoc mJdfDoc;

	/**
	 * Constructor. Load JDF from the stream.
	 * @param stream JDF stream
	 * @throws IOException
	 */
	public JdfRootEx(InputStream stream) throws IOException {
		// A null parse result turns into an IOException, so a constructed instance always has a
		// node.
		mJdfDoc = new JDFParser().parseStream(stream);
		if (mJdfDoc != null) {
			setNode(mJdfDoc.getJDFRoot());
		} else {
			throw new IOException("JDF parsing failed at CIP4 JDFLib.");
		}
	}

	/**
	 * Constructor. Load JDF from the file.
	 * @param file JDF file
	 * @throws IOException
	 */
	public JdfRootEx(File file) throws IOException {
		// The stream is closed in the finally block even when parsing throws, and only then is the
		// parse result checked.
		InputStream fileStream = new FileInputStream(file);
		try {
			mJdfDoc = new JDFParser().parseStream(fileStream);
		} finally {
			fileStream.close();
		}
		if (mJdfDoc != null) {
			setNode(mJdfDoc.getJDFRoot());
		} else {
			throw new IOException("JDF parsing failed at CIP4 JDFLib.");
		}
	}

	/**
	 * Constructor. Create from JdfGangingRootEx.
	 * @param ex JdfGangingRootEx
	 */
	public JdfRootEx(IFJdfGangingRoot ex) {
		// Reuses the ganging root's document. When that document is null, no node is set and no
		// exception is thrown.
		mJdfDoc = ex.getJdfDoc();

		if (mJdfDoc != null) {
			setNode(mJdfDoc.getJDFRoot());
		}
	}

	/**
	 * Get all JDF nodes under the root.
	 * @return JdfProcessEx
	 */
	public JdfProcessEx[] getAllJDF() {
		// Collects every element named JDF that the tag search returns, not just the direct
		// children.
		JDFNode[] jdfs = mJdfDoc.getJDFRoot().getElementsByTagName_KElement("JDF", "").toArray(new JDFNode[0]);
		List<JdfProcessEx> processList = new ArrayList<JdfProcessEx>();
		for (JDFNode node : jdfs) {
			JdfProcessEx process = new JdfProcessEx();
			process.setNode(node);
			processList.add(process);
		}
		return processList.toArray(new JdfProcessEx[0]);
	}

	/**
	 * Get child JDF nodes.
	 * @return JdfProcessEx
	 */
	protected JdfProcessEx[] getChildJDF() {
		// Only direct JDF children of the root are returned, in document order.
		JDFNode[] jdfs = mJdfDoc.getJDFRoot().getChildElementVector("JDF", null).toArray(new JDFNode[0]);
		List<JdfProcessEx> processList = new ArrayList<JdfProcessEx>();
		for (JDFNode node : jdfs) {
			JdfProcessEx process = new JdfProcessEx();
			process.setNode(node);
			processList.add(process);
		}
		return processList.toArray(new JdfProcessEx[0]);
	}
	
	/**
	 * Get 'Product' type child JDF nodes.
	 * 
	 * @return JdfProcessEx
	 */
	@Override
	public JdfProcessEx[] getTypeProductChildJdf() {
		JdfProcessEx[] jdfArray = this.getChildJDF();

		List<JdfProcessEx> productJdfList = new ArrayList<JdfProcessEx>();
		for (JdfProcessEx jdf : jdfArray) {
			// Keeps only the children whose type equals Product exactly.
			if (jdf.getType().equals("Product")) {
				productJdfList.add(jdf);
			}
		}
		return productJdfList.toArray(new JdfProcessEx[0]);
	}

	/**
     * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx#isTypeProduct()
     */
	@Override
	public boolean isTypeProduct() {
		String type = this.getType();
		// A null or empty type yields false instead of a string comparison.
		if (type != null && !type.equals("")) {
			return type.equals("Product");
		}
		return false;
	}

	/**
	 * Get JDF comment.
	 * @return JDF comment
	 */
    public String getComment() {
        String ret = "";
        // Only the first Comment element is read. When there is none, or it has no text, an empty
        // string is returned.
        JDFComment cmm = getNode().getComment(0);
        if (cmm == null) {
            ret = "";
        } else {
            String t = cmm.getText();
            if (t == null) {
                ret = "";
            } else {
                ret = t;
            }
        }
        return ret;
    }

	/**
	 * Get created date
	 * @return created date(long)
	 */
    public long getCreatedDate() {
        long ret = 0;
        JDFAuditPool p = getNode().getAuditPool();
        if (p == null) {
            ret = 0;
        } else {

            // Uses the first Created audit. The ISO timestamp is converted to a long through
            // JdfUtilEx, and 0 means no audit pool or no such audit.
            JDFAudit a = p.getAudit(0, JDFAudit.EnumAuditType.Created, null, null);
            if (a == null) {
                ret = 0;
            } else {
                ret = JdfUtilEx.fromDateTimeISO(a.getTimeStampDate().getDateTimeISO());
            }
        }
        return ret;
    }

	/**
	 * Get last modified date
	 * @return last modified date(long)
	 */
    public long getLastModifiedDate() {
        long ret = 0;
        JDFAuditPool p = getNode().getAuditPool();
        if (p == null) {
            ret = 0;
        } else {
            // Uses the first Modified audit. The timestamp is converted through RecipeUtil, and 0
            // again means it is absent.
            JDFAudit a = p.getAudit(0, JDFAudit.EnumAuditType.Modified, null, null);
            if (a == null) {
                ret = 0;
            } else {
                ret = RecipeUtil.fromDateTimeISO(a.getTimeStampDate().getDateTimeISO());
            }
        }
        return ret;
    }

	/**
     * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx#rootToProcessJDF()
     */
    public JdfProcessEx rootToProcessJDF() {
        // Gives a plain process wrapper on the same root node, so changes made through it affect
        // this document.
        JdfProcessEx jdfProcess = new JdfProcessEx();
        jdfProcess.setNode(this.mJdfDoc.getJDFRoot());
        return jdfProcess;
    }

}
