/*
 * Maps a section element to fields and back: four attributes plus optional Device and Media
 * children and any number of job-phase children. parse reads the attributes first, then hands each
 * child element to its own part class, and stops at the first child that fails to parse. build
 * follows the same order, writing the attributes, then device, media and phases, into a new child
 * of dest. Job phases sit in a list that is created on the first add, so a section with no phases
 * keeps it null. isValid accepts any state, so parse and build fail only through a child.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrSection extends PartElement
{
    // ----------------------------------------------------------------------
    // Member instance
    // ----------------------------------------------------------------------
    private static final String ELEMENT_NAME = "scr:Section";
    
    // 属性
    private static final String ATTRIBUTE_ID = "ID";
    private static final String ATTRIBUTE_NAME = "Name";
    private static final String ATTRIBUTE_ENABLE_PARTIAL_PRINT = "EnablePartialPrint";
    private static final String ATTRIBUTE_EXECUTABLE_SHEET_RANGE = "ExecutableSheetRange";
    
    // セクション属性
    private String mID;
    private String mName;
    /**
     * Null means the attribute was absent and build then omits it; otherwise it holds the parsed
     * boolean.
     */
    private Boolean mEnablePartialPrint;
    private String mExecutableSheetRange;
    private Device mDevice;
    private Media mMedia;
    
    // ジョブフェイズ
    private List mJobPhaseList = null;
    
    // ----------------------------------------------------------------------
    // Method
    // ----------------------------------------------------------------------
    /**
     * 要素の「scr:Section」を取得
     */
    public static String getElementName()
    {
        return ELEMENT_NAME;
    }
    
    public String getID()
    {
        return this.mID;
    }
    public void setID(String id)
    {
        this.mID = id;
    }
    
    public String getName()
    {
        return this.mName;
    }
    public void setName(String name)
    {
        this.mName = name;
    }
    
    public Boolean getEnablePartialPrint()
    {
        return this.mEnablePartialPrint;
    }
    public void setEnablePartialPrint(Boolean enPartialPrint)
    {
        this.mEnablePartialPrint = enPartialPrint;
    }
    
    public String getExecutableSheetRange()
    {
        return this.mExecutableSheetRange;
    }
    public void setExecutableSheetRange(String executableSheetRange)
    {
        this.mExecutableSheetRange = executableSheetRange;
    }
    
    public Device getDevice()
    {
        return this.mDevice;
    }
    public void setDevice(Device device)
    {
        this.mDevice = device;
    }
    
    public Media getMedia()
    {
        return this.mMedia;
    }
    public void setMedia(Media media)
    {
        this.mMedia = media;
    }
    
    public JobPhase[] getJobPhases()
    {
        // Returns null, not an empty array, when no phase was ever added, so callers must check
        // before iterating; getJobPhasesLength gives 0 in that case.
        return (null == this.mJobPhaseList) ? null : (JobPhase[]) this.mJobPhaseList.toArray(new JobPhase[0]);
    }
    
    public int getJobPhasesLength()
    {
        return (null == this.mJobPhaseList) ? 0 : this.mJobPhaseList.size();
    }
    
    public void addJobPhase(JobPhase data)
    {
        if (null == this.mJobPhaseList)
        {
            // The list is created on first use only; entries are kept in the order added, with
            // duplicates and nulls kept as given.
            this.mJobPhaseList = (List) new ArrayList();
        }
        this.mJobPhaseList.add(data);
    }
    
    @Override
    public boolean parse(KElement src)
    {
        // 属性を取得
        this.mID = src.GetAttribute(ATTRIBUTE_ID);
        // ID and Name are stored as returned, null included; the two optional attributes below
        // keep any earlier value when GetAttribute returns null.
        this.mName = src.GetAttribute(ATTRIBUTE_NAME);
        // Boolean.valueOf yields true only for "true" in any case, so "TRUE" gives true while
        // "yes" or "1" gives false.
        if(src.GetAttribute(ATTRIBUTE_ENABLE_PARTIAL_PRINT) != null)
            this.mEnablePartialPrint = Boolean.valueOf(src.GetAttribute(ATTRIBUTE_ENABLE_PARTIAL_PRINT));
        if(src.GetAttribute(ATTRIBUTE_EXECUTABLE_SHEET_RANGE) != null)
            this.mExecutableSheetRange = src.GetAttribute(ATTRIBUTE_EXECUTABLE_SHEET_RANGE);
        
        // Device要素
        if(src.HasChildElement(Device.getElementName()))
        {
            Device device = new Device();
            // A failing Device stops parsing before Media and phases are read, and the device
            // field keeps its earlier value because it is set only on success.
            if(device.parse(src.GetElement(Device.getElementName())) == false)
                return false;
            
            this.mDevice = device;
        }
                    
        // Media要素
        if(src.HasChildElement(Media.getElementName()))
        {
            Media media = new Media();
            if(media.parse(src.GetElement(Media.getElementName())) == false)
            {
                return false;
            }
            
            this.mMedia = media;
        }
                      
        // ジョブフェイズ要素
        vElement lisJobPhase =  src.GetChildElementVector(JobPhase.getElementName());
        // A null vector is treated as zero phases, so the loop is skipped.
        int length = (null == lisJobPhase) ? 0 : lisJobPhase.size();
        for (int index = 0; index < length; index++)
        {
            JobPhase jobPhase = new JobPhase();
            
            if (false == jobPhase.parse(new KElement(lisJobPhase.Item(index))))
            {
                return false;
            }
            // Phases are appended to any already held, so parsing twice into one object doubles
            // them.
            this.addJobPhase(jobPhase);
        }
        // isValid always returns true here, so reaching this line means every child parsed.
        return isValid();
    }
    
    @Override
    public boolean build(KElement dest)
    {
        if (false == this.isValid())
        {
            return false;
        }
        
        // 各属性をエレメントに追加
        KElement section = dest.AppendElement(ELEMENT_NAME);
        section.AppendAttribute(ATTRIBUTE_ID, this.mID);
        section.AppendAttribute(ATTRIBUTE_NAME, this.mName);
        // Optional attributes are written only when set, matching parse, which leaves them null
        // when the source lacks them.
        if(this.mEnablePartialPrint != null)
            section.AppendAttribute(ATTRIBUTE_ENABLE_PARTIAL_PRINT, String.valueOf(this.mEnablePartialPrint.booleanValue()));
        if(this.mExecutableSheetRange != null)
            section.AppendAttribute(ATTRIBUTE_EXECUTABLE_SHEET_RANGE, this.mExecutableSheetRange);
        
        // Sectionにデバイスを追加
        if(null != this.mDevice && false == this.mDevice.build(section))
        {
            // A failed child build returns false but leaves the section element, with its
            // attributes and any earlier children, already appended to dest.
            return false;
        }
        // Sectionに媒体を追加
        if(null != this.mMedia && false == this.mMedia.build(section))
        {
            return false;
        }
        
        // Sectionにジョブフェイズを追加
        int length = this.getJobPhasesLength();
        for (int index = 0; index < length; index++)
        {
            if (false == ((JobPhase)this.mJobPhaseList.get(index)).build(section))
            {
                return false;
            }
        }
        
        return true;
    }
	
	@Override
    public boolean isValid()
    {
        return true;		
    }
}
