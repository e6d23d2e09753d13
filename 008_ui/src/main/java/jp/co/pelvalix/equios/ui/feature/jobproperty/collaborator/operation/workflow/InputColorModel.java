/*
 * Loads, regenerates and saves a job's input color setting for the workflow settings screen,
 * working through the controller's TotalColorSetting and XML files under the job root. loadData
 * reads the setting file named by the first InputColorSpec; when there is none, it first builds a
 * default spec, folder and files from a default JDF fetched through FileMgr. The conversion
 * parameters are parsed into a lazily created JDFDoc that renewInputColorSetting and
 * createColorSpaceConversionParams also use. The prior-intent flag is read from that JDF as
 * "UseOutputIntentSw" and written back on save, when saveData rewrites the total XML and then each
 * input setting file.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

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
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TargetColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.XMLManagerForTotalColor;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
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

public class InputColorModel extends ElementModel {
    
    /**
     * The single in-memory input setting; loadData, createDefaultData and renewInputColorSetting
     * replace it, and updateXMLInputColor writes it to every spec path during save.
     */
    private InputColorSetting mInputColorSetting;
    
    /**
     * Default JDF names under the path from get1stCMMPath; getInputDefaultJDF picks the first when
     * its flag is true, matching the "Unified" usage, and the second otherwise, matching "Direct".
     */
    private static final String JDFNAME_OFFSET = "DefaultInputColor_Unified.jdf";
    private static final String JDFNAME_WIDEGAMUT = "DefaultInputColor_Direct.jdf";

	/**
	 * Used as the class name in warning log messages and passed to ColorModelUtil.readJDF.
	 */
	private String CLASS_NAME = "InputColorModel";

    /**
     * Mirrors "UseOutputIntentSw" from the loaded JDF; setPriorIntent changes it and
     * updateXMLInputColor puts it back into the JDF on save.
     */
    private boolean mIsPriorIntent = false;
    
	/**
	 * デフォルト入力色パラメータを記録するJDFDoc。
	 */
	private JDFDoc	mJDFDoc;
	
    /**
     * コンストラクタ。
     * 
     * @param ctrl Model/Collaboratorの親となるCtrlオブジェクト
     */
    InputColorModel( WorkflowSettingCtrl ctrl ) {
        super( ctrl );
    }

    /**
     * 入力色設定データのロード。
     * 
     * @return 成功したか否かのフラグ
     */
    @Override
    boolean loadData() {
        TotalColorSetting totalColor = getCtrl().getModel().getTotalColorSetting();
        
        // 入力色設定の初期化
        if (0==totalColor.sizeInputColorSpec()) {
            // createDefaultData returns early without adding a spec when the default JDF cannot be
            // fetched, so the second size check turns that case into a false result.
            createDefaultData();
            if (0==totalColor.sizeInputColorSpec()) {
                return false;
            }
        }
        
        // 入力色設定ファイルの読み込み
        String path = getCtrl().getJobRootPath() + File.separator + 
                    JobFolderStructure.getColorInputXmlPath(getCtrl().getJobName(), totalColor.getInputColorSpec( 0 ).getSettingFilePath());
        File file = new File( path );
        XMLManagerForInputColor ic_manager = new XMLManagerForInputColor();
        ColorSpaceConversionParams params = new ColorSpaceConversionParams();
        Map<String, String> resultMap = new HashMap<String, String>();

        try {
            mInputColorSetting = (InputColorSetting)ic_manager.read( file );
            // InputColorSettingからJDFDocを作成する
            getJDFDoc().StringParse( mInputColorSetting.getColorSpaceConversionParams().makeTextElement(), false );
            params.spreadJDF(getJDFDoc().GetJDFRoot(), resultMap);
            // Boolean.valueOf gives false when the key is absent, so a JDF without this entry
            // loads as not prior-intent.
            mIsPriorIntent = Boolean.valueOf(resultMap.get("UseOutputIntentSw"));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return false;
        } catch (SAXException e) {
            e.printStackTrace();
            return false;
        }
        // Exceptions are printed and reported as false, and mIsPriorIntent then keeps its earlier
        // value.
        return true;
    }

    private void createDefaultData() {
        // The localized "word.NewColorSetting" text names both the new InputColorSetting and its
        // InputColorSpec.
        LangResource lang = LangResourceHolder.getResource( "/feature/jobproperty/jobproperty.res" );
        String name = lang.getProperty( "word.NewColorSetting" );
        
        // JobRoot直属のColor Folderが存在しなかった場合に作成する
        String colorPath = getCtrl().getJobRootPath() + File.separator + JobFolderStructure.getColorPath(getCtrl().getJobName());
        // Creates the color folder under the job root before any setting file is written into it.
        FileOperation.MakeDirs(colorPath);

        // Total入力色設定の仮作成
        TotalColorSetting totalColor = getCtrl().getModel().getTotalColorSetting();
        if (totalColor == null) {
            // With no existing total setting, a fresh one is built here with empty profile path
            // and name on its target spec.
            totalColor = new TotalColorSetting();
            TargetColorSpec targetColorSpec = new TargetColorSpec(totalColor);
            targetColorSpec.setProfileFilePath("");
            targetColorSpec.setProfileName("");
            totalColor.setTargetColorSpec(targetColorSpec);

        }

        // InputColorSettingの初期化
        mInputColorSetting = new InputColorSetting();
        mInputColorSetting.setName( name );
        
        // デフォルトのJDFを読み込む
        JDFDoc doc = getInputDefaultJDF(true);
        // Without a default JDF nothing is written and no spec is added; mInputColorSetting is
        // left holding only the name.
        if (doc == null) {
            return;
        }
        ColorSpaceConversionParams params = new ColorSpaceConversionParams();
        Map<String, String> resultMap = new HashMap<String, String>();
        params.spreadJDF(doc.GetJDFRoot(), resultMap);
        try {
            // Stores the default JDF's XML as the setting's conversion parameters; a failure is
            // only printed, and the files are still written below.
            mInputColorSetting.setColorSpaceConversionParams(doc.GetRoot().toXML());
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // サーバタイムスタンプを取得 失敗した場合はクライアント時刻を使用
        long timeStamp = ZipUtil.getSvResponseTime(ClientRepository.getInstance()
                .getTargetURL());
        // getSvResponseTime signals failure with -1, and the local clock replaces it so both files
        // written below get the same timestamp.
        if (-1 == timeStamp) {
            timeStamp = System.currentTimeMillis();
        }
        
        // 入力色設定の追加
        InputColorSpec inputColor = new InputColorSpec(totalColor);
        inputColor.setName(name);
        inputColor.setSettingFilePath(ColorModelUtil.createNewFolderPath(true, getCtrl()));
        // Always "Unified", matching getInputDefaultJDF(true) above.
        inputColor.setUsage("Unified"); //$NON-NLS-1$
        // The spec is added before its file path is resolved below, so the total XML written later
        // lists it.
        totalColor.addInputColorSpec(inputColor);
        
        // 新入力色設定ファイルの作成
        File inputColorXMLFile = new File(getCtrl().getJobRootPath() + File.separator
                + JobFolderStructure.getColorInputXmlPath(getCtrl().getJobName(),
                        inputColor.getSettingFilePath()));
        // The setting path comes from ColorModelUtil.createNewFolderPath, so its parent folder is
        // created before writing.
        FileOperation.MakeDirs(inputColorXMLFile.getParent());
        XMLManagerForInputColor ic_manager = new XMLManagerForInputColor();
        try {
            ic_manager.write(mInputColorSetting, inputColorXMLFile);
            inputColorXMLFile.setLastModified(timeStamp);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Total入力色設定の保存とタイムスタンプ修正
        XMLManagerForTotalColor tc_manager = new XMLManagerForTotalColor();
        try {
            File totalColorXMLFile = new File(getCtrl().getJobRootPath()
                    + File.separator + JobFolderStructure
                    .getColorTotalXmlPath(getCtrl()
                            .getJobName()));
            // Writing failures of either file are only printed; the caller then decides success by
            // checking the spec count.
            tc_manager.write(totalColor, totalColorXMLFile);
            totalColorXMLFile.setLastModified(timeStamp);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Requires a prior loadData, since it reads the current name and changes spec 0; the name is
     * kept while the parameters are rebuilt from the unified or direct default JDF.
     */
    public void renewInputColorSetting(boolean unified) {
        // 入力色設定（仮）の再作成
        String name = mInputColorSetting.getName();
        // デフォルトのJDFを読み込む
        JDFDoc doc = getInputDefaultJDF(unified);
        if (doc == null) {
            // When the default JDF is unavailable, the current setting, shared JDFDoc and usage
            // stay unchanged.
            return;
        }
        mInputColorSetting = new InputColorSetting();
        mInputColorSetting.setName( name );
        
        ColorSpaceConversionParams params = new ColorSpaceConversionParams();
        Map<String, String> resultMap = new HashMap<String, String>();
        params.spreadJDF(doc.GetJDFRoot(), resultMap);
        // The flag is copied into "UseTargetSW" and written back into the same JDF, so the stored
        // parameters carry the chosen mode; for example, false sets "false" and usage "Direct".
        resultMap.put("UseTargetSW", Boolean.toString(unified));
        params.makeJDF(doc.GetJDFRoot(), resultMap);
        try {
            mInputColorSetting.setColorSpaceConversionParams(doc.GetRoot().toXML());
            // Refreshes the shared JDFDoc so createColorSpaceConversionParams returns the rebuilt
            // defaults.
            getJDFDoc().StringParse(mInputColorSetting.getColorSpaceConversionParams().makeTextElement(), false);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        TotalColorSetting totalColor = getCtrl().getModel().getTotalColorSetting();
        // Usage is set even when the XML conversion above failed and was only printed.
        totalColor.getInputColorSpec(0).setUsage(unified ? "Unified" : "Direct");
    }

    private JDFDoc getInputDefaultJDF(boolean unified) {
        try {
            String urlString = new String();
            if (unified) {
                urlString = WebDAVFolderStructure.get1stCMMPath()
                        + "/" + JDFNAME_OFFSET;
            } else {
                urlString = WebDAVFolderStructure.get1stCMMPath()
                        + "/" + JDFNAME_WIDEGAMUT;
            }
            
            // The file is obtained through FileMgr.getResource; ProtocolException,
            // ConnectException and CacheException from this path all end in null.
            URL url = ColorModelUtil.createURL(urlString);
            File instrm = FileMgr.getResource(url);
            StringBuffer buf = ColorModelUtil.readJDF( instrm, CLASS_NAME );
            JDFDoc doc = new JDFDoc( 0 );
            boolean success = false;
            try {
            	success = doc.StringParse(
                    new String(buf.toString().getBytes( "UTF-8" ), "UTF-8" ),
                    true );
            } catch (UnsupportedEncodingException e) {
             	e.printStackTrace();
                LoggerHolder.getLogger().warning(
                        new LogMessage("Failed to read Input Color JDF",  //$NON-NLS-1$
                                "getInputDefaultJDF", CLASS_NAME));  //$NON-NLS-1$
                return null;
               }
            // A parse that reports false is logged with the same warning as an encoding failure
            // and also yields null.
            if(!(success)){
                LoggerHolder.getLogger().warning(
                        new LogMessage("Failed to read Input Color JDF",  //$NON-NLS-1$
                                "getInputDefaultJDF", CLASS_NAME));  //$NON-NLS-1$
                return null;
            }
            return doc;
        } catch (ProtocolException e1) {
            e1.printStackTrace();
        } catch (ConnectException e1) {
            e1.printStackTrace();
        } catch (CacheException e1) {
            e1.printStackTrace();
        }
        return null;
    }
    
	/**
	 * デフォルト入力色パラメータを記録するJDFDocを取得する。
	 * @return	デフォルト入力色パラメータを記録するJDFDoc
	 */
	public JDFDoc getJDFDoc() {
		// Created empty on first use, so callers never receive null; before anything is parsed,
		// its root holds no parameters.
		if( null == mJDFDoc ) {
			mJDFDoc = new JDFDoc( 0 );
		}
		return mJDFDoc;
	}

	/**
	 * デフォルトカラー変換パラメータをフォーム入力用のデータとして作成する。
	 * @return	フォーム入力用データ
	 */
	public Map<String, String> createColorSpaceConversionParams() {
		Map<String, String>	resultMap = new HashMap<String, String>();
		ColorSpaceConversionParams	params = new ColorSpaceConversionParams();

		// A new map is filled on each call, so callers may change it without touching the shared
		// document.
		params.spreadJDF( getJDFDoc().GetJDFRoot(), resultMap );

		return resultMap;
	}

    /**
     * 入力色設定データの保存。
     * 
     * @return 成功したか否かのフラグ
     */
    @Override
    boolean saveData() {
        // 合計入力色設定XMLの保存
        TotalColorSetting totalColor = getCtrl().getModel().getTotalColorSetting();
        XMLManagerForTotalColor tcm = new XMLManagerForTotalColor();
        
        try {
            // サーバタイムスタンプを取得 失敗した場合はクライアント時刻を使用
            long timeStamp = ZipUtil.getSvResponseTime(ClientRepository.getInstance().getTargetURL());
            if (-1 == timeStamp) {
                timeStamp = System.currentTimeMillis();
            }
            
            // 上書き
            File totalColorXMLFile = new File(getCtrl().getJobRootPath()
                    + File.separator + JobFolderStructure
                    .getColorTotalXmlPath(getCtrl()
                            .getJobName()));
            // The total XML is written first; if it fails, no input setting file is touched and
            // false is returned.
            tcm.write(totalColor, totalColorXMLFile);
            
            // 更新日時修正
            totalColorXMLFile.setLastModified(timeStamp);
        } catch (IOException e) {
            e.printStackTrace();
            return false; 
        }
        
        // 各入力色設定の保存
        int inputColorSize = totalColor.sizeInputColorSpec();
        // Stops at the first input file that fails, leaving later files unwritten; an empty spec
        // list saves only the total XML.
        for (int i = 0; i < inputColorSize; i++) {
            String filePath = totalColor.getInputColorSpec( i ).getSettingFilePath();
            String path = getCtrl().getJobRootPath() + File.separator + JobFolderStructure.getColorInputXmlPath(getCtrl().getJobName(), filePath);
            // Each path receives the same in-memory setting, so with two specs both files get
            // identical content.
            if (!updateXMLInputColor(path)) {
                return false;
            }
        }
        
        return true;
    }    

    private boolean updateXMLInputColor(String path ) {
        XMLManagerForInputColor ic_manager = new XMLManagerForInputColor();
        ColorSpaceConversionParams params = new ColorSpaceConversionParams();
        File file = new File(path);
        Map<String, String> params2jdf = new HashMap<String, String>();
        // A fresh JDFDoc is used here, leaving the shared one from getJDFDoc untouched by saving.
        JDFDoc jdfDoc = new JDFDoc(0);
        try {
            // タイムスタンプ取得
            long timeStamp = ZipUtil.getSvResponseTime(ClientRepository
                    .getInstance().getTargetURL());
            if (-1 == timeStamp) {
                timeStamp = System.currentTimeMillis();
            }
            
            // InputColorSettingからJDFDocを作成する
            jdfDoc.StringParse(getInputColorSetting().getColorSpaceConversionParams().makeTextElement(), false);
            // Only this key is merged, so the current prior-intent flag overrides whatever the
            // stored parameters held.
            params2jdf.put("UseOutputIntentSw", String.valueOf(isPriorIntent()));
            params.makeJDF(jdfDoc.GetJDFRoot(), params2jdf);
            // JDFDocからInputColorSettingを作成する
            getInputColorSetting().setColorSpaceConversionParams( jdfDoc.toXML() );
           
            // 上書き
            ic_manager.write(getInputColorSetting(), file);
            // The file's modified time is set to the timestamp chosen above, server time when it
            // was available.
            file.setLastModified(timeStamp);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // Reached after any I/O or XML parse failure, which is only printed before returning
        // false.
        return false;
    }

    public InputColorSetting getInputColorSetting() {
        return mInputColorSetting;
    }
    
    public void setPriorIntent(boolean isPriorIntent) {
        this.mIsPriorIntent = isPriorIntent;
    }
    
    public boolean isPriorIntent() {
        return mIsPriorIntent;
    }
    
}
