package zaltevo.v0841api00.symbol;

/**
 * Volume reference
 */
public class MetadataVolRef extends HighLevelVolRef
{
	/**
     * Constructor for the MetadataVolRef object
     */
	public MetadataVolRef()
	{
		super();
	}

	/**
     * Constructor for the MetadataVolRef object
     *
     * @param ref The reference to copy
     */
	public MetadataVolRef(MetadataVolRef ref)
	{
		super(ref);
	}

}
