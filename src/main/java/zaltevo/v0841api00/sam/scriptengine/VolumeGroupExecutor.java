package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.ManagementObjectReference;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;

import java.io.PrintWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

public class VolumeGroupExecutor
{
	// Stores reference to the facade.
	StorageArrayFacade m_Facade = null;

	// Storage array info.
	StorageArrayInfo  m_SArrayInfo = null;

	// Utilities for command executors.
	private ExecutorUtils m_ExecutorUtils = null;

	// Error string.
	private String m_ErrorString = null;

	// Stores reference to the script parser.
	private ScriptParser  m_Parser = null;

	// Writer object.
	private PrintWriter m_Out = null;

	// Used to format messages.
	private Object[] m_OneArgument = new Object[1];
	private Object[] m_TwoArguments = new Object[2];
	private Object[] m_ThreeArguments = new Object[3];

	// 
	// VolumeGroupExecutor Constructor object.
	// 
	VolumeGroupExecutor( StorageArrayFacade facade, 
						 ScriptParser parser, 
						 Writer out,
						 ExecutorUtils ExecUtils )
	{
		// Point to the facade.
		m_Facade = facade;
		// Create new writer.
		m_Out = new PrintWriter( out, true );
		// Point to the parser.
		m_Parser = parser;
		// Executor utilities.
		m_ExecutorUtils = ExecUtils;
		// Get storage array info.
		m_SArrayInfo = m_Facade.getStorageArrayInfo();
	}

	// 
	// void deleteVolumeGroup()
	// 
	//  1. This method looks for a volume group with the specified 
	//     group number.
	//  2. If no such volume group exists then returns error.
	//  3. If the volume group contains any volumes then
	//  4. all of the volumes are deleted.
	// 
	void deleteVolumeGroup( int volumeGroupNumber ) throws ScriptException
	{
		Trace.println( 15, "Delete volume group command called.");

		m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );
		m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();
		VolumeInfo[] volumeInfo = m_SArrayInfo.getVolumeInfos();

		// Get the specified volume group.
		VolumeGroupInfo volGroupInfo = 
			m_ExecutorUtils.getVolumeGroup( volumeGroupNumber );

		// If no such volume group exists then handle error.
		if( volGroupInfo == null )
		{
			m_TwoArguments[0] = new Integer( volumeGroupNumber );
			m_TwoArguments[1] = new Integer( m_Parser.getLine() );
			m_ErrorString = MessageFormat.format( 
				Resource.getString( 
					"SE_INVALID_VOL_GROUP_DEL_VOL_GROUP" ), 
				m_TwoArguments );
			m_ErrorString = m_ErrorString + 
				Resource.getString( 
					"SE_PROB_CAUSE_INVALID_GROUP" );
			m_ExecutorUtils.handleError( 
				4, m_ErrorString, null );
			return;
		}

