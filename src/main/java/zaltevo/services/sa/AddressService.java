package zaltevo.services.sa;

/**
 * Gives the address a remote array is reached at for mirroring.
 */
public interface AddressService {

    byte[] getArrayNodeWWN();
}
