/*
 * Holds the string names shared by the indicator views: event levels, ticket kinds, statuses and
 * types. The level names are the keys of the importance color tables in ErrCodeRenderer and
 * EventDetailView.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.view;

public class EventDefault {

  public static String FATAL = "Fatal";
  
  public static String REQUEST = "Request";
  
  public static String QUERY = "Query";
  
  public static String ERROR = "Error";
  
  public static String WARNING = "Warning";
  
  public static String REPORT = "Report";
  
  public static String INFORMATION = "Information";
  
  /**
   * Lists the seven level names in this order; REQUEST is the only one left out of both color
   * tables, so it is shown in black.
   */
  public static String[] EVENT_LEVEL = {FATAL,QUERY,REQUEST,ERROR,WARNING,INFORMATION,REPORT};
  
  public static String TICKET_HOTFOLDER = "HotFolder";
  
  public static String TICKET_CONTAINER = "Container";
  
  public static String TICKET_JOB = "Job";

  public static String STATUS_PAST = "Past";
  
  public static String STATUS_VALID = "Valid";
  
  public static String TYPE_SYSTEM = "System";
  
  public static String TYPE_PROCESS_JOB = "ProcessJob";
  
  public static String TYPE_TASK = "Task";
  
}
