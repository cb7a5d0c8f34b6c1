package zaltevo.v0841api00.sam.jal;

import zaltevo.v0841api00.symbol.AbstractVolRef;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.VolumePerms;

/**
 * An interface for operating on volumes.  There are multiple
 * types of volumes, generally requiring different interfaces.
 * All child classes must implement a certain set of operations.
 * These are specified in this interface. In addition, all volumes
 * may specify certain roles they perform. For example, a volume
 * used for a copy would be tagged as a source volume.
 */

public interface VolumeInterface {

    /*************************************************************
     *  getCapacity returns the volume capacity.
     *************************************************************/
    long getCapacity();

    /**************************************************************
     * getDisplayLabel returns the label for this lun.
     **************************************************************/
    String getDisplayLabel();

    /**************************************************************
     * getPerms returns the volume permission flags.
     **************************************************************/
    VolumePerms getPerms();

    /**************************************************************
     * getRaidLevel returns the RAID level of this volume.
     **************************************************************/
    RAIDLevel getRaidLevel();

    /*************************************************************
     * getReference returns the management object reference for
     * this volume.
     *************************************************************/
    ManagementObjectReference getReference();

    /*************************************************************
     * getSymbolReference returns the SYMbol reference for this
     * volume.
     *************************************************************/
    AbstractVolRef getSymbolReference();

    /*************************************************************
     * toString returns a text description of the volume.
     *************************************************************/
    String toString();

    /*************************************************************
     * getVolumeGroupInfo returns the VolumeGroupInfo class
     * that encapsulates the volume group that owns this volume.
     *************************************************************/
    VolumeGroupInfo getVolumeGroupInfo();

    /************************************************************
     * returns the volume type, as defined by VolumeType.
     ************************************************************/
    int getVolumeType();

    /**************************************************************
     * getWorldWideNameString returns the WorldWideName text string
     * used to identify the volume.
     **************************************************************/
    String getWorldWideNameString();

    /************************************************************
     * hasVolumeRole aids volume role clients in determining
     * if this volume performs the specified volume role.
     * See VolumeRole for the volume roles.
     ************************************************************/
    boolean hasVolumeRole(int volRole);

    /************************************************************
     * setVolumeRole allows volume role clients to advertise the
     * designated role of the volume. See VolumeRole for the
     * volume roles.
     ************************************************************/
    void setVolumeRole(int volRole);

} /* end interface VolumeInterface */
