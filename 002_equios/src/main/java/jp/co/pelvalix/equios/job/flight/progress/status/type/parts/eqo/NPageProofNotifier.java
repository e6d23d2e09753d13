/*
 * Turns a finished page-proof progress entry into created-proof records and reports them to a
 * portal system. execute filters the entry and reads the job's autopilot settings, the first
 * output workflow part of the "_" section and the surface list. It then reads the processing
 * host's original recipe and process job record for the entry's queue entry. From these it picks
 * the proof process and builds one task per part progress of that process, each with its real
 * output files. The result is written to the section's created-proof XML and then sent as a JMF
 * signal to the portal's notify URL. The mJobInfo field carries job, section and surface data
 * between these steps, so the progress entry and surface list must be passed to it before the
 * steps that read it.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type.parts.eqo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxDocumentPart;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxDocumentRecord;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxPartProgress;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProcJobRecord;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProgressLink;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProgressRecord;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.signal.SignalScrCreatedProof;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PortalSystem;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs.CreatedProofList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs.ScrCreatedProof;
import jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs.ScrOutputFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs.ScrOutputSurface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.nmodel.AutoPilot4SectionXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.AutoPilotXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.CreatedProofXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.SurfaceListXMLAccessor;
import jp.co.pelvalix.equios.job.flight.progress.status.type.parts.ProcJobXMLReader;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Holds one JobInformation for the job and product given at construction; each execute call passes
 * its progress entry to it before anything reads it.
 */
public class NPageProofNotifier
{
	private static final String	CLASS_NAME					= "NPageProofNotifier";
	/**
	 * Element and attribute names looked up in the ticket's input resources to find the colorant
	 * order, separation specs, TIFF option, file format, force-CMYK flag and output mode.
	 */
	private static final String	NODE_DEVICE_COLORANT_ORDER	= "DeviceColorantOrder";
	private static final String	NODE_SEPARATION_SPEC		= "SeparationSpec";
	private static final String	NODE_SCR_TIFF_OPTION		= "scr:TiffOption";
	private static final String	ATTR_FILE_FORMAT 			= "FileFormat";
	private static final String	ATTR_SCR_FORCE_CMYK			= "scr:ForceCMYK";
	private static final String	ATTR_SCR_OUTPUT_MODE		= "scr:OutputMode";
	/**
	 * Value compared with FileFormat and scr:OutputMode: Separation marks separated TIFF output or
	 * a spot plate, while CMYKColor stands for the four process plates.
	 */
	private static final String	OUTPUT_SEPARATION			= "Separation";
	private static final String	OUTPUT_CMYKCOLOR			= "CMYKColor";
	/**
	 * Process type or subtype values a ticket process must carry to count as a proof process;
	 * getProofFormatTypes maps the portal's TIFF, JPEG, ProofPDF and OutlinePDF tokens to these
	 * four.
	 */
	private static final String	PROOF_FORMAT_TIFF			= "scr:PdfRendering";
	private static final String	PROOF_FORMAT_JPEG			= "scr:PwJpeg";
	private static final String	PROOF_FORMAT_PROOF_PDF		= "scr:ProofPDF";
	private static final String	PROOF_FORMAT_OUTLINE_PDF	= "scr:PwPDFOutput";

	/**
	 * Section name used both to accept only entries from this source section and to read this
	 * section's autopilot4section settings.
	 */
	private final String		PAGE_PROOF_SECTION	= "_";

	/**
	 * Shared job state, fed from the progress entry and the surface list inside execute and read
	 * by the helpers for names, IDs and the page-to-surface mapping.
	 */
	private final JobInformation mJobInfo;

	public NPageProofNotifier(String jobName, String productName)
	{
		this.mJobInfo = new JobInformation( jobName, productName );
	}

