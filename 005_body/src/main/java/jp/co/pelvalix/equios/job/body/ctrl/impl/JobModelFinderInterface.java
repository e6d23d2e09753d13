package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docstruct.DocStruct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.InputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;

/**
 * JobModelFinderInterface。
 */
public interface JobModelFinderInterface {

    /**
     * DocPagesを取得。
     * @param docList DocList
     * @param targetCdId IDフィルタ
     * @return DocPages
     * @throws JobModelFinderException
     */
    DocPages findDocPages(DocList docList, String targetCdId) 
        throws JobModelFinderException;		
    
    /**
     * AutoAssignOption。
     * @param docList DocList
     * @param targetCdId IDフィルタ
     * @return AutoAssignOpt
     * @throws JobModelFinderException
     */
	AutoAssignOpt findAutoAssignOpt(DocList docList, String targetCdId) 
        throws JobModelFinderException;
	
    /**
     * DocStruct
     * @param docList DocList
     * @param targetCdId IDフィルタ
     * @return DocStruct
     * @throws JobModelFinderException
     */
	DocStruct findDocStruct(DocList docList, String targetCdId) 
	    throws JobModelFinderException;
	
	/**
	 * ProductProperty。
	 * @param jobProperty JobProperty
	 * @param targetCdId IDフィルタ
	 * @return ProductProperty
	 * @throws JobModelFinderException
	 */
	ProductProperty findProductProperty(JobProperty jobProperty, String targetCdId) 
	    throws JobModelFinderException;

	/**
	 * SectionProperty
	 * @param pp ProductProperty
	 * @param targetCdId IDフィルタ
	 * @return SectionProperty
	 * @throws JobModelFinderException
	 */
	SectionProperty findSectionProperty(ProductProperty pp, String targetCdId) 
	    throws JobModelFinderException;
    
    /**
     * JobProperty。
     * @param jobList JobList
     * @param targetCdId IDフィルタ
     * @return JobProperty
     * @throws JobModelFinderException
     */
    JobProperty findJobProperty(JobList jobList, String targetCdId) 
        throws JobModelFinderException;	
    
    /**
     * DocList。
     * @param jobProperty JobProperty
     * @return DocList
     * @throws JobModelFinderException
     */
    DocList findDocList(JobProperty jobProperty) 
        throws JobModelFinderException;		
    
    /**
     * Progress。
     * @param jobProperty JobProperty
     * @return Progress
     * @throws JobModelFinderException
     */
    Progress findProgress(JobProperty jobProperty) 
        throws JobModelFinderException;	

    /**
     * JobList。
     * @return JobList
     * @throws JobModelFinderException
     */
    JobList findJobList() 
        throws JobModelFinderException;

    /**
     * JobTplList。
     * @return JobList
     * @throws JobModelFinderException
     */
    JobList findJobTplList() 
        throws JobModelFinderException;

    /**
     * JobRootLink。
     * @return JobRootLink
     * @throws JobModelFinderException
     */
    JobRootLink findJobRootLink() 
        throws JobModelFinderException;

    /**
     * AutoPilotConfig。
     * @param jobProperty JobProperty
     * @return AutoPilotConfig
     * @throws JobModelFinderException
     */
    AutoPilotConfig findAutoPilotConfig(JobProperty jobProperty)
            throws JobModelFinderException;

    /**
     * TotalColorSetting。
     * @param jobProperty JobProperty
     * @return TotalColorSetting
     * @throws JobModelFinderException
     */
    TotalColorSetting findTotalColorSetting(JobProperty jobProperty) 
        throws JobModelFinderException;

    /**
     * InputColorSetting。
     * @param tcs TotalColorSetting
     * @param workflowID IDフィルタ
     * @return InputColorSetting
     * @throws JobModelFinderException
     */
    InputColorSetting findInputColorSetting (TotalColorSetting tcs, String workflowID) 
        throws JobModelFinderException;
	
	/**
     * OutputColorSetting。
     * @param tcs TotalColorSetting
     * @param workflowID IDフィルタ
     * @return OutputColorSetting
     * @throws JobModelFinderException
     */
    OutputColorSetting findOutputColorSetting(TotalColorSetting tcs, String workflowID) 
        throws JobModelFinderException;

    /**
     * 自動面付案に一致するGangingMaterialList
     * @param productProperty 
     * @param targetCdId 
     * 
     * @return GangingMaterialJobList
     * 
     * @throws JobModelFinderException
     * 
     */
    GangingMaterialJobList findGangingMaterialJobList (ProductProperty productProperty, String targetCdId) 
        throws JobModelFinderException;

    /**
     * ＳｕｒｆａｃｅＰｒｏｇｒｅｓｓ
     * @param productProperty 
     * @param targetCdId 
     * @return SurfaceList
     * @throws JobModelFinderException
     * 
     */
    SurfaceList findSurfaceList (ProductProperty productProperty, String targetCdId) 
        throws JobModelFinderException;


