/*
 * Backs the output color settings dialog for the device named in an OutputColorSetting. The
 * constructor fetches that device's printer info and its media DB accessor. readJDFParam parses
 * the setting's color space conversion parameters into a JDF root and a sorted map, and
 * writeParameter writes an edited map back through that stored root, so a successful readJDFParam
 * has to come first. The ticket-based methods pick the output ticket process whose FriendlyName
 * matches the device, read the media DB's parameters from it, and use them to build the profile
 * folder, the side-to-profile map and CustomizedMediaSetting objects.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.output;

import com.heidelberg.JDFLib.core.JDFDoc;
import com.heidelberg.JDFLib.node.JDFRoot;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.coreutil.DeviceLinkColorProFileList;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.media.FileSpecified;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.media.ParamSpecified;
import jp.co.pelvalix.egleg.ofa.media.PrintCondition;
import jp.co.pelvalix.egleg.ofa.paramicc.ParamICCEntry;
import jp.co.pelvalix.egleg.ofa.printer.EnumEntry;
import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.equios.form.ticket.piece.RipColorSpaceConversionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.ExtDummyDataObject;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedMediaSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OptionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.unit.ofa.remote.MediaDBRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ParamICCListRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;

import org.xml.sax.SAXException;

public class OutputColorSettionDlgModel {

    /**
     * Setting being edited; its device name, conversion params and owner role for new child
     * settings all come from here.
     */
    private OutputColorSetting mOutputColorSetting;

    /**
     * Device name from the setting; getTicketProcess matches it against each ticket process's
     * FriendlyName.
     */
    private String mDeviceName;

    /**
     * Media DB name reported by the printer info; stays null when printer info could not be
     * obtained.
     */
    private String mMediaName;
    
    /**
     * Accessor for the device's media DB, source of the custom profile parameter list and of Media
     * lookups.
     */
    private MediaDBRemoteAccessor mMediaDBAccessor;
    
    /**
     * Created on first use by getParamICCListRemoteAccessor.
     */
    private ParamICCListRemoteAccessor mParamICCAccessor;

    /**
     * Root parsed by readJDFParam and reused by writeParameter, so edits go into the same JDF
     * tree.
     */
    private JDFRoot mJDFRoot;
    
    /**
     * Output tickets of the job; searched in the map's own iteration order.
     */
    private Map<String, TicketRoot> mOutputTicketInJobMap;

    /**
     * Printer model from printer info, used to pick the matching CMYK device link profiles.
     */
    private String mPrinterModel;

    public OutputColorSettionDlgModel(OutputColorSetting outputColorSetting,
            Map<String, TicketRoot> outputTicketInJobMap) {
        // Lookup failures here are only printed, so the model is still built with whatever
        // accessors could be fetched.
        mOutputColorSetting = outputColorSetting;
        mOutputTicketInJobMap = outputTicketInJobMap;
        mDeviceName = mOutputColorSetting.getDeviceName();
        PrinterInfoRemoteAccessor printerInfoRemoteAccessor = null;
        try {
            printerInfoRemoteAccessor = ServerFileAccessorHolder.getPrinterInfo(mDeviceName);
        } catch (OptionalFileException e) {
            e.printStackTrace();
        }
        // Media DB name and printer model both stay null when printer info was unavailable.
        if (printerInfoRemoteAccessor != null) { 
            mMediaName = printerInfoRemoteAccessor.getMediaDB();
            mPrinterModel = printerInfoRemoteAccessor.getPrinterModel();
        }
        // mMediaDBAccessor stays null if this lookup throws OptionalFileException.
        try {
            mMediaDBAccessor = ServerFileAccessorHolder.getMediaDB(mMediaName);
        } catch (OptionalFileException e) {
            e.printStackTrace();
        }
    }

    public OutputColorSetting getOutputColorSetting() {
        return mOutputColorSetting;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public MediaDBRemoteAccessor getMediaDBAccessor() {
        return mMediaDBAccessor;
    }

    public ParamICCListRemoteAccessor getParamICCListRemoteAccessor(){
        // While the fetch keeps failing the field stays null, so every call tries again and may
        // return null.
        if(mParamICCAccessor==null){
            try {
                mParamICCAccessor = ServerFileAccessorHolder.getParamICClist();
            } catch (OptionalFileException e) {
                e.printStackTrace();
            }
        }
        return mParamICCAccessor;
    }

    public String getMediaName() {
        return mMediaName;
    }

    
    /*
     * DeviceLinkProfileの一覧を作成します。
     */
    public List<JComboBoxObject> createDeviceLinkProfileList(){
        // Returns an empty list when the server's device link list cannot be obtained.
        List<JComboBoxObject> comboBoxList = new ArrayList<JComboBoxObject>();
        
        // サーバーからDeviceLinkProfileの一覧を受け取る
        DeviceLinkColorProFileList dlcolorListOutput = null;
        try {
            dlcolorListOutput = ServerFileAccessorHolder.getDlcolorListOutput();
        } catch (OptionalFileException e) {
            e.printStackTrace();
        }
        if (dlcolorListOutput == null) {
            return comboBoxList;
        }
        // プリンタモデルに対応したDeviceLinkProfileの一覧を作成する
        String[] dlColorNameList = dlcolorListOutput.getDlColorNameList("CMYK", mPrinterModel);
        String[] dlColorPathList = dlcolorListOutput.getDlColorPathList("CMYK", mPrinterModel);
        // Names and paths are paired by index; if the two arrays differ in length no entries are
        // added at all, e.g. 3 names and 3 paths give 3 items, 3 names and 2 paths give none.
        if(dlColorNameList.length == dlColorPathList.length){
            for (int i = 0; i < dlColorNameList.length; i++) {                 
                JComboBoxObject comboBoxObject = new JComboBoxObject(dlColorNameList[i], dlColorPathList[i]);
                comboBoxList.add(comboBoxObject);
            }
        }
        return comboBoxList;
    }


    public TreeMap<String, String> readJDFParam() {
        // TreeMap keeps the parameter names sorted by key.
        TreeMap<String, String> paramMap = new TreeMap<String, String>();
        if(getOutputColorSetting() != null) {
            // RipColorSpaceConversionParams の読み出し
            ExtDummyDataObject dummyData = getOutputColorSetting().getColorSpaceConversionParams();
            String xmlString = null;
            try {
                xmlString = dummyData.makeTextElement();
            } catch (IOException e) {
                e.printStackTrace();
            }
            JDFDoc doc = new JDFDoc(0);
            // If parsing fails the map is returned empty and any previously stored root is kept.
            if (doc.StringParse(xmlString, true)) {
                setJDFRoot(doc.GetJDFRoot());
                RipColorSpaceConversionParams ripCSCParams = new RipColorSpaceConversionParams();
                ripCSCParams.spreadJDF(getJDFRoot(), paramMap);
            }
        }           
        return paramMap;
    }


    public void writeParameter(Map<String, String> paramMap) {
        if(getOutputColorSetting() != null) {
            // RipColorSpaceConversionParams の保存
            RipColorSpaceConversionParams ripCSCParams = new RipColorSpaceConversionParams();
            // Works on the root stored by readJDFParam, so the edited values replace those in that
            // tree before it is serialized back into the setting.
            ripCSCParams.makeJDF(getJDFRoot(), paramMap);
            String jdfString = getJDFRoot().toXML();
            try {
                getOutputColorSetting().setColorSpaceConversionParams(jdfString);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }       
    }

    /**
     * Converts each media DB parameter name except TargetSides into its resource string, e.g.
     * Resolution, TargetSides, SpeedMode gives two entries; an empty list when there is no
     * accessor or no parameter list.
     */
    public List<String> getCustumProfileParamResList() {
        List<String> resList = new ArrayList<String>();
        String[] paramList = null;
        if(getMediaDBAccessor()!=null) {
            paramList = getMediaDBAccessor().getParamList();
        }
        if(paramList!=null) {
            for (String param : paramList) {
                if(param.equals("TargetSides")){
                    continue;
                }
                String resStr = OptionParamResUtil.convertOptionParamToResStr(param);
                if(resStr== null){
                    // A parameter with no resource string aborts the whole list with
                    // IllegalArgumentException.
                    throw new IllegalArgumentException("media parameter not found");
                }
                resList.add(resStr);
            }
        }
        return resList;
    }
    
    /**
     * Raw media DB parameter names, TargetSides included; null when there is no accessor or no
     * list.
     */
    public String[] getCustumProfileParamList() {
        String[] paramList = null;
        if(getMediaDBAccessor()!=null) {
            paramList = getMediaDBAccessor().getParamList();
        }
        return paramList;
    }

    public JDFRoot getJDFRoot() {
        return mJDFRoot;
    }

    private void setJDFRoot(JDFRoot jdfRoot) {
        mJDFRoot = jdfRoot;
    }


    public Map<String, TicketRoot> getOutputTicketInJobMap() {
        return mOutputTicketInJobMap;
    }

    /**
     * Builds a map from each print condition's TargetSides value to its ParamICC descriptive name,
     * for the media that the ticket's DescriptiveName and parameter values select.
     */
    public Map<String,String> getProfileMapFromTicket(){
        Map<String ,String> profileMap = new HashMap<String,String>();
        TicketProcess pTicketProcess = getTicketProcess();
        if (pTicketProcess == null){
            return profileMap;
        }
        try {
            Map<String,String> paramMap = createParamMapFromTicket(pTicketProcess);
            
            // サーバーのMedisDBからMediaを取得
            Media medias = getMediaDBAccessor().getMedias(pTicketProcess.getParam("DescriptiveName"), paramMap);
            Iterator i = medias.getPrintConditionList().iterator();
            while (i.hasNext()) {
                PrintCondition pc = (PrintCondition) i.next();
                String targetSides = getTargetSides(pc);
                String paramICCName = getParamICCName(pc);
                // Conditions lacking either value are skipped; a later condition with the same
                // side overwrites an earlier one.
                if (targetSides!=null && paramICCName!=null){
                    profileMap.put(getTargetSides(pc), getParamICCName(pc));
                }
            }            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profileMap;
    }
    
    
    /*
     * プロファイルフォルダを取得します
     */
    public String getParamFolder(){
        String folder = new String();
        TicketProcess pTicketProcess = getTicketProcess();
        if (pTicketProcess != null){
            Map<String,String> paramMap = createParamMapFromTicket(pTicketProcess);
            Iterator<String> i = paramMap.keySet().iterator();
            while (i.hasNext()) {
                String key = i.next();
                folder += OptionParamResUtil.convertParamValueToICCFolder(key,paramMap.get(key));
                // 区切り文字として . を追加
                folder += ".";
            }
            // 末尾にMediaのIDを付加
            try{
                Media medias = getMediaDBAccessor().getMedias(pTicketProcess.getParam("DescriptiveName"), paramMap);
                folder += medias.getID();
            } catch (OfaException e) {
                e.printStackTrace();
            }
        }
        return folder;
    }

    /*
     * デバイス名に一致するTicketProcessを配列の最後から検索します
     */
    public TicketProcess getTicketProcess() {

        // The first ticket root, in map order, that holds a matching process wins; inside that
        // root the scan runs from the last process backwards, so the last match is returned. Null
        // when nothing matches.
        Iterator<String> i = getOutputTicketInJobMap().keySet().iterator();
        while (i.hasNext()) {
            String key = i.next();
            TicketRoot ticketRoot = getOutputTicketInJobMap().get(key);
            TicketProcess[] ticketProcesses = ticketRoot.getTicketProcesses();
            if (ticketProcesses != null) {
                for (int j = ticketProcesses.length -1 ;  0 <= j; j--) {
                    TicketProcess ticketProcess = ticketProcesses[j];
                    if (isTicketProcessInDeviceName(ticketProcess)) {
                        return  ticketProcess;
                    }
                }
            }   
        }
        return null;
    }    

    /*
     * カスタマイズされたプロファイルの情報を作成します
     */
    public CustomizedMediaSetting createCustomizedMediaSetting(ParamICCEntry paramICCEntry, String targetSides) {
        TicketProcess ticketProcess = getTicketProcess();
        if (ticketProcess == null) {
            return null;
        }
        Map<String,String> pOptionMap = createParamMapFromTicket(ticketProcess);
        
        //CustomizedMediaSetting -- プロファイル情報
        //OptionParams -- 解像度など
        
        String paramFolderPath = getParamFolder() + "/" + targetSides;
        
        CustomizedMediaSetting customizedMediaSetting = new CustomizedMediaSetting(getOutputColorSetting());

        String mediaGroup = ticketProcess.getParam("MediaGroup");
        customizedMediaSetting.setMediaGroup(mediaGroup);
        
        String mediaName = ticketProcess.getParam("DescriptiveName");
        customizedMediaSetting.setMediaName(mediaName);

        String paramICCName = paramICCEntry.getName();
        customizedMediaSetting.setParamICCName(paramICCName);
        
        String paramICCPath = paramICCEntry.getFilePath();
        // ファイルパスのフォルダ部分を置き換える
        File file = new File(paramICCPath);
        // Only the file name of the entry's path is kept and placed under the computed folder,
        // e.g. "dir/p.icc" becomes paramFolderPath + "/p.icc".
        String filename = file.getName();
        customizedMediaSetting.setParamICCPath(paramFolderPath+"/"+filename);

        // SpotProfileのパスも入れる
        customizedMediaSetting.setSpotProfilePath(paramFolderPath);

        Iterator<String> i = pOptionMap.keySet().iterator();
        while (i.hasNext()) {
            String key = i.next();
            OptionParams optionParams = new OptionParams(getOutputColorSetting());
            optionParams.setName(key);
            optionParams.setValue(pOptionMap.get(key));
            
            // Resolution also gets a display name, looked up through the ticket's SpeedMode value;
            // it is null when no match is found.
            if (key.equals("Resolution")){
                String descriptiveName = getDescriptiveName(pOptionMap.get("SpeedMode"), pOptionMap.get(key));
                optionParams.setDescriptiveName(descriptiveName);
            }
            
            customizedMediaSetting.addOptionParams(optionParams);
        }
        // TargetSidesの設定
        OptionParams optionParams = new OptionParams(getOutputColorSetting());
        optionParams.setName("TargetSides");
        optionParams.setValue(targetSides);
        customizedMediaSetting.addOptionParams(optionParams);
        
        return customizedMediaSetting;
    }

    /**
     * For each speed mode entry whose value equals speedMode, takes the first space-separated
     * token of its linking parameter, loads the resolutions for that token and returns the name of
     * the one whose value equals resolution; null when nothing matches, including a null
     * speedMode.
     */
    private String getDescriptiveName(String speedMode, String resolution) {
        PrinterInfoRemoteAccessor printerInfoRemoteAccessor = null;
        try {
            printerInfoRemoteAccessor = ServerFileAccessorHolder.getPrinterInfo(mDeviceName);
        } catch (OptionalFileException e) {
            e.printStackTrace();
        }
        
        if (printerInfoRemoteAccessor != null) {
            List<EnumEntry> speedModeList = printerInfoRemoteAccessor.getSpeedMode();
            EnumEntry hitEntry = null;
            String [] linkingParam;
            for (EnumEntry enumEntry : speedModeList) {
                if (enumEntry.getValue().equals(speedMode)){
                    hitEntry = enumEntry;
                    linkingParam = hitEntry.getLinkingEnumParam().split(" ");
                    // 先頭の連動パラメータのみ参照する
                    if (linkingParam.length > 0) {
                        List<EnumEntry> resList = printerInfoRemoteAccessor.getResolution(linkingParam[0]);
                        if (resList!=null) {
                            for (EnumEntry enumEntry2 : resList) {
                                if (enumEntry2.getValue().equals(resolution)){
                                    return enumEntry2.getName();
                                }
                            }
                        }
                    }
                }
            }
        } 
        return null;
    }

    /**
     * Value of the first ParamSpecified classified TargetSides, or null.
     */
    private String getTargetSides(PrintCondition pc) {
        if (pc.getParamSpecified()!=null) {
            Iterator<ParamSpecified> it2 = pc.getParamSpecified().iterator();
            while(it2.hasNext()) {
                ParamSpecified pSpecified = it2.next();
                if(pSpecified.getClassify().equals("TargetSides")) {
                    return pSpecified.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Descriptive name of the first FileSpecified classified ParamICC, or null.
     */
    private String getParamICCName(PrintCondition pc) {
        if (pc.getFileSpecified()!=null) {
            Iterator<FileSpecified> it2 = pc.getFileSpecified().iterator();
            while(it2.hasNext()) {
                FileSpecified pSpecified = it2.next();
                if(pSpecified.getClassify().equals("ParamICC")) {
                    return pSpecified.getDescriptiveName();
                }
            }
        }
        return null;    
    }

    public boolean isTicketProcessInDeviceName(TicketProcess ticketProcess) {
        String pFreindyName = ticketProcess.getParam("FriendlyName");
        // A process without a FriendlyName never matches.
        if (pFreindyName !=null && pFreindyName.equals(getDeviceName())) {
            return true;
        }
        return false;
    }

    /**
     * Maps each media DB parameter except TargetSides to the ticket's value for it, which can be
     * null when the ticket lacks that parameter.
     */
    public Map<String,String> createParamMapFromTicket(TicketProcess pTicketProcess){
        Map<String,String> paramMap = new HashMap<String,String>();
        try{
            // With no parameter list the .length access throws NullPointerException, which the
            // catch below turns into an empty map.
            for (int i = 0; i < getCustumProfileParamList().length; i++) {
                String param = getCustumProfileParamList()[i];
                // TargetSidesは除外する
                if (param.equals("TargetSides")) {
                    continue;
                }
                paramMap.put(param,pTicketProcess.getParam(param));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return paramMap;
    }


}
