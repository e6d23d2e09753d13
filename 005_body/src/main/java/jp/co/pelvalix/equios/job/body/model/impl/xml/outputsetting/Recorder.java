package jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Recorder Element with the attributes Name, Model and Magazine.
 */
public class Recorder implements DataObjectInterface {

    /** ELEMENT_NAME */
    public static final String ELEMENT_NAME = "Recorder";

    /** ATTRIBUTE_NAME_NAME */
    private static final String ATTRIBUTE_NAME_NAME = "Name";
    
    /** ATTRIBUTE_NAME_MODEL */
    private static final String ATTRIBUTE_NAME_MODEL = "Model";
    
    /** ATTRIBUTE_NAME_MAGAZINE */
    private static final String ATTRIBUTE_NAME_MAGAZINE = "Magazine";
    
    /** mName */
    private String mName;
    
    /** mModel */
    private String mModel;
    
    /** mMagazine */
    private String mMagazine;
    
    /** mUpdateManager */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * constructor.
     * @param updateManager updateManager
     */
    public Recorder(UpdateManagerInterface updateManager) {
  
        mUpdateManager = updateManager;
    
    }
  
    /**
     * constructor.
     * @param updateManager updateManager
     * @param name name
     * @param model model
     * @param magazine magazine
     */
    public Recorder(UpdateManagerInterface updateManager, String name, String model, String magazine) {

        // The update manager must be stored before the setters below, because each of them calls
        // it.
        mUpdateManager = updateManager;
        
        // Going through the public setters marks the model as updated, so building a Recorder with
        // values counts as a change, unlike parsing.
        setName(name);
        setModel(model);
        setMagazine(magazine);
        
    }

    /**
     * setter for mName(base).<br>
     * @param name name
     */
    private void setNameBase(String name) {
        
        mName = name;
        
    }
    
    /**
     * setter for mName.<br>
     * @param name name
     */
    public void setName(String name) {
        
        setNameBase(name);
        // The flag is raised on every call, even when the new value equals the old one.
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * getter for mName.<br>
     * @return mName name
     */
    public String getName() {
        return mName;
    }

    /**
     * setter for mMagazine(base).<br>
     * @param magazine magazine
     */
    private void setMagazineBase(String magazine) {
        
        mMagazine = magazine;
        
    }
    
    /**
     * setter for mMagazine.<br>
     * @param magazine magazine
     */
    public void setMagazine(String magazine) {
        
        setMagazineBase(magazine);
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * getter for mMagazine.<br>
     * @return mMagazine magazine
     */
    public String getMagazine() {
        return mMagazine;
    }
    
    /**
     * setter for mModel(base).<br>
     * @param model model
     */
    private void setModelBase(String model) {
        
        mModel = model;
        
    }
    
    /**
     * setter for mModel.<br>
     * @param model model
     */
    public void setModel(String model) {
        
        setModelBase(model);
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * getter for mModel.<br>
     * @return mModel model
     */
    public String getModel() {
        return mModel;
    }

    /**
     * create text of Recorder Element.
     * @return text of Recorder element in string.
     * @throws IOException Exception
     */
    public String makeTextElement() throws IOException {
        // A StringWriter collects the same text the Writer form produces and returns it as a
        // string.
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }  
    /**
     * create text of Recorder Element.
     * @param w Writer
     * @throws IOException Exception
     */
    public  void makeTextElement(Writer w) throws IOException {
        Properties att = new Properties();
        
        // Properties rejects null values, so this throws NullPointerException if Name, Model or
        // Magazine was never set or was absent when parsed.
        att.setProperty(ATTRIBUTE_NAME_NAME, mName);
        att.setProperty(ATTRIBUTE_NAME_MODEL, mModel);
        att.setProperty(ATTRIBUTE_NAME_MAGAZINE, mMagazine);

        // No children are written, so only the first entry of the returned array is used.
        String[] elementText = JobModelUtility.createElementString(ELEMENT_NAME, att, false);
        try {
            w.write(elementText[0]);
        } catch (IOException e) {
            // The failure is logged here and rethrown so the caller still sees it.
            e.printStackTrace();
            LogMessage msg = new LogMessage("IOException", "makeTextElement", ELEMENT_NAME);
            LoggerHolder.getLogger().error(msg);
            throw e;
        }
    }
    
    /**
     * add DataObject Element to this Element.
     * @param dataObject DataObjectInterface
     */
    public void appendChild(DataObjectInterface dataObject) {
        // Do nothing because there is no child element.  
    }

    /**
     * parse attribute.
     * @param att Properties
     */
    public void parseElement(Properties att) {
            
        // Base setters are used so loading from XML does not mark the model as updated. A missing
        // attribute becomes null.
        setNameBase(att.getProperty(ATTRIBUTE_NAME_NAME));
    
        setModelBase(att.getProperty(ATTRIBUTE_NAME_MODEL));
        
        setMagazineBase(att.getProperty(ATTRIBUTE_NAME_MAGAZINE));
       
    }
    
}
