/*
 * Carries one user selection from a source component to its listeners. Each constructor records a
 * selection type code, a view type code and the info object or objects for that selection, and
 * leaves every other info field null. A receiver reads getSelectionType and getViewType to learn
 * which getter holds data, then calls that getter. For example, the HostPortInfo constructor
 * yields selection type 14 and view type 100, a non-null getHostPort and null from the other info
 * getters. Constructors without an int argument fix both codes themselves. Overloads that take
 * ints store whatever the caller passes, with no check against the constants. Only setController
 * changes a field after construction.
 */
package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.sam.jal.AccessVolumeInfo;
import zaltevo.v0841api00.sam.jal.ClusterInfo;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.DriveInfo;
import zaltevo.v0841api00.sam.jal.FreeExtentInfo;
import zaltevo.v0841api00.sam.jal.GhostVolumeInfo;
import zaltevo.v0841api00.sam.jal.HostInfo;
import zaltevo.v0841api00.sam.jal.HostPortInfo;
import zaltevo.v0841api00.sam.jal.LunMappingInfo;
import zaltevo.v0841api00.sam.jal.MirrorProxyVolumeInfo;
import zaltevo.v0841api00.sam.jal.RemoteVolumeInfo;
import zaltevo.v0841api00.sam.jal.SnapshotVolumeInfo;
import zaltevo.v0841api00.sam.jal.VolumeGroupInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;

import java.util.EventObject;

