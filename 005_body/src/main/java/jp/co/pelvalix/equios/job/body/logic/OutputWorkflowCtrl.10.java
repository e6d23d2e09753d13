package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSizeData;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.logic.eqimp.ImpositionUpdater;
import jp.co.pelvalix.equios.job.body.logic.eqimp.JobInfo;
import jp.co.pelvalix.equios.job.body.logic.eqimp.PrinterToDeviceMediaInfo;
import jp.co.pelvalix.equios.job.body.logic.eqimp.SectionImpParam;
import jp.co.pelvalix.equios.job.body.logic.eqimp.SectionJobImpDiff;
import jp.co.pelvalix.equios.job.body.logic.eqimp.WorkflowImpParam;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModelMatrix;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.ImpositionSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.XMLManagerForOutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Drives imposition updates for the sections in mModel, one output workflow part at a time. Both
 * fields start null and are dereferenced without checks, so they must be set before any public
 * method runs.
 */
public class OutputWorkflowCtrl {

  private OutputWorkflowModelMatrix mModel = null;
  private SectionConfiguration mSectionConfiguration = null;
  
  /** OutputWorkflow コンバータ */
  public static interface ImpConverter {
    /**
     * Called once per workflow part, after the device media info has been generated. Its return
     * value replaces the generated one for that part.
     */
    public IDeviceMediaInfo convert(IDeviceMediaInfo inDevMediaInfo, OutputWorkFlowPartRef inOutputWorkFlowPartRef);
  }

  /**
   * 全セクションのSectionPagetSettingのBranch1st_Indexを更新する。
   */
  public void updateSectionBranch() {
    // Running total of pages over all sections in model order. CombineSection sections and
    // sections that already have a branch index are counted too. With sections of 4, 8 and 16
    // pages, the third one gets 28 - 16 + 1 = 13.
    int iPageNumber = 0;
    for (int iIndex = 0; iIndex < mModel.getOutputWorkflowModelList().size(); iIndex++) {
      OutputWorkflowModel outputWorkflowModel = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(iIndex);
      // 各セクションのページ数を加算する
      iPageNumber += outputWorkflowModel.getSectionProperty().getNPages();

      // Only sections with no branch index yet are assigned, so values already set are kept.
      // CombineSection sections never get one, but their pages still shift the sections after
      // them.
      if (!outputWorkflowModel.getSectionProperty().getImpositionType().equals("CombineSection") &&
              outputWorkflowModel.getSectionProperty().getBranch1st_Index() == null) {
          
        // セクションの先頭ページ番号（1始まり）を分岐番号とする
        outputWorkflowModel.getSectionProperty().setBranch1st_Index(iPageNumber - outputWorkflowModel.getSectionProperty().getNPages() + 1);
        updateSectionBranch(outputWorkflowModel.getSectionProperty(), false);
      }
    }
  }
  
  /**
   * 面付情報を更新する。
   * @param inSectionProperty 更新対象のセクション環境設定プロパティ
   * @return ジョブ面付差分DAO
   */
  @SuppressWarnings("unused")
  public SectionJobImpDiff[] updateImposition(SectionProperty inSectionProperty) {
    // With no converter, the generated device media info is used as it is.
    return (updateImposition(inSectionProperty, null));
  }
  
