/*
 * One XML model node: filled from element attributes, given child nodes, and written back as text.
 */
package jp.co.pelvalix.equios.job.body.model.base;

import java.io.IOException;
import java.io.Writer;
import java.util.Properties;

public interface DataObjectInterface {

    void parseElement(Properties attr);

    String makeTextElement() throws IOException;

    void makeTextElement(Writer writer) throws IOException;

    void appendChild(DataObjectInterface obj);

}