	/**
	 * Returns true when the entry is handled or needs no proof: wrong ticket or section, portal
	 * inactive, not the section's first workflow part, no known proof types, no matching process
	 * or no page proofs. Returns false when a file read, the created-proof write or the
	 * notification fails. An unreadable surface list is thrown to the caller as
	 * NullPointerException instead of being returned.
	 */
	public boolean execute( final ProgressEntry inProEntEqo )
	{
		final String methodName = "execute(ProgressEntry)";

		if( !this.checkProgressEntry( inProEntEqo ) )
		{
			return true;
		}
		// Must come before logInfo and every later step, since they read the ID, section name and
		// workflow part ref from mJobInfo.
		this.mJobInfo.setAttFromProgress( inProEntEqo );

		final ProcJobInformation procJobInfo = new ProcJobInformation( inProEntEqo.getProcessJobID(), inProEntEqo.getProcessingHostIP(), inProEntEqo.getEndDate() );

		String logInfo = String.format( " JobName:[%s,%s],HostIP:[%s],ProcJobID:[%s],Product:[%s], Section:[%s]",
			this.mJobInfo.getID(),
			this.mJobInfo.getName(),
			procJobInfo.getProcessingHostIP(),
			procJobInfo.getQueueEntryID(),
			this.mJobInfo.getProductName(),
			this.mJobInfo.getSectionName() );

		final AutoPilotConfig appilot = AutoPilotXMLAccessor.readFromJOB( this.mJobInfo.getName() );
		if( null == appilot )
		{
			LoggerHolder.getLogger().error( new LogMessage( "autopilot.xml read Failed." + logInfo, methodName, CLASS_NAME ) );
			return false;
		}
		// A missing PortalSystem element counts as inactive, so every path that reaches the
		// notification has a non-null portalSystem.
		boolean isPortalSystemActive = false;
		final PortalSystem portalSystem = appilot.getPortalSystem();
		if( null != portalSystem )
		{
			isPortalSystemActive = portalSystem.getIsActive();
		}
		if( !isPortalSystemActive )
		{
			LoggerHolder.getLogger().verbose( new LogMessage( "[Normal End] PortalSystem is not Active." + logInfo, methodName, CLASS_NAME ) );
			return true;
		}

		final OutputWorkFlowRef apfsecOwfRef = AutoPilot4SectionXMLAccessor.readFromJob( this.mJobInfo.getName(), this.mJobInfo.getProductName(), PAGE_PROOF_SECTION ).getOutputWorkFlowRef();
		if( null == apfsecOwfRef )
		{
			LoggerHolder.getLogger().error( new LogMessage( "autopilot4section.xml read Failed." + logInfo, methodName, CLASS_NAME ) );
			return false;
		}
		// Only the section's first OutputWorkFlowPartRef counts; the entry goes on only when its
		// own ref ID matches it, ignoring case, so later parts of the same section end here with
		// true.
		final String apfsecOwfprID = apfsecOwfRef.getOutputWorkFlowPartRef( 0 ).getRefID();
		if( null == apfsecOwfprID )
		{
			LoggerHolder.getLogger().error( new LogMessage( "OutputWorkFlowPartRef ID get Failed from autopilot4section.xml." + logInfo, methodName, CLASS_NAME ) );
			return false;
		}
		if( !apfsecOwfprID.equalsIgnoreCase( inProEntEqo.getOutputWorkFlowPartRefID() ) )
		{
			LoggerHolder.getLogger().verbose( new LogMessage( "[Normal End] This OutputWorkflow is not the head of the PageProofing section." + logInfo + " inProOwfprID[" + inProEntEqo.getOutputWorkFlowPartRefID() + "] apfsecOwfprID[" + apfsecOwfprID + "]", methodName, CLASS_NAME ) );
			return true;
		}

		Set<String> proofTypes = this.getProofFormatTypes( portalSystem );
		// An empty set means the portal asks for no format this code knows, so there is nothing to
		// report.
		if( proofTypes.isEmpty() )
		{
			LoggerHolder.getLogger().verbose( new LogMessage( "[Normal End] ProofFormat(PortalSystem@ProofType) is Empty." + logInfo, methodName, CLASS_NAME ) );
			return true;
		}

		final SurfaceList surfaceList = SurfaceListXMLAccessor.readFromXMLFile(
			SurfaceListXMLAccessor.getXMLFileFromJOB( this.mJobInfo.getName(),
				this.mJobInfo.getProductName(),
				this.mJobInfo.getSectionName(),
				this.mJobInfo.getOutputWorkFlowPartRefID() ) );
		if( null == surfaceList )
		{
			LoggerHolder.getLogger().error( new LogMessage( "surfacelist.xml read Failed." + logInfo, methodName, CLASS_NAME ) );
			// Thrown before the try below, so it is not turned into false but reaches the caller.
			throw new NullPointerException( "surfacelist.xml read Failed." + logInfo );
		}
		// Has to precede createPageProofModel, which maps each part's page order to a surface ID
		// through mJobInfo.
		this.mJobInfo.setSurfaceInfomation( inProEntEqo, surfaceList );

		CreatedProofList createdDataList = null;

		// Any exception from the recipe and record reads through the XML write is logged and
		// turned into false.
		try
		{
			final RecipeRoot recipe = ProcJobXMLReader.readOriginalJDF( procJobInfo.getProcessingHostIP(), procJobInfo.getQueueEntryID() );
			if( null == recipe )
			{
				LoggerHolder.getLogger().error( new LogMessage( "Original.jdf read Failed." + logInfo, methodName, CLASS_NAME ) );
				return false;
			}

			// Holds at most one process: the first proof-format process in ticket order.
			final Map<String, ProcessInformation> processMap = this.isProofFormatProcessTicket( proofTypes, recipe.getProcessChildren() );
			if( processMap.isEmpty() )
			{
				LoggerHolder.getLogger().verbose( new LogMessage( "[Normal End] Process is not included in Ticket." + logInfo, methodName, CLASS_NAME ) );
				return true;
			}

			final RlxProcJobRecord procJobRecord = ProcJobXMLReader.readProcJobRecord( procJobInfo.getProcessingHostIP(), procJobInfo.getQueueEntryID() );
			if( null == procJobRecord )
			{
				LoggerHolder.getLogger().error( new LogMessage( "ProcJobRecord.xml read Failed." + logInfo, methodName, CLASS_NAME ) );
				return false;
			}

			final Map<String, TaskInformation> taskPageMap = this.createPageProofModel( this.mJobInfo, procJobRecord, processMap );
			if( taskPageMap.isEmpty() )
			{
				LoggerHolder.getLogger().verbose( new LogMessage( "[Normal End] PageProof is Empty." + logInfo, methodName, CLASS_NAME ) );
				return true;
			}

			// Returns only this run's proofs, not the merged file, so the notification carries
			// just the new entries.
			createdDataList = this.updateCreatedProofList( this.mJobInfo, procJobInfo, processMap, taskPageMap );
			if( null == createdDataList )
			{
				LoggerHolder.getLogger().error( new LogMessage( "CreatedProof.xml create/update Failed." + logInfo, methodName, CLASS_NAME ) );
				return false;
			}
			return true;
		}
		catch( final Exception e )
		{
			e.printStackTrace();
			LoggerHolder.getLogger().error( new LogMessage( "create CreatedProofList Failed." + logInfo, methodName, CLASS_NAME ) );
			return false;
		}
		finally
		{
			// The finally block runs on every exit of the try, but only the path that wrote the
			// created-proof XML leaves createdDataList non-null, so only that path notifies.
			if( null != createdDataList )
			{
				try
				{
					this.notifyPortalSystem( portalSystem, this.mJobInfo, createdDataList );
					logInfo += "OutputWfpRefID:[" + inProEntEqo.getOutputWorkFlowPartRefID() + "]";
					LoggerHolder.getLogger().verbose( new LogMessage( "notifyPortalSystem succeed. " + logInfo, methodName, CLASS_NAME ) );
				}
				catch( final Exception e )
				{
					e.printStackTrace();
					LoggerHolder.getLogger().error( new LogMessage( "notifyPortalSystem Failed." + logInfo, methodName, CLASS_NAME ) );
					// A return inside finally replaces the try's true, so a failed notification
					// makes execute report false although the XML was already written.
					return false;
				}
			}
		}
	}

