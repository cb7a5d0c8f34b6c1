package zaltevo.v0841api00.sam.saveconfig;

/**
 * Thrown when the configuration script cannot be written.
 */
public class SaveConfigException extends Exception
{
   public SaveConfigException(String message)
   {
      super(message);
   }
}
