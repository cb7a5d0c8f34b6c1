package zaltevo.v0841api00.sam.util;

import zaltevo.trace.Trace;
import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.ManagementOperationFailedException;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.sam.jal.VolumeInfo;
import zaltevo.v0841api00.symbol.CompatibleFirmware;
import zaltevo.v0841api00.symbol.SAData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

public class CompatibilityChecker {

	public static final int NVSRAM = 0;
	public static final int FIRMWARE = 1;

	public static final int FW_COMPATIBLE = 0;
	public static final int FW_UNKNOWN_INCOMPATIBLE = 1;
	public static final int FW_NOT_DOWNLOADABLE = 2;
	public static final int FW_BOARD_TYPE_INCOMPATIBLE = 3;
	public static final int FW_VERSION_INCOMPATIBLE = 4;
	public static final int FW_NO_MANAGEMENT_CLASS = 5;
	public static final int FW_DSLIMIT_COMPATIBLITY_UNAVAILABLE = 6;
	public static final int FW_DACSTORE_INCOMPATIBLE = 7;

	// Portions of the storage array info are cached here when the checker
	// is created.

	private byte[] m_CurrentFirmwareVersion;
	private String m_CurrentNVSRAMVersion;
	private CompatibleFirmware[] m_BackwardsCompatibilities;
	private String[] m_ControllerBoardTypes;
	private StorageArrayFacade m_Facade;
	private String m_ManagementClassName;
	public VolumeInfo[] m_DStoreIncompatibleVols;
	/**
	 *
	 * Create a compatibility checker with the current SAInfo.
	 */

	public CompatibilityChecker(StorageArrayFacade facade)
	{
		ControllerInfo[] ctrlInfo;
		StorageArrayInfo saInfo;
		SAData saData;
		String boardID;
		Vector boardIDs;

		// Get handles to current storage array info

		m_Facade = facade;
		saInfo = m_Facade.getStorageArrayInfo();
		saData = saInfo.getSaData();
		ctrlInfo = saInfo.getControllerInfos();
		int ctrlCount = ctrlInfo.length;
		boardIDs = new Vector(1,1);

		// Grab our cached data

		m_CurrentFirmwareVersion = saData.getFwVersion();
		m_CurrentNVSRAMVersion = saData.getNvsramVersion();
		m_ManagementClassName = saData.getManagementClassName();
		m_BackwardsCompatibilities = saInfo.getCompatibility();

		// Gather the distinct board types from the controllers

		for (int i = 0; i < ctrlCount; i++)
		{
			boardID = ctrlInfo[i].getBoardID();
			if (!boardIDs.contains(boardID))
				boardIDs.addElement(boardID);
		}
		m_ControllerBoardTypes = new String[boardIDs.size()];
		boardIDs.copyInto(m_ControllerBoardTypes);
	}

	/**
	 * Return true if every controller board type of the storage array
	 * is among the supplied board types, or if no board types are
	 * supplied.
	 */

	private boolean boardTypesAreSupported(String[] boardTypes)
	{
		boolean foundSupportedBoard = true;
		int i;
		int k;

		if (boardTypes != null)
		{
			int ctrlCount = m_ControllerBoardTypes.length;
			int boardCount = boardTypes.length;
			for (i=0; i<ctrlCount && foundSupportedBoard; i++)
			{
				foundSupportedBoard = false;
				for (k=0; k<boardCount; k++)
				{
					if (m_ControllerBoardTypes[i].equals(
					    boardTypes[k]))
					{
						foundSupportedBoard = true;
						break;
					}
				}
			}
		}
		return foundSupportedBoard;
	}

	/**
	 * Checks the compatibilities of the downloadable package.
	 * @param file - the downloadable package file
	 * @param downloadType - the type of download (0 = NVSRAM, 1 = firmware)
	 */

	public int checkCompatibility(File file, int downloadType)
	{
		int retVal = FW_NOT_DOWNLOADABLE;
		DownloadablePackageWrapper dlPackage;
		try
		{
		    dlPackage = new DownloadablePackageWrapper(file);

		    if (downloadType == NVSRAM)
				retVal = checkNVSRAMCompatibilities(dlPackage);
		    else if (downloadType == FIRMWARE)
				retVal = checkFirmwareCompatibilities(dlPackage);

		}
		catch (FileNotDownloadableException e)
		{
			// file is not a downloadable package
			if (Trace.isTracing(79))
				Trace.println(79,
									file.getPath() + " is not a Downloadble Package.");
		}
		catch (FileNotFoundException e)
		{
			if (Trace.isTracing(79))
				Trace.println(79,
							"FileNotFoundException attempting to wrap " + file.getPath());
		}
		catch (IOException e)
		{
			if (Trace.isTracing(79))
				Trace.println(79,
							"IOException attempting to wrap " + file.getName());
		}
		catch (Exception e)
		{
			if (Trace.isTracing(79))
				Trace.println(79,
							"Unknown Exception " + file.getPath());
		}

		return retVal;


	}