  /**
   * 面付情報を更新する。
   * @param inSectionProperty 切り替え対象のセクション環境設定プロパティ
   * @return ジョブ面付差分DAO
   */
  @SuppressWarnings("unused")
  public SectionJobImpDiff[] updateImposition(SectionProperty inSectionProperty, ImpConverter inImpConverter) {

    // Updates the imposition of every output workflow part of the section and returns one diff per
    // part that is not a booking imposition. Page order numbers are rewritten first, because the
    // page size data built below reads them.
    LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    List<SectionJobImpDiff> sectionJobImpDiffList = new ArrayList<SectionJobImpDiff>();

    // CombineSection returns an empty array before any page is renumbered, so its pages keep their
    // order numbers.
    if (inSectionProperty.getImpositionType().equals("CombineSection")) {
      return (sectionJobImpDiffList.toArray(new SectionJobImpDiff[0]));
    }

    if (inSectionProperty.getSectionNumber() == -1) {
      // セクション番号が-1の場合、ページ順を1から振り直す。
      for (int iIndex = 0; iIndex < inSectionProperty.getNPages(); iIndex++) {
        SectionPage sectionPage = inSectionProperty.getSectionPageSetting().getSectionPage(iIndex);
        sectionPage.setPageOrderNumber(new Integer(iIndex + 1));
      }
    } else {    
      // 表紙本紙が存在する場合の処理
      // 配列：セクションの表紙本紙の開始・終了ページ番号
      // [主セクションの表紙][主セクションの本紙][付録]
      Integer[][] iSectionStartEndPageNum = mSectionConfiguration.getStartAndEndPage(inSectionProperty);
      // Holds the cover range followed by the body range. The appendix row is not read. If the
      // start or end of a range is null, the whole range is skipped. With a cover of 1..4 and a
      // body of 5..20, pages 0..19 get order numbers 1..20. Pages past the list size keep their
      // old numbers.
      List<Integer> iPageOrderNumberList = new ArrayList<Integer>();
      
      // 表紙ページ開始・終了番号取得
      if (iSectionStartEndPageNum[0][0] != null && iSectionStartEndPageNum[0][1] != null) {
        for (int i = iSectionStartEndPageNum[0][0]; i <= iSectionStartEndPageNum[0][1]; i++) {
          iPageOrderNumberList.add(new Integer(i));
        }
      }
      
      // 本紙ページ開始・終了番号取得
      if (iSectionStartEndPageNum[1][0] != null && iSectionStartEndPageNum[1][1] != null) {
        for (int i = iSectionStartEndPageNum[1][0]; i <= iSectionStartEndPageNum[1][1]; i++) {
          iPageOrderNumberList.add(new Integer(i));
        }
      }

      int iIndex = 0;
      for (Iterator<Integer> iterator = iPageOrderNumberList.iterator(); iterator.hasNext(); ) {
        SectionPage sectionPage = inSectionProperty.getSectionPageSetting().getSectionPage(iIndex++);
        sectionPage.setPageOrderNumber(iterator.next());
      }
    }

    // 使用可能なアウトプットワークフローを取得
    OutputWorkflowModel outputWorkflowModel = getOutputWorkFlowModel(inSectionProperty.getSectionName());
    // A model must exist for the section name, because it is dereferenced without a check.
    AutoPilot4Section autoPilot4Section = outputWorkflowModel.getAutoPilot4Section();

    // アウトプットワークフロー参照がない場合は何もせず終了
    if (autoPilot4Section.getOutputWorkFlowRef() == null) {
      return (sectionJobImpDiffList.toArray(new SectionJobImpDiff[0]));
    }

    List<SurfaceList> surfaceListList = new ArrayList<SurfaceList>();

    // A fresh list is attached to the model before the loop, so the model sees the list filled as
    // parts are processed. Any earlier list is replaced.
    outputWorkflowModel.setSurfaceList(surfaceListList);
    
    // 面付ワークを作成する。
    ArrayList impData = new ArrayList();

    // Parts are visited from last to first, and each diff and surface list is inserted at index 0.
    // The returned array and the model's surface list therefore come out in workflow order. Parts
    // flagged as booking imposition add no diff, so the array can be shorter than the part count.
    for (int iIndex = autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef() - 1; iIndex >= 0; iIndex--) {

      OutputWorkFlowPartRef outputWorkFlowPartRef = autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(iIndex);
      
      String sProcessType = outputWorkFlowPartRef.getProcessType();
      String sRefID = outputWorkFlowPartRef.getRefID();
      boolean sIsLinkedImp = outputWorkFlowPartRef.getIsLinkedImp();

      // ロギング -- ここから --
      LoggerHolder.getLogger().notice(new LogMessage("OutputWorkflow Type:" + sProcessType, "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
      LoggerHolder.getLogger().notice(new LogMessage("OutputWorkflow RefID:" + sRefID, "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
      LoggerHolder.getLogger().notice(new LogMessage("OutputWorkflow IsLinkedImp:" + sIsLinkedImp, "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
      // ロギング -- ここまで --

      // ファイル保存されたOutputSetting情報を読み込む
      OutputSetting outputSetting = loadOutputSetting(getOutputSettingName(inSectionProperty.getSectionName(), outputWorkFlowPartRef.getRefID()));

      // loadOutputSetting returns null when the read fails, and that null is passed on as it is.
      GetPrinterAndMediaInfo getPrinterAndMediaInfo = new GetPrinterAndMediaInfo(outputSetting, this.getInfoFileAccessor());

      // A new list for each part, so each SectionImpParam carries exactly one WorkflowImpParam.
      List<WorkflowImpParam> workflowImpParamList = new ArrayList<WorkflowImpParam>();

      JobInfo oJobInfo = new JobInfo();
      oJobInfo.setSectionProperty(inSectionProperty);
      oJobInfo.setPlateSize(getPrinterAndMediaInfo.getPlateSize());
      oJobInfo.setMaxPlateSize(getPrinterAndMediaInfo.getMaxPlateSize());
      oJobInfo.setMaxPaperHeight(getPrinterAndMediaInfo.getMaxPaperHeight());
      oJobInfo.setThickness(getPrinterAndMediaInfo.getThickness());
      oJobInfo.setProcessType(getPrinterAndMediaInfo.getProcessType());
      oJobInfo.setImpositionType(outputWorkFlowPartRef.getAssignedImpositionType());
      ImpositionSetting impositionSetting = outputWorkFlowPartRef.getImpositionSetting();
      // The order matters. The page feed length is set first, and a media height greater than zero
      // overrides it.
      if (impositionSetting != null && impositionSetting.getEnablePageFeed()) {
        oJobInfo.setPaperHeight(impositionSetting.getPageFeedLength());
      }
      // 用紙のサイズがある場合、その値を使用する。
      if (getPrinterAndMediaInfo.getMedia() != null && getPrinterAndMediaInfo.getMedia().getDimension().getYpoint() > 0) {
        oJobInfo.setPaperHeight(getPrinterAndMediaInfo.getMedia().getDimension().getYpoint());
      }

      IDeviceMediaInfo iDeviceMediaInfo = new PrinterToDeviceMediaInfo(getPrinterAndMediaInfo.getPrinterInfo(), getPrinterAndMediaInfo.getMedia(), oJobInfo).generate();
      
      if (inImpConverter != null) {
        iDeviceMediaInfo = inImpConverter.convert(iDeviceMediaInfo, outputWorkFlowPartRef);
      }
      
      List<PageSizeData> pageSizeDataList = new ArrayList<PageSizeData>();
      // One entry per page. The page's own size wins over the section size. If both are null, no
      // size is set.
      for(int i=0; i<inSectionProperty.getNPages() ;i++) {
        SectionPage sectionPage = inSectionProperty.getSectionPageSetting().getSectionPage(i);
        PageSizeData pageSizeData = new PageSizeData();
        pageSizeData.setSectionName(inSectionProperty.getSectionName());
        pageSizeData.setPageNo(sectionPage.getPageOrderNumber());
        XYPair inSize = inSectionProperty.getPageSize();
        if (sectionPage.getPageSize()!= null) {
            inSize = sectionPage.getPageSize();
        }
        if (inSize != null) {
          pageSizeData.setPageSize(inSize.getXpoint(), inSize.getYpoint());
        }
        pageSizeData.setProductName("");
        pageSizeDataList.add(pageSizeData);
      }

      // Only the file name of this path is used. It is joined below as section path/local
      // imposition name.db/file name.
      String sImpositionParam = new File(JobFolderStructure.getProductSectionImpPath("", "", "", "")).getName();

      // セクションプロパティ必要（セクションパスを使用）
      String impositionFileFullPath = inSectionProperty.getPath() + File.separator + outputWorkFlowPartRef.getLocalImpName() + ".db" + File.separator + sImpositionParam;
      // For a linked imposition, the file path is replaced by that of the last part, searching
      // from the end, whose process type is platemaking, final output or digital printing. This
      // can be the current part itself. If no part matches, the part keeps its own path.
      if (sIsLinkedImp) {
        // アウトプットワークフローの後ろからPLATEMAKING,FINAL_OUTPUT,DIGITAL_PRINTINGのいずれかを検索
        for (int i= autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef()-1; i>=0 ; i--)
        {
          OutputWorkFlowPartRef o = autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(i);
          if(o.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING) ||
                  o.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_FINAL_OUTPUT) ||
                  o.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING)) {
            impositionFileFullPath = inSectionProperty.getPath() + File.separator + o.getLocalImpName() + ".db" + File.separator + sImpositionParam;
            break;
          }
        }
      }

      File oDevMediaInfoFile = new File(impositionFileFullPath);
      EQImpositionPath eqImpositionPath = new EQImpositionPath(oDevMediaInfoFile);
      
      // SurfaceList
      SurfaceList surfaceList = null;
      String sSectionFilePath = autoPilot4Section.getPath();
      // The surface list comes from the AutoPilot4Section path under reference ID.db, not from the
      // section property path used for the imposition file. If the file is missing or fails to
      // load, surfaceList stays null and the part is still updated.
      File fSurfaceList = new File(new File(sSectionFilePath, sRefID + ".db"), "surfacelist.xml");
      
      // SurfaceList読み込み ロギング-- ここから --
      LoggerHolder.getLogger().notice(new LogMessage("read SurfaceList:" + fSurfaceList.getAbsolutePath(), "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
      // SurfaceList読み込み ロギング-- ここまで --
        
      if (fSurfaceList.exists()) {
        try {
          // get JobModelClass
          XMLManagerForSurfaceList xManager =new XMLManagerForSurfaceList();
          surfaceList = (SurfaceList)getJobModelObject(xManager,fSurfaceList);
        } catch (JobModelFinderException Excp) {
          LoggerHolder.getLogger().error(new LogMessage("failed load surfacelist.xml." + Excp.getMessage(), "updateImposition()", "OutputWorkflowCtrl")); //$NON-NLS-1$ //$NON-NLS-2$
          sectionJobImpDiffList.toArray(new SectionJobImpDiff[0]);
        }
      }
      if (surfaceList !=  null) {
        //First = Final Output・・・0に入れる
        surfaceListList.add(0, surfaceList); 
        
        // SurfaceList List に 設定 -- ここから --

        LoggerHolder.getLogger().notice(new LogMessage("List of SurfaceList:" + surfaceListList.size(), "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
        // SurfaceList List に 設定 -- ここまで --    
        
      }

      WorkflowImpParam oWorkflowImpParam = new WorkflowImpParam(eqImpositionPath);
      oWorkflowImpParam.setDeviceMediaInfo(iDeviceMediaInfo);
      oWorkflowImpParam.setPageSizeDataList(pageSizeDataList);    
      oWorkflowImpParam.setIsLinkedImposition(outputWorkFlowPartRef.getIsLinkedImp());
      // The section's imposition type is used here, while JobInfo received the part's assigned
      // type.
      oWorkflowImpParam.setImpositionType(inSectionProperty.getImpositionType());
      oWorkflowImpParam.setSurfaceList(surfaceList);
      // This is the part's position in the workflow reference, not a loop count.
      oWorkflowImpParam.setWorkflowIndex(iIndex);
      oWorkflowImpParam.setImpositionName(outputWorkFlowPartRef.getLocalImpName());
      oWorkflowImpParam.setIsNoImposition(outputWorkFlowPartRef.isNoImposition());
      
      workflowImpParamList.add(oWorkflowImpParam);

      SectionImpParam oSectionImpParam = new SectionImpParam(sProcessType);    
      oSectionImpParam.setWorkflowImpParamList(workflowImpParamList);
      oSectionImpParam.setSectionIndex(getSectionIndex(inSectionProperty.getSectionName()));

      // The same impData list is passed to every updateImpositions call in this invocation.
      ImpositionUpdater oIupdater = new ImpositionUpdater();
      
      // 面付情報 (ImpositionData)  を更新する
      SectionJobImpDiff sectionJobImpDiffTmp= oIupdater.updateImpositions(oSectionImpParam, impData);
      
      // 書籍参照以外の場合、面付差分を登録 --ここから--
      if(!outputWorkFlowPartRef.getIsBookingImp()) {
        sectionJobImpDiffList.add(0,sectionJobImpDiffTmp);     
      }
      // 書籍参照以外の場合、面付差分を登録 --ここまで--

      //SectionSetting更新--ここから--     
      // SurfaceListの設定に基づきPage状態(ASNCategory)をSectionProperty.SectionPageSetting内のSectionGroupに更新する
      if (surfaceList != null) {
        // Runs after each part's update. Because the loop goes backwards, the first part's surface
        // list is applied last.
        SectionSettingCoordinator.coordinateAssignStatus(inSectionProperty, surfaceList);
      }      
      //SectionSetting更新--ここまで--
    }
    LoggerHolder.getLogger().notice(new LogMessage("-- end --", "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    return (sectionJobImpDiffList.toArray(new SectionJobImpDiff[0]));
  }

  /**
   * 面付情報を更新する。
   * @param inSectionProperty 切り替え対象のセクション環境設定プロパティ
   * @param outwf 対象のアウトプットワークフロー参照
   * @return ジョブ面付差分DAO
   */
  @SuppressWarnings("unused")
  public SectionJobImpDiff[] updateImposition(SectionProperty inSectionProperty, OutputWorkFlowPartRef outwf, EQImpositionService eqImpService, ImpConverter inImpConverter) {

    // Same flow as the overload above, but only outwf, plus linked parts when outwf is a final
    // output, are updated. The other parts yield empty placeholder diffs. eqImpService supplies
    // the imposition file and is handed to each WorkflowImpParam.
    LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    List<SectionJobImpDiff> sectionJobImpDiffList = new ArrayList<SectionJobImpDiff>();

    // CombineSection returns an empty array before any page is renumbered.
    if (inSectionProperty.getImpositionType().equals("CombineSection")) {
      return (sectionJobImpDiffList.toArray(new SectionJobImpDiff[0]));
    }

    if (inSectionProperty.getSectionNumber() == -1) {
      // セクション番号が-1の場合、ページ順を1から振り直す。
      for (int iIndex = 0; iIndex < inSectionProperty.getNPages(); iIndex++) {
        SectionPage sectionPage = inSectionProperty.getSectionPageSetting().getSectionPage(iIndex);
        sectionPage.setPageOrderNumber(new Integer(iIndex + 1));
      }
    } else {    
      // 表紙本紙が存在する場合の処理
      // 配列：セクションの表紙本紙の開始・終了ページ番号
      // [主セクションの表紙][主セクションの本紙][付録]
      Integer[][] iSectionStartEndPageNum = mSectionConfiguration.getStartAndEndPage(inSectionProperty);
      List<Integer> iPageOrderNumberList = new ArrayList<Integer>();
      
      // 表紙ページ開始・終了番号取得
      if (iSectionStartEndPageNum[0][0] != null && iSectionStartEndPageNum[0][1] != null) {
        for (int i = iSectionStartEndPageNum[0][0]; i <= iSectionStartEndPageNum[0][1]; i++) {
          iPageOrderNumberList.add(new Integer(i));
        }
      }
      
      // 本紙ページ開始・終了番号取得
      if (iSectionStartEndPageNum[1][0] != null && iSectionStartEndPageNum[1][1] != null) {
        for (int i = iSectionStartEndPageNum[1][0]; i <= iSectionStartEndPageNum[1][1]; i++) {
          iPageOrderNumberList.add(new Integer(i));
        }
      }

      // Pages are assigned in list order from index 0. Pages past the list size keep their old
      // numbers.
      int iIndex = 0;  
      for (Iterator<Integer> iterator = iPageOrderNumberList.iterator(); iterator.hasNext(); ) {
        SectionPage sectionPage = inSectionProperty.getSectionPageSetting().getSectionPage(iIndex++);
        sectionPage.setPageOrderNumber(iterator.next());
      }
    }

    // 使用可能なアウトプットワークフローを取得
    OutputWorkflowModel outputWorkflowModel = getOutputWorkFlowModel(inSectionProperty.getSectionName());
    AutoPilot4Section autoPilot4Section = outputWorkflowModel.getAutoPilot4Section();

    // アウトプットワークフロー参照がない場合は何もせず終了
    if (autoPilot4Section.getOutputWorkFlowRef() == null) {
      return (sectionJobImpDiffList.toArray(new SectionJobImpDiff[0]));
    }

    // A fresh list replaces the model's previous one before the loop fills it.
    List<SurfaceList> surfaceListList = new ArrayList<SurfaceList>();

    outputWorkflowModel.setSurfaceList(surfaceListList);
    
    // 面付ワークを作成する。
    ArrayList impData = new ArrayList();

    for (int iIndex = autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef() - 1; iIndex >= 0; iIndex--) {

      OutputWorkFlowPartRef outputWorkFlowPartRef = autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(iIndex);
      
      String sProcessType = outputWorkFlowPartRef.getProcessType();
      String sRefID = outputWorkFlowPartRef.getRefID();
      boolean sIsLinkedImp = outputWorkFlowPartRef.getIsLinkedImp();

      // ロギング -- ここから --
      LoggerHolder.getLogger().notice(new LogMessage("OutputWorkflow Type:" + sProcessType, "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
      LoggerHolder.getLogger().notice(new LogMessage("OutputWorkflow RefID:" + sRefID, "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
      LoggerHolder.getLogger().notice(new LogMessage("OutputWorkflow IsLinkedImp:" + sIsLinkedImp, "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
      // ロギング -- ここまで --

      if(!sRefID.equals(outwf.getRefID()))
      {       
        if(!outwf.isFinalOutput())
        {
          SectionJobImpDiff sectionJobImpDiffDummy = new SectionJobImpDiff();
          sectionJobImpDiffList.add(0,sectionJobImpDiffDummy);     
          // The placeholder keeps this part's slot in the result, so the array stays aligned with
          // workflow order.
          continue;
        }
        else
        {
          if(!sIsLinkedImp)
          {
            SectionJobImpDiff sectionJobImpDiffDummy = new SectionJobImpDiff();
            sectionJobImpDiffList.add(0,sectionJobImpDiffDummy);     
            continue;
          }
        }
      }
      
      // ファイル保存されたOutputSetting情報を読み込む
      OutputSetting outputSetting = loadOutputSetting(getOutputSettingName(inSectionProperty.getSectionName(), outputWorkFlowPartRef.getRefID()));

      GetPrinterAndMediaInfo getPrinterAndMediaInfo = new GetPrinterAndMediaInfo(outputSetting, this.getInfoFileAccessor());

      List<WorkflowImpParam> workflowImpParamList = new ArrayList<WorkflowImpParam>();

      JobInfo oJobInfo = new JobInfo();
      oJobInfo.setSectionProperty(inSectionProperty);
      oJobInfo.setPlateSize(getPrinterAndMediaInfo.getPlateSize());
      oJobInfo.setMaxPlateSize(getPrinterAndMediaInfo.getMaxPlateSize());
      oJobInfo.setMaxPaperHeight(getPrinterAndMediaInfo.getMaxPaperHeight());
      oJobInfo.setThickness(getPrinterAndMediaInfo.getThickness());
      oJobInfo.setProcessType(getPrinterAndMediaInfo.getProcessType());
      oJobInfo.setImpositionType(outputWorkFlowPartRef.getAssignedImpositionType());
      ImpositionSetting impositionSetting = outputWorkFlowPartRef.getImpositionSetting();
      // The media height, when greater than zero, overrides the page feed length set here.
      if (impositionSetting != null && impositionSetting.getEnablePageFeed()) {
        oJobInfo.setPaperHeight(impositionSetting.getPageFeedLength());
      }
      // 用紙のサイズがある場合、その値を使用する。
      if (getPrinterAndMediaInfo.getMedia() != null && getPrinterAndMediaInfo.getMedia().getDimension().getYpoint() > 0) {
        oJobInfo.setPaperHeight(getPrinterAndMediaInfo.getMedia().getDimension().getYpoint());
      }

      IDeviceMediaInfo iDeviceMediaInfo = new PrinterToDeviceMediaInfo(getPrinterAndMediaInfo.getPrinterInfo(), getPrinterAndMediaInfo.getMedia(), oJobInfo).generate();
      
      if (inImpConverter != null) {
        iDeviceMediaInfo = inImpConverter.convert(iDeviceMediaInfo, outputWorkFlowPartRef);
      }
      
      List<PageSizeData> pageSizeDataList = new ArrayList<PageSizeData>();
      for(int i=0; i<inSectionProperty.getNPages() ;i++) {
        SectionPage sectionPage = inSectionProperty.getSectionPageSetting().getSectionPage(i);
        PageSizeData pageSizeData = new PageSizeData();
        pageSizeData.setSectionName(inSectionProperty.getSectionName());
        pageSizeData.setPageNo(sectionPage.getPageOrderNumber());
        XYPair inSize = inSectionProperty.getPageSize();
        if (sectionPage.getPageSize()!= null) {
            inSize = sectionPage.getPageSize();
        }
        if (inSize != null) {
          pageSizeData.setPageSize(inSize.getXpoint(), inSize.getYpoint());
        }
        pageSizeData.setProductName("");
        pageSizeDataList.add(pageSizeData);
      }

      // The imposition file comes from the service's cache file. A linked part keeps only its file
      // name, placed under the matched part's folder.
      File fPath= eqImpService.getImpositionPath().getCacheFile();
      String sImpositionParam = fPath.getName();

      // セクションプロパティ必要（セクションパスを使用）
      String impositionFileFullPath = fPath.getAbsolutePath();
      if (sIsLinkedImp) {
        // アウトプットワークフローの後ろからPLATEMAKING,FINAL_OUTPUT,DIGITAL_PRINTINGのいずれかを検索
        for (int i= autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef()-1; i>=0 ; i--)
        {
          OutputWorkFlowPartRef o = autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(i);
          if(o.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING) ||
                  o.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_FINAL_OUTPUT) ||
                  o.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING)) {
            impositionFileFullPath = inSectionProperty.getPath() + File.separator + o.getLocalImpName() + ".db" + File.separator + sImpositionParam;
            break;
          }
        }
      }

      File oDevMediaInfoFile = new File(impositionFileFullPath);
      EQImpositionPath eqImpositionPath = new EQImpositionPath(oDevMediaInfoFile);
      
      // SurfaceList
      SurfaceList surfaceList = null;
      String sSectionFilePath = autoPilot4Section.getPath();
      File fSurfaceList = new File(new File(sSectionFilePath, sRefID + ".db"), "surfacelist.xml");
      
      // SurfaceList読み込み ロギング-- ここから --
      LoggerHolder.getLogger().notice(new LogMessage("read SurfaceList:" + fSurfaceList.getAbsolutePath(), "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
      // SurfaceList読み込み ロギング-- ここまで --
        
      if (fSurfaceList.exists()) {
        try {
          // get JobModelClass
          XMLManagerForSurfaceList xManager =new XMLManagerForSurfaceList();
          surfaceList = (SurfaceList)getJobModelObject(xManager,fSurfaceList);
        } catch (JobModelFinderException Excp) {
          LoggerHolder.getLogger().error(new LogMessage("failed load surfacelist.xml." + Excp.getMessage(), "updateImposition()", "OutputWorkflowCtrl")); //$NON-NLS-1$ //$NON-NLS-2$
          sectionJobImpDiffList.toArray(new SectionJobImpDiff[0]);
        }
      }
      if (surfaceList !=  null) {
        //First = Final Output・・・0に入れる
        surfaceListList.add(0, surfaceList); 
        
        // SurfaceList List に 設定 -- ここから --

        LoggerHolder.getLogger().notice(new LogMessage("List of SurfaceList:" + surfaceListList.size(), "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
        // SurfaceList List に 設定 -- ここまで --    
        
      }

      
      WorkflowImpParam oWorkflowImpParam = new WorkflowImpParam(eqImpositionPath);
      // Only this overload hands the service to the parameter.
      oWorkflowImpParam.setImpService(eqImpService);
      oWorkflowImpParam.setDeviceMediaInfo(iDeviceMediaInfo);
      oWorkflowImpParam.setPageSizeDataList(pageSizeDataList);    
      oWorkflowImpParam.setIsLinkedImposition(outputWorkFlowPartRef.getIsLinkedImp());
      oWorkflowImpParam.setImpositionType(inSectionProperty.getImpositionType());
      oWorkflowImpParam.setSurfaceList(surfaceList);
      oWorkflowImpParam.setWorkflowIndex(iIndex);
      oWorkflowImpParam.setImpositionName(outputWorkFlowPartRef.getLocalImpName());
      oWorkflowImpParam.setIsNoImposition(outputWorkFlowPartRef.isNoImposition());
      
      workflowImpParamList.add(oWorkflowImpParam);

      SectionImpParam oSectionImpParam = new SectionImpParam(sProcessType);    
      oSectionImpParam.setWorkflowImpParamList(workflowImpParamList);
      oSectionImpParam.setSectionIndex(getSectionIndex(inSectionProperty.getSectionName()));

      ImpositionUpdater oIupdater = new ImpositionUpdater();
      
      // 面付情報 (ImpositionData)  を更新する
      SectionJobImpDiff sectionJobImpDiffTmp= oIupdater.updateImpositions(oSectionImpParam, impData);
      
      // 書籍参照以外の場合、面付差分を登録 --ここから--
      if(!outputWorkFlowPartRef.getIsBookingImp()) {
        sectionJobImpDiffList.add(0,sectionJobImpDiffTmp);     
      }
      // 書籍参照以外の場合、面付差分を登録 --ここまで--

      //SectionSetting更新--ここから--     
      // SurfaceListの設定に基づきPage状態(ASNCategory)をSectionProperty.SectionPageSetting内のSectionGroupに更新する
      if (surfaceList != null) {
        SectionSettingCoordinator.coordinateAssignStatus(inSectionProperty, surfaceList);
      }      
      //SectionSetting更新--ここまで--
    }
    LoggerHolder.getLogger().notice(new LogMessage("-- end --", "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    return (sectionJobImpDiffList.toArray(new SectionJobImpDiff[0]));
  }

  /**
   * OutputSetting情報を読み込む
   * @param inSettingName 出力設定名
   * @return ファイル保存されているOutputSetting情報
   */
  private OutputSetting loadOutputSetting(String inSettingName) {
    // 製品パスの2階層上のフォルダを取得する
    File fProductPath = (new File(mModel.getProductProperty().getPath())).getParentFile().getParentFile();
    // The product ID is the name of the folder two levels above the product path, and the setting
    // file is resolved under that folder's parent. For a path r/a/b/c, the ID is "a" and the file
    // is looked up under r.
    String sProductID = fProductPath.getName();
    OutputSetting oSetting = null;
    XMLManagerForOutputSetting oXmlManager = new XMLManagerForOutputSetting();
    File isFile = new File(fProductPath.getParent() + "/" + JobFolderStructure.getOutputSettingXmlPath(sProductID,inSettingName));
    try {
      // On any exception the stack trace is printed and null is returned.
      oSetting = (OutputSetting)oXmlManager.read(isFile);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return oSetting;
  }

}