	/**
	 * Rejects entries flagged to ignore autopilot, entries whose ticket type is not PageProof and
	 * entries from any source section other than "_"; execute ends with true for a rejected entry.
	 */
	private boolean checkProgressEntry( final ProgressEntry inProEntEqo )
	{
		if( inProEntEqo.getIgnoreAutoPilot() )
		{
			return false;
		}
		if( !"PageProof".equals( inProEntEqo.getTicketType() ) )
		{
			return false;
		}
		if( !this.PAGE_PROOF_SECTION.equals( inProEntEqo.getSourceSectionName() ) )
		{
			return false;
		}
		return true;
	}

	/**
	 * Splits the portal's ProofTypes string on single spaces and maps each known token to its
	 * process type. Unknown tokens, and empty ones from double spaces, are dropped, and repeats
	 * collapse in the set. Example: "TIFF JPEG TIFF" gives {scr:PdfRendering, scr:PwJpeg}. A null
	 * PortalSystem gives an empty set.
	 */
	private Set<String> getProofFormatTypes( final PortalSystem inPortalSystem )
	{
		final Set<String> setProofFormatTypes = new HashSet<String>();
		if( null == inPortalSystem )
		{
			return setProofFormatTypes;
		}

		final String proofFormatTypesString = inPortalSystem.getProofTypes();
		final String[] proofTypes = proofFormatTypesString.split( " " );
		for( int i = 0; i < proofTypes.length; i++ )
		{
			final String proofType = proofTypes[i];
			if( "TIFF".equals( proofType ) )
			{
				setProofFormatTypes.add( PROOF_FORMAT_TIFF );
			}
			else if( "JPEG".equals( proofType ) )
			{
				setProofFormatTypes.add( PROOF_FORMAT_JPEG );
			}
			else if( "ProofPDF".equals( proofType ) )
			{
				setProofFormatTypes.add( PROOF_FORMAT_PROOF_PDF );
			}
			else if( "OutlinePDF".equals( proofType ) )
			{
				setProofFormatTypes.add( PROOF_FORMAT_OUTLINE_PDF );
			}
		}

		return setProofFormatTypes;
	}

