/*
 * Models a Part element holding an actual amount and a separation name, with no children. The
 * update flag is held by the manager passed in: the public setters raise it, while parseElement
 * fills the fields through the Base setters without touching it. makeTextElement writes one
 * element with both attributes, and appendChild does nothing with what it is given.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.result;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class Part implements DataObjectInterface {

    /**
     * ELEMENT_NAME
     **/
    public static final String ELEMENT_NAME = "Part";

    //Attribute名定義
    private static final String ATTRIBUTE_NAME_ACTUAL_AMOUNT = "ActualAmount";
    private static final String ATTRIBUTE_NAME_SEPARATION = "Separation";

    /**
     * Primitive, so unlike Media's optional values it is always written, as "0.0" until it is
     * parsed or set.
     */
    private double mActualAmount = 0;
    /**
     * Null until it is parsed or set; parseElement stores null when Separation is absent.
     */
    private String mSeparation;

    private UpdateManagerInterface mUpdateManager = null;

    public Part(UpdateManagerInterface updateManager) {
        super();
        mUpdateManager = updateManager;
    }

    private void setActualAmountBase(double value) {
        mActualAmount = value;
    }

    /**
     * ActualAmount を設定する
     * @param value
     */
    public void setActualAmount(double value) {
        setActualAmountBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ActualAmount を取得する
     * @return double
     */
    public double getActualAmount() {
        return mActualAmount;
    }

    private void setSeparationBase(String value) {
        mSeparation = value;
    }

    /**
     * Separation を設定する
     * @param value
     */
    public void setSeparation(String value) {
        setSeparationBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Separation を取得する
     * @return String
     */
    public String getSeparation() {
        return mSeparation;
    }


    /**
     * パースした値をオブジェクトに設定
     * @param properties
     */
    public void parseElement(Properties properties) {
        // ActualAmount is required. A missing value makes Double.parseDouble throw
        // NullPointerException before Separation is read.
        setActualAmountBase(Double.parseDouble(properties.getProperty(ATTRIBUTE_NAME_ACTUAL_AMOUNT)));
        setSeparationBase(properties.getProperty(ATTRIBUTE_NAME_SEPARATION));
    }

    /**
     * XML文字列を作成
     * @return XML文字列
     * @throws IOException
     */
    public String makeTextElement() throws IOException {
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }

    /**
     * XML文字列作成して、Writerにセット
     * @param w 　Writerオブジェクト
     * @throws IOException
     */
    public void makeTextElement(Writer w) throws IOException {
        Properties p = new Properties();
        // Example: an ActualAmount of 3 is written as "3.0" by Double.toString.
        p.setProperty(ATTRIBUTE_NAME_ACTUAL_AMOUNT, Double.toString(mActualAmount));
        p.setProperty(ATTRIBUTE_NAME_SEPARATION, mSeparation);
        // container is false because Part has no children, so only elements[0] is written.
        String[] elements = JobModelUtility.createElementString(ELEMENT_NAME, p, false);

        try {
            w.write(elements[0]);
        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed",
                                                          "makeTextElement(Writer)",
                                                          ELEMENT_NAME));
            // Logged, then rethrown to the enclosing InkList write, which logs and rethrows it in
            // turn.
            throw e;
        }

    }


    /**
     * 子要素をセット
     * @param dot　DataObjectInterfaceオブジェクト
     */
    public void appendChild(DataObjectInterface dot) {

    }
}