		ManagementObjectReference volObjRef = volGroupInfo.getReference();
		// Delete volume in this volume group if any.
		for( int i=0; i<volumeInfo.length; i++ )
		{
			if(volObjRef.equals( volumeInfo[i].getVolumeGroupInfo().getReference()))
			{
				Trace.printf( 15, "Attempting to delete volume %s",
							  volumeInfo[i].getUserAssignedLabel());
				try
				{
					m_Facade.deleteVolume( volumeInfo[i].getVolumeRef() );
				}
				catch( ManagementOperationFailedException facadeException )
				{
					m_ThreeArguments[0] = 
						volumeInfo[i].getUserAssignedLabel();
					m_ThreeArguments[1] = new Integer( volumeGroupNumber );
					m_ThreeArguments[2] = new Integer( m_Parser.getLine() );
					m_ErrorString = MessageFormat.format( 
						Resource.getString( 
							"SE_ERROR_DELETING_VOL_DEL_VOL_GROUP" ), 
						m_ThreeArguments );
					m_ExecutorUtils.handleError( 
						2, 
						m_ErrorString, 
						facadeException );
					return;
				}
			}
		}
	}

	// 
	// void setVolumeGroup()
	// 
	//  1. This method looks for a volume group with the specified 
	//     group number.
	//  2. If no such volume group exists then it returns an error.
	//  3. If the new group owner attribute is specified then
	//  4. it looks for a controller with the specified controller name.
	//  5. If the controller is not found then it returns an error.
	//  6. If the controller is found then it attempts to set
	//  7. the volume group owner to this controller.
	// 
	void setVolumeGroup( int volumeGroupNumber, Vector parameters ) 
	throws ScriptException
	{
		boolean groupOwnerSet = false;
		String groupOwner = null;

		Trace.printf( 15, 
					  "Set volume group command called for group.", 
					  new Integer( volumeGroupNumber ) );

		// Refresh the facade's array.
		m_ExecutorUtils.refreshFacadeAndInfos( m_Facade );
		m_SArrayInfo = m_ExecutorUtils.getSArrayInfo();

		// Get the volume group to be set.
		VolumeGroupInfo volGroupInfo = 
			m_ExecutorUtils.getVolumeGroup( volumeGroupNumber );
		if( volGroupInfo == null )
		{
			// The volumeGroup does not exist so return error.
			m_TwoArguments[0] = new Integer( volumeGroupNumber );
			m_TwoArguments[1] = new Integer( m_Parser.getLine() );
			m_ErrorString = MessageFormat.format( 
				Resource.getString( "SE_NO_VOLUME_INFO_SET_VOL_GROUP" ), 
				m_TwoArguments );
			m_ErrorString = m_ErrorString + 
				Resource.getString( 
					"SE_PROB_CAUSE_INVALID_GROUP" );
			m_ExecutorUtils.handleError( 
				4, m_ErrorString, null );
			return;
		}

		// Iterate through various parameters in the command.
		Enumeration enumer = parameters.elements();
		while( enumer.hasMoreElements() )
		{
			Attribute parameter = ( Attribute )enumer.nextElement();
			switch( parameter.getAttributeType() )
			{
				case 12:
				{
					groupOwnerSet = true;
					groupOwner = ( ( StringAttributeValuePair )parameter ).getValue();
					break;
				}
				
				default:
				{
					m_OneArgument[0] = new Integer( m_Parser.getLine() );
					m_ErrorString = MessageFormat.format( 
						Resource.getString( "SE_INVALID_PARAMETER_SET_VOL_GROUP" ), 
						m_OneArgument );
					// Somebody specified an invalid parameter.
					m_ExecutorUtils.handleError( 
						4, m_ErrorString, null );
					return;
				}
			}
		}
		// Check to see if the controller exists.
		if( groupOwnerSet == true )
		{
			ControllerInfo controllerInfo = null;
			// Find the corresponding controller.
			controllerInfo = 
				m_ExecutorUtils.getControllerInfo( groupOwner );
			if( controllerInfo == null )
			{
				// The controller is not found so return error.
				m_TwoArguments[0] = groupOwner;
				m_TwoArguments[1] = new Integer( m_Parser.getLine() );
				m_ErrorString = MessageFormat.format( 
					Resource.getString( "SE_NO_CONT_SET_VOL_GROUP" ), 
					m_TwoArguments );
				m_ErrorString = m_ErrorString + 
					Resource.getString( 
						"SE_PROB_CAUSE_INVALID_CONTROLLER" );
				m_ExecutorUtils.handleError( 
					4, m_ErrorString, null );
				return;
			}

				Trace.printf( 15, 
					  "Attempting to set group owner to %s.", groupOwner);
			// Assign the volume group ownership.
			try
			{
				m_Facade.assignVolumeGroupOwnership( volGroupInfo, 
													 controllerInfo );
			}
			catch( ManagementOperationFailedException facadeException )
			{
				m_TwoArguments[0] = new Integer( volumeGroupNumber );
				m_TwoArguments[1] = new Integer( m_Parser.getLine() );
				m_ErrorString = MessageFormat.format( 
					Resource.getString( 
						"SE_ERROR_ASSIGNING_VOL_GROUP" ), 
					m_TwoArguments );
				m_ExecutorUtils.handleError( 
					2, 
					m_ErrorString, 
					facadeException );
				return;
			}
		}
		return;
	}

	//
	// public void setWriter()
	//
	// 1. This method attempts to create new writer on specified output stream
	//
	void setWriter( Writer out )
	{
		m_Out = null;
		// New output writer.
		m_Out = new PrintWriter( out, true );
	}
}
