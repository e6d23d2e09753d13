/*
 * Models one media entry of a result document as a leaf element with no children. It holds a name,
 * a type, an XY dimension and five optional numeric attributes. The update flag lives in the
 * manager passed to the constructor: the public setters raise it there, while parseElement assigns
 * through the private Base setters and leaves it alone. Optional values are stored as boxed Double
 * or null, and a null value is left out when writing, so an attribute absent from the input is not
 * given a default when the element is written back.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.result;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class Media implements DataObjectInterface {

    /**
     * ELEMENT_NAME
     **/
    public static final String ELEMENT_NAME = "Media";

    //Attribute名定義
    private static final String ATTRIBUTE_NAME_NAME = "Name";
    private static final String ATTRIBUTE_NAME_TYPE = "Type";
    private static final String ATTRIBUTE_NAME_DIMENSION = "Dimension";
    private static final String ATTRIBUTE_NAME_THICKNESS = "Thickness";
    private static final String ATTRIBUTE_NAME_WEIGHT = "Weight";
    private static final String ATTRIBUTE_NAME_USE = "Use";
    private static final String ATTRIBUTE_NAME_WASTE = "Waste";
    private static final String ATTRIBUTE_NAME_SCHEDULE = "Schedule";

    /**
     * Name and Type start as empty strings, but parseElement assigns getProperty's result
     * directly, which is null when the attribute is absent.
     */
    private String mName = ""; // デフォルトではStringオブジェクトで空文字をセット
    private String mType = ""; // デフォルトではStringオブジェクトで空文字をセット
    /**
     * Null means there is no Dimension attribute. The value is read through XYPair's string
     * constructor and written back through getXYPair.
     */
    private XYPair mDimension;
    /**
     * The Double fields from here down use null for an absent attribute, which is why they are
     * boxed rather than primitive.
     */
    private Double mThickness;
    private Double mWeight;
    private Double mUse;
    private Double mWaste;
    private Double mSchedule;

    /**
     * Owned by the enclosing document; this element only raises the flag and never reads it.
     */
    private UpdateManagerInterface mUpdateManager = null;

    public Media(UpdateManagerInterface updateManager) {
        super();
        mUpdateManager = updateManager;
    }

    private void setNameBase(String value) {
        mName = value;
    }

    /**
     * Name を設定する
     * @param value
     */
    public void setName(String value) {
        setNameBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Name を取得する
     * @return String
     */
    public String getName() {
        return mName;
    }

    private void setTypeBase(String value) {
        mType = value;
    }

    /**
     * Type を設定する
     * @param value
     */
    public void setType(String value) {
        setTypeBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Type を取得する
     * @return String
     */
    public String getType() {
        return mType;
    }

    private void setDimensionBase(XYPair value) {
        mDimension = value;
    }

    /**
     * Dimension を設定する
     * @param value
     */
    public void setDimension(XYPair value) {
        // Passing null removes the Dimension attribute from the next write, because
        // makeTextElement skips null fields.
        setDimensionBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Dimension を取得する
     * @return XYPair
     */
    public XYPair getDimension() {
        return mDimension;
    }

    private void setThicknessBase(Double value) {
        mThickness = value;
    }

    /**
     * Thickness を設定する
     * @param value
     */
    public void setThickness(Double value) {
        setThicknessBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Thickness を取得する
     * @return Double
     */
    public Double getThickness() {
        return mThickness;
    }

    private void setWeightBase(Double value) {
        mWeight = value;
    }

    /**
     * Weight を設定する
     * @param value
     */
    public void setWeight(Double value) {
        setWeightBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Weight を取得する
     * @return Double
     */
    public Double getWeight() {
        return mWeight;
    }

    private void setUseBase(Double value) {
        mUse = value;
    }

    /**
     * Use を設定する
     * @param value
     */
    public void setUse(Double value) {
        setUseBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Use を取得する
     * @return Double
     */
    public Double getUse() {
        return mUse;
    }

    private void setWasteBase(Double value) {
        mWaste = value;
    }

    /**
     * Waste を設定する
     * @param value
     */
    public void setWaste(Double value) {
        setWasteBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Waste を取得する
     * @return Double
     */
    public Double getWaste() {
        return mWaste;
    }

    private void setScheduleBase(Double value) {
        mSchedule = value;
    }

    /**
     * Schedule を設定する
     * @param value
     */
    public void setSchedule(Double value) {
        setScheduleBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Schedule を取得する
     * @return Double
     */
    public Double getSchedule() {
        return mSchedule;
    }



    /**
     * パースした値をオブジェクトに設定
     * @param properties
     */
    public void parseElement(Properties properties) {
        setNameBase(properties.getProperty(ATTRIBUTE_NAME_NAME));
        setTypeBase(properties.getProperty(ATTRIBUTE_NAME_TYPE));
        String dimension = properties.getProperty(ATTRIBUTE_NAME_DIMENSION);

        // Each optional attribute is assigned only when present, so a missing one keeps the
        // field's current value (null on a new object) instead of clearing it.
        if (dimension != null) {
            setDimensionBase(new XYPair(dimension));
        }

        String thickness = properties.getProperty(ATTRIBUTE_NAME_THICKNESS);
        if (thickness != null) {
            // Double.valueOf throws NumberFormatException on text that is not a number, and then
            // the later attributes are not parsed. Example: Thickness "0.10" is stored as 0.1 and
            // later written as "0.1", so the number's formatting can change on a round trip.
            setThicknessBase(Double.valueOf(thickness));
        }

        String weight = properties.getProperty(ATTRIBUTE_NAME_WEIGHT);
        if (weight != null) {
            setWeightBase(Double.valueOf(weight));
        }

        String use = properties.getProperty(ATTRIBUTE_NAME_USE);
        if (use != null) {
            setUseBase(Double.valueOf(use));
        }

        String waste = properties.getProperty(ATTRIBUTE_NAME_WASTE);
        if (waste != null) {
            setWasteBase(Double.valueOf(waste));
        }

        String schedule = properties.getProperty(ATTRIBUTE_NAME_SCHEDULE);
        if (schedule != null) {
            setScheduleBase(Double.valueOf(schedule));
        }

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
        // Name is the only attribute passed through JobModelUtility.convertString; the other
        // attributes are written as stored.
        p.setProperty(ATTRIBUTE_NAME_NAME, JobModelUtility.convertString(mName));
        // Type is null after a parse in which it was missing. Properties.setProperty throws
        // NullPointerException on a null value, so a null Type is skipped like the fields below.
        if (mType != null) {
            p.setProperty(ATTRIBUTE_NAME_TYPE, mType);
        }
        if (mDimension != null) {
            p.setProperty(ATTRIBUTE_NAME_DIMENSION, mDimension.getXYPair());
        }
        if (mThickness != null) {
            // Double.toString is used for every numeric attribute, so a value of 100 appears as
            // "100.0".
            p.setProperty(ATTRIBUTE_NAME_THICKNESS, mThickness.toString());
        }
        if (mWeight != null) {
            p.setProperty(ATTRIBUTE_NAME_WEIGHT, mWeight.toString());
        }
        if (mUse != null) {
            p.setProperty(ATTRIBUTE_NAME_USE, mUse.toString());
        }
        if (mWaste != null) {
            p.setProperty(ATTRIBUTE_NAME_WASTE, mWaste.toString());
        }
        if (mSchedule != null) {
            p.setProperty(ATTRIBUTE_NAME_SCHEDULE, mSchedule.toString());
        }
        // container is false because Media never has children, so only elements[0] is written and
        // elements[1] goes unused.
        String[] elements = JobModelUtility.createElementString(ELEMENT_NAME, p, false);

        try {

            w.write(elements[0]);

        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed",
                                                          "makeTextElement(Writer)",
                                                          ELEMENT_NAME));
            // Logged, then rethrown, so the caller's write fails as well.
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
