package jp.co.pelvalix.equios.job.flight.result;

import java.io.File;

/**
 * ResultDataCreatorによるInputResultの処理結果を保持するDto.
 */
public class ResultDataCreateResult {
  
  /** 生成された通知用のResultFile. */
  private File mResultFile;

  /** 処理の結果を表すコード. */
  private int mReturnCode = 0;

  /** エラー発生時のエラーメッセージ. */
  private String mErrMsg;

  /** 結果ファイル出力時にAuditが含まれていたか否か.  */
  private boolean mIsIncludeAudit = false;
  
  /**
   * 生成された通知用のResultFileを取得する.
   * @return 生成された通知用のResultFile
   */
  public File getResultFile() {
    // Null until setResultFile is called.
    return mResultFile;
  }
  
  /**
   * 生成された通知用のResultFileをセットする.
   * @param inResultFile 生成された通知用のResultFile
   */
  public void setResultFile(File inResultFile) {
    mResultFile = inResultFile;
  }
  
  /**
   * 処理の結果を表すコードを取得する.
   * @return 処理の結果を表すコード
   */
  public int getReturnCode() {
    // Defaults to 0; ResultReceiveProcessor copies this code unchanged into the response return
    // code.
    return mReturnCode;
  }
  
  /**
   * 処理の結果を表すコードをセットする.
   * @param inReturnCode 処理の結果を表すコード
   */
  public void setReturnCode(int inReturnCode) {
    mReturnCode = inReturnCode;
  }

  /**
   * エラー発生時のエラーメッセージを取得する.
   * @return エラー発生時のエラーメッセージ
   */
  public String getErrMsg() {
    return mErrMsg;
  }

  /**
   * エラー発生時のエラーメッセージをセットする.
   * @param inErrMsg エラー発生時のエラーメッセージ
   */
  public void setErrMsg(String inErrMsg) {
    mErrMsg = inErrMsg;
  }
  
  /** 
   * 結果ファイル出力時にAuditを含めていたか否か.
   * @return 結果ファイル出力時にAuditを含めていたか否か　true:含めていた
   * false:含めていなかった
   */
  public boolean isIncludeAudit() {
    // Defaults to false. The job's last output date is updated only when this is true and the
    // response succeeds.
    return mIsIncludeAudit;
  }
  
  /** 
   * 結果ファイル出力時にAuditを含めていたか否かを設定する.
   * @param inIncludeAudit ResultXMLにAuditを結果に含めていたか否か
   */
  public void setIncludeAudit(boolean inIncludeAudit) {
    mIsIncludeAudit = inIncludeAudit;
  }
}
