/*
 * Builds a panel that, on construction, reads default properties and works out a broadcast
 * address. It takes the host address from the client login info. To that host it wires a
 * flow-center JMF sender, an event-detail watcher, and three notifier and log-indicator pairs for
 * ERROR, REQUEST and SYSTEM. The constructor relies on init() running first, because the option
 * object appends the indicators init created and the watcher it starts must already exist. After
 * watching starts, a LogMainControl is built over the filled option. Callers can then register
 * event accepters on the watcher and read the host address.
 */
package jp.co.pelvalix.equios.ui.feature.indicator;

import java.net.InetAddress;
import java.util.Properties;

import javax.swing.JPanel;

import jp.co.pelvalix.egleg.core.EccDefaults;
import jp.co.pelvalix.egleg.log.EventAccepter;
import jp.co.pelvalix.equios.client.sysinfo.PlayJmf;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.feature.indicator.bean.IIndicatorHolder;
import jp.co.pelvalix.equios.ui.feature.indicator.bean.IndicatorOption;
import jp.co.pelvalix.equios.ui.feature.indicator.control.LogErrorIndicator;
import jp.co.pelvalix.equios.ui.feature.indicator.control.LogMainControl;
import jp.co.pelvalix.equios.ui.feature.indicator.control.LogRequestIndicator;
import jp.co.pelvalix.equios.ui.feature.indicator.control.LogSystemIndicator;
import jp.co.pelvalix.equios.ui.feature.indicator.event.ErrorIndicatorNotifier;
import jp.co.pelvalix.equios.ui.feature.indicator.event.EventDetailWatcher;
import jp.co.pelvalix.equios.ui.feature.indicator.event.RequestIndicatorNotifier;
import jp.co.pelvalix.equios.ui.feature.indicator.event.SystemIndicatorNotifier;

/**
 * ERROR・REQUEST・SYSTEMのログ受信を監視し、表示を調整するパネルクラス
 */
public class Indicator extends JPanel {

    /**ハンドルしているHost名（IPアドレス）*/
    private String mHostName = null;

    /** デフォルト設定 */
    private Properties mDefaults = null;

    /**
     * フローセンター向けのJMF送信クラス
     */
    private PlayJmf mPlayJmfForFlowCenter = null;

    /** ドットTIFF記録用のJMF送信クラス */
    private PlayJmf mPlayJmfForDotTiffRecording = null;

    /** ERRORの表示を通知するクラス */
    private ErrorIndicatorNotifier mErrorIndicatorNotifier = null;

    /** REQUESTの表示を通知するクラス */
    private RequestIndicatorNotifier mRequestIndicatorNotifier = null;

    /** SYSTEMの表示を通知するクラス */
    private SystemIndicatorNotifier mSystemIndicatorNotifier = null;

    /** ERRORのイベント表示を調整するクラス */
    private LogErrorIndicator mLogErrorIndicator = null;

    /** REQUESTのイベント表示を調整するクラス */
    private LogRequestIndicator mLogRequestIndicator = null;

    /** SYSTEMのイベント表示を調整するクラス */
    private LogSystemIndicator mLogSystemIndicator = null;

    /** イベント詳細の監視クラス */
    private EventDetailWatcher mEventDetailWatcher = null;

    /**
     * インジケータのオプション
     */
    private IndicatorOption mIndicatorOption = null;

    /** LOGの表示を管理しているコントロールクラス */
    private LogMainControl mLogMainControl = null;

    //============================================
    // Indicator用Fields
    //============================================

    /** 基準パスのセパレータ */
    private String PATH_SEPARATOR = null;

    /** キャッシュディレクトリ */
    private String CACHE_DIRECTORY = null;

    /** RECORDERのURL */
    private String RECORDER_URL = null;

    /** インジケータホルダ */
    private IIndicatorHolder m_IndicatorHolder = null;

    /**
     * コンストラクタ<br>
     * ログイン先の機器のログを監視します。
     */
    public Indicator() {
        // 各種情報の設定
        init();

        // IndicatorOption 登録
        mIndicatorOption = new IndicatorOption();
        // The option receives the panel first and then the three indicators in ERROR, REQUEST,
        // SYSTEM order. All of them must be non-null here, so an overriding init still has to
        // create them.
        mIndicatorOption.setIndicator(this);
        mIndicatorOption.appendIndicator(mLogErrorIndicator);		// ERROR
        mIndicatorOption.appendIndicator(mLogRequestIndicator);	// REQUEST
        mIndicatorOption.appendIndicator(mLogSystemIndicator);	// SYSTEM

        // ログウォッチング開始
        mEventDetailWatcher.startWatching();

        // ログ制御クラスのインスタンス生成
        mLogMainControl = new LogMainControl(mIndicatorOption);
    }

    /*========================================================================*
     * Public Method
     *========================================================================*/

    /**
     * ホスト名を取得するGetterメソッド<br>
     * @return 配信サーバにログインするときに使用したHost名(IPアドレス)
     */
    public String getServerIPAddress() {
        // Set once in init from the login info; it is the same address handed to every notifier,
        // the watcher and the JMF sender.
        return mHostName;
    }

