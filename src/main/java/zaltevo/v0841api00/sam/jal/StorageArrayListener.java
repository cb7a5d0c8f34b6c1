package zaltevo.v0841api00.sam.jal;

/**
   The StorageArrayListener interface is a mechanism by which JAL clients can
   receive storage array event notification.
*/
public interface StorageArrayListener
{
    /**
       Notifies the implementor that an asynchronous event has occurred.
       @param event the event object the implementor should use to determine
       the specific action
    */
    public void notify(StorageArrayEvent event);
}