	/**
	 * Matches each ticket process by its subtype, or by its type when the subtype is null or
	 * empty, against the proof types. The first match is returned keyed by process ID, and the
	 * break stops the search there, so the map has at most one entry; an empty map means no proof
	 * process.
	 */
	private Map<String, ProcessInformation> isProofFormatProcessTicket( final Set<String> inSetProofFormatTypes, final RecipeProcess[] inRecipeProcessChildren )
	{
		final Map<String, ProcessInformation> processMap = new HashMap<String, ProcessInformation>();
		for( final RecipeProcess recipeProcess : inRecipeProcessChildren )
		{
			String processType = recipeProcess.getSubType();
			if( null == processType || processType.length() == 0 )
			{
				processType = recipeProcess.getType();
			}
			if( !inSetProofFormatTypes.contains( processType ) )
			{
				continue;
			}

			ProcessInformation processInfo = null;

			List<String> listOutputColor = null;
			final boolean isSeparate = this.isSeparation( recipeProcess );
			// A color list is built only for separated output; when it stays null, because output
			// is not separated or no DeviceColorantOrder exists, the constructor without a color
			// list is used.
			if( isSeparate )
			{
				listOutputColor = this.createOutputColorNameList( recipeProcess );
			}
			if( null != listOutputColor )
			{
				processInfo = new ProcessInformation( recipeProcess.getID(),
					recipeProcess.getType(),
					recipeProcess.getSubType(),
					this.createFileInformationMap( recipeProcess ),
					listOutputColor );
			}
			else
			{
				processInfo = new ProcessInformation( recipeProcess.getID(),
					recipeProcess.getType(),
					recipeProcess.getSubType(),
					this.createFileInformationMap( recipeProcess ) );
			}
			processMap.put( processInfo.getProcessID(), processInfo );
			break;
		}

		return processMap;
	}

	/**
	 * Maps each paged run list's file name to its plate names. The file name is the last path
	 * element of the run list's first URL, and a later run list with the same file name replaces
	 * the earlier one.
	 */
	private Map<String, FileInformation> createFileInformationMap( final RecipeProcess inRecipeProcess )
	{
		final Map<String, FileInformation> mapFileInfo = new HashMap<String, FileInformation>();

		boolean isForceCmyk = false;
		// Only the first ColorantControl input is read; Boolean.valueOf is true only for "true" in
		// any letter case, so a missing attribute leaves forcing off.
		for( final RecipeResource recipeResource : inRecipeProcess.getInputResource() )
		{
			if( "ColorantControl".equals( recipeResource.getType() ) )
			{
				final String forceCMYK = recipeResource.getAttribute( ATTR_SCR_FORCE_CMYK );
				isForceCmyk = Boolean.valueOf( forceCMYK ).booleanValue();
				break;
			}
		}

		for( final RecipeRunList pagedRunList : inRecipeProcess.getInputDocumentPagedRunList() )
		{
			final String[] paths = pagedRunList.getURLs();
			final String fileName = new File( paths[0] ).getName();
			final List<String> listPlate = new ArrayList<String>();
			for( final String separationName : pagedRunList.getSeparationNames() )
			{
				listPlate.add( separationName );
			}
			// Forced CMYK appends any missing process plate after the listed ones. Example: [Cyan,
			// Spot1] becomes [Cyan, Spot1, Magenta, Yellow, Black].
			if( isForceCmyk )
			{
				if( !listPlate.contains( "Cyan" ) )
				{
					listPlate.add( "Cyan" );
				}
				if( !listPlate.contains( "Magenta" ) )
				{
					listPlate.add( "Magenta" );
				}
				if( !listPlate.contains( "Yellow" ) )
				{
					listPlate.add( "Yellow" );
				}
				if( !listPlate.contains( "Black" ) )
				{
					listPlate.add( "Black" );
				}
			}
			final FileInformation fileInfo = new FileInformation( fileName, listPlate );
			mapFileInfo.put( fileName, fileInfo );
		}

		return mapFileInfo;
	}