	/**
	 * Check if the specified downloadable firmware package is compatible with our
	 * current firmware.
	 * @param pkgWrapper - the DownloadablePackageWrapper to check
	 */

	private int checkFirmwareCompatibilities(DownloadablePackageWrapper pkgWrapper)
	{
		int completionStatus = FW_COMPATIBLE;

		// Check that we can load it as firmware

		if (!pkgWrapper.containsFirmwareImage())
		{
			completionStatus = FW_NOT_DOWNLOADABLE;
		}

		// Check that the board types match

		else if (!boardTypesAreSupported(pkgWrapper.getCompatibleBoardTypes()))
		{
			completionStatus = FW_BOARD_TYPE_INCOMPATIBLE;
		}

		// Check if we have compatible version

		else if (!isVersionCompatible(pkgWrapper))
		{
			completionStatus = FW_VERSION_INCOMPATIBLE;
		}

		// Check that we support the management class required.

		else if (!isManagementClassAvailable(pkgWrapper.getManagementClassNames()))
		{
			completionStatus = FW_NO_MANAGEMENT_CLASS;
		}

		// If the package's dacstore is limited, make sure that the existing
		// volumes don't exceed the limit

		else if (pkgWrapper.isDacStoreLimited())
		{
			int targetMaxLuns = pkgWrapper.getDacStoreLimit();
			try
			{
				if (m_Facade.hasDacstoreIncompatibleVolumes(targetMaxLuns))
					completionStatus = FW_DACSTORE_INCOMPATIBLE;
			}
			catch (ManagementOperationFailedException jme)
			{
				completionStatus = FW_DSLIMIT_COMPATIBLITY_UNAVAILABLE;
			}
		}

		return completionStatus;
	}

	/**
	 * Check if the specified downloadble nvsram package is compatible with our
	 * current nvsram.
	 * @param pkgWrapper - the DownloadablePackageWrapper to check
	 */

	private int checkNVSRAMCompatibilities(DownloadablePackageWrapper pkgWrapper)
	{
		int completionStatus = FW_NOT_DOWNLOADABLE;

		// Check that we can load it as NVSRAM

		if (pkgWrapper.containsNVSRAMImage())
		{
			if (boardTypesAreSupported(pkgWrapper.getCompatibleBoardTypes()))
				completionStatus = FW_COMPATIBLE;
			else
				completionStatus = FW_BOARD_TYPE_INCOMPATIBLE;
		}

		return completionStatus;
	}

	/**
	 * Check if the specified versions are compatible (are both not null and match)
	 */

	private boolean doVersionsMatch(byte[] version1, byte[] version2)
	{
		int versionLength = -1;
		boolean compatible = true;

		// Null is never compatible

		if ((version1 == null) ||
		    (version2 == null))
		{
			compatible = false;
		}

		// make sure the two versions are of equal length
		else if (version1.length != version2.length)
		{
			compatible = false;
		}
		else
		{

		// Loop through the version number and check each byte.  If represents
		// an unknown version (0xff) then we can treat it as compatible.

		versionLength = version1.length;
		for (int i = 0; i<versionLength; i++)
		{
		    if ((version1[i] != version2[i]) &&
			(version1[i] !=  (byte)0xff) &&
			(version2[i] != (byte)0xff))
		    {
				compatible = false;
				break;
		    }
		}
		}

		return compatible;
	}


	public VolumeInfo[] getDacStoreIncompatibleVols()
	{
		return m_DStoreIncompatibleVols;
	}

	/**
	 * Check if the supplied firmware is a downgrade of the current firmware
	 * @param downloadPkg - the DownloadablePackageWrapper to check
	 */

	private boolean isFirmwareDowngrade(DownloadablePackageWrapper downloadPkg)
	{
		byte[] dloadVersion = null;
		byte firmwareMajor;
		byte referenceMajor;
		byte firmwareMinor;
		byte referenceMinor;
		boolean hasDowngraded = false;

		// Null version means there was no firmware to compare.
		if ((downloadPkg != null)) dloadVersion = downloadPkg.getFirmwareVersionAsBytes();
		if ((dloadVersion == null) || (m_CurrentFirmwareVersion == null))
			return false;

		// make sure the two versions are of equal length
		if (dloadVersion.length != m_CurrentFirmwareVersion.length)
			return false;

		// Be certain that we have a legitimate firmware number
		if (dloadVersion.length != 4)
			return false;

		if ((dloadVersion[0] < (byte)0x0) ||
		    (dloadVersion[0] > (byte)0x63))
			return false;
		if ((m_CurrentFirmwareVersion[0] < (byte)0x0) ||
		    (m_CurrentFirmwareVersion[0] > (byte)0x63))
			return false;

		// The reference version is the version running on this system
		referenceMajor = m_CurrentFirmwareVersion[0];
		firmwareMajor = dloadVersion[0];

		// Compare the major version number, only compare the last digit, so
		// a 24.xx version is an upgrade of a 21.xx firmware.
		firmwareMajor = (byte)(firmwareMajor % 10);
		referenceMajor = (byte)(referenceMajor % 10);

		if (firmwareMajor < referenceMajor)
			hasDowngraded = true;

		// If the major numbers are the same, then we check for
		// the minor numbers
		else if (firmwareMajor == referenceMajor)
		{
			referenceMinor = m_CurrentFirmwareVersion[1];
			firmwareMinor = dloadVersion[1];

			if (firmwareMinor < referenceMinor)
			hasDowngraded = true;
		}

		return hasDowngraded;

	}

