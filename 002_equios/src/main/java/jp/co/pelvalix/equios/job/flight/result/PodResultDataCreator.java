/*
 * Variant of ResultDataCreator that overrides how media, ink and timing are taken from a JDF
 * ProcessRun element. Media come from ResourceAudit/MediaLink children that resolve to a root
 * resource and carry an ActualAmount; no ink list is produced. Timing sums durations from the
 * phase times, or falls back to the Start and End of a nested ProcessRun when there are none. That
 * fallback stores the start in mStartTime, and getResultParameter copies it into the entry, so the
 * start reaches the entry only if getTimeFrame ran earlier on the same instance; this class never
 * resets the value.
 */
package jp.co.pelvalix.equios.job.flight.result;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Device;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.InkList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Media;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.PhaseTime;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.ResultEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.TimeFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.cip4.jdflib.util.JDFDate;

/**
 * result.xml
 *
 */
public class PodResultDataCreator extends ResultDataCreator {

  /**
   * Class name used in log messages.
   */
  private final String CNAME = "PodResultDataCreator";

  /**
   * mStartTime
   */
  private Long mStartTime;

  /**
   * constructor
   */
  public PodResultDataCreator() {
    // Uses the parent's default save path and data limit.
    super();
  }

  /**
   * constructor
   * @param inResultSavePath
   * @param inDataLimit
   */
  public PodResultDataCreator(File inResultSavePath,int inDataLimit) {
    // Save path and data limit are passed unchanged to the parent.
    super(inResultSavePath,inDataLimit);
  }

  /**
   * ResultEntryを取得(再定義)
   * @param inDevice
   * @param inRoot
   * @return ResultEntry
   * @throws DataFormatException
   */
  @Override
  protected ResultEntry getResultParameter(Device inDevice, IFJdfRootEx inRoot) throws DataFormatException {
    // The parent builds the entry; only its start time is replaced, and only when getTimeFrame's
    // fallback has stored one.
    ResultEntry tEntry = super.getResultParameter(inDevice,inRoot);
    if( getStartTime() != null ) {
      tEntry.setStart(getStartTime());
    }

    return tEntry;
  }

  /**
   * InkListを取得
   * @param inDevice
   * @param inProcessRun
   * @return InkList
   */
  @Override
  protected InkList getInkList(Device inDevice, IFJdfElementEx inProcessRun) {
    // Always returns null, so no ink information is produced for results built by this class.
    return null;
  }

  /**
   * Mediaを取得
   * @param inDevice
   * @param inRoot
   * @param inProcessRun
   * @return Media
   */
  @Override
  protected Media[] getMedia(Device inDevice, IFJdfRootEx inRoot, IFJdfElementEx inProcessRun) {

    // Collects one Media for each MediaLink under a ResourceAudit child whose rRef resolves and
    // which has an ActualAmount.
    List<Media> tMediaList = new ArrayList<Media>();

    IFJdfElementEx tResourceAuditList[] = inProcessRun.getChildElements();
    for (IFJdfElementEx tResourceAudit : tResourceAuditList) {
      // ResourceAudit is matched case-sensitively while MediaLink below is matched ignoring case.
      if ("ResourceAudit".equals(tResourceAudit.getNodeName())) {

        IFJdfElementEx tMediaLinkList[] = tResourceAudit.getChildElements();
        for (IFJdfElementEx tMediaLink : tMediaLinkList) {
          if ("MediaLink".equalsIgnoreCase(tMediaLink.getNodeName())) {

            // Resource.Media
            IFJdfResourceEx tResource = inRoot.getResource(tMediaLink.getAttribute("rRef"));
            // A MediaLink whose rRef finds no resource is skipped.
            if (tResource != null) {
              Media tMedia = new Media(inDevice);
              // Each optional attribute is copied only when checkNullToBlank accepts it; a missing
              // name leaves the Media's name unset.
              if (checkNullToBlank(tResource.getAttribute("DescriptiveName"))) {
                tMedia.setName(tResource.getAttribute("DescriptiveName"));
              }
              if (checkNullToBlank(tResource.getAttribute("MediaType"))) {
                tMedia.setType(tResource.getAttribute("MediaType"));
              }
              else {
                // Unlike the other attributes, a missing MediaType becomes an empty string.
                tMedia.setType("");
              }
              if (checkNullToBlank(tResource.getAttribute("Dimension"))) {
                String tAttr = tResource.getAttribute("Dimension");
                tMedia.setDimension(new XYPair(tAttr));
              }
              if (checkNullToBlank(tResource.getAttribute("Weight"))) {
                String tAttr = tResource.getAttribute("Weight");
                // The Weight text is parsed as a decimal, e.g. "80" becomes 80.0; a non-numeric
                // value throws NumberFormatException out of this method.
                tMedia.setWeight(new Double(tAttr));
              }

              // ResourceAudit.MediaLink.ActualAmount
              if (checkNullToBlank(tMediaLink.getAttribute("ActualAmount"))) {
                // A Media is kept only when ActualAmount is present, e.g. "250" gives a use of
                // 250.0; without it the built Media is dropped.
                tMedia.setUse(Double.parseDouble(tMediaLink.getAttribute("ActualAmount")));
                tMediaList.add(tMedia);
              }
            }
          }
        }
      }
    }

    // Returns an empty array, never null, when nothing matched.
    return tMediaList.toArray(new Media[0]);
  }

