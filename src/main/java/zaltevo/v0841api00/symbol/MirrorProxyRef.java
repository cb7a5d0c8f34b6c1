package zaltevo.v0841api00.symbol;

/**
Holds a handle to an internal mirror proxy volume.
 */
public class MirrorProxyRef extends HighLevelVolRef {

    public MirrorProxyRef(){
    }

    public MirrorProxyRef(MirrorProxyRef value){
        super(value);
    }
}
