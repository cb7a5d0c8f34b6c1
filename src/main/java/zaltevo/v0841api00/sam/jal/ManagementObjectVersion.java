package zaltevo.v0841api00.sam.jal;

/**
 * This interface is implemented by all management classes that contain references to other management classes
 */
public interface ManagementObjectVersion
{
    /**
     * Gets a reference to this Management object
     * @return Management object reference that points to this object
     */
    public ManagementObjectReference getReference();
    
    /**
     * Indicates whether this management object is a root of an object graph
     * @return true if this object is a root of an object graph, false otherwise
     */
    public boolean isRoot();
    
    /**
     * Connects this management object to other objects via swizzling
     * @param   graph   Object cache that will contain this management object AND all objects referenced by this management object
     */
    public void swizzleReferences(zaltevo.v0841api00.sam.jal.ObjectGraph graph);
}
