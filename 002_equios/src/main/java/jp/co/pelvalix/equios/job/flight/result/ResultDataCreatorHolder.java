/*
 * Keeps one ResultDataCreator per absolute save path and chooses its subclass from the printer
 * plug type. On the first request for a path, the PrinterInfo for the license manager file name is
 * looked up: a null, empty or "JD"-prefixed plug type gives the base ResultDataCreator, an "SV"
 * prefix gives SVResultDataCreator and any other value gives PodResultDataCreator. Later requests
 * for the same path return the cached instance whatever limit or name they pass. When creation
 * fails the error is logged and null is returned, with nothing cached.
 */
package jp.co.pelvalix.equios.job.flight.result;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.pelvalix.egleg.ofa.printer.PrinterInfo;
import jp.co.pelvalix.egleg.tfa.util.TfaInitializedException;
import jp.co.pelvalix.egleg.tfa.util.TfaSystemInformation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ResultDataCreatorHolder.
 */
public class ResultDataCreatorHolder {

  /**
   * Class name used in log messages.
   */
  private static final String CNAME = "ResultDataCreatorHolder";

  /** ResultDataCreatorのInstance. */
  static private Map<String, ResultDataCreator> sInstanceMap;

  /** 最大保存数. */
  private static int DEF_DATALIMIT = 100;

  /**
   * get default ResultDataCreator.
   * @param inLcnsMgrFileName LcnsMgr FileName
   * @return ResultDataCreator
   */
  public static ResultDataCreator get(String inLcnsMgrFileName) {
    // The name doubles as the save path, so the paths always compare equal below and the
    // no-argument constructors are used.
    return ResultDataCreatorHolder.get(new File(inLcnsMgrFileName), DEF_DATALIMIT, inLcnsMgrFileName);
  }

  /**
   * ResultDataCreatorを取得する.
   * @param inResultSavePath Result.xml保存先パス
   * @param inDataLimit 最大保存数
   * @param inLcnsMgrFileName LcnsMgr FileName
   * @return ResultDataCreator
   */
  public static ResultDataCreator get(File inResultSavePath, int inDataLimit, String inLcnsMgrFileName) {

    LoggerHolder.getLogger().verbose(new LogMessage("inResultSavePath : " +inResultSavePath.getAbsolutePath(),"get(File,inDataLimit,String)",CNAME));
    LoggerHolder.getLogger().verbose(new LogMessage("inDataLimit      : " +inDataLimit                       ,"get(File,inDataLimit,String)",CNAME) );
 
    ResultDataCreator tDataCreator;
    // The map is created lazily on the first call.
    if (sInstanceMap == null) {
      if (sInstanceMap == null) sInstanceMap = new ConcurrentHashMap<String, ResultDataCreator>();
    }
    //新規だったら中で作成するのでタイミングは別
    tDataCreator = sInstanceMap.get(inResultSavePath.getAbsolutePath());

    try {
        if (tDataCreator == null) {
          //初回
          if (inResultSavePath.getAbsolutePath().equals(new File(inLcnsMgrFileName).getAbsolutePath())) {
                // When no PrinterInfo is found, getPrinterInfo returns null and this call throws;
                // the catch below then logs and returns null without caching.
                String tPlugType = getPrinterInfo(inLcnsMgrFileName).getPlugType();
                if ( (tPlugType==null)||(tPlugType.equals("")) ||(tPlugType.startsWith("JD")) ) {
                  tDataCreator = new ResultDataCreator();
                } else if (tPlugType.startsWith("SV")) {
                  tDataCreator = new SVResultDataCreator(); 
                } else {
                  tDataCreator = new PodResultDataCreator();                   
                }
            } else {
                String tPlugType = getPrinterInfo(inLcnsMgrFileName).getPlugType();
                if ( (tPlugType==null)||(tPlugType.equals("")) ||(tPlugType.startsWith("JD")) ) {
                  // Here the save path differs from the name, so the path and limit are passed to
                  // the constructor.
                  tDataCreator = new ResultDataCreator(inResultSavePath,inDataLimit);
                } else if (tPlugType.startsWith("SV")) {
                  tDataCreator = new SVResultDataCreator(inResultSavePath,inDataLimit); 
                } else {
                  tDataCreator = new PodResultDataCreator(inResultSavePath,inDataLimit);                   
                }
            }
          // Keyed by absolute path, so different spellings of the same file share one instance.
          sInstanceMap.put(inResultSavePath.getAbsolutePath(), tDataCreator);
          LoggerHolder.getLogger().debug(new LogMessage("sInstanceMap :\n"+sInstanceMap,"get(File,inDataLimit,String)",CNAME));
        }

    } catch (Exception exKiller) {
      LoggerHolder.getLogger().error(new LogMessage("Failed to get ResultDataCreator.","get(File,inDataLimit,String)",CNAME));
      exKiller.printStackTrace();
    }
    // Null when creation threw.
    return tDataCreator;
  }
  
  /**
   * getPrinterInfo
   * @param inLcnsMgrFileName LcnsMgr FileName
   * @return PrinterInfo
   */
  private static PrinterInfo getPrinterInfo(String inLcnsMgrFileName) {
    // A missing printer or empty model is logged, but the value is still returned as found, which
    // may be null; an initialisation failure returns null.
    PrinterInfo tPrinterInfo = null;
    try {
      tPrinterInfo = TfaSystemInformation.getPrinterInfoSelector().getPrinter(inLcnsMgrFileName);
      if (tPrinterInfo==null ||tPrinterInfo.getPrinterModel()==null||tPrinterInfo.getPrinterModel().equals("")) {
        String tMessage = "Printer:["+inLcnsMgrFileName+"] Not Found";
        LoggerHolder.getLogger().error(new LogMessage(tMessage,"getPrinterInfo(String)",CNAME));
      }
    } catch (TfaInitializedException e) {
      LoggerHolder.getLogger().error(new LogMessage("PrinterInfoSelecter Initlialized Faild","getPrinterInfo(String)",CNAME));
      e.printStackTrace();
    }
    return tPrinterInfo;
  }  
}
