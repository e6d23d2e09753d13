/*
 * Holds the data of one received JMF message as plain fields set and read through accessors: its
 * text, whether it came as MIME, the parsed DSMimeBodyPart and JDF path, job and queue
 * identifiers, sender details, entry time, RC input files with their content IDs, and retry flags.
 * Each setter only stores its argument and each getter returns the stored value. Arrays and the
 * body part are kept by reference, and nothing checks that related fields agree.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.mime;

import java.io.File;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

/**
 * MimeデータModelクラス
 */
public class MimeData {
  //MIME形式だとtrue
  //RC形式だとfalse
  private boolean _Mime = true;

  //MIME形式のJMFを保持
  private String _Jmf = null;

  //MIME形式だとMimeBodyPartを保持
  //RC形式だとnull
  private DSMimeBodyPart _MimeBodyPart = null;

  //JdfPathを保持
  //MIME形式だとJDFのファイルパス
  //RC形式だとnull
  private String _JdfFilePath = null;

  // JobID
  private String _JobID = null;

  // JobName
  private String _JobName = null;
  
  //QueueEntryID
  private String _QueueEntryID = null;

  // 表示名
  private String _DescriptiveName = null;

  // JobPartID
  private String _JobPartID = null;

  // 送信元の名前
  private String _ScrSenderName = null;

  // SenderID
  private String _SenderID = null;

  // EntryDate
  private long _EntryDate = -1L;

  // RC形式の場合、True
  private boolean _RcFile = false;

  // RCファイルの一覧を保持
  private String[] _InputFiles = null;

  // RCファイルのContentID一覧を保持
  private String[] _ContentIDs = null;
  
  // 旧ジョブ名
  private String _OrgJobName = null;
  
  /**
   * Private, so it is set and read only through setRetryJob and isRetryJob; it is separate from
   * isRetryJmfExecute.
   */
  private boolean _RetryJob = false;
  
  /**
   * Stored as one string; nothing here parses it.
   */
  private String _NamedFeatures = null;

  private String _RelatedJobID = null;

  // 再実行フラグ
  private boolean isRetryJmfExecute = false;

  // 協調ネットワーク経由か(true：経由している)
  private boolean isCoopRap = false;

  public String getJmf() {
    return _Jmf;
  }
  
  public void setJmf(String jmf) {
    _Jmf = jmf;
  }

  public boolean isMime() {
    return _Mime;
  }
  
  public void setMime(boolean bool) {
    _Mime = bool;
  }

  public DSMimeBodyPart getMimeBodyPart() {
    return _MimeBodyPart;
  }
  
  public void setMimeBodyPart(DSMimeBodyPart mimeBodyPart) {
    // Keeps only the reference. MimeData never calls close on the part, so its temp files stay
    // until whoever holds the part does.
    _MimeBodyPart = mimeBodyPart;
  }
  
  public String getJdfFilePath() {
    return _JdfFilePath;
  }
  
  public void setJdfFilePath(String jdfFilePath) {
    _JdfFilePath = jdfFilePath;
  }

  /**
   * Applies File.getName to the stored path only, so the file need not exist; for example,
   * "work/a/job.jdf" gives "job.jdf". Returns null when no path is set.
   */
  public String getJdfFileName() {
    if(_JdfFilePath == null) return null;
    
    File file=new File(_JdfFilePath);
    return file.getName();
  }

  public String getJobID() {
    return _JobID;
  }

  public void setJobID(String jobID) {
    _JobID = jobID;
  }

  public String getJobName() {
    return _JobName;
  }
  
  public void setJobName(String jobName) {
    _JobName = jobName;
  }

  public String getQueueEntryID() {
    return _QueueEntryID;
  }

  public void setQueueEntryID(String queueEntryID) {
    _QueueEntryID = queueEntryID;
  }

  public String getDescriptiveName() {
    return _DescriptiveName;
  }

  public void setDescriptiveName(String descriptiveName) {
    _DescriptiveName = descriptiveName;

  }

  public String getJobPartID() {
    return _JobPartID;
  }

  public void setJobPartID(String jobPartID) {
    _JobPartID = jobPartID;
  }

  public String getScrSenderName() {
    return _ScrSenderName;
  }

  public void setScrSenderName(String scrSenderName) {
    _ScrSenderName = scrSenderName;
  }

  public String getSenderID() {
    return _SenderID;
  }

  public void setSenderID(String senderID) {

    _SenderID = senderID;
  }

  public long getEntryDate() {

    return _EntryDate;
  }
  
  /**
   * Passes the stored value to JMFUtility.getTimeString as is, including -1 when setEntryDate was
   * never called.
   */
  public String getEntryDateAsFormat() {
    return JMFUtility.getTimeString(_EntryDate);
  }

  public void setEntryDate(long entryDate) {

    _EntryDate = entryDate;
  }

  public boolean is_RcFile() {
    return _RcFile;
  }

  /**
   * Independent of _Mime; nothing here keeps the two flags consistent.
   */
  public void set_RcFile(boolean rcFile) {
    _RcFile = rcFile;
  }

  public String[] getInputFiles() {
    return _InputFiles;
  }

  /**
   * Stored by reference, so later changes to the caller's array show through getInputFiles;
   * setContentIDs behaves the same way.
   */
  public void setInputFiles(String[] inputFiles) {
    _InputFiles = inputFiles;
  }

  public String[] getContentIDs() {
    return _ContentIDs;
  }

  public void setContentIDs(String[] contentIDs) {
    _ContentIDs = contentIDs;
  }

  public String getOrgJobName() {
    return _OrgJobName;
  }

  public void setOrgJobName(String orgJobName) {
    _OrgJobName = orgJobName;
  }

  public String getNamedFeatures() {
    return _NamedFeatures;
  }

  public void setNamedFeatures(String namedFeatures) {
    _NamedFeatures = namedFeatures;
  }


  public String getRelatedJobID() {
    return _RelatedJobID;
  }
  
  public void setRelatedJobID(String relatedJobID) {
    this._RelatedJobID = relatedJobID;
  }

  public boolean isRetryJob() {
    return _RetryJob;
  }

  public void setRetryJob(boolean _RetryJob) {
    this._RetryJob = _RetryJob;
  }

  public boolean isRetryJmfExecute() {
    return isRetryJmfExecute;
  }

  public void setRetryJmfExecute(boolean isRetryJmfExecute) {
    this.isRetryJmfExecute = isRetryJmfExecute;
  }

  public boolean isCoopRap() {
	  return isCoopRap;
  }
  
  public void setCoopRap(boolean isCoopRap) {
	  this.isCoopRap = isCoopRap;
  }
}