    /**
     * ＳｕｒｆａｃｅＰｒｏｇｒｅｓｓ。SectionPropertyを使用する。
     * @param sp
     * @param targetCdId
     * @return
     * @throws JobModelFinderException
     */
    SurfaceList findSurfaceList (SectionProperty sp, String targetCdId) 
        throws JobModelFinderException;

    /**
     * ＳｕｒｆａｃｅＰｒｏｇｒｅｓｓ。ＡｕｔｏＰｉｌｏｔ４Ｓｅｃｔｉｏｎを使用する。
     * @param aps
     * @param targetCdId
     * @return
     * @throws JobModelFinderException
     */
    SurfaceList findSurfaceList (AutoPilot4Section aps, String targetCdId) 
        throws JobModelFinderException;

    /**
     * 拡張JobList。
     * @param isExtension true:拡張、false:通常
     * @return JobList
     * @throws JobModelFinderException
     */
    JobList findJobList(boolean isExtension) 
        throws JobModelFinderException;
    
    /**
     * 拡張JobList(OptionalJobList)。
     * @return OptionalJobList
     * @throws JobModelFinderException
     */
    OptionalJobList findOptionalJobList() 
        throws JobModelFinderException;
    
    
    /**
     * ProgressModelを取得。
     * @param jobId ジョブID
     * @return ProgressModel
     * @throws JobModelFinderException パース失敗
     */
    Progress findProgress(String jobId) 
    	throws JobModelFinderException;
    
    /**
     * OptionalProgressを取得。
     * @param jobId ジョブID
     * @return OptionalProgressModel
     * @throws JobModelFinderException パース失敗
     */
    OptionalProgress findOptionalProgress(String jobId) 
    	throws JobModelFinderException;
    
    /**
     * 拡張OptionalsJobPropertyモデルを検索する。
     * @return OptionalJobProperty
     * @throws JobModelFinderException パース失敗
     */
    OptionalJobProperty findOptionalJob(JobList jobList, String jobId)
            throws JobModelFinderException;

    /**
     * OutputWorkFlowList
     * 
     * @param jobProp
     * 
     * @return OutputWorkFlowList
     * 
     * @throws JobModelFinderException パース失敗
     */
    OutputWorkFlowList findOwl(JobProperty jobProp) 
    	throws JobModelFinderException;
    
    /**
     * OutputWorkFlow。
     * 
     * @param jobProperty
     *  
     * @return OutputWorkFlowPartList
     * 
     * @throws JobModelFinderException パース失敗
     */
    OutputWorkFlowPartList findOw(JobProperty jobProperty) 
        throws JobModelFinderException;

    /**
     * PageOrderListを取得する。
     * 
     * @param jobProperty ジョブプロパティオブジェクト
     * 
     * @return ページ順序リスト
     * 
     * @throws JobModelFinderException ファイルが見つからない場合。
     * ファイルが壊れていてパースに失敗した場合。
     */
    PageOrderList findPageOrderList(JobProperty jobProperty)
            throws JobModelFinderException;
    
    /**
     * AutoPilot4Section。「面付」パラメータにセットする対象１つだけを取得する。
     * 
     * @param productProperty ProductProperty
     * @param targetCdId IDフィルタ
     * @return AutoPilot4Section
     * @throws JobModelFinderException
     */
    AutoPilot4Section findAutoPilot4Section (ProductProperty productProperty, String targetCdId)
            throws JobModelFinderException;
    
    /**
     * AutoPilot4Section配列を取得する。
     * 
     * @param productProperty 配置先ＰｒｏｄｕｃｔＰｒｏｐｅｒｔｙ
     * @return AutoPilot4Sectionの配列
     * @throws JobModelFinderException
     */
    AutoPilot4Section[] findAutoPilot4Section (ProductProperty productProperty)
            throws JobModelFinderException;
    
    /**
     * AutoPilot4Section。ＯｕｔｐｕｔＷｏｒｋＦｌｏｗ付「面付」パラメータにセットする対象１つだけを取得する。
     * 
     * @param productProperty ProductProperty
     * @param targetCdId IDフィルタ
     * @return AutoPilot4Section
     * @throws JobModelFinderException
     * 
     */
    AutoPilot4Section findAutoPilot4SectionIncludOutputWorkFlow (ProductProperty productProperty, String targetCdId)
    throws JobModelFinderException;
    
    /**
     * ＯｕｔｐｕｔＷｏｒｋＦｌｏｗ付ＡｕｔｏＰｉｌｏｔ４Ｓｅｃｔｉｏｎ配列を取得する。
     * 
     * @param productProperty 配置先ＰｒｏｄｕｃｔＰｒｏｐｅｒｔｙ
     * @return AutoPilot4Sectionの配列
     * @throws JobModelFinderException
     * 
     */
    AutoPilot4Section[] findAutoPilot4SectionIncludOutputWorkFlow (ProductProperty productProperty)
    throws JobModelFinderException;    
}
