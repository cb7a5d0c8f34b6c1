package zaltevo.v0841api00.sam.jal;

/**
This interface is used by classes that want to access
download progress information.

@see zaltevo.v0841api00.sam.jal.DownloadEvent
*/
public interface DownloadEventListener {

    /** 
    This method is implemented by listeners to handle download events. 

    @param event indicates the current percentage of firmware 
                 transfer complete for a particular controller
    */
    public void downloadUpdate(DownloadEvent event);
}
