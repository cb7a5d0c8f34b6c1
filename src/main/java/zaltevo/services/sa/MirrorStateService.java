package zaltevo.services.sa;

/**
 * Tells whether an array can mirror.
 */
public interface MirrorStateService {

    boolean isMirroringActive();

    boolean isMirroringEnabled();
}
