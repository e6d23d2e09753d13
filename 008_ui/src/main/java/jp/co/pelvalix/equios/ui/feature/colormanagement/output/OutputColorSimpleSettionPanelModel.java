/*
 * Holds the device and media state behind the simple color-processing settings panel and pulls the
 * matching resources from the server. Setting a device name looks up its printer info, takes the
 * media DB name from it and then loads that media DB. The custom-profile parameter lists and the
 * ticket parameter map are all built from that media DB. The four ICC and DevLink list accessors
 * are loaded on first request and cached. Lookup failures are printed, not thrown, so every getter
 * may return null.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.output;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.media.FileSpecified;
import jp.co.pelvalix.egleg.ofa.media.ParamSpecified;
import jp.co.pelvalix.egleg.ofa.media.PrintCondition;
import jp.co.pelvalix.egleg.ofa.printer.EnumEntry;
import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.equios.unit.ofa.remote.MediaDBRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ParamICCListRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;

/**
 * 色処理設定(簡単選択設定）パネルのModelです。
 *
 */
public class OutputColorSimpleSettionPanelModel {


  //デバイス名
  private String mDeviceName;
  //メディア名
  private String mMediaName;
  //MediaDB
  private MediaDBRemoteAccessor mMediaDBAccessor;
  //ParamICC
  private ParamICCListRemoteAccessor mParamICCAccessor;
  //ParamICCGray
  private ParamICCListRemoteAccessor mParamICCGrayAccessor;
  //DevLink
  private ParamICCListRemoteAccessor mParamDevLinkAccessor;
  //DevLinkGray
  private ParamICCListRemoteAccessor mParamDevLinkGrayAccessor;
  //デバイス情報
  private PrinterInfoRemoteAccessor mPrinterInfo;


  /**
   * デバイス名の変更通知。<br>
   */
  private void notifyDeviceNameChanged() {
    // Starts as null so that a failed lookup leaves the stored device data as it was.
    PrinterInfoRemoteAccessor pi = null;
    try {
      pi = ServerFileAccessorHolder.getPrinterInfo(mDeviceName);
    } catch (OptionalFileException e) {
      e.printStackTrace();
    }
    // If no printer info is found, mMediaName and mPrinterInfo keep their values from the previous
    // device.
    if (pi != null) {
      mMediaName = pi.getMediaDB();
      pi.getPrinterModel();
      mPrinterInfo = pi;
    }

    // The media DB is fetched even when printer info was not found. If this fails,
    // mMediaDBAccessor is cleared so no media of the previous device is used.
    try {
      mMediaDBAccessor = ServerFileAccessorHolder.getMediaDB(mMediaName);
    } catch (OptionalFileException e) {
      mMediaDBAccessor = null;
      e.printStackTrace();
    }
  }

  public String getDeviceName() {
    return mDeviceName;
  }

  PrinterInfoRemoteAccessor getPrinterInfo() {
    return mPrinterInfo;
  }

  /**
   * デバイス名をセットします。<br>
   *
   * @param deviceName
   *          デバイス名
   */
  void setDeviceName(String deviceName) {
    // The name must be stored before notifying, because the notification reads mDeviceName to
    // fetch the printer info.
    mDeviceName = deviceName;
    notifyDeviceNameChanged();
  }

  public MediaDBRemoteAccessor getMediaDBAccessor() {
    return mMediaDBAccessor;
  }

  ParamICCListRemoteAccessor getParamICCListRemoteAccessor() {
    // Cached after the first successful fetch; a failed fetch leaves the field null, so the next
    // call tries again. The three getters below follow the same pattern.
    if (mParamICCAccessor == null) {
      try {
        mParamICCAccessor = ServerFileAccessorHolder.getParamICClist();
      } catch (OptionalFileException e) {
        e.printStackTrace();
      }
    }
    return mParamICCAccessor;
  }

  ParamICCListRemoteAccessor getParamICCListGrayRemoteAccessor() {
    if (mParamICCGrayAccessor == null) {
      try {
        mParamICCGrayAccessor = ServerFileAccessorHolder.getParamICCGrayList();
      } catch (OptionalFileException e) {
        e.printStackTrace();
      }
    }
    return mParamICCGrayAccessor;
  }

  /**
   * DevLinkProfileのリストを返します<br>
   * @return DevLinkProfileのリスト
   */
  ParamICCListRemoteAccessor getParamDevLinkRemoteAccessor() {
    if (mParamDevLinkAccessor == null) {
      try {
        mParamDevLinkAccessor = ServerFileAccessorHolder.getParamDevLinkList();
      } catch (OptionalFileException e) {
        e.printStackTrace();
      }
    }
    return mParamDevLinkAccessor;
  }

  /**
   * グレー用DevLinkProfileのリストを返します<br>
   * @return グレー用DevLinkProfileのリスト
   */
  ParamICCListRemoteAccessor getParamDevLinkGrayRemoteAccessor() {
    if (mParamDevLinkGrayAccessor == null) {
      try {
        mParamDevLinkGrayAccessor = ServerFileAccessorHolder.getParamDevLinkGrayList();
      } catch (OptionalFileException e) {
        e.printStackTrace();
      }
    }
    return mParamDevLinkGrayAccessor;
  }

  String getMediaName() {
    return mMediaName;
  }

