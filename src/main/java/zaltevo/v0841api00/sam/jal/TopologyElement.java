package zaltevo.v0841api00.sam.jal;

/**
   The topology element interface should be implemented by JAL Info
   objects that can be depicted in a graphical UI as a node.
*/
public interface TopologyElement
{
    /**
       Retrieves the management object reference for the object.

       @return the management object reference for this object
    */
    public ManagementObjectReference getReference();

    /**
       Predicate to determine if the specified storage array physically exposes
       a lun mapped to the UTM for this object.

       @param saInfo the storage array
       @return true if the specified storage array has physically exported a UTM
               for this object.
        @see #getMappings
    */
    public boolean hasUTMMapping(StorageArrayInfo saInfo);

    /**
       Returns the volume mappings exported by this object.

       @param saInfo the graph head
       @return the mappings that this object exports
    */
    public LunMappingInfo[] getMappings(StorageArrayInfo saInfo);
}
