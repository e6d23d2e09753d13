/*
 * Contract for a response choice that can be set up from an RStack, cloned, added to a DOM node,
 * or rendered as element, attribute or document text to a StringBuffer, Writer or PrintWriter.
 */
package jp.co.pelvalix.equios.unit.gk.common.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import org.w3c.dom.Node;

public interface IRlxResponseChoice {
    void		setup(RStack p_stack);
    Object		clone();
    void		makeElement(Node p_node);

    void		makeTextElement(StringBuffer p_sb);
    void		makeTextElement(Writer p_w) throws IOException;
    void		makeTextElement(PrintWriter p_w);

    void		makeTextAttribute(StringBuffer p_sb);
    void		makeTextAttribute(Writer p_w) throws IOException;
    void		makeTextAttribute(PrintWriter p_w);

    String	makeTextDocument();
    String	toString();
}
