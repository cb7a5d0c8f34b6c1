package zaltevo.services.sa;

/**
 * Gives the configuration generation of an array.
 */
public interface ConfigGenerationService {

    long getCurrentGeneration(boolean update);
}
