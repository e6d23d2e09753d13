/*
 * Builds the application Logger from an XML configuration file, first writing the default
 * configuration there when the file is missing or cannot be parsed. The console logger class and
 * the file output stream class named in the configuration are created by reflection through their
 * no-argument constructors. A FileAutoChangedOutputStream is given its directory, size limits and
 * header text before it is attached. Whenever no configuration comes back, or setup fails before a
 * logger exists, a RedirectingMultiLogger is returned, so the result is never null.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import jp.co.pelvalix.equios.eqimp.impdetail.common.log.FileAutoChangedOutputStream;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.Logger;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.RedirectingMultiLogger;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx.ConsoleLogger;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx.FileOutput;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx.HeaderValue;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx.LogconfigContentHandler;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx.LoggerConfig;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * ロガー生成.
 */
public class LoggerFactory {

	
	
	/**
	 * ロガー生成.
	 * @param logDirectory ログ出力先のディレクトリ
	 * @param configPath ログ設定ファイルのパス
	 * @param config 設定ファイルがないときのデフォルト設定
	 * @return ロガー
	 */
	public final static Logger createLogger(final File logDirectory, final String configPath, final LoggerConfig config) {

		Logger logger = null;

		try {

			// If no configuration can be read, a RedirectingMultiLogger is returned. The catch
			// below handles only exceptions.
			final LoggerConfig lConfig = reaad(new File(configPath), config);
			// reaad also returns null right after replacing an unparsable file with the default.
			// That run uses the fallback logger, and the next run reads the rewritten file.
			if (lConfig != null) {
				
				final ConsoleLogger lConsoleLogger = lConfig.getConsoleLogger();
				final String className = lConsoleLogger.getClassPath();
				try {
					// Only a class of the wrong type is replaced here; a missing or uninstantiable
					// class goes to the outer catch, which also yields the fallback.
					logger = (Logger) Class.forName(className).newInstance();
				} catch (ClassCastException e) {
					logger = new RedirectingMultiLogger();
				}

				// コンソール出力の指定
				logger.setLevel(Logger.getLevel(lConsoleLogger.getLevel()));
				logger.setThrown(Logger.getLevel(lConsoleLogger.getThrown()));

				// ファイル出力の指定
				final FileOutput fileOutput = lConsoleLogger.getFileOutput();

				// ファイル出力
				final OutputStream fileOutputStream = (OutputStream) Class.forName(fileOutput.getClassPath()).newInstance();
				if (fileOutputStream instanceof FileAutoChangedOutputStream) {

					final FileAutoChangedOutputStream lStream = (FileAutoChangedOutputStream) fileOutputStream;
					final HeaderValue[] headerValues = fileOutput.getInitializeHeader().getHeaderValue();
					final StringBuffer text = new StringBuffer();
					if(headerValues != null) {
						for(int i=0; i<headerValues.length; i++) {
							final HeaderValue currentHeader = headerValues[i];
							final String type = currentHeader.getType();
							// A header entry of type "class" is instantiated and its toString()
							// text appended, while any other entry contributes its value verbatim.
							if(type != null && type.equals("class")) {
								text.append(Class.forName(currentHeader.getValue()).newInstance());
							} else {
								text.append(currentHeader.getValue());
							}
						}
					}
					// The output directory is relative to logDirectory and is created when absent.
					final File parent = new File(logDirectory, fileOutput.getDirectory());
					if(!parent.exists()) {
						parent.mkdirs();
					}

					lStream.initialize(parent, fileOutput.getSuffix(),
							fileOutput.getExtension(), fileOutput.getBuffersize(),
							fileOutput.getMaxsize(), text);
				}
					
				logger.appendOutput(fileOutputStream);
			}

		} catch (Exception exception) {
			// A failure after the logger was created keeps that logger, with whatever levels and
			// outputs were already set.
			if (logger == null) {
				logger = new RedirectingMultiLogger();
			}
		}

		if (logger == null) {
			logger = new RedirectingMultiLogger();
		}
		return logger;
	}
	
	private final static LoggerConfig reaad(final File configFile, final LoggerConfig defaultConfig){
		
		// A missing file is first written from the defaults, so the parse below has a file to
		// read.
		if(!configFile.exists()){
			configFile.getParentFile().mkdirs();
			try {
				createLogConfig(configFile, defaultConfig);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		LoggerConfig lConfig = null;
		try {
			final XMLReader reader = createReader();
			LogconfigContentHandler contentHandler = new LogconfigContentHandler();
			reader.setContentHandler(contentHandler);
			reader.parse(new InputSource(new FileInputStream(configFile)));
			lConfig = contentHandler.getLoggerConfig();
			
		} catch(Exception e) {
			try {
				// The existing file is overwritten with the defaults, but lConfig stays null for
				// this call.
				createLogConfig(configFile, defaultConfig);
			} catch (IOException e1) {
				e1.printStackTrace();
				return null;
			}
		}
		
		return lConfig;
	}
	
	public final static void createLogConfig(final File logConfigFile, final LoggerConfig config) throws IOException{
		
		final StringBuffer text = new StringBuffer(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// The output is the XML declaration followed by the text from makeTextElement, written as
		// UTF-8 and replacing any existing content.
		config.makeTextElement(text);

		OutputStreamWriter osw = null;
		try {
			osw = new OutputStreamWriter(new FileOutputStream(
								   logConfigFile), "utf8");
			osw.write(text.toString());
			osw.flush();
			
		} finally {
			if (osw != null) {
				osw.close();
			}
		}
	}
	
	protected final static XMLReader createReader() throws ParserConfigurationException, SAXException {

		SAXParserFactory factory = SAXParserFactory.newInstance();
		final XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setFeature("http://xml.org/sax/features/namespaces", true);
		// 外部エンティティを読み込まない
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return reader;
	}
}