  /**
   * TimeFrameを取得
   * @param inDevice
   * @param inProcessRun
   * @return TimeFrame
   * @throws DataFormatException
   */
  @Override
  protected TimeFrame getTimeFrame(Device inDevice, IFJdfElementEx inProcessRun) throws DataFormatException {

    // Running, stopping and total are set on the same TimeFrame in both the phase-time and
    // fallback paths.
    TimeFrame tTimeFrame = new TimeFrame(inDevice);

    PhaseTime[] phaseTimeArray = getPhaseTime(inDevice, inProcessRun);

    // Fallback when there are no phase times: use the Start and End of the first child ProcessRun.
    if (phaseTimeArray == null || phaseTimeArray.length == 0) {
      LoggerHolder.getLogger().warning(new LogMessage("Failed to get PhaseTime.", "getTimeFrame(Device, IFJdfElementEx)", CNAME));
      long tRunning = 0;
      long tStopping = 0;

      // 指定要素の、子要素の要素を渡す
      IFJdfElementEx[] tChildElements = inProcessRun.getChildElements();
      IFJdfElementEx tProcessRun = null;
      // A null child array is treated as no children.
      int tSize = tChildElements == null ? 0 : tChildElements.length;
      for(int i=0; i<tSize; i++) {
        IFJdfElementEx tChildElem = tChildElements[i];
        // Only the first child named ELEM_PROCESSRUN is used.
        if( tChildElem.getNodeName().equals(ELEM_PROCESSRUN) ) {
          tProcessRun = tChildElem;
          break;
        }
      }

      if( tProcessRun != null ) {
        long tStart = -1;
        long tEnd = -1;
        JDFDate tStartTime = null;
        JDFDate tEndTime = null;
        if( checkNullToBlank(tProcessRun.getAttribute("Start")) ) {
          // The JDF date string is converted to epoch milliseconds and stored for
          // getResultParameter.
          tStartTime = new JDFDate(tProcessRun.getAttribute("Start"));
          tStart = tStartTime.getTimeInMillis();
          setStartTime(tStart);
        }
        if( checkNullToBlank(tProcessRun.getAttribute("End")) ) {
          tEndTime = new JDFDate(tProcessRun.getAttribute("End"));
          tEnd = tEndTime.getTimeInMillis();
        }
        // Start 10:00:00 and End 10:05:00 give 300000 ms running; stopping stays 0 and total
        // equals running.
        tRunning = tEnd - tStart;
        tTimeFrame.setRunning(tRunning);
        tTimeFrame.setStopping(tStopping);
        tTimeFrame.setTotal(tRunning);
      }
      else {
        // With no ProcessRun child the TimeFrame is returned with no times set.
        LoggerHolder.getLogger().warning(new LogMessage("Failed to get ProcessRun.", "getTimeFrame(Device, IFJdfElementEx)", CNAME));
      }
      return tTimeFrame;
    }

    long tRunning = 0;
    long tStopping = 0;
    // InProgress phases add to running, Stopped phases add to stopping and other statuses add to
    // neither; a phase with start or end of -1 adds nothing. InProgress 0–60000 and Stopped
    // 60000–90000 give running 60000, stopping 30000, total 90000.
    for (int j=0; j<phaseTimeArray.length; j++) {
      PhaseTime tPhaseTime = phaseTimeArray[j];
      String tStatus = tPhaseTime.getStatus();

      if (tStatus.equals("InProgress")) {
        if (tPhaseTime.getEnd()!=-1 && tPhaseTime.getStart()!=-1) {
          tRunning += tPhaseTime.getEnd() - tPhaseTime.getStart();
        }
      }
      else if (tStatus.equals("Stopped")) {
        if (tPhaseTime.getEnd()!=-1 && tPhaseTime.getStart()!=-1) {
          tStopping += tPhaseTime.getEnd() - tPhaseTime.getStart();
        }
      }

      // Every phase is added to the TimeFrame whatever its status.
      tTimeFrame.addPhaseTime(tPhaseTime);
    }

    tTimeFrame.setRunning(tRunning);
    tTimeFrame.setStopping(tStopping);
    tTimeFrame.setTotal(tRunning + tStopping);

    return tTimeFrame;
  }

  /**
   * setStartTime mStartTimeをセットする
   *
   * @param inLong
   */
  public void setStartTime(Long inLong) {
    mStartTime = inLong;
  }

  /**
   * getStartTime mStartTimeを取得する
   *
   * @return Long StartTime
   */
  public Long getStartTime() {
    return mStartTime;
  }
}