/**
*  This is a container for passing information between objects.
*
*/
public class SelectionEvent
    extends EventObject
{
	/**
	 * Selection type codes returned by getSelectionType; each tells the receiver which kind of
	 * object was selected and so which getter to read.
	 */
	public static final int SELECTION_VOLUME = 1;

	public static final int SELECTION_VOLUME_GROUP = 2;

	public static final int SELECTION_DRIVE = 3;

	public static final int SELECTION_CONTROLLER = 4;

	public static final int SELECTION_FREE_EXTENT = 5;

	public static final int SELECTION_UNCONFIGURED = 6;

	public static final int SELECTION_CONFIG_STORAGE_ARRAY = 7;

	public static final int SELECTION_MAPPING_STORAGE_ARRAY = 8;

	public static final int SELECTION_SNAPSHOT = 9;

	public static final int SELECTION_REPOSITORY = 10;

	public static final int SELECTION_HOST_GROUP = 11;

	public static final int SELECTION_HOST = 12;


	public static final int SELECTION_DEFAULT_HOST_GROUP = 13;

	public static final int SELECTION_HOST_PORT = 14;

	public static final int SELECTION_MAPPED_VOLUME = 15;


	public static final int SELECTION_GHOST_VOLUME = 16;

	public static final int SELECTION_MAPPABLE_VOLUME = 17;

	public static final int SELECTION_MAPPABLE_ACCESS_VOLUME = 18;

	public static final int SELECTION_MAPPABLE_SNAPSHOT = 19;

	public static final int SELECTION_MAPPABLE_VOLUMES = 20;

	public static final int SELECTION_DRIVES = 22;

	public static final int SELECTION_HOST_PORT_GROUP = 24;

	public static final int SELECTION_BASE_GHOST_VOLUME = 25;

	public static final int SELECTION_REPOSITORY_GHOST_VOLUME = 26;

	public static final int SELECTION_SNAPSHOT_GHOST_VOLUME = 27;

	public static final int SELECTION_PRIMARY_MIRROR_VOLUME = 28;

	public static final int SELECTION_SECONDARY_MIRROR_LOCAL_VOLUME = 29;

	public static final int SELECTION_SECONDARY_MIRROR_REMOTE_VOLUME = 30;

	public static final int SELECTION_PRIMARY_MIRROR_GHOST_VOLUME = 31;

	public static final int SELECTION_SECONDARY_MIRROR_GHOST_VOLUME = 32;

	public static final int SELECTION_MIRROR_REPOSITORY_VOLUME = 33;

	public static final int SELECTION_MIRROR_REPOSITORY_GHOST_VOLUME = 34;

	/**
	 * View type codes returned by getViewType. They are kept in a separate range from the
	 * selection codes so the two are never confused.
	 */
	public static final int SELECTION_VIEW_MAPPING = 100;

	public static final int SELECTION_VIEW_CONFIGURATION = 101;

	/**
	 * A selection code for events that carry no info object, typically built with the constructors
	 * that take only int codes.
	 */
	public static final int SELECTION_NOTHING_SELECTED = 1000;

	private ControllerInfo m_Controller = null;

	/**
	 * Defaults to an empty array, so getDrives returns non-null unless the drive constructor is
	 * given null.
	 */
	private DriveInfo[] m_Drives = new DriveInfo[0];

	private VolumeInfo m_Volume = null;

	private VolumeGroupInfo m_VolumeGroup = null;

	private FreeExtentInfo m_FreeExtent = null;

	private ClusterInfo m_HostGroup = null;

	private HostInfo m_Host = null;

	private HostPortInfo m_HostPort = null;

	private LunMappingInfo m_LunMapping = null;

	private GhostVolumeInfo m_GhostVolume = null;

	private SnapshotVolumeInfo m_Snapshot = null;

	private AccessVolumeInfo m_AccessVolume = null;

	private MirrorProxyVolumeInfo   m_MirrorProxyVolumeInfo = null;

	private RemoteVolumeInfo        m_RemoteVolumeInfo = null;

	/**
	 * Overwritten by every constructor.
	 */
	private int m_SelectionType = -1;

	/**
	 * Kept as configuration by the (source, actionType) constructor, which does not set a view
	 * type.
	 */
	private int m_ViewType = SELECTION_VIEW_CONFIGURATION;

    public SelectionEvent(Object source, VolumeInfo volInfo )
    {
       super(source); 
       m_SelectionType = SELECTION_VOLUME;
       m_Volume = volInfo;
       m_ViewType = SELECTION_VIEW_CONFIGURATION;
    }


	public SelectionEvent(Object source, HostInfo hostInfo )
	{
        super(source);
		m_SelectionType = SELECTION_HOST;
		m_Host = hostInfo;
		m_ViewType = SELECTION_VIEW_MAPPING;
	}

    /**
     * Both codes are stored as given, so the caller chooses, for example, whether a host appears
     * in the mapping or the configuration view.
     */
    public SelectionEvent(Object source, HostInfo hostInfo, int selectType, int viewType)
	{
        super(source);
		m_SelectionType = selectType;
		m_ViewType = viewType;
		m_Host = hostInfo;
	}

    public SelectionEvent(Object source, int selectionType, AccessVolumeInfo accInfo, int viewType)
	{
		super(source);

		m_SelectionType = selectionType;
		m_ViewType = viewType;
		m_AccessVolume = accInfo;
	}


	public SelectionEvent(Object source, int selectionType, GhostVolumeInfo volInfo)
	{
		super(source);

		m_SelectionType = selectionType;
		m_GhostVolume = volInfo;
		m_ViewType = SELECTION_VIEW_CONFIGURATION;
	}


	public SelectionEvent(Object source, HostPortInfo hpInfo)
	{
		super(source);

		m_SelectionType = SELECTION_HOST_PORT;
		m_ViewType = SELECTION_VIEW_MAPPING;
		m_HostPort = hpInfo;
	}


	public SelectionEvent(Object source, LunMappingInfo hpInfo)
	{
		super(source);

		m_SelectionType = SELECTION_MAPPED_VOLUME;
		m_ViewType = SELECTION_VIEW_MAPPING;
		m_LunMapping = hpInfo;
	}

	public SelectionEvent(Object source, int selectionType, SnapshotVolumeInfo snapInfo, int viewType)
	{
		super(source);

		m_SelectionType = selectionType;
		m_ViewType = viewType;
		m_Snapshot = snapInfo;
	}

	public SelectionEvent(Object source, int selectionType, VolumeInfo volInfo, int viewType)
	{
		super(source);

		m_SelectionType = selectionType;
		m_ViewType = viewType;
		m_Volume = volInfo;
	}

	/**
	 * Also copies the mirror's base volume into m_Volume or m_GhostVolume, depending on its
	 * runtime type, so getVolume or getGhostVolume work for mirror selections. If the base is
	 * neither type, both stay null. pmInfo must be non-null because getBaseVolumeInfo is called on
	 * it.
	 */
	public SelectionEvent(Object source, int selectionType, MirrorProxyVolumeInfo pmInfo, int viewType )
	{
		super(source);

        m_SelectionType = selectionType;
        m_ViewType = viewType;
        m_MirrorProxyVolumeInfo = pmInfo;
        Object baseVolume = pmInfo.getBaseVolumeInfo();
        if ( baseVolume instanceof VolumeInfo )
        {
            m_Volume = (VolumeInfo)baseVolume;
        }
        else if ( baseVolume instanceof GhostVolumeInfo )
        {
            m_GhostVolume = (GhostVolumeInfo)baseVolume;
        }
	}

	public SelectionEvent(Object source, int selectionType, RemoteVolumeInfo remoteInfo, int viewType )
	{
        super(source);
        m_SelectionType = selectionType;
        m_ViewType = viewType;
        m_RemoteVolumeInfo = remoteInfo;
	}


    public SelectionEvent(Object source, VolumeGroupInfo vgInfo)
    {
        super(source);
        m_SelectionType = SELECTION_VOLUME_GROUP;
        m_VolumeGroup = vgInfo;
        m_ViewType = SELECTION_VIEW_CONFIGURATION;
    }


	/**
	 * The array reference is stored without copying, and actionType becomes the selection type,
	 * such as SELECTION_DRIVES.
	 */
	public SelectionEvent( Object source, DriveInfo[] drives, int actionType )
    {
         super(source);
         m_Drives = drives;
         m_SelectionType = actionType;
         m_ViewType = SELECTION_VIEW_CONFIGURATION;
    }


	/**
	 * Unlike the four-argument snapshot overload, the selection type is fixed at
	 * SELECTION_SNAPSHOT and only the view is chosen by the caller.
	 */
	public SelectionEvent(Object source, SnapshotVolumeInfo snapInfo, int viewType)
    {
         super(source);
         m_Snapshot = snapInfo;
         m_SelectionType = SELECTION_SNAPSHOT;
         m_ViewType = viewType;
    }


    public SelectionEvent(Object source, ClusterInfo clusterInfo)
    {
         super(source);
         m_SelectionType = SELECTION_HOST_GROUP;
         m_HostGroup = clusterInfo;
         m_ViewType = SELECTION_VIEW_MAPPING;
    }

	public SelectionEvent(Object source, ControllerInfo controllerInfo)
	{
		 super(source);
		 m_Controller = controllerInfo;
		 m_SelectionType = SELECTION_CONTROLLER;
		 m_ViewType = SELECTION_VIEW_CONFIGURATION;
	}


	public SelectionEvent(Object source, FreeExtentInfo freeExtentInfo)
    {
         super(source);
         m_SelectionType = SELECTION_FREE_EXTENT;
         m_FreeExtent = freeExtentInfo;
         m_ViewType = SELECTION_VIEW_CONFIGURATION;
    }





	/**
	 * No info object is set and the view type keeps its configuration default.
	 */
	public SelectionEvent(Object source, int actionType)
    {
         super(source);
         m_SelectionType = actionType;
    }



    public SelectionEvent(Object source, int actionType, int viewType )
    {
         super(source);
         m_SelectionType = actionType;
         m_ViewType = viewType;
    }

	public AccessVolumeInfo getAccessVolume()
	{
		return m_AccessVolume;
	}

public ControllerInfo getController()
    {
        return m_Controller;
    }

    /**
     * Returns the internal array itself, so changes made by a receiver are seen by every other
     * holder of this event.
     */
    public DriveInfo[] getDrives()
    {
        return m_Drives;
    }

    public FreeExtentInfo getFreeExtent()
    {
        return m_FreeExtent;
    }

    public GhostVolumeInfo getGhostVolume()
    {
        return m_GhostVolume;
    }

    public HostInfo getHost()
    {
         return m_Host;
    }

    public ClusterInfo getHostGroup()
    {
         return m_HostGroup;
    }

    public HostPortInfo getHostPort()
    {
    	return(m_HostPort);
    }

    public LunMappingInfo getMapping()
    {
         return m_LunMapping;
    }

    public MirrorProxyVolumeInfo getMirrorProxyVolumeInfo()
    {
        return m_MirrorProxyVolumeInfo;
    }

    public RemoteVolumeInfo getRemoteVolumeInfo()
    {
        return m_RemoteVolumeInfo;
    }

    /**
     * Compare with the SELECTION_ constants to decide which info getter to call.
     */
    public int getSelectionType()
    {
        return m_SelectionType;
    }

    public SnapshotVolumeInfo getSnapshot()
    {
    	return(m_Snapshot);
    }

    public int getViewType()
    {
        return m_ViewType;
    }

    public VolumeInfo getVolume()
    {
        return m_Volume;
    }



    public VolumeGroupInfo getVolumeGroup()
    {
        return m_VolumeGroup;
    }


	/**
	 * Lets a receiver attach a controller after construction, whatever the event's selection type.
	 */
	public void setController(ControllerInfo cntControllerInfo)
    {
		m_Controller = cntControllerInfo;
    }
}