	/**
	 * Determine if the system has a compatible management class.
	 * If we have no management class or it is not in the list then
	 * we cannot support the activation of this download
	 */

	private boolean isManagementClassAvailable(String[] managementClasses)
	{
		boolean foundMgmtClass = false;
		int mgmtCount = managementClasses.length;

		for (int i=0; i<mgmtCount; i++)
		{
			try
			{
				Class.forName(managementClasses[i]);
				foundMgmtClass = true;
				break;
			}
			catch (ClassNotFoundException e)
			{
				if (Trace.isTracing(16))
					Trace.println(16, "ClassNotFoundException for = " + managementClasses[i]);
			}
		}

		return foundMgmtClass;
	}

	/**
	 * Check to see if the supplied downloadable firmware is an illegal
	 * downgrade.  Determine the downgrade legality by determining if an
	 * allow downgrade argument was supplied
	 * @param file - the downloadable package file
	 * @param downloadType - the type of download (0 = NVSRAM, 1 = firmware)
	 * @param allowDowngrades - true, downgrades should always be allowed
	 */

	public boolean isNotLegalFirmwareDowngrade(File file,
						   int downloadType,
						   boolean allowDowngrades)
	{
		DownloadablePackageWrapper dlPackageWrapper;
		boolean retVal = false;

		try
		{
		   dlPackageWrapper = new DownloadablePackageWrapper(file);

		   if ((downloadType == FIRMWARE) && (!allowDowngrades))
		   {
			   if (isFirmwareDowngrade(dlPackageWrapper))
				retVal = true;
		   }
		   else
		   {
				retVal = false;
		   }
		}
		catch (FileNotDownloadableException e)
		{
			// file is not a downloadable package
			if (Trace.isTracing(79))
				Trace.println(79,
				        	  file.getPath() + " is not a Downloadble Package.");
		}
		catch (FileNotFoundException e)
		{
			if (Trace.isTracing(79))
				Trace.println(79,
							"FileNotFoundException attempting to wrap " + file.getPath());
		}
		catch (IOException e)
		{
			if (Trace.isTracing(79))
				Trace.println(79,
							"IOException attempting to wrap " + file.getName());
		}
		catch (Exception e)
		{
			if (Trace.isTracing(79))
				Trace.println(79,
							"Unknown Exception " + file.getPath());
		}

		return retVal;
	}

	/**
	 * Checks whether the downloadable package's firmware is compatible
	 * with the current firmware, using the package's compatibility list
	 * or else the storage array's backwards compatibility list.
	 */

	private boolean isVersionCompatible(DownloadablePackageWrapper pkgWrapper)
	{
		CompatibleFirmware currentCompat = null;
		byte[] dloadCompat = null;
		CompatibleFirmware[] compatByteArray = null;
		int i;
		boolean isCompatible = false;

		// Check if we have compatible version

		compatByteArray = pkgWrapper.getFirmwareCompatibilities();

		// Check all the current downloadable versions
		// for a match if we have compatible version
		// information for the current firmware

		if ((compatByteArray != null) &&
			(m_CurrentFirmwareVersion != null))
		{
		    for (CompatibleFirmware cf : compatByteArray)
		    {
			if (doVersionsMatch(m_CurrentFirmwareVersion,
							cf.getFwVersion()))
			currentCompat = cf;
		    }
		}

		// if could not find current firmware version in
		// map, then just check the backwards compat array

		if (currentCompat == null)
		{
			dloadCompat = pkgWrapper.getFirmwareVersionAsBytes();
		    if ((m_BackwardsCompatibilities != null) &&
			(dloadCompat != null))
		    {
			int backCompatCount = m_BackwardsCompatibilities.length;
			for (i=0; i<backCompatCount; i++)
			{
					CompatibleFirmware backCompat = m_BackwardsCompatibilities[i];
			    if (doVersionsMatch(dloadCompat,
						    backCompat.getFwVersion()))
				currentCompat = backCompat;
			}
		    }
		}

		if (currentCompat != null)
			isCompatible = currentCompat.getCompatible();
		else
			isCompatible = false;

		return isCompatible;

	}


}
