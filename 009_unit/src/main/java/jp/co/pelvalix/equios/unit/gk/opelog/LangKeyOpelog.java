/*
 * Declares a flat set of string constants whose values are dotted keys under an "eqlog." root,
 * grouped by the thing acted on (job, job template, progress, task, recorder, printer queue,
 * templates, tickets, client, system, printer) and, for migration, by outcome level. The interface
 * has no methods and no state, so any class reads a key as LangKeyOpelog.NAME or, by implementing
 * the interface, as a bare NAME. Every field is a compile-time constant, so its literal is copied
 * into each using class, and a changed value only reaches users that are recompiled. Any code
 * comparing keys sees the value text, never the field name.
 */
package jp.co.pelvalix.equios.unit.gk.opelog;

/**
 * All members are fields, and an interface field is implicitly public, static and final. The
 * modifiers written on each line therefore repeat what the language already imposes, and the two
 * orders used further down, "public static final" and "public final static", mean the same thing.
 * A value cannot be reassigned at runtime.
 */
public interface LangKeyOpelog {
/**
 * Names follow the value upper-cased with dots turned into underscores, so "eqlog.Job.Create.New"
 * becomes EQLOG_JOB_CREATE_NEW. This value is also a string prefix of "eqlog.Job.Create.New.Jmf"
 * further down, so a startsWith test on it matches both keys; only equals keeps them apart.
 */
public static final String EQLOG_JOB_CREATE_NEW = "eqlog.Job.Create.New"; 
public static final String EQLOG_JOB_EDIT_PROPERTY = "eqlog.Job.Edit.Property"; 
/**
 * The edit start and cancel pair is one segment here ("EditStart", "EditCancel"), while the smart
 * folder and client settings keys spell it as two ("Edit.Start"). Code that assembles a key from
 * parts must follow the form of the group it targets.
 */
public static final String EQLOG_JOB_EDITSTART = "eqlog.Job.EditStart"; 
public static final String EQLOG_JOB_EDITCANCEL = "eqlog.Job.EditCancel"; 
public static final String EQLOG_JOB_OPEN = "eqlog.Job.Open"; 
public static final String EQLOG_JOB_COPY = "eqlog.Job.Copy"; 
public static final String EQLOG_JOB_RENAME = "eqlog.Job.Rename"; 
public static final String EQLOG_JOB_IMPOSITION_SELECT = "eqlog.Job.Imposition.Select"; 
public static final String EQLOG_JOB_IMPOSITION_UPDATE = "eqlog.Job.Imposition.Update"; 
public static final String EQLOG_JOB_DELETE = "eqlog.Job.Delete"; 
public static final String EQLOG_JOB_FORCE_COMPLETE = "eqlog.Job.Force.Complete"; 
public static final String EQLOG_JOB_BINDING_TYPE = "eqlog.Job.Binding.Type"; 
public static final String EQLOG_JOB_BINDING_DIRECTION = "eqlog.Job.Binding.Direction"; 
public static final String EQLOG_JOB_PAGESIZE = "eqlog.Job.PageSize"; 
public static final String EQLOG_JOB_PAGE_ADDITION = "eqlog.Job.Page.Addition"; 
public static final String EQLOG_JOB_PAGE_DELETION = "eqlog.Job.Page.Deletion"; 
public static final String EQLOG_JOB_SECTION_ASSIGN = "eqlog.Job.Section.Assign"; 
public static final String EQLOG_JOB_SECTION_RELEASE = "eqlog.Job.Section.Release"; 
public static final String EQLOG_JOB_UNLOCK = "eqlog.Job.Unlock"; 
public static final String EQLOG_JOB_REPLACE_OUTPUT_WORKFLOW = "eqlog.Job.Replace.Output.Workflow"; 
/**
 * Template keys use "JobTemplate" as a single segment. Worked example: startsWith("eqlog.Job")
 * matches both "eqlog.Job.Copy" and "eqlog.JobTemplate.Copy", while startsWith("eqlog.Job.") with
 * the trailing dot matches only the first.
 */
public static final String EQLOG_JOBTEMPLATE_CREATE_NEW = "eqlog.JobTemplate.Create.New"; 
public static final String EQLOG_JOBTEMPLATE_SAVEASTEMPLATE = "eqlog.JobTemplate.SaveAsTemplate"; 
public static final String EQLOG_JOBTEMPLATE_EDIT_PROPERTY = "eqlog.JobTemplate.Edit.Property"; 
public static final String EQLOG_JOBTEMPLATE_EDITSTART = "eqlog.JobTemplate.EditStart"; 
public static final String EQLOG_JOBTEMPLATE_EDITCANCEL = "eqlog.JobTemplate.EditCancel"; 
public static final String EQLOG_JOBTEMPLATE_COPY = "eqlog.JobTemplate.Copy"; 
public static final String EQLOG_JOBTEMPLATE_RENAME = "eqlog.JobTemplate.Rename"; 
public static final String EQLOG_JOBTEMPLATE_DELETE = "eqlog.JobTemplate.Delete"; 
/**
 * This pair ends in upper-case "ON" and "OFF", while the DotTIFFin and JDFJOBin activation keys
 * end in "On" and "Off". String.equals is case-sensitive, so a key built with "On" would not match
 * this one.
 */
public static final String EQLOG_JOBTEMPLATE_HF_ACTIVATION_ON = "eqlog.JobTemplate.HF.Activation.ON"; 
public static final String EQLOG_JOBTEMPLATE_HF_ACTIVATION_OFF = "eqlog.JobTemplate.HF.Activation.OFF"; 
/**
 * These two go back to the eqlog.Job prefix although they sit after the template keys. Declaration
 * order has no effect on constant values, so keys can be regrouped in the source without changing
 * any string.
 */
public static final String EQLOG_JOB_REGISTER_FILE = "eqlog.Job.Register.File"; 
public static final String EQLOG_JOB_DELETE_FILE = "eqlog.Job.Delete.File"; 
/**
 * Keep each literal exactly as written, for example "Nombre", "PageAssigne" or "BlanckPage".
 * Renaming the field through refactoring leaves the value untouched, but editing the literal
 * changes the string every user receives.
 */
public static final String EQLOG_JOB_OTHER_NOMBRE = "eqlog.Job.Other.Nombre"; 
public static final String EQLOG_JOB_OTHER_PAGEASSIGNE = "eqlog.Job.Other.PageAssigne"; 
public static final String EQLOG_JOB_OTHER_BLANCKPAGE = "eqlog.Job.Other.BlanckPage"; 
/**
 * Release counterparts are not spelled alike: this one inserts a dot ("Release.Assign"), while
 * "ReleaseEditPDF" and "ReleaseProofPage" join Release to the action in one segment. Splitting a
 * key on dots gives two segments after "Other" here and one in the others.
 */
public static final String EQLOG_JOB_OTHER_RELEASE_ASSIGN = "eqlog.Job.Other.Release.Assign"; 
public static final String EQLOG_JOB_OTHER_PAGEOFFSET = "eqlog.Job.Other.PageOffset"; 
public static final String EQLOG_JOB_OTHER_MOVEPAGE = "eqlog.Job.Other.MovePage"; 
public static final String EQLOG_JOB_OTHER_ROTATEPAGE = "eqlog.Job.Other.RotatePage"; 
public static final String EQLOG_JOB_OTHER_SIZEADJUSTMENT = "eqlog.Job.Other.SizeAdjustment"; 
public static final String EQLOG_JOB_OTHER_AUDITAMOUNT = "eqlog.Job.Other.AuditAmount"; 
public static final String EQLOG_JOB_OTHER_EDITPDF = "eqlog.Job.Other.EditPDF"; 
public static final String EQLOG_JOB_OTHER_RELEASEEDITPDF = "eqlog.Job.Other.ReleaseEditPDF"; 

/**
 * "eqlog.Job.Backup" is a prefix of "eqlog.Job.Backup.Deleted". A startsWith check on the backup
 * key would therefore also catch the deletion key.
 */
public static final String EQLOG_JOB_EXPORTRESULT = "eqlog.Job.ExportResult"; 
public static final String EQLOG_JOB_BACKUP = "eqlog.Job.Backup"; 
public static final String EQLOG_JOB_BACKUP_DELETED = "eqlog.Job.Backup.Deleted"; 
public static final String EQLOG_JOBTEMPLATE_BACKUP = "eqlog.JobTemplate.Backup"; 
/**
 * Restore exists for both Job and JobTemplate, matching the two Backup keys above. Backup.Deleted
 * has no restore counterpart among these constants.
 */
public static final String EQLOG_JOB_RESTORE = "eqlog.Job.Restore"; 
public static final String EQLOG_JOBTEMPLATE_RESTORE = "eqlog.JobTemplate.Restore"; 

/**
 * These four general migration keys are prefixes of the detailed keys further down. Worked
 * example: "eqlog.Job.Other.MigrationError" is a string prefix of
 * "...MigrationError.CreateJob.SectionNotFound" and also of
 * "...MigrationErrorL1.ConvertImpScheme.NotTarget.BottomBinding". Adding the trailing dot excludes
 * the L1 and L2 keys.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONSTART = "eqlog.Job.Other.MigrationStart"; 
public static final String EQLOG_JOB_OTHER_MIGRATIONERROR = "eqlog.Job.Other.MigrationError"; 
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING = "eqlog.Job.Other.MigrationWarning"; 
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION = "eqlog.Job.Other.MigrationInformation"; 

/**
 * Warning, Information and Success each come as a plain key and a "_ticketCase" variant, while
 * Error has only the plain form. The underscore sits inside one segment, so splitting on dots
 * keeps "HFMigrationWarning_ticketCase" whole. The plain key is still a string prefix of its
 * variant.
 */
public static final String EQLOG_JOB_OTHER_HFMIGRATIONERROR = "eqlog.Job.Other.HFMigrationError";
public static final String EQLOG_JOB_OTHER_HFMIGRATIONWARNING_TICKETCASE = "eqlog.Job.Other.HFMigrationWarning_ticketCase";
public static final String EQLOG_JOB_OTHER_HFMIGRATIONWARNING = "eqlog.Job.Other.HFMigrationWarning";
public static final String EQLOG_JOB_OTHER_HFMIGRATIONINFORMATION_TICKETCASE = "eqlog.Job.Other.HFMigrationInformation_ticketCase"; 
public static final String EQLOG_JOB_OTHER_HFMIGRATIONINFORMATION = "eqlog.Job.Other.HFMigrationInformation";
public static final String EQLOG_JOB_OTHER_HFMIGRATIONSUCCESS_TICKETCASE = "eqlog.Job.Other.HFMigrationSuccess_ticketCase";
public static final String EQLOG_JOB_OTHER_HFMIGRATIONSUCCESS = "eqlog.Job.Other.HFMigrationSuccess";

/**
 * The count key stands alone, while page and surface each have a Release counterpart below them.
 */
public static final String EQLOG_JOB_OTHER_PROOFCOUNTSET = "eqlog.Job.Other.ProofCountSet"; 
public static final String EQLOG_JOB_OTHER_PROOFPAGE = "eqlog.Job.Other.ProofPage"; 
public static final String EQLOG_JOB_OTHER_RELEASEPROOFPAGE = "eqlog.Job.Other.ReleaseProofPage"; 
public static final String EQLOG_JOB_OTHER_PROOFSURFACE = "eqlog.Job.Other.ProofSurface"; 
public static final String EQLOG_JOB_OTHER_RELEASEPROOFSURFACE = "eqlog.Job.Other.ReleaseProofSurface"; 

/**
 * The input and page publish keys end in a File or Ord segment. "eqlog.Ticket.Publish.Output" has
 * no such segment, so it is a prefix of the Output.Auto and Output.Manual keys declared further
 * down.
 */
public static final String EQLOG_TICKET_PUBLISH_INPUT_FILE = "eqlog.Ticket.Publish.Input.File";
public static final String EQLOG_TICKET_PUBLISH_PAGE_FILE = "eqlog.Ticket.Publish.Page.File";
public static final String EQLOG_TICKET_PUBLISH_PAGE_ORD = "eqlog.Ticket.Publish.Page.Ord";
public static final String EQLOG_TICKET_PUBLISH_OUTPUT = "eqlog.Ticket.Publish.Output";
/**
 * The three imposition keys here join Select and Update near the top, giving five keys under
 * "eqlog.Job.Imposition.". Code that wants every imposition key can match that prefix.
 */
public static final String EQLOG_JOB_FANOUT_EXPORT = "eqlog.Job.Fanout.Export";
public static final String EQLOG_JOB_IMPOSITION_EDIT = "eqlog.Job.Imposition.Edit";
public static final String EQLOG_JOB_IMPOSITION_REPRESERVATION = "eqlog.Job.Imposition.RePreservation";
public static final String EQLOG_JOB_IMPOSITION_EXPORT = "eqlog.Job.Imposition.Export";



/**
 * Progress keys here have no Job segment, unlike those from EQLOG_JOB_PROGRESS_STOP on. Worked
 * example: endsWith("Progress.Stop") matches both "eqlog.Progress.Stop" and
 * "eqlog.Job.Progress.Stop", while equals separates them.
 */
public static final String EQLOG_PROGRESS_STOP = "eqlog.Progress.Stop";
public static final String EQLOG_PROGRESS_RESTART = "eqlog.Progress.Restart";
public static final String EQLOG_PROGRESS_CANCEL = "eqlog.Progress.Cancel";
public static final String EQLOG_PROGRESS_CHANGE_ORDER = "eqlog.Progress.Change.Order";
public static final String EQLOG_PROGRESS_PRIORITY = "eqlog.Progress.Priority";
public static final String EQLOG_PROGRESS_APPROVAL = "eqlog.Progress.Approval";
public static final String EQLOG_PROGRESS_REOUTPUT_RECORDER = "eqlog.Progress.Reoutput.Recorder";
public static final String EQLOG_JOB_PROGRESS_STOP = "eqlog.Job.Progress.Stop";
public static final String EQLOG_JOB_PROGRESS_APPROVAL = "eqlog.Job.Progress.Approval";
/**
 * This value extends "eqlog.Job.Progress.Approval" by ".From.Progress", so the shorter key is its
 * prefix.
 */
public static final String EQLOG_JOB_PROGRESS_APPROVAL_FROM_PROGRESS = "eqlog.Job.Progress.Approval.From.Progress";

/**
 * DotTIFFViewer, Reoutput.Recorder and Approval each exist under both a Job.Progress or Job.Task
 * path and a bare Task path. "eqlog.Job.Progress.Reoutput.Recorder" is also a prefix of the
 * ".Task" key above it.
 */
public static final String EQLOG_JOB_TASK_APPROVAL = "eqlog.Job.Task.Approval";
public static final String EQLOG_JOB_PROGRESS_DOTTIFFVIEWER = "eqlog.Job.Progress.DotTIFFViewer";
public static final String EQLOG_JOB_PROGRESS_REOUTPUT_RECORDER_TASK = "eqlog.Job.Progress.Reoutput.Recorder.Task";
public static final String EQLOG_JOB_PROGRESS_REOUTPUT_RECORDER = "eqlog.Job.Progress.Reoutput.Recorder";
public static final String EQLOG_TASK_DOTTIFFVIEWER = "eqlog.Task.DotTIFFViewer";
public static final String EQLOG_TASK_REOUTPUT_RECORDER = "eqlog.Task.Reoutput.Recorder";
public static final String EQLOG_TASK_APPROVAL = "eqlog.Task.Approval";
public static final String EQLOG_TASK_REINPUT = "eqlog.Task.ReInput";

/**
 * The Stop and Restart keys without ".All" are prefixes of their ".All" forms.
 */
public static final String EQLOG_RECORDER_STOP_ALL = "eqlog.Recorder.Stop.All";
public static final String EQLOG_RECORDER_RESTART_ALL = "eqlog.Recorder.Restart.All";
public static final String EQLOG_RECORDER_STOP = "eqlog.Recorder.Stop";
public static final String EQLOG_RECORDER_RESTART = "eqlog.Recorder.Restart";
public static final String EQLOG_RECORDER_DELETE = "eqlog.Recorder.Delete";
public static final String EQLOG_RECORDER_CHANGE_ORDER = "eqlog.Recorder.Change.Order";
/**
 * Printer queue keys use "PrinterQueue" as one segment. startsWith("eqlog.Printer") matches these
 * and the two Printer keys near the end, while "eqlog.Printer." matches only the latter.
 */
public static final String EQLOG_PRINTERQUEUE_STOP = "eqlog.PrinterQueue.Stop";
public static final String EQLOG_PRINTERQUEUE_RESTART = "eqlog.PrinterQueue.Restart";
public static final String EQLOG_PRINTERQUEUE_DELETE = "eqlog.PrinterQueue.Delete";
/**
 * These two sit directly under the root, with no group segment, unlike the grouped keys around
 * them.
 */
public static final String EQLOG_APPROVAL = "eqlog.Approval";
public static final String EQLOG_DISAPPROVAL = "eqlog.Disapproval";

/**
 * ImpTemplate, FoldCatalog, MediaTemplate, Accessory and MarkSet each declare the same five
 * actions: Create, Edit, Copy, Delete and Rename. MediaTemplate adds a sixth, DefaultSetting. Job
 * keys use "Create.New" and "Edit.Property" instead, so an action segment cannot be shared across
 * these groups.
 */
public static final String EQLOG_IMPTEMPLATE_CREATE = "eqlog.ImpTemplate.Create";
public static final String EQLOG_IMPTEMPLATE_EDIT = "eqlog.ImpTemplate.Edit";
public static final String EQLOG_IMPTEMPLATE_COPY = "eqlog.ImpTemplate.Copy";
public static final String EQLOG_IMPTEMPLATE_DELETE = "eqlog.ImpTemplate.Delete";
public static final String EQLOG_IMPTEMPLATE_RENAME = "eqlog.ImpTemplate.Rename";

public static final String EQLOG_FOLDCATALOG_CREATE = "eqlog.FoldCatalog.Create";
public static final String EQLOG_FOLDCATALOG_EDIT = "eqlog.FoldCatalog.Edit";
public static final String EQLOG_FOLDCATALOG_COPY = "eqlog.FoldCatalog.Copy";
public static final String EQLOG_FOLDCATALOG_DELETE = "eqlog.FoldCatalog.Delete";
public static final String EQLOG_FOLDCATALOG_RENAME = "eqlog.FoldCatalog.Rename";

public static final String EQLOG_MEDIATEMPLATE_CREATE = "eqlog.MediaTemplate.Create";
public static final String EQLOG_MEDIATEMPLATE_EDIT = "eqlog.MediaTemplate.Edit";
public static final String EQLOG_MEDIATEMPLATE_COPY = "eqlog.MediaTemplate.Copy";
public static final String EQLOG_MEDIATEMPLATE_DELETE = "eqlog.MediaTemplate.Delete";
public static final String EQLOG_MEDIATEMPLATE_RENAME = "eqlog.MediaTemplate.Rename";
public static final String EQLOG_MEDIATEMPLATE_DEFAULTSETTING = "eqlog.MediaTemplate.DefaultSetting";

public static final String EQLOG_ACCESSORY_CREATE = "eqlog.Accessory.Create";
public static final String EQLOG_ACCESSORY_EDIT = "eqlog.Accessory.Edit";
public static final String EQLOG_ACCESSORY_COPY = "eqlog.Accessory.Copy";
public static final String EQLOG_ACCESSORY_DELETE = "eqlog.Accessory.Delete";
public static final String EQLOG_ACCESSORY_RENAME = "eqlog.Accessory.Rename";

public static final String EQLOG_MARKSET_CREATE = "eqlog.MarkSet.Create";
public static final String EQLOG_MARKSET_EDIT = "eqlog.MarkSet.Edit";
public static final String EQLOG_MARKSET_COPY = "eqlog.MarkSet.Copy";
public static final String EQLOG_MARKSET_DELETE = "eqlog.MarkSet.Delete";
public static final String EQLOG_MARKSET_RENAME = "eqlog.MarkSet.Rename";

/**
 * Both of these stand alone in their groups, with one action each.
 */
public static final String EQLOG_IMPCONFIG_OPEN = "eqlog.ImpConfig.Open";

public static final String EQLOG_EVENTLISTDIALOG_CONFIRM = "eqlog.EventListDialog.Confirm";

/**
 * DotTIFFin has RegisterFile, two activation keys and Create, Edit, Copy and Delete, but no
 * Rename. "RegisterFile" is one segment here, while the job form is "Register.File".
 */
public static final String EQLOG_DOTTIFFIN_REGISTERFILE = "eqlog.DotTIFFin.RegisterFile";
public static final String EQLOG_DOTTIFFIN_ACTIVATION_ON = "eqlog.DotTIFFin.Activation.On";
public static final String EQLOG_DOTTIFFIN_ACTIVATION_OFF = "eqlog.DotTIFFin.Activation.Off";
public static final String EQLOG_DOTTIFFIN_CREATE = "eqlog.DotTIFFin.Create";
public static final String EQLOG_DOTTIFFIN_EDIT = "eqlog.DotTIFFin.Edit";
public static final String EQLOG_DOTTIFFIN_COPY = "eqlog.DotTIFFin.Copy";
public static final String EQLOG_DOTTIFFIN_DELETE = "eqlog.DotTIFFin.Delete";

/**
 * JDFJOBin mirrors DotTIFFin except that Create and Edit carry an extra "Input" segment.
 * "eqlog.JDFJOBin.Create" is not a declared value, so building keys from the DotTIFFin pattern
 * would miss these two.
 */
public static final String EQLOG_JDFJOBIN_REGISTERFILE = "eqlog.JDFJOBin.RegisterFile";
public static final String EQLOG_JDFJOBIN_ACTIVATION_ON = "eqlog.JDFJOBin.Activation.On";
public static final String EQLOG_JDFJOBIN_ACTIVATION_OFF = "eqlog.JDFJOBin.Activation.Off";
public static final String EQLOG_JDFJOBIN_INPUT_CREATE = "eqlog.JDFJOBin.Input.Create";
public static final String EQLOG_JDFJOBIN_INPUT_EDIT = "eqlog.JDFJOBin.Input.Edit";
public static final String EQLOG_JDFJOBIN_COPY = "eqlog.JDFJOBin.Copy";
public static final String EQLOG_JDFJOBIN_DELETE = "eqlog.JDFJOBin.Delete";

/**
 * The smart folder start, cancel and save trio reappears for client settings with an extra
 * "OptionalItem" segment. Only the smart folder group has a Copy key.
 */
public static final String EQLOG_SMARTFOLDER_EDIT_START = "eqlog.SmartFolder.Edit.Start"; 
public static final String EQLOG_SMARTFOLDER_EDIT_CANCEL = "eqlog.SmartFolder.Edit.Cancel"; 
public static final String EQLOG_SMARTFOLDER_SAVE = "eqlog.SmartFolder.Save"; 
public static final String EQLOG_SMARTFOLDER_COPY_LOCALTOSYSTEM = "eqlog.SmartFolder.Copy.LocalToSystem"; 
public static final String EQLOG_CLIENTSETTINGS_OPTIONALITEM_EDIT_START = "eqlog.ClientSettings.OptionalItem.Edit.Start"; 
public static final String EQLOG_CLIENTSETTINGS_OPTIONALITEM_EDIT_CANCEL = "eqlog.ClientSettings.OptionalItem.Edit.Cancel"; 
public static final String EQLOG_CLIENTSETTINGS_OPTIONALITEM_SAVE = "eqlog.ClientSettings.OptionalItem.Save"; 

/**
 * Input and output tickets each have Create, Edit, Copy, Delete and Default.AutoCreate. Rename
 * appears only in the TF forms that follow. Spaces before "=" are alignment only and have no
 * effect on the values.
 */
public final static String EQLOG_TICKET_INPUT_CREATE             = "eqlog.Ticket.Input.Create";
public final static String EQLOG_TICKET_INPUT_EDIT               = "eqlog.Ticket.Input.Edit";
public final static String EQLOG_TICKET_INPUT_COPY               = "eqlog.Ticket.Input.Copy";
public final static String EQLOG_TICKET_INPUT_DELETE             = "eqlog.Ticket.Input.Delete";
public final static String EQLOG_TICKET_INPUT_DEFAULT_AUTOCREATE = "eqlog.Ticket.Input.Default.AutoCreate";
public final static String EQLOG_TICKET_OUTPUT_CREATE            = "eqlog.Ticket.Output.Create";
public final static String EQLOG_TICKET_OUTPUT_EDIT              = "eqlog.Ticket.Output.Edit";
public final static String EQLOG_TICKET_OUTPUT_COPY              = "eqlog.Ticket.Output.Copy";
public final static String EQLOG_TICKET_OUTPUT_DELETE            = "eqlog.Ticket.Output.Delete";
public final static String EQLOG_TICKET_OUTPUT_DEFAULT_AUTOCREATE= "eqlog.Ticket.Output.Default.AutoCreate";
/**
 * TF keys insert a segment between direction and action. Worked example:
 * startsWith("eqlog.Ticket.Input.") matches both "eqlog.Ticket.Input.Create" and
 * "eqlog.Ticket.Input.TF.Create", but not "eqlog.Ticket.Publish.Input.Auto".
 */
public final static String EQLOG_TICKET_INPUT_TF_CREATE = "eqlog.Ticket.Input.TF.Create";
public final static String EQLOG_TICKET_INPUT_TF_EDIT   = "eqlog.Ticket.Input.TF.Edit";
public final static String EQLOG_TICKET_INPUT_TF_COPY   = "eqlog.Ticket.Input.TF.Copy";
public final static String EQLOG_TICKET_INPUT_TF_DELETE = "eqlog.Ticket.Input.TF.Delete";
public final static String EQLOG_TICKET_INPUT_TF_RENAME = "eqlog.Ticket.Input.TF.Rename";
public final static String EQLOG_TICKET_OUTPUT_TF_CREATE = "eqlog.Ticket.Output.TF.Create";
public final static String EQLOG_TICKET_OUTPUT_TF_EDIT   = "eqlog.Ticket.Output.TF.Edit";
public final static String EQLOG_TICKET_OUTPUT_TF_COPY   = "eqlog.Ticket.Output.TF.Copy";
public final static String EQLOG_TICKET_OUTPUT_TF_DELETE = "eqlog.Ticket.Output.TF.Delete";
public final static String EQLOG_TICKET_OUTPUT_TF_RENAME = "eqlog.Ticket.Output.TF.Rename";
public final static String EQLOG_TICKET_PUBLISH_INPUT_AUTO       = "eqlog.Ticket.Publish.Input.Auto";
public final static String EQLOG_TICKET_PUBLISH_INPUT_MANUAL     = "eqlog.Ticket.Publish.Input.Manual";
public final static String EQLOG_TICKET_PUBLISH_OUTPUT_AUTO      = "eqlog.Ticket.Publish.Output.Auto";
public final static String EQLOG_TICKET_PUBLISH_OUTPUT_MANUAL    = "eqlog.Ticket.Publish.Output.Manual";
/**
 * The test publish key has no Input or Output segment, unlike the four Auto and Manual keys above
 * it.
 */
public final static String EQLOG_TICKET_PUBLISH_TEST             = "eqlog.Ticket.Publish.Test";
public final static String EQLOG_TICKET_SELECT_INPUT_AUTO        ="eqlog.Ticket.Select.Input.Auto";
public final static String EQLOG_TICKET_CHANGE_SECTION_FLEXIBLE  = "eqlog.Ticket.Change.Section.Flexible";
public final static String EQLOG_TICKET_PUBLISH_DOTTIFFIN        ="eqlog.Ticket.Publish.DotTIFFin";

/**
 * This key ends with the same "Output.Auto" tail as EQLOG_TICKET_PUBLISH_OUTPUT_AUTO, so
 * endsWith("Output.Auto") matches both.
 */
public static final String EQLOG_POSTPRESSJDF_OUTPUT_AUTO = "eqlog.PostPressJDF.Output.Auto"; 

/**
 * Jmf keys add a final ".Jmf" segment. Register.File.Jmf and Create.New.Jmf extend declared job
 * keys, while Create.Page.Image and Create.Spot.Info exist only in their Jmf form.
 */
public static final String EQLOG_JOB_REGISTER_FILE_JMF = "eqlog.Job.Register.File.Jmf"; 
public static final String EQLOG_JOB_CREATE_PAGE_IMAGE_JMF = "eqlog.Job.Create.Page.Image.Jmf"; 
public static final String EQLOG_JOB_CREATE_NEW_JMF = "eqlog.Job.Create.New.Jmf"; 
public static final String EQLOG_JOB_CREATE_SPOT_INFO_JMF = "eqlog.Job.Create.Spot.Info.Jmf"; 

public static final String EQLOG_CLIENT_LOGIN="eqlog.Client.Login";
public static final String EQLOG_CLIENT_LOGOUT="eqlog.Client.Logout";

/**
 * System actions are single segments, so JobAutoDelete and JobAutoBackup do not fall under the
 * "eqlog.Job." prefix.
 */
public static final String EQLOG_SYSTEM_LAUNCH = "eqlog.System.Launch";
public static final String EQLOG_SYSTEM_STOP = "eqlog.System.Stop";
public static final String EQLOG_SYSTEM_JOBAUTODELETE = "eqlog.System.JobAutoDelete";
public static final String EQLOG_SYSTEM_JOBAUTOBACKUP = "eqlog.System.JobAutoBackup";

/**
 * The action is written "Execprint" with a lower-case p. A key assembled as "ExecPrint" would not
 * equal it.
 */
public static final String EQLOG_PRINTER_EXECPRINT="eqlog.Printer.Execprint";
public static final String EQLOG_PRINTER_JOBDELETE="eqlog.Printer.JobDelete";

/**
 * Eight CreateJob error causes share the prefix "eqlog.Job.Other.MigrationError.CreateJob.". Keep
 * literals such as "InvalidBindingSettingVarticalCase" as they stand, since the value text is what
 * gets compared.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONERROR_CREATEJOB_SECTIONNOTFOUND = "eqlog.Job.Other.MigrationError.CreateJob.SectionNotFound";
public static final String EQLOG_JOB_OTHER_MIGRATIONERROR_CREATEJOB_INVALIDBINDINGSETTINGVARTICALCASE = "eqlog.Job.Other.MigrationError.CreateJob.InvalidBindingSettingVarticalCase";
public static final String EQLOG_JOB_OTHER_MIGRATIONERROR_CREATEJOB_INVALIDBINDINGSETTINGHORIZONTALCASE = "eqlog.Job.Other.MigrationError.CreateJob.InvalidBindingSettingHorizontalCase";
public static final String EQLOG_JOB_OTHER_MIGRATIONERROR_CREATEJOB_INVALIDBINDINGSETTINGMIXEDCASE = "eqlog.Job.Other.MigrationError.CreateJob.InvalidBindingSettingMixedCase";
public static final String EQLOG_JOB_OTHER_MIGRATIONERROR_CREATEJOB_NOIMPOSITION = "eqlog.Job.Other.MigrationError.CreateJob.NoImposition";
public static final String EQLOG_JOB_OTHER_MIGRATIONERROR_CREATEJOB_SAMENAMEJOB = "eqlog.Job.Other.MigrationError.CreateJob.SameNameJob";
public static final String EQLOG_JOB_OTHER_MIGRATIONERROR_CREATEJOB_INVALIDPRINTINGSTYLE_TUMBLE = "eqlog.Job.Other.MigrationError.CreateJob.InvalidPrintingStyle.Tumble";
public static final String EQLOG_JOB_OTHER_MIGRATIONERROR_CREATEJOB_INVALIDPRINTINGSTYLE_TURN = "eqlog.Job.Other.MigrationError.CreateJob.InvalidPrintingStyle.Turn";

public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_PRECHECK_NOTSUPPORTEDTFJOB = "eqlog.Job.Other.MigrationWarning.PreCheck.NotSupportedTFJob";
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_PRECHECK_NOTSUPPORTEDPRE4MJOB = "eqlog.Job.Other.MigrationWarning.PreCheck.NotSupportedPre4mJob";

/**
 * The information key ends in "ConvertContent", and the warnings below end in
 * "ConvertContentFailed" and "ConvertContentAndEscapeFailed". Because their parent segments
 * differ, neither is a prefix of the others.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_UPDATEJOBINFO_CONVERTCONTENT = "eqlog.Job.Other.MigrationInformation.UpdateJobInfo.ConvertContent";

/**
 * "PrintingStyle.Mixed" is a prefix of "PrintingStyle.Mixed.EachSection" two lines down. The
 * CreateJob and UpdateJobInfo warnings sit under one MigrationWarning segment.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_CREATEJOB_TOOMUCHSECTION = "eqlog.Job.Other.MigrationWarning.CreateJob.TooMuchSection";
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_CREATEJOB_NOWFINSECTION = "eqlog.Job.Other.MigrationWarning.CreateJob.NoWFInSection";
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_CREATEJOB_PRINTINGSTYLE_MIXED = "eqlog.Job.Other.MigrationWarning.CreateJob.PrintingStyle.Mixed";
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_CREATEJOB_PRINTINGSTYLE_MIXED_EACHSECTION = "eqlog.Job.Other.MigrationWarning.CreateJob.PrintingStyle.Mixed.EachSection";
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_CREATEJOB_SETDEFAULTNOMBLESTRING = "eqlog.Job.Other.MigrationWarning.CreateJob.SetDefaultNombleString";
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_UPDATEJOBINFO_INVALIDDATA = "eqlog.Job.Other.MigrationWarning.UpdateJobInfo.InvalidData";
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_UPDATEJOBINFO_CONVERTCONTENTFAILED = "eqlog.Job.Other.MigrationWarning.UpdateJobInfo.ConvertContentFailed";
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_UPDATEJOBINFO_CONVERTCONTENTANDESCAPEFAILED = "eqlog.Job.Other.MigrationWarning.UpdateJobInfo.ConvertContentAndEscapeFailed";
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_UPDATEJOBINFO_PAGEASSIGNCANCELED = "eqlog.Job.Other.MigrationWarning.UpdateJobInfo.PageAssignCanceled";

public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_TICKET_FAILED = "eqlog.Job.Other.MigrationWarning.Ticket.Failed";

/**
 * ConvertImpScheme information keys span this line through the PrintingMethod block. Worked
 * example: the prefix "...PrintingMethod.Mixed.Plate." matches Plate.NoDevice and Plate.Paper but
 * not Paper.NoDevice or Mixed.All.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_SUCCESS = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.Success";
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_ADDEDPAPER = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.AddedPaper";
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_DIFFERENTPRINTSTYLE = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.DifferentPrintStyle";
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_DIFFERENTSIZE = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.DifferentSize";
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_MIXEDDEVICE = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.MixedDevice";
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_NONEDEVICE = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.NoneDevice";
/**
 * ChangeFolioSetting also appears at warning level with a ".White" suffix. The level segment,
 * MigrationInformation or MigrationWarning, is what tells them apart.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_CHANGEFOLIOSETTING = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.ChangeFolioSetting";
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_BASEDONFOLD_COLORBAR = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.BasedOnFold.Colorbar";
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_BASEDONPLATE_COLORBAR = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.BasedOnPlate.Colorbar";
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_BASEDONFOLD_SPINEMARK = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.BasedOnFold.SpineMark";
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_PRINTINGSTYLE_TURN = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Turn";
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_PRINTINGSTYLE_TUMBLE= "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Tumble";
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_PRINTINGSTYLE_SIMPLEX= "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Simplex";
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_PRINTINGMETHOD_CTP = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.CTP"; 
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_PRINTINGMETHOD_POD = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.POD"; 
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_PRINTINGMETHOD_NODEVICE = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.NoDevice"; 
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_PRINTINGMETHOD_MIXED_ALL = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.Mixed.All"; 
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_PRINTINGMETHOD_MIXED_PLATE_NODEVICE = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.Mixed.Plate.NoDevice"; 
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_PRINTINGMETHOD_MIXED_PAPER_NODEVICE = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.Mixed.Paper.NoDevice"; 
public static final String EQLOG_JOB_OTHER_MIGRATIONINFORMATION_CONVERTIMPSCHEME_PRINTINGMETHOD_MIXED_PLATE_PAPER = "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.Mixed.Plate.Paper"; 

/**
 * WorkAndTumble and CreepAndFolioSetting are each prefixes of a longer warning key in this block,
 * namely ".And.NoPlate" and ".White".
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_CONVERTIMPSCHEME_WORKANDTUMBLE = "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.WorkAndTumble";
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_CONVERTIMPSCHEME_MILLINGTOWITHOUTSPINE = "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.MillingToWithoutSpine";
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_CONVERTIMPSCHEME_CHANGEFOLIOSETTING_WHITE = "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.ChangeFolioSetting.White";
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_CONVERTIMPSCHEME_CREEPANDFOLIOSETTING = "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.CreepAndFolioSetting";
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_CONVERTIMPSCHEME_CREEPANDFOLIOSETTING_WHITE = "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.CreepAndFolioSetting.White";
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_CONVERTIMPSCHEME_PLTPPRTPL_FOLDLAYOUTAREA_ACSPOS = "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.PltPprTpl.FoldLayoutArea.AcsPos";
public static final String EQLOG_JOB_OTHER_MIGRATIONWARNING_CONVERTIMPSCHEME_WORKANDTUMBLE_AND_NOPLATE = "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.WorkAndTumble.And.NoPlate";

/**
 * Caution keys are declared in three separate blocks, this one, the three after the ErrorL2 keys
 * and the six near the end, for nineteen in all. "FaildToConvertAcs" is one segment, while
 * "FaildToConvert.SpineMark" is two, so startsWith on "...FaildToConvert" matches both.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_EXIST_PAPERANDSPINEMARK = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.Exist.PaperAndSpineMark";
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_DELETEDIVIDEDSETTING = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteDividedSetting";
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_DELETECREEPOFCOVER = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteCreepOfCover";
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_DELETEMINUSCREEP = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteMinusCreep";
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_CHENGEDPAGEMARGIN = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.ChengedPageMargin";
/**
 * The DissolveToF2.NoneFoldCatalog family is split across levels. "Normal" is a caution here,
 * while "Free" and "Saddle" sit under MigrationErrorL1.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_DISSOLVETOF2_NONEFOLDCATALOG_NORMAL = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DissolveToF2.NoneFoldCatalog.Normal";
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_CHANGERGMSETTING = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.ChangeRgmSetting";
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_FAILDTOCONVERTACS = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.FaildToConvertAcs";
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_FAILDTOCONVERT_SPINEMARK = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.FaildToConvert.SpineMark";
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_IMPSCHEME_LESSTHAN_TF300 = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.ImpScheme.LessThan.TF300";

/**
 * Twelve ErrorL1 keys exist: eight under NotTarget, counting MultiBindingEdge declared after the
 * L2 block, three under DissolveToF2, and DifferentPrintStyle, which shares its tail with an
 * information key.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONERRORL1_CONVERTIMPSCHEME_NOTTARGET_BOTTOMBINDING = "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.BottomBinding";
public static final String EQLOG_JOB_OTHER_MIGRATIONERRORL1_CONVERTIMPSCHEME_NOTTARGET_MULTIFOLD = "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.MultiFold";
public static final String EQLOG_JOB_OTHER_MIGRATIONERRORL1_CONVERTIMPSCHEME_DISSOLVETOF2_NONEFOLDCATALOG_FREE = "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.DissolveToF2.NoneFoldCatalog.Free";
public static final String EQLOG_JOB_OTHER_MIGRATIONERRORL1_CONVERTIMPSCHEME_DISSOLVETOF2_STEPANDREPEART = "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.DissolveToF2.StepAndRepeart";
public static final String EQLOG_JOB_OTHER_MIGRATIONERRORL1_CONVERTIMPSCHEME_NOTTARGET_FREE1 = "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.Free1";
public static final String EQLOG_JOB_OTHER_MIGRATIONERRORL1_CONVERTIMPSCHEME_NOTTARGET_NONEDEVICEANDDISSOLVETOF2 = "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.NoneDeviceAndDissolveToF2";
public static final String EQLOG_JOB_OTHER_MIGRATIONERRORL1_CONVERTIMPSCHEME_NOTTARGET_PAGEOPTIMIZE = "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.PageOptimize";
public static final String EQLOG_JOB_OTHER_MIGRATIONERRORL1_CONVERTIMPSCHEME_NOTTARGET_IMPORTIMPSCHEME = "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.ImportImpScheme";
public static final String EQLOG_JOB_OTHER_MIGRATIONERRORL1_CONVERTIMPSCHEME_DIFFERENTPRINTSTYLE = "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.DifferentPrintStyle";
public static final String EQLOG_JOB_OTHER_MIGRATIONERRORL1_CONVERTIMPSCHEME_NOTTARGET_NONEDEVICEANDDISSOLVETOF2_SANDR = "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.NoneDeviceAndDissolveToF2.SandR";
public static final String EQLOG_JOB_OTHER_MIGRATIONERRORL1_CONVERTIMPSCHEME_DISSOLVETOF2_NONEFOLDCATALOG_SADDLE = "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.DissolveToF2.NoneFoldCatalog.Saddle";

/**
 * "MigrationErrorL2" differs from "MigrationErrorL1" only in its last character. The prefix
 * "eqlog.Job.Other.MigrationErrorL" covers both levels.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONERRORL2_CONVERTIMPSCHEME_WRITE = "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Write";
public static final String EQLOG_JOB_OTHER_MIGRATIONERRORL2_CONVERTIMPSCHEME_MEMORY = "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Memory";
public static final String EQLOG_JOB_OTHER_MIGRATIONERRORL2_CONVERTIMPSCHEME_UNKNOWN = "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Unknown";

/**
 * Although placed after the L2 keys, this value belongs to the ErrorL1 NotTarget group. Matching
 * by prefix finds it, and its position in the source has no effect.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONERRORL1_CONVERTIMPSCHEME_NOTTARGET_MULTIBINDINGEDGE = "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.MultiBindingEdge";


public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_NOTMATCHBINDINGEDGE = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.NotMatchBindingEdge";
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_TURNANDACCESSORYONPAPER = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.TurnAndAccessoryOnPaper";
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_SIMPLEXAND1STONBACKFOLDCATALOG = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.SimplexAnd1stOnBackFoldCatalog";



/**
 * HF messages use the segment "MigrationHFMsg", not the "HFMigration..." form used near the top.
 * Worked example: startsWith("eqlog.Job.Other.Migration") matches these and all Migration* keys,
 * but not "eqlog.Job.Other.HFMigrationError".
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_RENAMETICKET = "eqlog.Job.Other.MigrationHFMsg.RenameTicket";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_CMSSETTINGININPUTTICKET = "eqlog.Job.Other.MigrationHFMsg.CMSSettingInInputTicket";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_APPROVEPROCESSININPUTTICKET = "eqlog.Job.Other.MigrationHFMsg.ApproveProcessInInputTicket";
/**
 * Some segments contain underscores, such as "Dot_DCS2", "MONO_TIFF", "TIFF_IT" and "OPM_Mode".
 * The field name ..._TICKET_MONO_TIFF cannot show whether an underscore was a dot or part of a
 * segment, so a value cannot be rebuilt from its name.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_SPEKTACOLORIN = "eqlog.Job.Other.MigrationHFMsg.Ticket.SpektaColorIn";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_DOT_DCS2 = "eqlog.Job.Other.MigrationHFMsg.Ticket.Dot_DCS2";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_OUTLINEEPS = "eqlog.Job.Other.MigrationHFMsg.Ticket.OutlineEPS";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_OUTLINEPDF = "eqlog.Job.Other.MigrationHFMsg.Ticket.OutlinePDF";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_OUTLINEPS = "eqlog.Job.Other.MigrationHFMsg.Ticket.OutlinePS";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_MONO_TIFF = "eqlog.Job.Other.MigrationHFMsg.Ticket.MONO_TIFF";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_RIPEDPDF = "eqlog.Job.Other.MigrationHFMsg.Ticket.RipedPDF";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_RIPEDPS = "eqlog.Job.Other.MigrationHFMsg.Ticket.RipedPS";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_TIFF_IT = "eqlog.Job.Other.MigrationHFMsg.Ticket.TIFF_IT";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_KSPOLISHEDIN_REPLACEGRADATION = "eqlog.Job.Other.MigrationHFMsg.Ticket.KSPolishedIn.ReplaceGradation";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_OPM_MODE = "eqlog.Job.Other.MigrationHFMsg.Ticket.OPM_Mode";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_VERSIONING = "eqlog.Job.Other.MigrationHFMsg.Ticket.Versioning";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_PROXYCOLOR = "eqlog.Job.Other.MigrationHFMsg.Ticket.ProxyColor";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_KSINPUT_DCS_OPI = "eqlog.Job.Other.MigrationHFMsg.Ticket.KSInput.DCS_OPI";
/**
 * Colour conversions are not uniform. RGB2CMYK, CMYK2CMYK and RGB2Gray each have Conversion,
 * ProfileAdd and ProfileDel. Gray2CMYK lacks ProfileDel, Lab2CMYK and Lab2Gray have only
 * Conversion, and Gray2Gray adds Pass.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_RGB2CMYK_CONVERSION = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2CMYK.Conversion";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_RGB2CMYK_PROFILEADD = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2CMYK.ProfileAdd";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_RGB2CMYK_PROFILEDEL = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2CMYK.ProfileDel";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_CMYK2CMYK_CONVERSION = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2CMYK.Conversion";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_CMYK2CMYK_PROFILEADD = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2CMYK.ProfileAdd";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_CMYK2CMYK_PROFILEDEL = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2CMYK.ProfileDel";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_GRAY2CMYK_CONVERSION = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Gray2CMYK.Conversion";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_GRAY2CMYK_PROFILEADD = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Gray2CMYK.ProfileAdd";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_LAB2CMYK_CONVERSION = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Lab2CMYK.Conversion";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_CMYKOUT_ICCEMBED = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYKout.ICCembed";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_RGBOUT_ALL = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGBout.all";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_RGB2GRAY_CONVERSION = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2Gray.Conversion";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_RGB2GRAY_PROFILEADD = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2Gray.ProfileAdd";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_RGB2GRAY_PROFILEDEL = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2Gray.ProfileDel";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_RGB2GRAY_DEVICELINK = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2Gray.DeviceLink";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_CMYK2GRAY_DEFAULTPROFILE = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2Gray.DefaultProfile";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_CMYK2GRAY_USEEMBEDEDICC = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2Gray.UseEmbededICC";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_CMYK2GRAY_OPTPAPERWHITE = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2Gray.OptPaperWhite";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_CMYK2GRAY_OPTKEEPBLACK = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2Gray.OptKeepBlack";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_GRAY2GRAY_CONVERSION = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Gray2Gray.Conversion";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_GRAY2GRAY_PROFILEADD = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Gray2Gray.ProfileAdd";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_GRAY2GRAY_PASS = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Gray2Gray.Pass";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_LAB2GRAY_CONVERSION = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Lab2Gray.Conversion";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_GRAYOUT_TARGETCOLOR = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Grayout.TargetColor";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_GRAYOUT_ICC = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Grayout.ICC";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_GRAYOUT_ICCEMBED = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Grayout.ICCembed";
/**
 * endsWith("Dotgain") matches both Color.Dotgain and Color.MultiDotgain, but not "JDFJOB.DotGain"
 * below, because String.endsWith is case-sensitive.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_DOTGAIN = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Dotgain";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_COLOR_MULTIDOTGAIN = "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.MultiDotgain";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_POD = "eqlog.Job.Other.MigrationHFMsg.Ticket.POD";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_TP344 = "eqlog.Job.Other.MigrationHFMsg.Ticket.TP344";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_LABPROOFSEDOT = "eqlog.Job.Other.MigrationHFMsg.Ticket.LabProofSEDot";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_LABPROOFSETIFF = "eqlog.Job.Other.MigrationHFMsg.Ticket.LabProofSETIFF";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_PDFPRINT = "eqlog.Job.Other.MigrationHFMsg.Ticket.PDFPrint";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_PORTABLEJOB = "eqlog.Job.Other.MigrationHFMsg.Ticket.PortableJob";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_CLEANUP = "eqlog.Job.Other.MigrationHFMsg.Ticket.Cleanup";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_EXPORT = "eqlog.Job.Other.MigrationHFMsg.Ticket.Export";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_NOTIFYOUTPUT = "eqlog.Job.Other.MigrationHFMsg.Ticket.NotifyOutput";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_NOTIFYEMAIL = "eqlog.Job.Other.MigrationHFMsg.Ticket.NotifyEmail";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_JDFJOB_DOTGAIN = "eqlog.Job.Other.MigrationHFMsg.Ticket.JDFJOB.DotGain";
/**
 * These three have no Ticket segment. The keys below mix both kinds, for example NoImposition and
 * DifferentPrintingMethod sit among Ticket keys.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_AUTOSWITCHINGJOB = "eqlog.Job.Other.MigrationHFMsg.AutoSwitchingJob";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_MULTIPLEINPUTPROCESS = "eqlog.Job.Other.MigrationHFMsg.MultipleInputProcess";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_NOINPUTPROCESS = "eqlog.Job.Other.MigrationHFMsg.NoInputProcess";
/**
 * "RIPedPS" here and "RipedPS" above differ in case and in parent segment. endsWith("RipedPS")
 * matches only the Ticket.RipedPS key.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_ERRORCHECK_RIPEDPS = "eqlog.Job.Other.MigrationHFMsg.Ticket.ErrorCheck.RIPedPS";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_ERRORCHECK_RIPEDPDF = "eqlog.Job.Other.MigrationHFMsg.Ticket.ErrorCheck.RIPedPDF";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_ERRORCHECK_EXPORTPS = "eqlog.Job.Other.MigrationHFMsg.Ticket.ErrorCheck.ExportPS";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_PAGEINSPECTION = "eqlog.Job.Other.MigrationHFMsg.Ticket.PageInspection";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_IMPORTIMPOSITION = "eqlog.Job.Other.MigrationHFMsg.Ticket.ImportImposition";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_RITEAPPROVE = "eqlog.Job.Other.MigrationHFMsg.Ticket.RiteApprove";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_UNEXPECTEDPROCESS = "eqlog.Job.Other.MigrationHFMsg.Ticket.UnexpectedProcess";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_IMPOSITIONINSPECTION = "eqlog.Job.Other.MigrationHFMsg.Ticket.ImpositionInspection";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_NOIMPOSITION = "eqlog.Job.Other.MigrationHFMsg.NoImposition";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_DIFFERENTPRINTINGMETHOD = "eqlog.Job.Other.MigrationHFMsg.DifferentPrintingMethod";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_FLEXIBLEIMPOSITIONBASEPOINT = "eqlog.Job.Other.MigrationHFMsg.FlexibleImpositionBasePoint";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_JDFJOB_LAYOUTUSAGE_RIPFORRECORDER = "eqlog.Job.Other.MigrationHFMsg.Ticket.JDFJOB.LayoutUsage.RipForRecorder";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_APPROVEPROCESSINLASTOUTPUTTICKET = "eqlog.Job.Other.MigrationHFMsg.ApproveProcessInLastOutputTicket";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_SENDTOPRESSMANAGERWITHJMF = "eqlog.Job.Other.MigrationHFMsg.Ticket.SendtoPressManagerwithJMF";
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_PRINTREGISTERMARKSANDACCESSORIES = "eqlog.Job.Other.MigrationHFMsg.PrintRegisterMarksandAccessories";
/**
 * This key has four segments after "Ticket". It shares its ".DeviceLink" tail with the RGB2Gray
 * DeviceLink key, so endsWith(".DeviceLink") matches both.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONHFMSG_TICKET_TIFFOUT_COLORMATCHING_EMBEDICC_DEVICELINK = "eqlog.Job.Other.MigrationHFMsg.Ticket.TIFFout.ColorMatching.EmbedICC.DeviceLink";

/**
 * The three "...ToFreeImposition" keys share that suffix. "StepAndRepeat" here and
 * "StepAndRepeart" in an ErrorL1 key are different strings, so searching for one spelling will not
 * find the other.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_FREETOFREEIMPOSITION = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.FreeToFreeImposition";
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_STEPANDREPEATTOFREEIMPOSITION = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.StepAndRepeatToFreeImposition";
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_MULTISHEETTOFREEIMPOSITION = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.MultiSheetToFreeImposition";
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_DELETECREEPFREE = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteCreepFree";
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_DELETECREEPMULTISHEET = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteCreepMultiSheet";
/**
 * The last declared constant closes the third caution block. The interface body ends here, with no
 * methods or nested types.
 */
public static final String EQLOG_JOB_OTHER_MIGRATIONCAUTION_CONVERTIMPSCHEME_NOTFOLDCATALOGINCONFIGFILE = "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.NotFoldCatalogInConfigFile";

}
