/*
 * Holds one input colour spec of a job while it is edited. It either finds the spec by name in the
 * workflow's total colour setting or creates one from the server's default input colour JDF. Its
 * conversion parameters are kept in a lazily created JDF document. Both the total setting and the
 * spec's own XML file are written back under the local job root. The intended order is loadData,
 * then createColorSpaceConversionParams to fill an editor, then updateColorSpaceConversionParams
 * with edited values, then saveData. Written files get the server's response time as their
 * modification time, or the local clock when that is unavailable.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import com.heidelberg.JDFLib.core.JDFDoc;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.form.ticket.piece.ColorSpaceConversionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.InputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.XMLManagerForInputColor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.InputColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.XMLManagerForTotalColor;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ZipUtil;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

class InputColorModel {

    /**
     * Read once from the job property at construction and used to resolve every colour path of
     * this job.
     */
    private String mJobName;

    private TotalColorSetting mTotalColorSetting;

    /**
     * This is the entry in the shared total setting being edited. It is null until loadData finds
     * or creates one.
     */
    private InputColorSpec mInputColorSpec;

    /**
     * A single JDF document shared by every parse in this class, including the server default read
     * by getInputDefaultJDF. It always holds the parameters most recently parsed.
     */
    private JDFDoc mJDFDoc;

    /**
     * The per-spec setting written to the spec's own XML file. It stores the conversion parameters
     * as XML text.
     */
    private InputColorSetting mInputColorSetting;

    private WorkflowModel mModel;

    /**
     * Used only as the class name in log messages.
     */
    private String CLASS_NAME = "InputColorModel";

    public InputColorModel(WorkflowModel model) {
        this.mModel = model;
        this.mJobName = mModel.getJobProperty().getJobName();
    }

    /**
     * The first spec with exactly this name wins. A null or unmatched name creates a new default
     * spec. Read and parse failures are only printed. It returns false only when no default spec
     * can be created.
     */
    boolean loadData(String colorSpecName, boolean isUnified) {
        TotalColorSetting totalColorSetting = mModel
                .getTotalColorSettingModel().getTotalColorSetting();
        int count = totalColorSetting.sizeInputColorSpec();
        mInputColorSpec = null;
        if (colorSpecName != null) {
            // This is a linear search using exact, case-sensitive name comparison; the first match
            // stops it.
            for (int i = 0; i < count; i++) {
                InputColorSpec currSpec = totalColorSetting
                        .getInputColorSpec(i);
                if (colorSpecName.equals(currSpec.getName())) {
                    mInputColorSpec = currSpec;
                    break;
                }
            }
        }

        if (mInputColorSpec != null) {

            // The spec's setting file path is resolved under the local job root through the job
            // folder structure.
            File colorFile = new File(mModel.getLocalJobRootPath()
                    + File.separator
                    + JobFolderStructure.getColorInputXmlPath(mJobName,
                            mInputColorSpec.getSettingFilePath()));

            XMLManagerForInputColor manager = new XMLManagerForInputColor();
            ColorSpaceConversionParams params = new ColorSpaceConversionParams();
            Map<String, String> jdfParams = new HashMap<String, String>();
            try {
                // The stored parameter XML is parsed into the shared JDF document, which is where
                // createColorSpaceConversionParams later reads the values from.
                mInputColorSetting = (InputColorSetting) manager.read(colorFile);
                getJDFDoc().StringParse(
                        mInputColorSetting.getColorSpaceConversionParams()
                                .makeTextElement(), false);
                params.spreadJDF(getJDFDoc().GetJDFRoot(), jdfParams);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } else {
            // On this path mInputColorSpec is set only if the default JDF was obtained, which is
            // what the return value below reports.
            createDefaultData(isUnified);
        }
        return mInputColorSpec != null;
    }

    private void createDefaultData(boolean isUnified) {
        // The new folder name, for example prefix + ".4", becomes both the setting name and the
        // spec name.
        File inputColorFolder = new File(ColorModelUtil.createNewFolderPath(
                true, mJobName, mModel.getLocalJobRootPath()));
        LangResourceHolder.getResource(
                "/feature/jobproperty/jobproperty.res").getProperty(
                "word.NewColorSetting");
        mInputColorSetting = new InputColorSetting();
        mInputColorSetting.setName(inputColorFolder.getName());

        // If the default JDF cannot be fetched, this returns before a spec is created or added, so
        // loadData reports false.
        JDFDoc inputJDFDoc = getInputDefaultJDF(true);
        if (inputJDFDoc == null) {
            return;
        }

        ColorSpaceConversionParams params = new ColorSpaceConversionParams();
        Map<String, String> jdfParams = new HashMap<String, String>();
        params.spreadJDF(inputJDFDoc.GetJDFRoot(), jdfParams);
        try {
            // The default root is stored as XML text in the setting. Because the default was
            // parsed into the shared document, the editor is later filled with these defaults.
            mInputColorSetting.setColorSpaceConversionParams(inputJDFDoc
                    .GetRoot().toXML());
        } catch (ParserConfigurationException e1) {
            e1.printStackTrace();
        } catch (SAXException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // A value of -1 means the server time is unavailable, so the local clock is used instead.
        long svResponseTime = ZipUtil.getSvResponseTime((ClientRepository
                .getInstance().getTargetURL()));
        if (svResponseTime == -1) {
            svResponseTime = System.currentTimeMillis();
        }

        mInputColorSpec = new InputColorSpec(mModel
                .getTotalColorSettingModel().getTotalColorSetting());
        mInputColorSpec.setName(inputColorFolder.getName());
        mInputColorSpec.setSettingFilePath(ColorModelUtil.createNewFolderPath(
                true, mJobName, mModel.getLocalJobRootPath()));
        // The usage string records which default profile family the spec is meant for.
        if (isUnified) {
            mInputColorSpec.setUsage("Unified");
        } else {
            mInputColorSpec.setUsage("Direct");
        }
        // The spec is added to the shared total setting in memory only; the total XML is written
        // later by saveData.
        mModel.getTotalColorSettingModel().getTotalColorSetting()
                .addInputColorSpec(mInputColorSpec);

        File file = new File(mModel.getLocalJobRootPath() + File.separator
                + JobFolderStructure.getColorInputXmlPath(mJobName,
                        mInputColorSpec.getSettingFilePath()));
        // Parent folders are created first, because the new spec's folder does not exist yet.
        FileOperation.MakeDirs(file.getParent());
        XMLManagerForInputColor manager = new XMLManagerForInputColor();
        try {
            manager.write(mInputColorSetting, file);
            // The modification time is set after the write, since the write itself updates it.
            file.setLastModified(svResponseTime);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the setting with a fresh default under the same name and sets its UseTargetSW flag.
     * This needs a prior loadData so the setting exists. It also needs a reachable default JDF,
     * because the returned document is dereferenced without a null check.
     */
    public void renewInputColorSetting(boolean useTargetSW) {
        String name = mInputColorSetting.getName();
        mInputColorSetting = new InputColorSetting();
        mInputColorSetting.setName(name);
        JDFDoc inputJDFDoc = getInputDefaultJDF(useTargetSW);

        ColorSpaceConversionParams params = new ColorSpaceConversionParams();
        Map<String, String> jdfParams = new HashMap<String, String>();
        params.spreadJDF(inputJDFDoc.GetJDFRoot(), jdfParams);
        // This is a round trip: the default values are spread into a map, one key is overridden,
        // and the map is written back into the same root. Only UseTargetSW changes.
        jdfParams.put("UseTargetSW", Boolean.toString(useTargetSW));
        params.makeJDF(inputJDFDoc.GetJDFRoot(), jdfParams);
        try {
            mInputColorSetting.setColorSpaceConversionParams(inputJDFDoc
                    .GetRoot().toXML());

            // The stored XML is parsed back into the shared document so that later reads see the
            // renewed parameters.
            getJDFDoc().StringParse(
                    mInputColorSetting.getColorSpaceConversionParams()
                            .makeTextElement(), false);

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String usage = useTargetSW ? "Unified" : "Direct";
        mTotalColorSetting.getInputColorSpec(0).setUsage(usage);
    }

    private JDFDoc getInputDefaultJDF(boolean isUnified) {
        URL jdfPath = null;
        try {
            String profileName = new String();
            final String JDFNAME_OFFSET = "DefaultInputColor_Unified.jdf";
            final String JDFNAME_WIDEGAMUT = "DefaultInputColor_Direct.jdf";
            if (isUnified) {
                profileName = JDFNAME_OFFSET;
            } else {
                profileName = JDFNAME_WIDEGAMUT;
            }

            // The default file name depends on the flag and lives under the first CMM path on the
            // server.
            jdfPath = ColorModelUtil.createURL(WebDAVFolderStructure.get1stCMMPath() + "/" + profileName);
            StringBuffer jdf = ColorModelUtil.readJDF(FileMgr.getResource(jdfPath), CLASS_NAME);

            JDFDoc jdfDoc = getJDFDoc();
            boolean isSuccess;
            try {
                isSuccess = jdfDoc.StringParse(new String(jdf.toString()
                        .getBytes("UTF-8"), "UTF-8"), true);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                LoggerHolder.getLogger().warning(
                        new LogMessage("Failed to read Input Color JDF",
                                "getInputDefaultJDF", CLASS_NAME));
                return null;
            }
            // A parse failure is logged and null is returned, which callers treat as having no
            // default available.
            if (isSuccess == false) {
                LoggerHolder.getLogger().warning(
                        new LogMessage("Failed to read Input Color JDF",
                                "getInputDefaultJDF", CLASS_NAME));
                return null;
            } else {
                return jdfDoc;
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (CacheException e) {
            e.printStackTrace();
        }

        // This is reached only after a protocol, connection or cache exception while fetching the
        // file.
        return null;
    }

    private JDFDoc getJDFDoc() {
        // The document is created on first use and then reused for the model's lifetime.
        if (mJDFDoc == null) {
            mJDFDoc = new JDFDoc(0);
        }
        return mJDFDoc;
    }

    /**
     * Each call returns a new map spread from the shared document, so callers may modify it
     * freely.
     */
    public Map<String, String> createColorSpaceConversionParams() {
        Map<String, String> map = new HashMap<String, String>();
        ColorSpaceConversionParams params = new ColorSpaceConversionParams();
        params.spreadJDF(getJDFDoc().GetJDFRoot(), map);
        return map;
    }

    /**
     * The total setting is written first. If that write fails, this returns false without touching
     * the spec file. Each file gets its own server-time query.
     */
    boolean saveData() {
        TotalColorSetting totalColorSetting = mModel
                .getTotalColorSettingModel().getTotalColorSetting();

        XMLManagerForTotalColor manager = new XMLManagerForTotalColor();
        try {
            long svResponseTime = ZipUtil.getSvResponseTime((ClientRepository
                    .getInstance().getTargetURL()));
            if (svResponseTime == -1) {
                svResponseTime = System.currentTimeMillis();
            }

            File file = new File(mModel.getLocalJobRootPath() + File.separator
                    + JobFolderStructure.getColorTotalXmlPath(mJobName));
            manager.write(totalColorSetting, file);
            file.setLastModified(svResponseTime);
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }

        XMLManagerForInputColor imanager = new XMLManagerForInputColor();

        try {
            long svResponseTime = ZipUtil.getSvResponseTime((ClientRepository
                    .getInstance().getTargetURL()));
            if (svResponseTime == -1) {
                svResponseTime = System.currentTimeMillis();
            }
            // This requires mInputColorSpec to be set, which loadData guarantees when it returns
            // true.
            File file = new File(mModel.getLocalJobRootPath()
                    + File.separator
                    + JobFolderStructure.getColorInputXmlPath(mJobName,
                            mInputColorSpec.getSettingFilePath()));
            imanager.write(mInputColorSetting, file);
            file.setLastModified(svResponseTime);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    void updateColorSpaceConversionParams(Map<String, String> params) {
        ColorSpaceConversionParams model = new ColorSpaceConversionParams();
        // Edited values are written into the shared document's root, and then the whole document
        // is stored as XML. On failure the exception is printed and the setting keeps its previous
        // XML.
        model.makeJDF(getJDFDoc().GetJDFRoot(), params);
        try {
            mInputColorSetting.setColorSpaceConversionParams(getJDFDoc()
                    .toXML());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns the live setting held by this model, not a copy.
     */
    public InputColorSetting getInputColorSetting() {
        return mInputColorSetting;
    }

    /**
     * Non-null after loadData returns true, having either found or created the spec.
     */
    String getInputColorSpecName() {
        return mInputColorSpec.getName();
    }

}