  /**
   * カスタムプロファイルに設定可能のParamリソースのリストを取得します。<br>
   *
   * @return カスタムプロファイルに設定可能のParamリソースのリスト
   */
  List<String> getCustumProfileParamResList() {

    // Returns an empty list when no media DB is loaded or it reports no parameters.
    List<String> resList = new ArrayList<String>();

    String[] paramList = null;
    if (getMediaDBAccessor() != null) {
      paramList = getMediaDBAccessor().getParamList();
    }

    if (paramList != null) {
      for (String paramStr : paramList) {
        // TargetSidesは省く
        if (paramStr.equals("TargetSides")) {
          continue;
        }
        // Maps each media parameter to its resource key. One parameter with no key aborts the
        // whole list rather than skipping that entry.
        String resStr = OptionParamResUtil.convertOptionParamToResStr(paramStr);
        if (resStr == null) {
          throw new IllegalArgumentException("media parameter not found");
        }
        resList.add(resStr);
      }
    }
    return resList;
  }

  /**
   * カスタムプロファイルに設定可能のParamのリストを取得します。<br>
   *
   * @return カスタムプロファイルに設定可能のParamのリスト
   */
  public String[] getCustumProfileParamList() {
    // Unlike the resource-key list, this returns the raw names, TargetSides included, and null
    // when no media DB is loaded.
    return getMediaDBAccessor() != null ? getMediaDBAccessor().getParamList() : null;
  }

  /**
   *
   *一意になる表示名を取得します。<br>
   *
   *@param speedModeValue
   *プリンタ速度モード。<br>
   *@param resolutionValue
   *解像度。<br>
   *@return 一意になる表示名
   */
  private String getDescriptiveName(String speedModeValue, String resolutionValue) {

    // Fetches the printer info again for the current device instead of reusing mPrinterInfo.
    PrinterInfoRemoteAccessor pi = null;
    try {
      pi = ServerFileAccessorHolder.getPrinterInfo(mDeviceName);
    } catch (OptionalFileException e) {
      e.printStackTrace();
    }
    if (pi != null) {


      List<EnumEntry> speeds =  pi.getSpeedMode();


      for (EnumEntry en : speeds) {
        if (en.getValue().equals(speedModeValue)) {
          // The linked parameter string is space-separated; for example "A B" selects the
          // resolution list for "A" only.
          String[] paramArray = en.getLinkingEnumParam().split(" ");
          // 連動パラメータの先頭のみを参照する
          if (paramArray.length > 0) {
            List<EnumEntry> reso = pi.getResolution(paramArray[0]);
            if (reso != null) {
              for (EnumEntry es : reso) {
                if (es.getValue().equals(resolutionValue)) {
                  // Returns the name of the first resolution whose value matches, within the first
                  // speed mode that leads to a match.
                  return es.getName();
                }
              }
            }
          }
        }
      }
    }
    // Null covers a failed printer lookup, an unknown speed mode and an unmatched resolution.
    return null;
  }

  /**
   * PrintCondictionからParamSpecifiedタグより、TargetSidesの値を取得します。<br>
   *
   *@param condition
   *PrintCondiction<br>
   *@return TargetSidesの値
   */
  private String getTargetSides(PrintCondition condition) {

    if (condition.getParamSpecified() != null) {
      // The raw list is cast to typed elements; the first entry classified TargetSides wins.
      for (ParamSpecified specified : (List<ParamSpecified>) (List) condition.getParamSpecified()) {
        if (specified.getClassify().equals("TargetSides")) {
          return specified.getValue();
        }
      }
    }
    return null;
  }

  /**
   * 指定されたPrintConditionに設定されているParamICCの表示名を取得します。<br>
   *
   * @param condition
   *          PrintCondition
   * @return ParamICCの表示名。設定されていない場合はnull
   */
  private String getParamICCName(PrintCondition condition) {
    if (condition.getFileSpecified() != null) {
      for (FileSpecified specified : (List<FileSpecified>) (List) condition.getFileSpecified()) {
        // Only the first FileSpecified classified ParamICC is used; its display name, not the
        // file, is returned.
        if (specified.getClassify().equals("ParamICC")) {
          return specified.getDescriptiveName();
        }
      }
    }
    return null;
  }

  /**
   * Ticketのデバイス名がこのモデルのデバイス名と同じであるかを調べます。
   * @param process Ticket
   * @return 同じであるか
   */
  public boolean isTicketProcessInDeviceName(TicketProcess process) {
    // A ticket without a FriendlyName never matches, even when this model's device name is null.
    String devName = process.getParam("FriendlyName");
    if (devName!=null && devName.equals(this.getDeviceName())) {
      return true;
    }
    return false;
  }

  /**
   * MediaDBにあるカスタムプロファイル設定できる、ParamのパラメータをTicketから取得します。
   * @param process Ticket
   * @return カスタムプロファイルのワークマップ
   */
  public Map<String, String> createParamMapFromTicket(TicketProcess process) {
    Map<String, String> paramMap = new HashMap<String, String>();
    try {
      // TargetSides is skipped here as in the resource-key list, so the map's keys match that
      // list. Ticket values may be null.
      for (int i = 0; i < this.getCustumProfileParamList().length; i++) {
        String paramStr = this.getCustumProfileParamList()[i];
        if (paramStr.equals("TargetSides")) {
          continue;
        }
        paramMap.put(paramStr, process.getParam(paramStr));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return paramMap;
  }


}
