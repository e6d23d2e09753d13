/*
 * Mails event notices. initialize reads the SMTP settings once, and notifyEvent, called for each
 * recorded event, sends one plain-text mail when the event has error info of a listed class. The
 * settings are held in mSetting, which stays null unless both To and SMTPHost are non-blank. So a
 * missing, unreadable or incomplete file makes every later notifyEvent return without sending.
 */
package jp.co.pelvalix.egleg.flc.mail;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import jp.co.pelvalix.egleg.evt.EventListener;
import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.utility.evt.util.SimpleErrorInfo;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 記録されたイベントをメールで知らせる。設定はシステム情報フォルダの MailSetting.properties:
 * SMTPHost、SMTPPort(省略時25)、From、To(カンマ区切り)、ErrorClasses(知らせるエラー種別、
 * カンマ区切り。省略時は全て)。ファイルが無い、または To が無ければ送らない。
 */
public class EventMailSender implements EventListener {

	private static final String CLASS_NAME = "EventMailSender";

	/** 設定ファイル名 */
	public static final String SETTING_FILE = "MailSetting.properties";

	/** 設定(送らない場合null) */
	private Properties mSetting;

	/**
	 * @param systemDir システムフォルダ
	 * @param errorFileDir エラー定義のフォルダ
	 * @param sysInfoDir システム情報フォルダ
	 * @param resourceRoot リソースのフォルダ
	 */
	public void initialize(File systemDir, File errorFileDir, File sysInfoDir, String resourceRoot) {
		File file = new File(sysInfoDir, SETTING_FILE);
		if (!file.isFile()) {
			return;
		}
		Properties p = new Properties();
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				p.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// On a read error the sender stays disabled; only a warning is logged.
			LoggerHolder.getLogger().warning(new LogMessage("cannot read " + file + ": " + e, "initialize", CLASS_NAME));
			return;
		}
		// Sending needs both a recipient and a host. If either is blank, mSetting is not set.
		if (p.getProperty("To", "").trim().length() > 0 && p.getProperty("SMTPHost", "").trim().length() > 0) {
			mSetting = p;
		}
	}

	public void notifyEvent(String eventID, EventMessage message, EventOriginInfo originInfo) {
		// The field is read once into a local, so the checks and the send all use the same
		// settings object.
		Properties setting = mSetting;
		SimpleErrorInfo info = message.getErrorInfo();
		if (setting == null || info == null) {
			return;
		}
		// The list is wrapped in commas so that only whole entries match. For example,
		// ErrorClasses "E1, E2" becomes ",E1,E2,", which matches E2 but not E.
		String classes = "," + setting.getProperty("ErrorClasses", "").replace(" ", "") + ",";
		// A length of more than 2 means the list is not empty. An empty or missing setting gives
		// ",," and lets every class through.
		if (classes.length() > 2 && !classes.contains("," + info.getErrorClass() + ",")) {
			return;
		}
		Properties props = new Properties();
		props.setProperty("mail.smtp.host", setting.getProperty("SMTPHost").trim());
		// The port defaults to 25 when SMTPPort is not set.
		props.setProperty("mail.smtp.port", setting.getProperty("SMTPPort", "25").trim());
		try {
			MimeMessage mail = new MimeMessage(Session.getInstance(props));
			// From falls back to a fixed local sender when it is not set.
			mail.setFrom(new InternetAddress(setting.getProperty("From", "flc@localhost")));
			// To may hold several addresses separated by commas. A malformed list throws
			// AddressException, which is a MessagingException, and is logged below.
			mail.setRecipients(Message.RecipientType.TO, InternetAddress.parse(setting.getProperty("To")));
			// The subject has the form "[event type] error class info", encoded as UTF-8.
			mail.setSubject("[" + message.getEventType() + "] " + info.getErrorClass() + " " + info.getInfo(), "UTF-8");
			// A null error message gives a body with only the event line.
			mail.setText("Event: " + eventID + "\n" + (info.getMessage() == null ? "" : info.getMessage()), "UTF-8");
			Transport.send(mail);
		} catch (MessagingException e) {
			// A failed send is only logged, and the event is not retried.
			LoggerHolder.getLogger().error(new LogMessage("cannot send the mail of " + eventID + ": " + e,
					"notifyEvent", CLASS_NAME));
		}
	}
}