	/**
	 * The first scr:TiffOption child inside a scr:RippedFileSpec input decides, giving separated
	 * output only when its FileFormat is exactly "Separation"; with no such child the output
	 * counts as not separated.
	 */
	private boolean isSeparation( final RecipeProcess inRecipeProcess )
	{
		for( final RecipeResource inputResource : inRecipeProcess.getInputResource() )
		{
			if( "scr:RippedFileSpec".equals( inputResource.getType() ) )
			{
				for( final RecipeResource rippedChild : inputResource.getChildren() )
				{
					if( NODE_SCR_TIFF_OPTION.equals( rippedChild.getType() ) )
					{
						return OUTPUT_SEPARATION.equals( rippedChild.getAttribute( ATTR_FILE_FORMAT ) );
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns null when no ColorantControl input has a DeviceColorantOrder child; otherwise it
	 * returns the list built from the first one found, which may be empty.
	 */
	private List<String> createOutputColorNameList( final RecipeProcess inRecipeProcess )
	{
		List<String> listOutputColor = null;
		for( final RecipeResource inputResource : inRecipeProcess.getInputResource() )
		{
			if( "ColorantControl".equals( inputResource.getType() ) )
			{
				for( final RecipeResource colorantControlChild : inputResource.getChildren() )
				{
					if( NODE_DEVICE_COLORANT_ORDER.equals( colorantControlChild.getType() ) )
					{
						listOutputColor = new ArrayList<String>();
						for( final RecipeResource separationSpec : colorantControlChild.getChildren() )
						{
							if( NODE_SEPARATION_SPEC.equals( separationSpec.getType() ) )
							{
								final String outputMode = separationSpec.getAttribute( ATTR_SCR_OUTPUT_MODE );
								// Separation specs add their own name, CMYKColor specs add each
								// process name not yet listed, and specs with any other output
								// mode add nothing.
								if( OUTPUT_SEPARATION.equals( outputMode ) )
								{
									listOutputColor.add( separationSpec.getName() );
								}
								else if( OUTPUT_CMYKCOLOR.equals( outputMode ) )
								{
									if( !listOutputColor.contains( "Cyan" ) )
									{
										listOutputColor.add( "Cyan" );
									}
									if( !listOutputColor.contains( "Magenta" ) )
									{
										listOutputColor.add( "Magenta" );
									}
									if( !listOutputColor.contains( "Yellow" ) )
									{
										listOutputColor.add( "Yellow" );
									}
									if( !listOutputColor.contains( "Black" ) )
									{
										listOutputColor.add( "Black" );
									}
								}
							}
						}
						return listOutputColor;
					}
				}
			}
		}
		return listOutputColor;
	}

	/**
	 * Builds one TaskInformation per part progress of each chosen process, keyed by part ID. It
	 * then attaches the document file names and output file from matching progress links and
	 * derives the real output files per color or as one file.
	 */
	private Map<String, TaskInformation> createPageProofModel( final JobInformation inJobInfo,
		final RlxProcJobRecord inProcJobRecord,
		final Map<String, ProcessInformation> inMapProcessInfo )
	{
		final Map<String, TaskInformation> taskMap = new HashMap<String, TaskInformation>();
		for( final ProcessInformation processInfo : inMapProcessInfo.values() )
		{
			final String processID = processInfo.getProcessID();
			final RlxProgressRecord progressRecord = inProcJobRecord.getProgressRecord();
			for( int ii = 0; ii < progressRecord.sizePartProgress(); ii++ )
			{
				final RlxPartProgress partProgress = progressRecord.getPartProgress( ii );
				if( processID.equals( partProgress.getProcessID() ) )
				{
					// A later part progress with the same ID replaces the earlier task in the map.
					final TaskInformation taskPage = new TaskInformation( processID, partProgress.getID(), partProgress.getPageOrder() );
					taskPage.setSurfaceID( String.valueOf( inJobInfo.getSurfaceIDFromPageOrder( partProgress.getPageOrder() ) ) );
					taskMap.put( taskPage.getTaskID(), taskPage );
				}
			}
		}
		for( final TaskInformation task : taskMap.values() )
		{
			final String taskID = task.getTaskID();
			final RlxDocumentRecord docRecord = inProcJobRecord.getDocumentRecord();
			for( int ii = 0; ii < docRecord.sizeDocumentPart(); ii++ )
			{
				final RlxDocumentPart documentPart = docRecord.getDocumentPart( ii );
				for( int jj = 0; jj < documentPart.sizeProgressLink(); jj++ )
				{
					final RlxProgressLink progressLink = documentPart.getProgressLink( jj );
					// Every link to this task adds its document's file name; when several links
					// match, the output file of the last one is kept.
					if( taskID.equals( progressLink.getLinkID() ) )
					{
						task.addFileName( documentPart.getFileName() );
						task.setOutputFile( progressLink.getOutputFile() );
					}
				}
			}
			// Always found, since tasks were only created for processes in this map.
			final ProcessInformation processInfo = inMapProcessInfo.get( task.getProcessID() );
			if( processInfo.isSeparate() )
			{
				final List<String> listOutputColor = processInfo.getOutputColorList();
				final List<String> listUsingColor = processInfo.getUsingColorList( task.getFileNames() );
				// Colors both requested and used by the task's files are kept as they are.
				// Removing them leaves only unmatched requested and unmatched used colors for the
				// wildcard step. Example: output [Cyan, Magenta, Yellow, Black, *] and used [Cyan,
				// Black, Spot1] give kept [Cyan, Black], output [Magenta, Yellow, *] and used
				// [Spot1].
				final List<String> listChangelessColor = new ArrayList<String>();
				listChangelessColor.addAll( listOutputColor );
				listChangelessColor.retainAll( listUsingColor );

				listOutputColor.removeAll( listChangelessColor );
				listUsingColor.removeAll( listChangelessColor );

				// a "*" output color also takes every used color that is not a process color
				for( int ii = listOutputColor.size() - 1; 0 <= ii; ii-- )
				{
					final String outputColor = listOutputColor.get( ii );
					if( "*".equals( outputColor ) )
					{
						for( int jj = 0; jj < listUsingColor.size(); jj++ )
						{
							final String usingColor = listUsingColor.get( jj );
							// changeColorName returns a name unchanged only when it is neither a
							// process letter nor a full process name, so this picks spot colors;
							// in the example Spot1 joins the kept list.
							if( usingColor.equals( this.changeColorName( usingColor ) ) )
							{
								listChangelessColor.add( usingColor );
							}
						}
					}
				}

				final String filePath = task.getOutputFile();
				// Each per-color path keeps everything up to the last underscore and the extension
				// from the last dot, with the process letter or spot name in between. Example:
				// /out/p1_Cyan.tif gives head /out/p1_ and tail .tif, so Cyan becomes
				// /out/p1_C.tif and Spot1 becomes /out/p1_Spot1.tif. Without an underscore the
				// head is empty; the path must contain a dot.
				final String headPath = filePath.substring( 0, filePath.lastIndexOf( "_" ) + 1 );
				final String tailPath = filePath.substring( filePath.lastIndexOf( "." ) );
				for( int ii = 0; ii < listChangelessColor.size(); ii++ )
				{
					final String colorName = listChangelessColor.get( ii );
					final String newFilePath = headPath + this.changeColorName( colorName ) + tailPath;
					task.addRealOutputFile( new OutputFileInformation( colorName, newFilePath ) );
				}
			}
			else
			{
				// Non-separated proofs keep the single output file, built with the constructor
				// that takes no color name.
				task.addRealOutputFile( new OutputFileInformation( task.getOutputFile() ) );
			}
		}
		return taskMap;
	}

	/**
	 * Swaps each process letter with its full name in both directions (C and Cyan, M and Magenta,
	 * Y and Yellow, K and Black) and returns any other name unchanged.
	 */
	private String changeColorName( String colorName )
	{
		if( "C".equals( colorName ) )
		{
			colorName = "Cyan";
		}
		else if( "M".equals( colorName ) )
		{
			colorName = "Magenta";
		}
		else if( "Y".equals( colorName ) )
		{
			colorName = "Yellow";
		}
		else if( "K".equals( colorName ) )
		{
			colorName = "Black";
		}
		else if( "Cyan".equals( colorName ) )
		{
			colorName = "C";
		}
		else if( "Magenta".equals( colorName ) )
		{
			colorName = "M";
		}
		else if( "Yellow".equals( colorName ) )
		{
			colorName = "Y";
		}
		else if( "Black".equals( colorName ) )
		{
			colorName = "K";
		}
		return colorName;
	}

	/**
	 * Builds a fresh list with one proof per process, one surface per task of that process and one
	 * file entry per real output file. It then appends the list to the existing created-proof XML,
	 * or creates that file when it is absent. Returns the fresh list, or null when the locked
	 * read, the overwrite or the creation fails.
	 */
	private CreatedProofList updateCreatedProofList( final JobInformation inJobInfo,
		final ProcJobInformation inProcJobInfo,
		final Map<String, ProcessInformation> inMapProcessInfo,
		final Map<String, TaskInformation> inMapTaskPage )
	{
		final CreatedProofList newCreateList = new CreatedProofList();
		for( final ProcessInformation processInfo : inMapProcessInfo.values() )
		{
			final String processID = processInfo.getProcessID();

			final ScrCreatedProof createProof = new ScrCreatedProof( newCreateList );
			createProof.setLastUpdate( inProcJobInfo.getEndDate() );
			createProof.setQueueEntryID( inProcJobInfo.getQueueEntryID() );
			createProof.setProcessType( processInfo.getProcessType() );
			createProof.setProcessSubType( processInfo.getProcessSubTye() );
			createProof.setIsSeparated( processInfo.isSeparate() );

			for( final TaskInformation taskPage : inMapTaskPage.values() )
			{
				if( processID.equals( taskPage.getProcessID() ) )
				{
					final ScrOutputSurface outputSurface = new ScrOutputSurface( newCreateList );
					outputSurface.setSurfaceID( taskPage.getSurfaceID() );
					outputSurface.setPages( taskPage.getPageOrder() );

					for( final OutputFileInformation outputFileInfo : taskPage.getRealOutputFiles() )
					{
						final ScrOutputFile outputFile = new ScrOutputFile( newCreateList );
						outputFile.setSeparation( outputFileInfo.getColorName() );
						outputFile.setOutputFilePath( outputFileInfo.getOutputFile() );
						outputSurface.addScrOutputFile( outputFile );
					}

					createProof.addScrOutputSurface( outputSurface );
				}
			}

			newCreateList.addScrCreatedProof( createProof );
		}
		final File proofFile = CreatedProofXMLAccessor.getXMLFileFromJOB( inJobInfo.getName(), inJobInfo.getProductName(), inJobInfo.getSectionName() );
		if( proofFile.exists() )
		{
			// A null result from this writable read is logged as a lock failure and ends the
			// update.
			final CreatedProofList r_createList = CreatedProofXMLAccessor.writableReadFromJOB( inJobInfo.getName(), inJobInfo.getProductName(), inJobInfo.getSectionName() );
			if( null == r_createList )
			{
				LoggerHolder.getLogger().error(
					new LogMessage( "CreatedProof.xml lock Failed.", "updateCreatedProofList(...)", CLASS_NAME ) );
				return null;
			}

			// New proofs are added after the existing ones; nothing already in the file is
			// replaced.
			for( int ii = 0, limit = newCreateList.sizeScrCreatedProof(); ii < limit; ii++ )
			{
				r_createList.addScrCreatedProof( newCreateList.getScrCreatedProof( ii ) );
			}

			if( !CreatedProofXMLAccessor.writeToJOB( r_createList, inJobInfo.getName(), inJobInfo.getProductName(), inJobInfo.getSectionName() ) )
			{
				LoggerHolder.getLogger().error(
					new LogMessage( "CreatedProof.xml overwrite Failed.", "updateCreatedProofList(...)", CLASS_NAME ) );
				// Releases the lock taken by the writable read before giving up.
				CreatedProofXMLAccessor.unlock( inJobInfo.getName(), inJobInfo.getProductName(), inJobInfo.getSectionName() );
				return null;
			}
		}
		else
		{
			if( !CreatedProofXMLAccessor.appendNewDataToJOB( newCreateList, inJobInfo.getName(), inJobInfo.getProductName(), inJobInfo.getSectionName() ) )
			{
				LoggerHolder.getLogger().error(
					new LogMessage( "CreatedProof.xml create new XML File Failed.", "updateCreatedProofList(...)", CLASS_NAME ) );
				return null;
			}
		}
		return newCreateList;
	}

	/**
	 * Sends the JMF signal for the new proofs to the portal's notify URL. Protocol and connection
	 * failures are logged here and rethrown, and execute turns any exception into false.
	 */
	private void notifyPortalSystem( final PortalSystem inPortalSystem, final JobInformation inJobInfo, final CreatedProofList inCreatedProofList ) throws Exception
	{
		if( null == inPortalSystem )
		{
			return;
		}

		final String notifyURL = inPortalSystem.getNotifyURL();
		final String jmfString = this.makeJMFSignalString( inJobInfo, inCreatedProofList );
		try
		{
			PlayClient.send( jmfString, notifyURL, true );
		}
		catch( final ProtocolException pex )
		{
			LoggerHolder.getLogger().error( new LogMessage( "sendJMF Failed (ProtocolException).", "notifyPortalSystem(...)", CLASS_NAME ) );
			throw pex;
		}
		catch( final ConnectException cex )
		{
			LoggerHolder.getLogger().error( new LogMessage( "sendJMF Failed (ConnectException).", "notifyPortalSystem(...)", CLASS_NAME ) );
			throw cex;
		}
	}

	/**
	 * Copies the stored created-proof model into the JMF form classes of the same names, hence the
	 * fully qualified names, and wraps it in a signal carrying the job ID and name. The operator
	 * name is a single space and the sender ID is fixed to this class's name.
	 */
	private String makeJMFSignalString( final JobInformation inJobInfo, final CreatedProofList inCreatedProofList )
	{
		final SignalScrCreatedProof sigCreatedProof = new SignalScrCreatedProof();
		final ScrJobOperationParams jobOpeParam = new ScrJobOperationParams();
		jobOpeParam.setJobID( inJobInfo.getID() );
		jobOpeParam.setJobName( inJobInfo.getName() );
		jobOpeParam.setOperatorName( " " );
		sigCreatedProof.setScrJobOperationParams( jobOpeParam );

		final ScrCreatedProof[] arrCreatedProofs = inCreatedProofList.toArrayScrCreatedProof();
		for( final ScrCreatedProof createdProof : arrCreatedProofs )
		{
			final jp.co.pelvalix.equios.form.jmfrw.part.ScrCreatedProof newCreatedProof = new jp.co.pelvalix.equios.form.jmfrw.part.ScrCreatedProof();
			newCreatedProof.setIsSeparated( createdProof.getIsSeparated() );
			newCreatedProof.setLastUpdate( createdProof.getLastUpdate() );
			newCreatedProof.setProcessSubType( createdProof.getProcessSubType() );
			newCreatedProof.setProcessType( createdProof.getProcessType() );
			newCreatedProof.setQueueEntryID( createdProof.getQueueEntryID() );

			final jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs.ScrOutputSurface[] arrOutputSurfaces = createdProof.toArrayScrOutputSurface();
			for( final jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs.ScrOutputSurface outputSuface : arrOutputSurfaces )
			{
				final jp.co.pelvalix.equios.form.jmfrw.part.ScrOutputSurface newOutputSurface = new jp.co.pelvalix.equios.form.jmfrw.part.ScrOutputSurface();
				newOutputSurface.setPages( outputSuface.getPages() );
				newOutputSurface.setSurfaceID( outputSuface.getSurfaceID() );

				final jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs.ScrOutputFile[] arrOutputFiles = outputSuface.toArrayScrOutputFile();
				for( final jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs.ScrOutputFile outputFile : arrOutputFiles )
				{
					final jp.co.pelvalix.equios.form.jmfrw.part.ScrOutputFile newOutputFile = new jp.co.pelvalix.equios.form.jmfrw.part.ScrOutputFile();
					newOutputFile.setOutputFilePath( outputFile.getOutputFilePath() );
					newOutputFile.setSeparation( outputFile.getSeparation() );
					newOutputSurface.addScrOutputFile( newOutputFile );
				}

				newCreatedProof.addScrOutputSurface( newOutputSurface );
			}

			sigCreatedProof.addScrCreatedProof( newCreatedProof );
		}
		final JMFRoot jmfRoot = new JMFRoot();
		jmfRoot.addMessageList( sigCreatedProof );
		final String senderID = "NPageProofNotifier";
		jmfRoot.setSenderID( senderID );
		final String jmfString = jmfRoot.exportJMFString();
		return jmfString;
	}
}
