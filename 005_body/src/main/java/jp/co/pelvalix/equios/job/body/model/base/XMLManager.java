/*
 * Reads an XML file into a tree of data objects and writes a modified tree back out. A subclass
 * supplies the SAX handler through makeHandler, and the handler decides which node type each
 * element becomes. read parses the file, takes the root the handler recorded and sets the root's
 * path to the file's parent folder. readUntilSuccess repeats read for a limited time. write
 * outputs the tree only when the root's modified flag is set. Failures in read and write are
 * logged, printed and rethrown.
 */
package jp.co.pelvalix.equios.job.body.model.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

public abstract class XMLManager {

    private static final String CLASS_NAME = "XMLManager";

    public XMLManager() {

    }

    public DataObjectInterface read(File xmlFile) throws ParserConfigurationException, SAXException, IOException {

        DataObjectInterface doc = null;
        try {
            SAXParserFactory spfactory = SAXParserFactory.newInstance();
            spfactory.setNamespaceAware(true);
            // do not resolve external entities
            spfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            SAXParser parser = spfactory.newSAXParser();
            // A new handler is made for each parse, so the element stack of one parse never
            // reaches the next.
            JobModelXMLHandler handler = makeHandler();
            parser.parse(xmlFile, handler);

            doc = handler.getRootDataObject();
            ((RootDataObjectInterface) doc).setPath(xmlFile.getParent());

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("ParserConfigurationException", "read", CLASS_NAME));

            throw e;
        } catch (SAXException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("SAXException", "read", CLASS_NAME));

            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException", "read", CLASS_NAME));

            throw e;
        }

        return doc;
    }

    /**
     * The loop runs 50 times with 100 ms pauses, about 5 seconds in all, and returns the first
     * successful read. An interrupted sleep is ignored and the loop goes on.
     */
    public DataObjectInterface readUntilSuccess(File xmlFile) throws Exception {
        int MAX_RETRY = 5000;
        int RETRY_INTERVAL = 100;
        Exception lastException = new Exception("readUntilSuccess() timeout without exception");

        // retry until the accumulated wait time reaches MAX_RETRY milliseconds
        for (int totalWaitTime = 0; totalWaitTime < MAX_RETRY; totalWaitTime += RETRY_INTERVAL) {
            try {
                return this.read(xmlFile);
            } catch (Exception e) {
                lastException = e;
                LoggerHolder.getLogger().warning(
                        new LogMessage("Cought Exception:" + e + ". Retry: " + totalWaitTime, "readUntilSuccess()", CLASS_NAME));
                try {
                    Thread.sleep(RETRY_INTERVAL);
                } catch (Exception ignored) {
                }
            }
        }
        // Reached only when every attempt failed; the most recent error is thrown.
        throw lastException;
    }

    public void write(DataObjectInterface doc, File xmlFile) throws IOException {

        Writer writer = null;
        try {
            // doc must also implement UpdateManagerInterface. If the flag is not set, nothing is
            // written and the file is left untouched.
            if (((UpdateManagerInterface) doc).IsUpdate()) {
                // FileOutputStream creates or truncates the file before any data is written.
                writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), "UTF-8"));
                doc.makeTextElement(writer);
                // PrintWriter does not throw its IOExceptions. checkError flushes the writer and
                // reports whether any write failed. On failure the modified flag stays set, so a
                // later write tries again.
                if (((PrintWriter) writer).checkError()) {
                    throw new IOException("Failed to write " + xmlFile);
                }

                ((UpdateManagerInterface) doc).setIsUpdate(false);
            }

        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException", "write", CLASS_NAME));

            throw e;
        } finally {
            // Errors from close are ignored so that they cannot replace an exception already being
            // thrown.
            if (null != writer) {
                try {
                    writer.close();
                } catch (Exception e) {
                }
            }
        }
    }

    protected abstract JobModelXMLHandler makeHandler();
}