    /**
     * EventDetailWatcherにEventAccepterを登録するためのメソッド
     * @param accepter 登録するEventAccepter
     * @return EventDetailWatcherの登録結果
     */
    public boolean putEventAccepter(EventAccepter accepter) {
        // Delegates straight to the watcher created in init and returns its result unchanged.
        return mEventDetailWatcher.putEventAccepter(accepter);
    }

    /*========================================================================*
     * Non-Public Method
     *========================================================================*/

    /**
     * 各初期設定を行います。<br>
     */
    protected void init() {
        // デフォルトプロパティの読み込み
        mDefaults = new Properties(new EccDefaults().getDefaultProperties());
        // ブロードキャストアドレスの設定
        mDefaults.put("BroadcastAdr", _getBroadcastAddress());
        // その他設定
        _setConstants();

        // ハンドルするIPアドレスを登録
        mHostName = (ClientRepository.getInstance().getLoginInfo()).getHostAddress();
        // インスタンス生成
        mPlayJmfForFlowCenter = new PlayJmf(mHostName);
        // 各出力クラスのインスタンス生成
        mEventDetailWatcher = new EventDetailWatcher(mHostName);
        // The watcher sends through the flow-center JMF instance bound to the same host address.
        mEventDetailWatcher.setJMFSender(mPlayJmfForFlowCenter);
        // ERROR
        mErrorIndicatorNotifier = new ErrorIndicatorNotifier(mHostName);
        // Each notifier is bound to the host, then wrapped by its log indicator; these indicator
        // objects are the ones the constructor appends to the option.
        mLogErrorIndicator = new LogErrorIndicator(mErrorIndicatorNotifier);
        // REQUEST
        mRequestIndicatorNotifier = new RequestIndicatorNotifier(mHostName);
        mLogRequestIndicator = new LogRequestIndicator(mRequestIndicatorNotifier);
        // SYSTEM
        mSystemIndicatorNotifier = new SystemIndicatorNotifier(mHostName);
        // SYSTEM follows the same notifier-then-indicator pattern as ERROR and REQUEST.
        mLogSystemIndicator = new LogSystemIndicator(mSystemIndicatorNotifier);
    }

    /**
     * ブロードキャストアドレスの取得
     * @return ブロードキャストアドレス
     */
    private String _getBroadcastAddress() {
        // The result is either the fixed all-255 address or the local address with its trailing
        // octets replaced by 255.
        String BROADCAST_ADR = "255.255.255.255";
        String result = null;
        String octet = "1";

        // init assigns mDefaults before calling this, so BROADCAST_ADR_OCTET comes from the
        // defaults. If mDefaults were null, the octet stays "1" and the standard address is
        // returned.
        if (mDefaults != null) {
            octet = mDefaults.getProperty("BROADCAST_ADR_OCTET");
        }

        //指定なしの場合は標準のブロードキャストアドレスを適用する
        if (octet == null)
            return BROADCAST_ADR;
        //2,3,4以外の場合は標準のブロードキャストアドレスを適用する
        if (!octet.equals("2") && !octet.equals("3") && !octet.equals("4"))
            return BROADCAST_ADR;
        try {
            //IPアドレス取得
            String adr = InetAddress.getLocalHost().getHostAddress();
            //ブロードキャストアドレス変換
            int p1 = adr.indexOf(".");
            int p2 = adr.indexOf(".", p1 + 1);
            int p3 = adr.indexOf(".", p2 + 1);
            if (octet.equals("2")) { //2オクテット変換
                result = adr.substring(0, p1 + 1) + "255.255.255";
            } else if (octet.equals("3")) { //3オクテット変換
                result = adr.substring(0, p2 + 1) + "255.255";
            } else if (octet.equals("4")) { //4オクテット変換
                result = adr.substring(0, p3 + 1) + "255";
            } else {
                result = BROADCAST_ADR;
            }
        } catch (Exception e) {}

        //IPアドレスが取得できなかった場合は標準のブロードキャストアドレスを適用する
        return (result != null ? result : BROADCAST_ADR);
    }

    /**
     * 各コンポーネントで参照しているProperty data の定数値を設定します。
     */
    private void _setConstants() {
        // Each constant takes the property when it is present and otherwise a literal default. A
        // present but empty value is kept as it is, not replaced.
        PATH_SEPARATOR = (mDefaults.getProperty("PATH_SEPARATOR") != null) ? mDefaults
                .getProperty("PATH_SEPARATOR") : "/";
        CACHE_DIRECTORY = (mDefaults.getProperty("CACHE_DIRECTORY") != null) ? mDefaults
                .getProperty("CACHE_DIRECTORY") : "./work/cache/";
        RECORDER_URL = (mDefaults.getProperty("RECORDER_URL") != null) ? mDefaults
                .getProperty("RECORDER_URL") : "parts/system/recorder";
    }

}
